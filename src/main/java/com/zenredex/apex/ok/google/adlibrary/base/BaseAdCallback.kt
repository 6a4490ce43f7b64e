/*
 * Callback contract for ad loading: success delivers an AdWrapper, failure delivers a
 * LolLoadError, then show, click and close events follow.
 */
package com.zenredex.apex.ok.google.adlibrary.base

import com.zenredex.apex.ok.google.adlibrary.base.listener.LolLoadError
import com.zenredex.apex.ok.google.adlibrary.bean.AdType
import com.zenredex.apex.ok.google.adlibrary.bean.AdWrapper

interface BaseAdCallback {
    fun onAdLoaded(ad: AdWrapper)
    fun onAdFail(error: LolLoadError)
    fun onAdShow(type: AdType)
    fun onAdClicked()
    fun onAdClosed()
}
