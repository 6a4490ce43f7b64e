package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.util.withClash
import com.privomex.design.LuxMainDesign

class LuxMainFetchTrafficHandler(
    private val activity: LuxMainActivity,
    private val design: LuxMainDesign
) {

    /**
     * The tick value is unused; each tick only triggers a fresh fetch.
     */
    suspend fun handle(tick: Long) {
        withClash { forwardTraffic(design) }
    }
}
