/*
 * Hosts the web view design and finishes when it sends its back request; every other request is
 * ignored.
 */
package com.github.kr328.clash.ui.activity

import com.github.kr328.clash.BaseActivity
import com.privomex.design.LuxWebViewDesign
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

class LuxWebViewActivity: BaseActivity<LuxWebViewDesign>() {
    override suspend fun main() {
        val design = LuxWebViewDesign(this)
        setContentDesign(design)

        // Loops until the activity's coroutine is cancelled.
        while (isActive) {
            select<Unit> {
                design.requests.onReceive {
                    when (it) {
                        LuxWebViewDesign.Request.OnBack -> finish()
                        else -> Unit
                    }
                }
            }
        }
    }
}
