package com.github.kr328.clash

import com.github.kr328.clash.backend.BackendStandIn
import com.github.kr328.clash.util.ApplicationObserver
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Start-up shared by every Robolectric test and run. MainApplication is final and already sends
 * requests from onCreate, so instead of a test Application this Robolectric plugin (registered in
 * META-INF/services) runs before each test's MainApplication is created: it starts a fresh backend
 * stand-in and points the app's OkHttp client at it, and drops what the previous test's
 * application left in the process-wide singletons, as a new process would.
 */
class TestApp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        BackendStandIn.startForApp()
        // Cleared so that the new application's onCreate builds a fresh manager instead of keeping
        // the previous application as its context.
        LoLAdsManager.instance = null
        val observer = ApplicationObserver::class.java
        // The start count goes back to 0 and the list is emptied, so activities from the previous
        // test do not count here.
        observer.getDeclaredField("started").apply { isAccessible = true }.setInt(null, 0)
        (observer.getDeclaredField("alive").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }
}
