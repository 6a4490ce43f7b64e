/*
 * Runs the fetch for the given version and URL inside withProfile, passing the IProfileManager it
 * receives to LoadClashFetch with the status callback.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.util.withProfile

class LoadClash(private val version: Int, private val url: String, private val activity: LuxMainActivity) {
    suspend operator fun invoke(updateStatus: suspend (FetchStatus) -> Unit) {
        withProfile {
            LoadClashFetch(version, url, updateStatus, activity)(this@withProfile)
        }
    }
}
