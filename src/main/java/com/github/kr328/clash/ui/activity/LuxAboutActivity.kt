/*
 * Shows the about screen with the installed version name, then loops handling its requests: back
 * finishes the activity, and privacy policy logs an analytics event and opens the web view
 * activity.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.privomex.design.LuxAboutDesign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class LuxAboutActivity : BaseActivity<LuxAboutDesign>() {
    override suspend fun main() {
        val design = LuxAboutDesign(this, queryAppVersionName())
        setContentDesign(design)

        // Each pass suspends on the design's request channel through select, and the loop stops
        // once the coroutine is no longer active.
        while (isActive) {
            select<Unit> {
                design.requests.onReceive {
                    when (it) {
                        LuxAboutDesign.Request.OnBack -> finish()
                        LuxAboutDesign.Request.OnPrivacyPolicy -> {
                            // Analytics – tap "Privacy policy"
                            LuxAnalysisUtil.logEvent(
                                        "privacy_policy_click",
                                        null
                                    )
                            startActivity(LuxWebViewActivity::class.intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up this package's own info on the IO dispatcher, so the package manager call stays off
     * the calling thread.
     */
    suspend fun queryAppVersionName(): String {
        return withContext(Dispatchers.IO) {
            packageManager.getPackageInfo(packageName, 0).versionName
        }
    }
}
