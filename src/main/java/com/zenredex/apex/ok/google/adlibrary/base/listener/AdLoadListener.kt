/*
 * Load listener with a payload-free success signal and a failure carrying a LolLoadError.
 */
package com.zenredex.apex.ok.google.adlibrary.base.listener

interface AdLoadListener {
    fun onAdLoaded()
    fun onAdLoadFailed(error: LolLoadError)
}
