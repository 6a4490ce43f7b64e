package com.github.kr328.clash.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.util.ApplicationObserver
import com.github.kr328.clash.util.clashRunning

/**
 * Connects the service broadcasts to the screens: keeps clashRunning up to date and delivers
 * each broadcast as a BaseActivity.Event to every open screen.
 */
object Remote {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = when (intent.action) {
                Intents.ACTION_SERVICE_RECREATED -> BaseActivity.Event.ServiceRecreated
                Intents.ACTION_CLASH_STARTED -> {
                    // Set before the event goes out, so a screen that reads clashRunning on
                    // ClashStart already sees true.
                    clashRunning = true
                    BaseActivity.Event.ClashStart
                }
                Intents.ACTION_CLASH_STOPPED -> {
                    clashRunning = false
                    BaseActivity.Event.ClashStop
                }
                Intents.ACTION_PROFILE_LOADED -> BaseActivity.Event.ProfileLoaded
                Intents.ACTION_PROFILE_CHANGED -> BaseActivity.Event.ProfileChanged
                else -> return
            }
            // Only the screens in ApplicationObserver.activities at this moment get the event; a
            // screen opened later must read clashRunning instead.
            ApplicationObserver.activities
                .filterIsInstance<BaseActivity<*>>()
                .forEach { it.events.trySend(event) }
        }
    }

    fun launch() {
        val filter = IntentFilter().apply {
            addAction(Intents.ACTION_SERVICE_RECREATED)
            addAction(Intents.ACTION_CLASH_STARTED)
            addAction(Intents.ACTION_CLASH_STOPPED)
            addAction(Intents.ACTION_PROFILE_LOADED)
            addAction(Intents.ACTION_PROFILE_CHANGED)
        }
        val application = Global.application
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13 adds the export flag; RECEIVER_NOT_EXPORTED admits only broadcasts from
            // this app.
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            application.registerReceiver(receiver, filter)
        }
    }
}
