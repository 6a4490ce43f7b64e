/*
 * Looks up the proxy group named by the first list entry, using the activity's stored proxy sort
 * order.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.core.model.ProxyGroup
import com.github.kr328.clash.service.remote.IClashManager

/**
 * 获取分析组
 */
suspend fun IClashManager.queryAnalysisGroup(name: List<String>,activity: LuxMainActivity): ProxyGroup {
    // An empty list throws an IndexOutOfBoundsException here.
    val analysisName = name[0]
    return queryProxyGroup(analysisName, activity.uiStore.proxySort)
}
