package com.github.kr328.clash.service

import android.content.Intent
import android.net.VpnService
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.service.util.sendBroadcastSelf

/**
 * The VPN service: starting it starts the core's tunnel and broadcasts ACTION_CLASH_STARTED;
 * stopping it (stopService, or the system revoking the VPN) stops the tunnel and broadcasts
 * ACTION_CLASH_STOPPED.
 */
class LuxVpnService : VpnService() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Clash.startTun()
        // Sent once startTun returns; Remote sets clashRunning to true on receiving it.
        sendBroadcastSelf(this, Intent(Intents.ACTION_CLASH_STARTED))
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The guard means stopping without a running tunnel sends no ACTION_CLASH_STOPPED.
        if (Clash.isRunning()) {
            Clash.stopTun()
            sendBroadcastSelf(this, Intent(Intents.ACTION_CLASH_STOPPED))
        }
        super.onDestroy()
    }
}
