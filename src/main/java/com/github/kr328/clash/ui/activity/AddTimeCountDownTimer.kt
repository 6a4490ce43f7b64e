/*
 * Runs a 15-second countdown for one of two add-time buttons. Each tick writes the remaining
 * seconds into that button's label, and at the end it calls the design's button-state update for
 * the same type.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.util.ConnectionTimeUtil
import com.github.kr328.clash.util.MyCountDownTimer

/**
 * 加时按钮倒计时（15 秒）
 */
class AddTimeCountDownTimer(
    private val activity: LuxMainActivity,
    private val type: Int
) : MyCountDownTimer(15 * 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val millisToSeconds =
            ConnectionTimeUtil.mInstance.getMillisToSeconds(millisUntilFinished)
        activity.design?.run {
            // Type 1 writes to the first label and type 2 to the second; any other type changes no
            // label, but onFinish still passes it on.
            when (type) {
                1 -> {
                    binding.hour1FreeTv.text = "${millisToSeconds}s"
                }
                2 -> {
                    binding.hour2FreeTv.text = "${millisToSeconds}s"
                }
            }
        }
    }

    override fun onFinish() {
        activity.design?.updateAddTimeBtnState(type, true)
    }
}
