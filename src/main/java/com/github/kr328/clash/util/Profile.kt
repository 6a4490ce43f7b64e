package com.github.kr328.clash.util

import com.github.kr328.clash.common.Global
import com.github.kr328.clash.service.ProfileManager
import com.github.kr328.clash.service.remote.IProfileManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs block against the profile store, on the IO dispatcher.
 */
suspend fun <T> withProfile(block: suspend IProfileManager.() -> T): T {
    return withContext(Dispatchers.IO) {
        ProfileManager(Global.application).block()
    }
}
