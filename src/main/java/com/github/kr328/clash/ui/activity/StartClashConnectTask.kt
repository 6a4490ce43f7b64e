package com.github.kr328.clash.ui.activity

import com.privomex.design.LuxMainDesign

import kotlinx.coroutines.CoroutineScope

class StartClashConnectTask(private val activity: LuxMainActivity, private val design: LuxMainDesign) {
    /**
     * The scope argument is unused; only the fixed value 1 differs from StartClashSwitchTask.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.startClash(design, 1)
    }
}
