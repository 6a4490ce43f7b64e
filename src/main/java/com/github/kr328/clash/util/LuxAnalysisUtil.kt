/*
 * Forwards analytics events to Firebase Analytics and Flurry. placeToLogEvent turns an ad place
 * and an outcome code into an event name and passes it on to logEvent. logEvent fetches the
 * Firebase instance on first use, converts the parameters to strings and sends them to both
 * services. It swallows exceptions from each service call, so a failing backend does not interrupt
 * the caller.
 */
package com.github.kr328.clash.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object LuxAnalysisUtil {

    /**
     * Cached instance, filled on the first logEvent; it stays null if fetching it throws, and the
     * fetch is retried on the next call.
     */
    var firebaseAnalytics : FirebaseAnalytics? = null

    // method: 1 = failed to load, 4 = failed to show, 5 = shown successfully
    fun placeToLogEvent(context: Context, adPlace: String, method: Int, params: Map<String, Any?>?) {
        // Unknown ad places and codes other than 1, 4 and 5 log nothing; e.g. "inst_home_connect"
        // with 4 logs "ad_automatic_fail".
        when (adPlace) {
            "inst_select_servers_connect" -> {
                when (method) {
                    1 -> {
                        logEvent("ad_server_load_fail", params)
                    }
                    4 -> {
                        logEvent("ad_server_fail", params)
                    }
                    5 -> {
                        logEvent("ad_server_success", params)
                    }
                }
            }
            "inst_home_connect" -> {
                when (method) {
                    1 -> {
                        logEvent("ad_automatic_load_fail", params)
                    }
                    4 -> {
                        logEvent("ad_automatic_fail", params)
                    }
                    5 -> {
                        logEvent("ad_automatic_success", params)
                    }
                }
            }
            "inst_disconnect_connect" -> {
                when (method) {
                    1 -> {
                        logEvent("ad_disconnect_connect_load_fail", params)
                    }
                    4 -> {
                        logEvent("ad_disconnect_connect_fail", params)
                    }
                    5 -> {
                        logEvent("ad_disconnect_connect_success", params)
                    }
                }
            }
            "reward_add_hour2" -> {
                when (method) {
                    1 -> {
                        logEvent("ad_add_hour2_load_fail", params)
                    }
                    4 -> {
                        logEvent("ad_add_hour2_fail", params)
                    }
                    5 -> {
                        logEvent("ad_add_hour2_success", params)
                    }
                }
            }
            "inst_add_hour1" -> {
                when (method) {
                    1 -> {
                        logEvent("ad_add_hour1_load_fail", params)
                    }
                    4 -> {
                        logEvent("ad_add_hour1_fail", params)
                    }
                    5 -> {
                        logEvent("ad_add_hour1_success", params)
                    }
                }
            }
            "inst_splash" ->{
                // The splash place maps to event names with the user_open stem.
                when (method) {
                    1 -> {
                        logEvent("ad_user_open_load_fail", params)
                    }
                    4 -> {
                        logEvent("ad_user_open_fail", params)
                    }
                    5 -> {
                        logEvent("ad_user_open_success", params)
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun logEvent(eventId: String, data: Map<String, Any?>?) {
        val eventName = eventId
        // Values are logged as text.
        val map = data?.mapValues { it.value?.toString() ?: "" }
        try {
            // If fetching throws, the field stays null, the Firebase calls below are skipped
            // through ?. and the event still reaches Flurry.
            if (firebaseAnalytics == null) {
                firebaseAnalytics = Firebase.analytics
            }
        } catch (exception: Exception) {

        }
        if (map != null) {
            var bundle = Bundle()
            try {
                for ((k, v) in map) {
                    // Entries with an empty key or value are left out of the Bundle, so Firebase
                    // sees fewer parameters than Flurry, which gets the full map.
                    if (!TextUtils.isEmpty(v) && !TextUtils.isEmpty(k)) {
                        bundle.putString(k, v)
                    }
                }
                // The loop and the send share one try, so an exception while filling the Bundle
                // drops the Firebase event but not the Flurry one.
                firebaseAnalytics?.logEvent(eventName, bundle)
            } catch (exception: Exception) {

            }

            try {
                FlurryAgent.logEvent(eventName, map)
            } catch (e: Exception) {
            }
        } else {
            try {
                // With no parameters, Firebase gets a null Bundle and Flurry an empty map.
                firebaseAnalytics?.logEvent(eventName, null)
            } catch (exception: Exception) {

            }
            try {
                FlurryAgent.logEvent(eventName, emptyMap<String, String>())
            } catch (e: Exception) {
            }
        }
    }
}
