package com.zenredex.apex.ok.google.adlibrary.inner

import android.widget.FrameLayout
import android.widget.TextView
import com.github.kr328.clash.ui.activity.LuxResultActivity
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenredex.apex.ok.google.adlibrary.AdLibTest
import com.zenredex.apex.ok.google.adlibrary.Rec
import com.zenredex.apex.ok.google.adlibrary.base.BaseAdCallback
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The result screen's native ad, with the built-in ad config. */
class LOLAdsInnerDispatcherTest : AdLibTest() {
    @Test
    fun nativeAdFallsThroughFailedLayerIntoContainer() {
        // The failing unit makes its layer fail, so "failed" is reported before the next layer's
        // unit loads and is shown.
        MobileAds.failUnits += "YOUR_ADMOB_AD_UNIT_ID_16"
        val container = FrameLayout(host).also { host.setContentView(it) }
        val rec = Rec()
        LOLAdsInnerDispatcher(host, LuxResultActivity.ResultAdStyle()).apply {
            mLoadListener = rec
            mShowListener = rec
            load2Show(object : AdInnerShowAdapter() {
                override fun getAdContainer() = container
            })
        }
        // Lets the queued SDK answers and the show run.
        idle()
        assertEquals(listOf("failed", "loaded", "shown"), rec.events)
        val ad = container.getChildAt(0) as NativeAdView
        // The body text names the unit that filled, which proves the next layer was used.
        assertEquals("Ad unit YOUR_ADMOB_AD_UNIT_ID_17", (ad.bodyView as TextView).text.toString())
    }

    @Test
    fun maxNativeLoadedWithNoAdViewIsReportedAsFailed() {
        val results = ArrayList<String>()
        // With null as the last argument, the load ends in a single onAdFail and never in
        // onAdLoaded.
        MaxNativeAdLoader(host, "native_result", "N", null).load(object : BaseAdCallback {
            override fun onAdLoaded(ad: AdWrapper) { results += "loaded" }
            override fun onAdFail(error: LolLoadError) { results += "failed" }
            override fun onAdShow(type: AdType) {}
            override fun onAdClicked() {}
            override fun onAdClosed() {}
        })
        idle()
        assertEquals(listOf("failed"), results)
    }
}
