/*
 * Persists an app-wide timestamp in the private "app" shared preferences through a Store-backed
 * property delegate.
 */
package com.github.kr328.clash.store

import android.content.Context
import com.github.kr328.clash.common.store.Store
import com.github.kr328.clash.common.store.asStoreProvider

class AppStore(context: Context) {
    private val store = Store(
        context
            .getSharedPreferences("app", Context.MODE_PRIVATE)
            .asStoreProvider()
    )

    /**
     * Reads -1 until a value has been written.
     */
    var updatedAt: Long by store.long(
        key = "updated_at",
        defaultValue = -1,
    )
}
