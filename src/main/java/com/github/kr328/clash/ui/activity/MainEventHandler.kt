/*
 * Maps each BaseActivity event to work on the activity and design. Most events only refresh
 * through fetch(design), while ClashStart and ClashStop also update connectionTime after the
 * fetch, and ActivityResume goes to onResume instead.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.BaseActivity
import com.privomex.design.LuxMainDesign

class MainEventHandler(private val activity: LuxMainActivity, private val design: LuxMainDesign) {
    suspend operator fun invoke(event: BaseActivity.Event) {
        when (event) {
            // Service recreation, activity start and profile load or change all need the same
            // refresh, so they share one branch.
            BaseActivity.Event.ServiceRecreated, BaseActivity.Event.ActivityStart,
            BaseActivity.Event.ProfileLoaded, BaseActivity.Event.ProfileChanged -> {
                activity.fetch(design)
            }
            // Same fetch as above, then connectionTime(false); ClashStart passes true instead.
            BaseActivity.Event.ClashStop -> {
                activity.fetch(design)
                activity.connectionTime(false)
            }
            BaseActivity.Event.ClashStart -> {
                activity.fetch(design)
                activity.connectionTime(true)
            }
            // Unlisted events such as ActivityStop are ignored.
            BaseActivity.Event.ActivityResume -> activity.onResume(design)
            else -> {}
        }
    }
}
