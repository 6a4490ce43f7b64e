package com.github.kr328.clash.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.service.util.sendBroadcastSelf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the active profile's committed config into the core, broadcasts ACTION_PROFILE_LOADED
 * and stops itself. Started through startForegroundServiceCompat, so it runs in the foreground
 * while it works.
 */
class LuxLoadConfigService : Service(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called first because a service started with startForegroundService must call
        // startForeground soon, or the system stops the app.
        startForeground(NOTIFICATION_ID, notification())
        launch {
            try {
                // File reads and the core load run off the main thread; the broadcast and stopSelf
                // run back on Main.
                val loaded = withContext(Dispatchers.IO) {
                    val manager = ProfileManager(this@LuxLoadConfigService)
                    val active = manager.queryActive()
                    // A profile that was never committed has no config, so nothing is loaded and
                    // no broadcast is sent.
                    val config = active?.takeIf { it.imported }?.let { manager.readConfig(it.uuid) }
                    if (active != null && config != null) {
                        Clash.load(config, active.name)
                        true
                    } else {
                        false
                    }
                }
                if (loaded) {
                    sendBroadcastSelf(this@LuxLoadConfigService, Intent(Intents.ACTION_PROFILE_LOADED))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // stopSelf(startId) stops the service only if no later start has arrived, so an
                // overlapping request still finishes.
                stopSelf(startId)
            }
        }
        // Not restarted after the process is killed; the next request starts it again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    private fun notification(): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists keeps the existing one, so this can run on
            // every start.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_LOW)
            )
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "load_config"
        private const val NOTIFICATION_ID = 1
    }
}
