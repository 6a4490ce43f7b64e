/*
 * Routes each LuxMainDesign.Request from the main screen to drawer toggling, connect or
 * disconnect, navigation, sharing, ad loading for added time, or a timer reset. It reads shared
 * state on LuxMainActivity: the active profile's imported flag, clashRunning and uiStore flags. It
 * then calls back into the activity and the design. Disconnecting through the connect button sets
 * uiStore.isClickDisconnect, and the UpgradeTime branch later consumes that flag to open the
 * result page once. Requests with no branch are ignored.
 */
package com.github.kr328.clash.ui.activity

import android.content.Intent
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.github.kr328.clash.ad.LolAdWrapper
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.util.HttpUtil
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.github.kr328.clash.util.stopClashService
import com.privomex.design.LuxMainDesign
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LuxMainRequestHandler(
    private val design: LuxMainDesign,
    private val activity: LuxMainActivity
) {
    suspend fun handle(request: LuxMainDesign.Request) {
        when (request) {
            LuxMainDesign.Request.DrawerAction -> {
                val drawerRoot: DrawerLayout = design.binding.drawerRoot
                if (drawerRoot.isDrawerOpen(GravityCompat.START)) {
                    drawerRoot.closeDrawer(GravityCompat.START)
                } else {
                    drawerRoot.openDrawer(GravityCompat.START)
                }
            }
            LuxMainDesign.Request.ConnectAction -> {
                // While design.task is set, the tap is dropped rather than queued, so
                // toggleConnection runs only when it is null.
                if (design.task != null) return

                toggleConnection()
            }
            LuxMainDesign.Request.ChannelInfoAction -> {
                // The server list opens only for an imported active profile. A null active profile
                // counts as not imported and gets the failure toast.
                if (activity.active?.imported == true) {
                    LuxAnalysisUtil.logEvent("into_select_servers_click", null)
                    activity.startLuxProxyActivity()
                } else {
                    design.showToast(R.string.initialization_failed, ToastDuration.Long)
                }
            }
            LuxMainDesign.Request.AboutAction -> {
                LuxAnalysisUtil.logEvent("about_click", null)
                activity.startActivity(LuxAboutActivity::class.intent)
            }
            LuxMainDesign.Request.ShareAction -> {
                // Sends a plain-text share chooser carrying this app's package name.
                LuxAnalysisUtil.logEvent("share_click", null)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    activity.getString(R.string.share_content, activity.packageName)
                )
                intent.type = "text/plain"
                activity.startActivity(
                    Intent.createChooser(intent, activity.getString(R.string.share_with))
                )
            }
            LuxMainDesign.Request.AppsUsingAction -> {
                LuxAnalysisUtil.logEvent("app_using_click", null)
                // The apps screen opens only while Clash is not running; otherwise a prompt toast
                // is shown instead.
                if (activity.clashRunning) {
                    design.showToast(R.string.apps_using_prompt, ToastDuration.Long)
                } else {
                    activity.startActivity(LuxAppsUsingActivity::class.intent)
                }
            }
            LuxMainDesign.Request.TryAgain -> {
                // Without an available network nothing changes, so the error view stays up. With
                // one, the error is hidden, the loading view is updated and Clash is loaded again.
                if (HttpUtil.mInstance.isNetworkAvailable(activity)) {
                    design.hideNotworkError(true)
                    design.hideLoadingView(false)
                    activity.loadClash(design)
                }
            }
            LuxMainDesign.Request.InstAdHour1Btn -> {
                // With auto-optimal selection on, the button starts Clash through
                // recommendStartClash and no ad is loaded.
                if (activity.uiStore.isAutoOptimal) {
                    activity.recommendStartClash()
                } else {
                    // The load starts on the main dispatcher. Both callbacks set design.isAdPlay,
                    // and only a successful load goes on to showInstHour1.
                    withContext(Dispatchers.Main) {
                        LolAdWrapper.shared.loadAd(activity, "inst_add_hour1", object :
                            LolAdWrapper.LoLLoadListener {
                            override fun loaded() {
                                design.isAdPlay = true
                                activity.showInstHour1()
                            }

                            override fun loadFailed() {
                                design.isAdPlay = true
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.Ad_failed_to_load),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })

                    }
                }
            }
            LuxMainDesign.Request.RewardAdHour2Btn -> {
                if (activity.uiStore.isAutoOptimal) {
                    activity.recommendStartClash()
                } else {
                    // Same flow as the one-hour button, but with the reward ad. Both outcomes set
                    // design.isAdPlay, and only a successful load calls showRewardHour2.
                    withContext(Dispatchers.Main) {
                        LolAdWrapper.shared.loadRewardAd(activity, object :
                            LolAdWrapper.LoLLoadListener {
                            override fun loaded() {
                                design.isAdPlay = true
                                activity.showRewardHour2()
                            }

                            override fun loadFailed() {
                                design.isAdPlay = true
                                Toast.makeText(
                                    activity,
                                    activity.getString(R.string.Ad_failed_to_load),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                    }
                }
            }
            // Resets the shown time to 00:00:00 and the progress. clickDisconnectBlock then opens
            // the result page only if the stop followed a disconnect tap.
            LuxMainDesign.Request.UpgradeTime -> {
                activity.connectionTime(false)
                design.binding.hourTv.text = "00"
                design.binding.minuteTv.text = "00"
                design.binding.secondTv.text = "00"
                design.setProgress0AndTaskStop(0)
                clickDisconnectBlock()
            }

            LuxMainDesign.Request.AddHour1Test -> {
                // Test entries call the show methods directly without a load step, and only while
                // Clash is running.
                if (activity.clashRunning) {
                    LuxAnalysisUtil.logEvent("add_hour1_click", null)
                    activity.showInstHour1()
                }
            }

            LuxMainDesign.Request.AddHour2Test -> {
                if (activity.clashRunning) {
                    LuxAnalysisUtil.logEvent("add_hour2_click", null)
                    activity.showRewardHour2()
                }
            }
            else -> {}
        }
    }

    /**
     * Toggles on clashRunning, but only for an imported active profile. Stopping sets
     * isClickDisconnect to true, so a later UpgradeTime request leads to the result page. Starting
     * marks the design as connecting, fetches recommended nodes, then calls connectAction(1).
     */
    private suspend fun toggleConnection() {
        if (activity.active?.imported == true) {
            if (activity.clashRunning) {
                activity.stopClashService()
                LuxAnalysisUtil.logEvent("home_disconnect_click", null)
                activity.uiStore.isClickDisconnect = true
                design.setConnecting(false)
                design.stopConnectAction()
            } else {
                LuxAnalysisUtil.logEvent("home_automatic_click", null)
                design.setConnecting(true)
                activity.getRecommendNodes()
                design.connectAction(1)
            }
        } else {
            design.showToast(R.string.initialization_failed, ToastDuration.Long)
        }
    }

    /*
    * 点击了断开，跳转到结果页
    * */
    private suspend fun clickDisconnectBlock() {
        // The flag is cleared before jumping, so one disconnect tap opens the result page once;
        // jumpResult receives 3 here.
        if (activity.uiStore.isClickDisconnect) {
            activity.uiStore.isClickDisconnect = false
            activity.jumpResult(3)
        }
    }
}
