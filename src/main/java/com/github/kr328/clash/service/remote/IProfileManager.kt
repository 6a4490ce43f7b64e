package com.github.kr328.clash.service.remote

import com.github.kr328.clash.service.model.Profile
import java.util.UUID

interface IProfileManager {
    /**
     * Creates an empty, not yet imported profile and returns its id.
     */
    suspend fun create(type: Profile.Type, name: String): UUID

    suspend fun patch(uuid: UUID, name: String, source: String, interval: Long)

    /**
     * Downloads the profile's source, has the core check it, stores it and marks the profile
     * imported. Throws when the download or the check fails.
     */
    suspend fun commit(uuid: UUID, callback: IFetchObserver? = null)

    suspend fun queryAll(): List<Profile>

    suspend fun queryActive(): Profile?

    suspend fun setActive(profile: Profile)

    /**
     * Throws IllegalArgumentException for an unknown id.
     */
    suspend fun queryName(uuid: UUID): String
}
