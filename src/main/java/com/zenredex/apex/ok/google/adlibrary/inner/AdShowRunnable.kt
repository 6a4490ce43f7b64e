package com.zenredex.apex.ok.google.adlibrary.inner

import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.utils.showCoveringView
import java.util.Random

/**
 * Applies the placement's block rule once an ad of the type shows in the container: with the
 * configured rate, the container takes no clicks for the configured delay.
 */
class AdShowRunnable(private val dispatcher: LOLAdsInnerDispatcher, private val type: AdType) : Runnable {
    override fun run() {
        // With the context gone, or no block rule for the type, nothing is laid over the
        // container.
        val context = dispatcher.context.get() ?: return
        val blockCover = dispatcher.mConfig?.blockConfigs?.get(type.rawValue) ?: return
        // nextInt(100) gives 0..99, so a rate of 30 covers about 30 of 100 shows; 0 never, 100 or
        // more always.
        if (Random().nextInt(100) < blockCover.rate) {
            showCoveringView(context, dispatcher.mInnerShowAdapter?.getAdContainer(), blockCover.delay.toLong())
        }
    }
}
