package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.BaseActivity
import com.privomex.design.LuxMainDesign

class MainEventHandler(private val activity: LuxMainActivity, private val design: LuxMainDesign) {
    suspend operator fun invoke(event: BaseActivity.Event) {
        // Dispatch on the event's position in BaseActivity.Event
        when (event.ordinal) {
            0, 1, 5, 6 -> {
                activity.fetch(design)
            }
            // Same fetch as above, then connectionTime(false); case 4 passes true instead.
            3 -> {
                activity.fetch(design)
                activity.connectionTime(false)
            }
            4 -> {
                activity.fetch(design)
                activity.connectionTime(true)
            }
            // Unlisted ordinals such as 2 are ignored.
            7 -> activity.onResume(design)
            else -> {}
        }
    }
}
