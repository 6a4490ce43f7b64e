/*
 * When the one-hour ad is closed, extends the activity's countdown by an hour and restarts it. It
 * also disables the add-hour button under its own timer and shows a success dialog.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.ad.LolAdWrapper
import java.util.concurrent.TimeUnit

class LuxMainShowInstHour1ShowListener(private val activity: LuxMainActivity) :
    LolAdWrapper.LolShowListener {
    override fun shown() {

    }

    override fun closed() {
        // Runs only if the countdown was not cancelled. timeLeft becomes currentTime plus
        // 3,600,000 ms; with a currentTime of 600,000 that is 4,200,000.
        if (!activity.countDownTimer.mCancelled) {
            activity.countDownTimer.cancel();

            //前边是 + 1小时
            activity.timeLeft = activity.currentTime +
                    TimeUnit.HOURS.toMillis(1);

            activity.countDownTimer.mMillisInFuture = activity.timeLeft
            activity.countDownTimer.start();

            activity.design?.updateAddTimeBtnState(1, false)
            AddTimeCountDownTimer(activity, 1).start()
            activity.design?.onCreateAddTimeSuccessDialog("+ 1 Hour")
        }
    }

    override fun showFailed() {

    }
}
