package com.github.kr328.clash.common

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Process-wide scope and the application it belongs to; attached from
 * MainApplication.attachBaseContext.
 */
object Global : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.IO) {
    /**
     * Set once by attach(); reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
        private set

    fun attach(application: Application) {
        this.application = application
    }
}
