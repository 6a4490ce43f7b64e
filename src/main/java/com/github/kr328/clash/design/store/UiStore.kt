package com.github.kr328.clash.design.store

import android.content.Context
import com.github.kr328.clash.common.store.Store
import com.github.kr328.clash.common.store.asStoreProvider
import com.github.kr328.clash.core.model.ProxySort

/**
 * Screen settings, kept in the private "ui" shared-preferences file.
 */
class UiStore(context: Context) {
    /**
     * Every UiStore opens the same "ui" file, so instances in different screens see the same
     * values.
     */
    private val store = Store(
        context
            .getSharedPreferences("ui", Context.MODE_PRIVATE)
            .asStoreProvider()
    )

    /**
     * The recommended server is picked automatically ("smart channel").
     */
    var isAutoOptimal: Boolean by store.boolean(
        key = "auto_optimal",
        defaultValue = false,
    )

    var isClickDisconnect: Boolean by store.boolean(
        key = "click_disconnect",
        defaultValue = false,
    )

    /**
     * Group queries list only select groups, so the first name is a group that can be patched.
     * No screen changes this or proxySort.
     */
    val proxyExcludeNotSelectable: Boolean = true

    /**
     * These are constants, not stored preferences, so writing them is impossible.
     */
    val proxySort: ProxySort = ProxySort.Default
}
