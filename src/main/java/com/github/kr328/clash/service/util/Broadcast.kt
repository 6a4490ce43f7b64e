package com.github.kr328.clash.service.util

import android.content.Context
import android.content.Intent

/**
 * Sends the broadcast to this app's own receivers only.
 */
fun sendBroadcastSelf(context: Context, intent: Intent) {
    context.sendBroadcast(intent.setPackage(context.packageName))
}
