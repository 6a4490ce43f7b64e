package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IProfileManager

import kotlinx.coroutines.coroutineScope

/**
 * Builds a URL profile named from the version and hands it to loadProfile, which reports
 * progress through updateStatus.
 */
class LoadClashFetch(
    private val version: Int,
    private val url: String,
    private val updateStatus: suspend (FetchStatus) -> Unit,
    private val activity: LuxMainActivity
) {
    internal suspend operator fun invoke(manager: IProfileManager) {
        // The name is reused for create, patch and the update call, so all three refer to the same
        // profile.
        val name = "Eagle$version"

        // Step 1: Create a URL-type profile named after the version
        val uuid = manager.create(Profile.Type.Url, name)

        // Step 2: Patch the profile with its name and URL
        manager.patch(uuid, name, url, 0L)

        // Step 3: Run the status update for the new profile in its own scope
        coroutineScope {
            // coroutineScope returns only after the update and any children it launches have
            // finished.
            loadProfile(manager, uuid, updateStatus, name, activity)
        }
    }
}
