/*
 * Shows a splash screen that logs an open event and then, unless the stored country code blocks
 * entry, prepares a subscription profile and waits for a splash interstitial ad. main sets up the
 * design, runs loadClash, preloads two ad placements and starts a one-second polling loop on
 * MHandler. Each tick checks for a cached "inst_splash" ad. Closing the ad, a failed show or
 * running out of ticks all reach jumpMainActivity, which opens the consent or main screen and
 * finishes this one. adClose links the ad's close callback to onResume.
 */
package com.github.kr328.clash.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.ad.LolAdWrapper
import com.github.kr328.clash.common.compat.startForegroundServiceCompat
import com.github.kr328.clash.service.LuxLoadConfigService
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.service.remote.IFetchObserver
import com.github.kr328.clash.util.HttpUtil
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.github.kr328.clash.util.LuxCommonVpnUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.github.kr328.clash.util.withProfile
import com.privomex.design.LuxSplashDesign
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext

class LuxSplashActivity : BaseActivity<LuxSplashDesign>() {

    /**
     * The handler holds the activity only through a WeakReference and runs on the main looper, so
     * delayed messages that are still queued do not hold a strong reference to the activity.
     */
    private val mHandler: MHandler = MHandler(WeakReference(this))

    /**
     * This is the most polls before giving up. The first tick arrives at about 1 s and each miss
     * adds one, so with 10 the timeout branch runs on the 11th message, about 11 s after start.
     */
    private val mMaxCount = 10
    private var mCurCount = 0
    /**
     * This flag is set in the ad's closed callback and read in onResume, so coming back to this
     * screen after the ad closed still leaves it.
     */
    private var adClose = AtomicBoolean(false)

    override suspend fun main() {
        LuxAnalysisUtil.logEvent("user_open", null)
        val design = LuxSplashDesign(this)
        setContentDesign(design)
        // When entry is blocked, no profile is loaded and no polling or ads start. The request
        // loop below still runs, so Exit can close the screen.
        if (!withPermission()) {
            design.doNotEnter()
        } else {
            LuxCommonVpnUtil.shared.init()
            loadClash()
            // The handler acts only on message 2.
            mHandler.sendEmptyMessageDelayed(2, 1000)
            LolAdWrapper.shared.loadAd(this, "inst_splash", null)
            LolAdWrapper.shared.loadAd(this, "inst_home_connect", null)
        }

        while (isActive) {
            select<Unit> {
                design.requests.onReceive {
                    when (it) {
                        // Exit only closes this screen.
                        LuxSplashDesign.Request.Exit -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (adClose.get()) {
            jumpMainActivity()
        }
    }

    /**
     * The empty body without a super call means Back never leaves the splash screen.
     */
    override fun onBackPressed() {

    }

    private fun jumpMainActivity() {
        // The consent screen is opened until this flag is true. Both branches then finish the
        // splash screen.
        val accepted = LuxPreferencesUtil.getBoolean("lux_accept_continue_click")
        if (!accepted) {
            startActivity(
                Intent(
                    this@LuxSplashActivity,
                    LuxPrivacyConsentActivity::class.java
                )
            )
        } else {
            startActivity(
                Intent(
                    this@LuxSplashActivity,
                    LuxMainActivity::class.java
                )
            )
        }
        finish()
    }

    suspend fun loadClash() {
        // A refetch happens when the update flag is set, or when no profile is active or the
        // active one is not imported, and only if the network is up. An empty URL returns before
        // the service check below.
        val subscribe_url = LuxPreferencesUtil.getString("lux_get_subscribe_url_new", "")!!
        val version = LuxPreferencesUtil.getInt()
        val active = withProfile {
            queryActive()
        }
        val networkAvailable = HttpUtil.mInstance.isNetworkAvailable(this)
        val isSubscribeUrlUpdate = LuxPreferencesUtil.getBoolean("lux_subscribe_url_update")
        if (isSubscribeUrlUpdate) {
            if (networkAvailable) {
                if (subscribe_url.isEmpty()) return
                commit(subscribe_url, version)
            }
        } else {
            if (active == null || !active.imported) {
                if (networkAvailable) {
                    if (subscribe_url.isEmpty()) return
                    commit(subscribe_url, version)
                }
            }
        }
        // With no network the fetch is skipped but the config service is still started when
        // clashRunning is false.
        if (!clashRunning) {
            startForegroundServiceCompat(Intent(this, LuxLoadConfigService::class.java))
        }
    }

    /**
     * Each call creates a new Url profile named from version. An exception is printed and
     * swallowed, so the update flag stays set and the next start tries again.
     */
    suspend fun commit(url: String, version: Int) {
        try {
            // The profile name comes from the stored int, e.g. version 3 gives "Eagle3". Every
            // profile with that exact name is made active.
            val name = "Eagle${version}"
            withProfile {
                val uuid = create(Profile.Type.Url, name)
                patch(uuid, name, url, 0)
                coroutineScope {
                    commit(uuid, IFetchObserver {
                        launch {
                        }
                    })
                    // Profiles are activated on the main dispatcher. If queryAll is empty it
                    // returns early, and the update flag is not cleared.
                    withContext(Dispatchers.Main) {
                        val queryAll = queryAll()
                        if (queryAll.isEmpty()) return@withContext
                        for (profile in queryAll) {
                            if (profile.name == name) {
                                setActive(profile)
                            }
                        }
                        LuxPreferencesUtil.setBoolean("lux_subscribe_url_update", false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class MHandler constructor(private val activity: WeakReference<LuxSplashActivity>) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A cleared or destroyed activity drops the message, and since nothing reposts, the
            // polling stops.
            activity.get()?.let {
                if (it.isDestroyed) return@let
                when (msg.what) {
                    2 -> {
                        // On timeout an "inst_splash" event with code 4 is logged before
                        // navigating.
                        if (it.mCurCount >= it.mMaxCount) {
                            val param = mutableMapOf<String, String>()
                            param.put("param_value", "No cache for ads")
                            LuxAnalysisUtil.placeToLogEvent(
                                it,
                                "inst_splash",
                                4,
                                param
                            )
                            it.jumpMainActivity()
                            return
                        }
                        // The country check is repeated on every tick. A blocked result shows
                        // doNotEnter and ends the polling.
                        if (!it.withPermission()) {
                            it.design?.doNotEnter()
                            return
                        }
                        // closed sets adClose before navigating, and showFailed navigates without
                        // setting it.
                        if (LolAdWrapper.shared.hasCache("inst_splash")) {
                            LolAdWrapper.shared.showAd(it, "inst_splash", object : LolAdWrapper.LolShowListener {
                                override fun closed() {
                                    it.adClose.set(true)
                                    it.jumpMainActivity()
                                }

                                override fun showFailed() {
                                    it.jumpMainActivity()
                                }

                                override fun shown() {

                                }
                            })
                        } else {
                            // On a cache miss the counter goes up and the next tick is scheduled
                            // one second later.
                            it.mCurCount++
                            sendEmptyMessageDelayed(2, 1000)
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    /**
     * Only the exact codes CN, RU and IR return false. An unset value falls back to the default
     * and returns true.
     */
    private fun withPermission(): Boolean {
        val countryCode = LuxPreferencesUtil.getString("lux_iso_country_code", "")
        return when (countryCode) {
            "CN" -> false
            "RU" -> false
            "IR" -> false
            else -> true
        }
    }
}
