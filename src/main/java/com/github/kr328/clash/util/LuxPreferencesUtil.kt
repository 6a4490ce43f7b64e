/*
 * Thin wrapper over one private SharedPreferences file, "lux_chat_mate", that read and write open
 * from a given Context and the other helpers open through MainApplication.app. Setters commit with
 * apply(), so they return before the value reaches disk.
 */
package com.github.kr328.clash.util

import android.content.Context
import android.content.SharedPreferences
import com.github.kr328.clash.MainApplication

object LuxPreferencesUtil {

    fun read(context: Context): SharedPreferences {
        return context.getSharedPreferences("lux_chat_mate", Context.MODE_PRIVATE)
    }

    fun write(context: Context): SharedPreferences.Editor {
        return context.getSharedPreferences("lux_chat_mate", Context.MODE_PRIVATE).edit()
    }


    fun getBoolean(key: String?): Boolean {
        return read(MainApplication.app).getBoolean(key, false)
    }

    fun getInt(): Int {
        // Reads only the stored config version, giving -1 when absent, so any server version of 0
        // or more counts as newer.
        return read(MainApplication.app).getInt("lux_pkg_name_current_version", -1)
    }

    fun getString(key: String, defValue: String): String {
        // A missing key returns defValue.
        return read(MainApplication.app).getString(key, defValue) ?: ""
    }

    fun setBoolean(key: String, value: Boolean) {
        write(MainApplication.app).putBoolean(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        write(MainApplication.app).putLong(key, value).apply()
    }

    fun setString(key: String, value: String) {
        write(MainApplication.app).putString(key, value).apply()
    }


}
