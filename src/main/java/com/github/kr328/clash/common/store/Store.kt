package com.github.kr328.clash.common.store

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Where a Store keeps its values.
 */
interface StoreProvider {
    fun getLong(key: String, defaultValue: Long): Long
    fun setLong(key: String, value: Long)
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun setBoolean(key: String, value: Boolean)
}

/**
 * Hands out property delegates that read and write their value under a key of the provider.
 */
class Store(private val provider: StoreProvider) {
    /**
     * Nothing is cached: every read goes to the provider, so a write made through another delegate
     * is seen at once.
     */
    fun long(key: String, defaultValue: Long): ReadWriteProperty<Any?, Long> {
        return object : ReadWriteProperty<Any?, Long> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): Long {
                return provider.getLong(key, defaultValue)
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
                provider.setLong(key, value)
            }
        }
    }

    /**
     * The property name is ignored; two properties declared with the same key share one stored
     * value.
     */
    fun boolean(key: String, defaultValue: Boolean): ReadWriteProperty<Any?, Boolean> {
        return object : ReadWriteProperty<Any?, Boolean> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
                return provider.getBoolean(key, defaultValue)
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
                provider.setBoolean(key, value)
            }
        }
    }
}

/**
 * Writes use apply(), so reads see the new value at once while the disk write happens later and
 * its failure is not reported.
 */
fun SharedPreferences.asStoreProvider(): StoreProvider {
    val preferences = this
    return object : StoreProvider {
        override fun getLong(key: String, defaultValue: Long): Long {
            return preferences.getLong(key, defaultValue)
        }

        override fun setLong(key: String, value: Long) {
            preferences.edit().putLong(key, value).apply()
        }

        override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
            return preferences.getBoolean(key, defaultValue)
        }

        override fun setBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }
    }
}
