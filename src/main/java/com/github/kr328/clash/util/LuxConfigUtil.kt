package com.github.kr328.clash.util

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject
import java.util.UUID

/**
 * The user id and the body of the app-data reports.
 */
object LuxConfigUtil {

    fun getPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences("lux_config", Context.MODE_PRIVATE)
    }

    /**
     * A random id made on first use and kept from then on.
     */
    @Synchronized
    fun UserID(context: Context): String {
        val preferences = getPreference(context)
        val stored = preferences.getString("user_id", null)
        if (!stored.isNullOrEmpty()) {
            return stored
        }
        val userId = UUID.randomUUID().toString()
        preferences.edit().putString("user_id", userId).apply()
        return userId
    }

    /**
     * Body of an app-data report for the event name.
     */
    fun postJson(context: Context, name: String): JSONObject {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return JSONObject()
            .put("event_name", name)
            .put("user_id", UserID(context))
            .put("pkg_name", context.packageName)
            .put("version_name", packageInfo.versionName ?: "")
            .put("time", System.currentTimeMillis())
    }
}
