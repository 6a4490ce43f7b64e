package com.github.kr328.clash.common.compat

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process

/**
 * Name of the process this code runs in, e.g. the package name for the main process.
 */
fun getCurrentProcessName(context: Context): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // From API 28 the name is read directly, without querying the process list.
        Application.getProcessName()?.let { return it }
    }
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val pid = Process.myPid()
    // If the process list is null or lacks this pid, the package name is returned, which is
    // correct only for the main process.
    return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        ?: context.packageName
}

/**
 * startForegroundService on Android 8 and later (the service must then call startForeground),
 * startService before.
 */
fun Context.startForegroundServiceCompat(intent: Intent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        startForegroundService(intent)
    } else {
        startService(intent)
    }
}
