package com.github.kr328.clash.util

import android.content.Context
import android.content.Intent
import android.net.VpnService
import com.github.kr328.clash.service.ClashManager
import com.github.kr328.clash.service.LuxVpnService
import com.github.kr328.clash.service.remote.IClashManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Whether the VPN service runs, as last broadcast by it (set by remote.Remote).
 */
var clashRunning: Boolean = false
    internal set

/**
 * Runs block against the proxy core, on context (IO unless given).
 */
suspend fun <T> withClash(
    context: CoroutineContext = Dispatchers.IO,
    block: suspend IClashManager.() -> T
): T {
    return withContext(context) {
        ClashManager().block()
    }
}

/**
 * Returns the system's VPN consent intent when the user has not agreed yet (nothing is started
 * then); otherwise starts the VPN service and returns null.
 */
fun Context.startClashService(): Intent? {
    val consent = VpnService.prepare(this)
    if (consent != null) {
        return consent
    }
    startService(Intent(this, LuxVpnService::class.java))
    return null
}

fun Context.stopClashService() {
    stopService(Intent(this, LuxVpnService::class.java))
}
