/*
 * Feeds AdActivityManager's shared state from app-wide activity events. Resuming an ad activity
 * records it as the tracked ad. Pausing it while it is not closed marks a click and tells the
 * listener, and a resume after a click tells the listener of the return. Destroying the tracked
 * activity resets that state.
 */
package com.zenredex.apex.ok.google.adlibrary.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig

class AdActivityLifecycleCallbacks(val owner: AdActivityManager): Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Compared by identity, so only the destroy of the tracked ad activity clears the state;
     * destroying any other activity leaves it as it is.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (owner.mCurrentShowAd === activity) {
            owner.mCurrentShowAd = null
            owner.isAdClosed = false
            owner.isAdClicked = false
            owner.mListener = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
        try {
            // An ad activity pausing while the ad is still open means the user left it via a click
            if (owner.mCurrentShowAd != null && AdActivityManager.isAdActivity(activity) && !owner.isAdClosed) {
                owner.mListener?.onLeaveAdGoOutside()
                owner.isAdClicked = true
            }
        } catch (e: Exception) {

        }
    }

    /**
     * isAdClicked is cleared only on destroy or doClose, so every later resume of the same ad
     * repeats onReturnAdFromOutside.
     */
    override fun onActivityResumed(activity: Activity) {
        try {
            if (AdActivityManager.isAdActivity(activity)) {
                owner.mCurrentShowAd = activity
                if (owner.isAdClicked) {
                    owner.mListener?.onReturnAdFromOutside()
                }
            }
        } catch (e: Exception) {
            if (AdDebugConfig.ENABLE_LOG) {
                Log.e("LOLAds-inst", "error: ${e.message ?: e.toString()}")
                Log.d("LOLAds-inst", "error: ${e.message ?: e.toString()}")
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }



    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }


}
