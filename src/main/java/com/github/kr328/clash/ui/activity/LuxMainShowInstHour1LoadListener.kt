/*
 * Load callback for the one-hour interstitial ad. On success it dismisses the optional dialog and
 * shows the ad. On failure it shows an error toast, then dismisses the dialog.
 */
package com.github.kr328.clash.ui.activity

import android.app.Dialog
import android.widget.Toast
import com.github.kr328.clash.ad.LolAdWrapper
import com.privomex.master.ae.safe.best.free.vpn.R

class LuxMainShowInstHour1LoadListener(private val activity: LuxMainActivity,private val dialog: Dialog?) :
    LolAdWrapper.LoLLoadListener {
    override fun loaded() {
        dialog?.dismiss()
        activity.showInstHour1()
    }

    override fun loadFailed() {
        Toast.makeText(activity, activity.getString(R.string.Ad_failed_to_load), Toast.LENGTH_SHORT)
            .show()
        dialog?.dismiss()
    }
}
