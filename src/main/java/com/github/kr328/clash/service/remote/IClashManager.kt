package com.github.kr328.clash.service.remote

import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort

interface IClashManager {
    /**
     * Group names in config order; with excludeNotSelectable only select groups.
     */
    suspend fun queryProxyGroupNames(excludeNotSelectable: Boolean): List<String>

    suspend fun queryProxyGroup(name: String, proxySort: ProxySort): ProxyGroup

    /**
     * False when the group is no select group or has no such member.
     */
    suspend fun patchSelector(group: String, name: String): Boolean

    /**
     * Returns when every proxy of the group was measured.
     */
    suspend fun healthCheck(group: String)

    /**
     * Uploaded plus downloaded bytes.
     */
    suspend fun queryTrafficTotal(): Long

    suspend fun clearAllConnect()

    /**
     * While banned the core opens no new outbound connections.
     */
    suspend fun setBanned(banned: Boolean)

    /**
     * True when the config the core runs is the one of the profile named name.
     */
    suspend fun queryImport(name: String): Boolean
}
