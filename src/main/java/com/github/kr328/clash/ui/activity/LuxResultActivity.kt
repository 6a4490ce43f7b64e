/*
 * Shows the result screen after a connect, node switch or disconnect, chosen by the "type" extra,
 * and runs a countdown from the "time" extra that closes the screen when it ends. main() first
 * shows an interstitial for the action and applies or reads the node selection through withClash.
 * It logs analytics, prefetches the three interstitial placements, and only then builds the design
 * and sets it as content. It then loops over design requests until one finishes the activity. The
 * countdown writes to design views, so it only shows anything once setContentDesign has run.
 */
package com.github.kr328.clash.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.ad.LolAdWrapper
import com.github.kr328.clash.util.ConnectionTimeUtil
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.github.kr328.clash.util.LuxCommonVpnUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.github.kr328.clash.util.MyCountDownTimer
import com.github.kr328.clash.util.withClash
import com.zenredex.apex.ok.google.adlibrary.base.listener.AdShowListener
import com.zenredex.apex.ok.google.adlibrary.base.listener.LolShowError
import com.zenredex.apex.ok.google.adlibrary.inner.LOLAdsInnerDispatcher
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerLoadAdapter
import com.zenredex.apex.ok.google.adlibrary.inner.base.AdInnerShowAdapter
import com.privomex.design.LuxResultDesign
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.isActive
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class LuxResultActivity :BaseActivity<LuxResultDesign>(){

    /**
     * Milliseconds the countdown starts from, read from the "time" extra; 0 when the extra is
     * absent.
     */
    var timeLeft: Long = 0

    override suspend fun main() {

        val type = intent.getIntExtra("type",-1)
        val nodeName = intent.getStringExtra("name")
        timeLeft = intent.getLongExtra("time",0)
        // Needed because the countDownTimer field was constructed when timeLeft was still 0; the
        // real duration is only known here.
        countDownTimer.mMillisInFuture = timeLeft
        countDownTimer.start()
        // A missing "name" extra counts as empty, so the disconnect branch fetches the current
        // selection.
        var mNodeName = nodeName ?: ""

        // Type 1, 2 and 3 each pick an interstitial placement. Any other value, such as -1 when
        // the extra is missing, shows none but still goes through the non-disconnect branch below.
        when(type){
            1->{
                //连接
                LolAdWrapper.shared.showAdIfCached(this, "inst_home_connect")
            }
            2->{
                // 切换节点
                LolAdWrapper.shared.showAdIfCached(this, "inst_select_servers_connect")
            }
            3->{
                //断开连接
                LolAdWrapper.shared.showAdIfCached(this, "inst_disconnect_connect")
            }
        }
        // Every type except disconnect selects mNodeName in the first selectable proxy group. If
        // no group is returned, it patches the "LuxV" group instead.
        if(type!=3){
            val names = withClash { queryProxyGroupNames(excludeNotSelectable = uiStore.proxyExcludeNotSelectable) }
            if (names.isNotEmpty()) {
                withClash { patchSelector(names[0],mNodeName) }
            } else {
                withClash { patchSelector("LuxV",mNodeName) }
            }

            // Resets the stored recommended-node list to an empty string after a connection
            // result.
            LuxPreferencesUtil.setString("lux_recommend_nodes_list_json", "")

            val data = mutableMapOf<String, String?>()
            data["param_value"] = mNodeName
            LuxAnalysisUtil.logEvent(eventId = "result_nodes_name", data = data)

            // Only a node switch (type 2) reports the selection, along with the stored protocol
            // status; an unset status is passed as "".
            if (type == 2) {
                val protocolStatus = LuxPreferencesUtil.getString("LUX_PROTOCOL_STATUS", "")
                LuxCommonVpnUtil.shared.reportSelectNode(packageName, mNodeName, protocolStatus)
            }

            LuxAnalysisUtil.logEvent(eventId = "connection_results_view", data = null)
        }else{
            if(mNodeName.isEmpty()){
                mNodeName = updateProfileName()
            }
            // The native ad loads only when Clash is not running. A disconnect screen opened while
            // the service is still up gets no native ad.
            if (!clashRunning) {
                val inner = LOLAdsInnerDispatcher(this, ResultAdStyle())
                inner.mLoadListener = null
                inner.mShowListener = object : AdShowListener {
                    override fun onAdShown() {
                    }

                    override fun onAdShowFailed(lolShowError: LolShowError?) {
                    }

                    override fun onAdClicked() {
                        LuxAnalysisUtil.logEvent(eventId = "result_native_ad_click", data = null)
                    }

                    override fun onAdClosed() {
                    }

                    override fun onAdRewarded() {
                    }

                    override fun onDelayClosed() {
                    }

                    override fun onAfterClickClosed() {
                    }
                }
                inner.load2Show(object : AdInnerShowAdapter() {
                    override fun getAdContainer(): FrameLayout {
                        // If the design is not set yet or has no binding, the ad is given a new
                        // FrameLayout that is not attached to the screen.
                        return design?.binding?.frameAd ?: FrameLayout(this@LuxResultActivity)
                    }
                })
            }

            LuxAnalysisUtil.logEvent(eventId = "disconnect_results_view", data = null)
        }

        // Each of the three placements is loaded if it has no cached ad, whatever type this screen
        // was opened for.
        if (!LolAdWrapper.shared.hasCache("inst_home_connect")) {
            LolAdWrapper.shared.loadAd(this, "inst_home_connect", null)
        }
        if (!LolAdWrapper.shared.hasCache("inst_select_servers_connect")) {
            LolAdWrapper.shared.loadAd(this, "inst_select_servers_connect", null)
        }
        if (!LolAdWrapper.shared.hasCache("inst_disconnect_connect")) {
            LolAdWrapper.shared.loadAd(this, "inst_disconnect_connect", null)
        }
        // The design is created only after the ad and analytics calls above. Until
        // setContentDesign runs, the timer's design?.apply does nothing and the ad container
        // lookup gives a detached FrameLayout.
        val design = LuxResultDesign(type,clashRunning,mNodeName,this)
        setContentDesign(design)
        // Handles requests until the coroutine is cancelled. OnBack finishes without a result.
        // AddHour1 and AddHour2 finish with RESULT_OK and resultType 1 or 2 for the caller.
        while (isActive) {
            select<Unit> {
                design.requests.onReceive {
                    when (it) {
                        LuxResultDesign.Request.OnBack -> {
                            finish()
                        }
                        LuxResultDesign.Request.AddHour1->{
                            val intent = Intent(this@LuxResultActivity, LuxMainActivity::class.java)
                            intent.putExtra("resultType",1)
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        }
                        LuxResultDesign.Request.AddHour2->{
                            val intent = Intent(this@LuxResultActivity, LuxMainActivity::class.java)
                            intent.putExtra("resultType",2)
                            setResult(Activity.RESULT_OK,intent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Its initializer runs at construction with timeLeft = 0, so main() must set mMillisInFuture
     * before start().
     */
    val countDownTimer = object : MyCountDownTimer(timeLeft) {
        override fun onTick(millisUntilFinished: Long) {
            // Splits the remaining milliseconds into hour, minute and second text for the three
            // design fields.
            val timeToHours = ConnectionTimeUtil.mInstance.getMillisToHours(millisUntilFinished)
            val timeToMinutes = ConnectionTimeUtil.mInstance.getMillisToMinutes(millisUntilFinished)
            val timeToSeconds = ConnectionTimeUtil.mInstance.getMillisToSeconds(millisUntilFinished)
            design?.apply {
                binding.hourTv.setText(timeToHours)
                binding.minuteTv.setText(timeToMinutes)
                binding.secondTv.setText(timeToSeconds)
            }

        }

        // When the countdown runs out, the screen closes itself with no result set.
        override fun onFinish() {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it cannot keep writing to views or call finish() after the
        // activity is destroyed.
        countDownTimer.cancel()
    }

    /**
     * Returns the current selection of the first proxy group, or the "initializing" string when
     * there are no groups. When the selection equals the literal auto-select name, it sets
     * uiStore.isAutoOptimal to true. It never sets the flag back to false.
     */
    private suspend fun updateProfileName(): String {
        val names = withClash { queryProxyGroupNames(excludeNotSelectable = uiStore.proxyExcludeNotSelectable) }
        if (names.isEmpty()) {
            return getString(R.string.initializing)
        } else {
            val semaphore = Semaphore(1)
            val group = semaphore.withPermit {
                withClash { queryProxyGroup(names[0], uiStore.proxySort) }
            }
            if (group.now == "自动选择") {
                uiStore.isAutoOptimal = true
            }
            return group.now
        }
    }

    /**
     * Gives the ad dispatcher the result-screen layout resource ids, one for the Max getter and
     * one for the Admob getter.
     */
    class ResultAdStyle : AdInnerLoadAdapter() {

        override fun getMaxLayoutResId(): Int {
            return R.layout.layout_max_result
        }

        override fun getAdmobLayoutResId(): Int {
            return R.layout.layout_admob_result
        }

    }
}
