package com.github.kr328.clash.ad.firebase

import android.content.Context
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches the remote config at start; a fetched ad config is saved under "lux_ad_server_setting",
 * which MainApplication hands to the ad library on the next start.
 */
class RemoteConfig {
    companion object {
        /**
         * One instance per process, created on first use under a lock.
         */
        val instance: RemoteConfig by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RemoteConfig()
        }
    }

    fun init(context: Context) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener(object : OnCompleteListener<Boolean> {
            override fun onComplete(task: Task<Boolean>) {
                // A failed fetch leaves the saved setting untouched.
                if (!task.isSuccessful) {
                    return
                }
                val adSetting = remoteConfig.getString("lux_ad_server_setting")
                // An empty value never clears the saved setting; the last non-empty one is kept.
                if (adSetting.isNotEmpty()) {
                    LuxPreferencesUtil.setString("lux_ad_server_setting", adSetting)
                }
            }
        })
    }
}
