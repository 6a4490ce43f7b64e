/*
 * Fetches the proxy group named first in names, sorted by the activity's stored proxy sort; an
 * empty list throws.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.service.remote.IClashManager

suspend fun IClashManager.queryProxyGroup(names: List<String>, activity: LuxMainActivity): ProxyGroup =
    queryProxyGroup(
        names[0], activity.uiStore.proxySort
    )
