/*
 * Starts Clash with the activity's design and argument 1; returns null and does nothing when there
 * is no design.
 */
package com.github.kr328.clash.ui.activity

class LuxMainRecommendStartClashHandler(private val activity: LuxMainActivity) {
    suspend fun handle(): Unit? {
        val design = activity.design ?: return null
        activity.startClash(design, 1)
        return Unit
    }
}
