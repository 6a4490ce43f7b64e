package com.zenredex.apex.ok.google.adlibrary.view

import android.content.Context
import android.view.View

/**
 * Transparent view laid over a full-screen ad for a while; with the click listener
 * addInterstitialAdCoverInner gives it, it takes the taps so they do not reach the ad.
 */
class InterstitialCoverView(context: Context) : View(context)
