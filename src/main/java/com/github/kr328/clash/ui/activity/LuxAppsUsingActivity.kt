/*
 * Lists installed packages that can use the network and hands them to the apps design. It queues a
 * LoadApps request on the design's own channel before entering the request loop, so the first list
 * is built by the same branch that handles later reloads, and OnBack finishes the activity.
 */
package com.github.kr328.clash.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.common.compat.foreground
import com.github.kr328.clash.design.model.AppInfo
import com.privomex.design.LuxAppsUsingDesign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class LuxAppsUsingActivity : BaseActivity<LuxAppsUsingDesign>() {
    override suspend fun main() {
        val design = LuxAppsUsingDesign(this)
        setContentDesign(design)

        // request the initial app list
        design.requests.send(
            LuxAppsUsingDesign.Request.LoadApps
        )

        // Loops until the coroutine is cancelled, handling one design request per select.
        while (isActive) {
            select<Unit> {
                design.requests.onReceive {
                    when (it) {
                        LuxAppsUsingDesign.Request.OnBack -> finish()
                        LuxAppsUsingDesign.Request.LoadApps -> {
                            // Querying with GET_PERMISSIONS fills requestedPermissions, which the
                            // permission filter below reads; the scan runs on the IO dispatcher
                            // and toList materializes the sequence before control returns to the
                            // loop.
                            val apps = withContext(Dispatchers.IO) {
                                packageManager.getInstalledPackages(
                                    PackageManager.GET_PERMISSIONS
                                ).asSequence()
                                    .filter {
                                        // Don't include ourselves at all.
                                        it.packageName != packageName
                                    }
                                    .filter {
                                        // Keeps the core "android" package whatever its
                                        // permissions, and otherwise only apps whose manifest
                                        // requests INTERNET; a null requestedPermissions array
                                        // counts as not requesting it.
                                        it.packageName == "android" ||
                                                it.requestedPermissions?.contains(
                                                    Manifest.permission.INTERNET
                                                ) == true
                                    }
                                    .filter {
                                        // system apps are kept
                                        true
                                    }
                                    .map {
                                        // Each entry carries the package name, the loaded label,
                                        // the icon's foreground drawable, and the first-install
                                        // and last-update times in epoch milliseconds.
                                        AppInfo(
                                            it.packageName,
                                            it.applicationInfo!!.loadLabel(packageManager).toString(),
                                            it.applicationInfo!!.loadIcon(packageManager).foreground(),
                                            it.firstInstallTime,
                                            it.lastUpdateTime
                                        )
                                    }
                                    .toList()
                            }
                            // Replaces the design's list with the result of this scan.
                            design.updateApps(apps)
                        }
                    }
                }
            }
        }
    }
}
