/*
 * Reads the total traffic count from the Clash manager and passes it straight to the design for
 * display.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.service.remote.IClashManager
import com.privomex.design.LuxMainDesign

/**
 * 查询总流量并更新到界面
 */
suspend fun IClashManager.forwardTraffic(design: LuxMainDesign) {
    val totalBytes = queryTrafficTotal()
    design.setForwarded(totalBytes)
}
