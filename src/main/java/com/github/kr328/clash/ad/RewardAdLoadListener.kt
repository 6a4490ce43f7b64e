/*
 * Counts load failures for the fixed placement "reward_add_hour2" and forwards each load result to
 * an optional LolAdWrapper listener.
 */
package com.github.kr328.clash.ad

import android.app.Activity
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdLoadListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import kotlin.jvm.internal.Ref

class RewardAdLoadListener(
    private val loadFailNum: Ref.IntRef,
    private val act: Activity,
    private val listener: LolAdWrapper.LoLLoadListener?
) : AdLoadListener {
    private val placement = "reward_add_hour2"
    override fun onAdLoadFailed(e: LolLoadError) {
        // The counter lives in a Ref.IntRef passed in by the caller. Only the third failure logs
        // event 1, while loadFailed fires on every failure.
        loadFailNum.element += 1
        if (loadFailNum.element == 3) {
            val params = mutableMapOf<String, Any>()
            params["param_value"] = e.msg.toString()
            LuxAnalysisUtil.placeToLogEvent(
                act,
                placement,
                1,
                params
            )
        }
        listener?.loadFailed()
    }

    override fun onAdLoaded() {
        listener?.loaded()
    }
}
