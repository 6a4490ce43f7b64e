/*
 * Handles the rewarded ad that grants two extra hours. It keeps the app-wide ad-showing flag in
 * step with the ad's lifecycle and logs the shown and failed events. On reward it extends the main
 * activity's countdown and starts a countdown tied to the add-time button.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.MainApplication
import com.github.kr328.clash.util.ConnectionTimeUtil
import com.github.kr328.clash.util.LuxAnalysisUtil.placeToLogEvent
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError

class LuxMainRewardHour2Listener(
    private val mainActivity: LuxMainActivity
) : AdShowListener {

    override fun onAdClicked() {
        MainApplication.app.isAdShowing.set(true)
    }

    override fun onAdClosed() {
        MainApplication.app.isAdShowing.set(false)
    }

    override fun onDelayClosed() {

    }

    override fun onAdRewarded() {
        MainApplication.app.isAdShowing.set(false)
        mainActivity.countDownTimer.apply {
            // Time is added only while the countdown is still running; if it was already
            // cancelled, the reward changes nothing.
            if (mCancelled.not()) {
                cancel()
                // The old timer is cancelled first, then restarted with the current time plus two
                // hours as its whole span.
                mainActivity.timeLeft =
                    mainActivity.currentTime + (ConnectionTimeUtil.mInstance.hours_2)
                mainActivity.countDownTimer.apply {
                    mMillisInFuture = mainActivity.timeLeft
                }.start()

                // Disables button 2 and starts its own countdown, which is handed the activity and
                // the same 2.
                mainActivity.design?.updateAddTimeBtnState(2, false)
                AddTimeCountDownTimer(mainActivity, 2).start()
                mainActivity.design?.onCreateAddTimeSuccessDialog("+ 2 Hour")
            }
        }
    }

    override fun onAdShowFailed(error: LolShowError?) {
        MainApplication.app.isAdShowing.set(false)
        // A null error gives the text "null" here, because the string template prints it that way.
        val map = mutableMapOf("param_value" to "${error?.msg}")
        placeToLogEvent(
            mainActivity,
            "reward_add_hour2",
            4,
            map
        )
    }

    override fun onAdShown() {
        placeToLogEvent(
            mainActivity,
            "reward_add_hour2",
            5,
            null
        )
        MainApplication.app.isAdShowing.set(true)
    }

    override fun onAfterClickClosed() {

    }

}
