package com.github.kr328.clash.ui.activity

import com.privomex.design.LuxMainDesign

import kotlinx.coroutines.CoroutineScope

class StartClashSwitchTask(private val activity: LuxMainActivity, private val design: LuxMainDesign) {
    /**
     * The scope argument is unused; only the fixed value 2 differs from StartClashConnectTask.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.startClash(design, 2)
    }
}
