package com.github.kr328.clash.ui.activity

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import com.github.kr328.clash.common.util.intent
import com.privomex.master.ae.safe.best.free.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The screens the main drawer opens: About with the policy page, and Apps using. */
class LuxAboutActivityTest : ScreenTest() {
    @Test
    fun aboutShowsVersionAndOpensPolicyPageWhichGoesBack() {
        val about = open(LuxAboutActivity::class.java, LuxAboutActivity::class.intent)
        assertEquals("1.0.0", about.design!!.binding.tvVersion.text.toString())
        about.design!!.binding.clPrivacyPolicy.performClick()
        // The click starts an activity, and next() takes the intent it started.
        val web = open(LuxWebViewActivity::class.java, next())
        assertEquals(POLICY_URL, shadowOf(web.design!!.binding.webView).lastLoadedUrl)
        web.design!!.binding.rlStart.performClick()
        // rlStart finishes the web screen, which returns to About.
        until("back") { web.isFinishing }
    }

    private fun install(name: String, label: String, vararg permissions: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            // Only the requested permissions decide whether an app is listed.
            requestedPermissions = arrayOf(*permissions)
            applicationInfo = ApplicationInfo().apply { packageName = name; nonLocalizedLabel = label }
        })

    @Test
    fun appsUsingListsAppsRequestingInternetAndRowsToggle() {
        install("com.example.browser", "Browser", Manifest.permission.INTERNET)
        // Requests the camera but not internet, so it must not appear in the list.
        install("com.example.offline", "Offline", Manifest.permission.CAMERA)
        val apps = open(LuxAppsUsingActivity::class.java, LuxAppsUsingActivity::class.intent)
        val list = apps.design!!.binding.rv
        // The loading view goes away once the list has loaded.
        until("listed") { apps.design!!.binding.loadingView.visibility == View.GONE }
        step(100)
        assertEquals(listOf("com.example.browser"), list.rows().map { text(it, R.id.app_pg) })
        val row = list.rows().single()
        assertEquals("Browser", text(row, R.id.app_name))
        assertNotNull(row.findViewById<ImageView>(R.id.app_icon).drawable)

        row.performClick()
        // Time is moved forward before the selection is read, so the toggle has taken effect.
        step(500)
        assertEquals(setOf("com.example.browser"), apps.design!!.selected)
        val icon = list.rows().single().findViewById<ImageView>(R.id.IvSelected).drawable
        // A selected row shows lux_selected_icon, and a second click clears the selection.
        assertEquals(R.drawable.lux_selected_icon, shadowOf(icon).createdFromResId)
        list.rows().single().performClick()
        step(500)
        assertTrue(apps.design!!.selected.isEmpty())
    }
}
