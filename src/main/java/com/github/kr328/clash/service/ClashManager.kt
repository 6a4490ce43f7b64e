package com.github.kr328.clash.service

import com.github.kr328.clash.core.bridge.Clash
import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.core.model.ProxySort
import com.github.kr328.clash.service.remote.IClashManager

/**
 * IClashManager over the proxy core of this process.
 */
class ClashManager : IClashManager {
    override suspend fun queryProxyGroupNames(excludeNotSelectable: Boolean): List<String> {
        return Clash.queryGroupNames(excludeNotSelectable)
    }

    override suspend fun queryProxyGroup(name: String, proxySort: ProxySort): ProxyGroup {
        return Clash.queryGroup(name, proxySort)
    }

    override suspend fun patchSelector(group: String, name: String): Boolean {
        return Clash.patchSelector(group, name)
    }

    override suspend fun healthCheck(group: String) {
        Clash.healthCheck(group)
    }

    override suspend fun queryTrafficTotal(): Long {
        return Clash.queryTrafficTotal()
    }

    override suspend fun clearAllConnect() {
        Clash.closeAllConnections()
    }

    override suspend fun setBanned(banned: Boolean) {
        Clash.setBanned(banned)
    }

    override suspend fun queryImport(name: String): Boolean {
        // Compares names, not ids: two profiles with the same name both count as imported.
        return Clash.queryLoadedName() == name
    }
}
