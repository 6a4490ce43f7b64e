/*
 * Shows the privacy consent screen and handles its requests until the coroutine ends. Accepting
 * saves a preference flag, opens the main activity and closes this one. The design's own back
 * request just finishes, but the system back button does nothing, so the user can leave only
 * through the design's controls.
 */
package com.github.kr328.clash.ui.activity

import android.content.Intent
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.privomex.design.LuxPrivacyConsentDesign
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select

class LuxPrivacyConsentActivity : BaseActivity<LuxPrivacyConsentDesign>() {
    override suspend fun main() {
        val design = LuxPrivacyConsentDesign(this)

        setContentDesign(design)

        while (isActive) {
            // Each pass waits for one request; with a single clause, select behaves like a plain
            // receive.
            select<Unit> {
                design.requests.onReceive {
                    when (it) {
                        LuxPrivacyConsentDesign.Request.OnBack -> finish()
                        LuxPrivacyConsentDesign.Request.AcceptBtn -> {
                            LuxPreferencesUtil.setBoolean(
                                "lux_accept_continue_click",
                                true
                            )
                            val intent =
                                Intent(
                                    this@LuxPrivacyConsentActivity,
                                    LuxMainActivity::class.java
                                )
                            startActivity(intent)
                            // Finishing removes this screen, so going back from the main activity
                            // does not return here.
                            finish()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    // The system back button is ignored on this screen
    override fun onBackPressed() {
    }
}
