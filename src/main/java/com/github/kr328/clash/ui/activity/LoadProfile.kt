/*
 * Commits a profile, sets every stored profile with the given name as active, and records the
 * active profile on the activity. It then starts the config-loading service in the foreground.
 * Fetch status reports from the commit are relayed to updateStatus in coroutines of the calling
 * scope.
 */
package com.github.kr328.clash.ui.activity

import android.content.Intent
import com.github.kr328.clash.common.compat.startForegroundServiceCompat
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.LuxLoadConfigService
import com.github.kr328.clash.service.remote.IProfileManager
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.github.kr328.clash.util.withProfile
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 加载配置文件
 */
suspend fun CoroutineScope.loadProfile(
    manager: IProfileManager,
    uuid: UUID,
    updateStatus: suspend (FetchStatus) -> Unit,
    name: String,
    activity: LuxMainActivity
) {
    // Each status report starts its own coroutine in the receiver scope, so the commit callback
    // does not wait for updateStatus to finish.
    manager.commit(uuid) { status ->
        launch { updateStatus(status) }
    }

    withContext(Dispatchers.Main) {
        val allProfile = manager.queryAll()
        if (allProfile.isNotEmpty()) {
            allProfile.forEach {
                // Every profile whose name matches is passed to setActive, in list order.
                if (it.name == name) {
                    manager.setActive(it)
                }
            }

            // The update flag is cleared whenever any profile exists, even if no name matched.
            LuxPreferencesUtil.setBoolean("lux_subscribe_url_update", false)
        }

        // The active profile is queried again after the loop, instead of being taken from the
        // matched item.
        activity.active = withProfile { queryActive() }
        activity.startForegroundServiceCompat(
            Intent(
                activity,
                LuxLoadConfigService::class.java
            )
        )
    }
}
