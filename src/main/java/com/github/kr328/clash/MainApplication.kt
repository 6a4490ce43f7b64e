package com.github.kr328.clash

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkSettings
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import com.github.kr328.clash.ad.firebase.RemoteConfig
import com.github.kr328.clash.common.Global
import com.github.kr328.clash.common.compat.getCurrentProcessName
import com.github.kr328.clash.common.constants.Intents
import com.github.kr328.clash.remote.Remote
import com.github.kr328.clash.service.util.sendBroadcastSelf
import com.github.kr328.clash.ui.activity.LuxSplashActivity
import com.github.kr328.clash.util.ApplicationObserver
import com.github.kr328.clash.util.HttpUtil
import com.github.kr328.clash.util.LuxCommonVpnUtil
import com.github.kr328.clash.util.LuxConfigUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.github.kr328.clash.util.UploadEventName
import com.google.android.gms.ads.MobileAds
import com.zenredex.apex.ok.google.adlibrary.config.FlowCfgKeys
import com.zenredex.apex.ok.google.adlibrary.manager.LoLAdsManager
import com.zenredex.apex.ok.google.adlibrary.utils.AdActivityManager
import com.zenredex.apex.ok.google.adlibrary.config.AdDebugConfig
import kotlinx.coroutines.cancel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class MainApplication : Application() {

    /**
     * The three flags may be read and written from different threads, which is why they are
     * atomic. showReenterSplash is only ever set to true here, so clearing it is left to whatever
     * reads it.
     */
    val showReenterSplash = AtomicBoolean(false)
    val isAppBackground = AtomicBoolean(false)
    val isAdShowing = AtomicBoolean(false)

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Global is attached before onCreate, so code that reaches Global during provider or early
        // startup already has the application.
        Global.attach(this)
    }


    /**
     * finalize cancels Global's scope only if the runtime ever collects the Application object. No
     * other code shown here calls cancel.
     */
    fun finalize() {
        Global.cancel()
    }

    override fun onCreate() {
        super.onCreate()
        // app is set before the process-name branch, so every process can read it. Reading it
        // before onCreate throws UninitializedPropertyAccessException.
        app = this

        // Only the main process gets the full SDK and ad setup. Other processes of this package
        // broadcast ACTION_SERVICE_RECREATED instead, so the main process can see that the service
        // side was restarted.
        if (getCurrentProcessName(this) == packageName) {
            Remote.launch()
            // Counts the activities for actAmountChanged below and lets Remote reach open screens.
            registerActivityLifecycleCallbacks(ApplicationObserver)

            LuxCommonVpnUtil.shared.init()
            UploadEventName.shared.initFirstOpen(this)
            // The open event is sent without waiting for the result. Both callbacks ignore the
            // outcome, and any exception thrown while the request is built is swallowed so startup
            // carries on.
            try {
                HttpUtil.mInstance.postSaveAppData(LuxConfigUtil.postJson(this, "app_open"), packageName, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {}
                    override fun onResponse(call: Call, response: Response) {}
                })
            } catch (e: Exception) {
            }
            //flurry
            FlurryAgent.Builder()
                .withLogEnabled(true)
                .withLogLevel(Log.VERBOSE)
                .withCaptureUncaughtExceptions(true)
                .withPerformanceMetrics(FlurryPerformance.ALL)
                .build(this, "YOUR_FLURRY_API_KEY")
            //remote config

            RemoteConfig.instance.init(this)

            /** ad libs start **/
            if (LoLAdsManager.instance == null) {
                // Double-checked creation: the second null test inside the lock stops two threads
                // that both saw null from each building their own manager.
                synchronized(
                    LoLAdsManager::class
                ) {
                    if (LoLAdsManager.instance == null) {
                        LoLAdsManager.instance = LoLAdsManager(this@MainApplication)
                    }
                }
            }
            // Cannot be null here: the block above assigns the instance under a lock if it was
            // missing, and nothing in this method clears it.
            val lolAdsManager: LoLAdsManager = LoLAdsManager.instance!!
            val adActivityManager = AdActivityManager.getInstance()
            adActivityManager.setControl(lolAdsManager.mContext)

            try {
                // The ID is read only to see whether the lookup throws. A missing application
                // context gives an empty string instead of a failed lookup.
                @SuppressLint("HardwareIds") val androidId =
                    if (adActivityManager.mApplicationContext == null) "" else Settings.Secure.getString(
                        adActivityManager.mApplicationContext!!.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
            } catch (th: Exception) {
                // The catch only writes to the log, so a failed lookup never stops the ad setup
                // that follows.
                if (AdDebugConfig.ENABLE_LOG) {
                    Log.e("LOLAds-inst", "error: " + if (th.message == null) th.toString() else th.message!!)
                    Log.d("LOLAds-inst", "error: " + if (th.message == null) th.toString() else th.message!!)
                }
            }
            MobileAds.initialize(lolAdsManager.mContext) { }
            run {
                val appLovinSdkSettings: AppLovinSdkSettings =
                    AppLovinSdkSettings(lolAdsManager.mContext)
                // A value of "0" asks AppLovin to start initialising with no added delay. The
                // completion callbacks here and for MobileAds are empty, so nothing waits for
                // either SDK to finish.
                appLovinSdkSettings.setExtraParameter("initialization_delay_ms", "0")
                val appLovinSdk: AppLovinSdk =
                    AppLovinSdk.getInstance(appLovinSdkSettings, lolAdsManager.mContext)
                appLovinSdk.setMediationProvider("max")
                appLovinSdk.initializeSdk { }
            }
            // The first launch is recognised by a stored value of 0. After that the timestamp is
            // never written again, so it stays the time of the first initialisation.
            if (lolAdsManager.context.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE)
                    .getLong("first_init_time", 0L) == 0L
            ) {
                val editor: SharedPreferences.Editor =
                    lolAdsManager.context.getSharedPreferences("jjjffagName", Context.MODE_PRIVATE).edit()
                editor.putLong("first_init_time", System.currentTimeMillis())
                // commit() writes synchronously on the main thread. Because it finishes before the
                // lines below run, later reads see the value even if the process dies right after.
                editor.commit()
                if (AdDebugConfig.ENABLE_LOG) {
                    Log.d("LOLAds-config", "LolAds first init")
                }
            }
            // These flags are set after the first-init check above, so any logging inside that
            // check depends on whatever ENABLE_LOG held before this method ran.
            AdDebugConfig.ENABLE_LOG = false
            AdDebugConfig.ENABLE_TEST = false
            AdDebugConfig.TEST_MODE = 2
            FlowCfgKeys.AD_KEY = "EagleVPN_"
            // With AD_KEY set to "EagleVPN_", a format argument of "inst_splash" produces
            // "EagleVPN_inst_splash", which matches a top-level key in the default config below.
            // Renaming the prefix means renaming those keys too.
            FlowCfgKeys.AD_CFG = FlowCfgKeys.AD_KEY + "%1\$s"
            // A saved "lux_ad_server_setting" replaces the built-in JSON completely, so the
            // default only applies while nothing has been saved under that key.
            lolAdsManager.setAdConfig(
                LuxPreferencesUtil.getString(
                    "lux_ad_server_setting",
                    "\n{\n\t\"AD_SHOW_LIMIT\": {\n\t\t\"admob_inst\": 100,\n\t\t\"admob_native\": 100,\n\t\t\"max_banner\": 100,\n\t\t\"max_inst\": 100,\n\t\t\"max_native\": 100\n\t},\n\t\"sounds_inst_show_interval\": 25000,\n\t\"LOLAds_EXPIRE_HOURS_NEW_USER\": 20,\n\t\"EagleVPN_inst_splash\": {\n\t\t\"data\": [{\n\t\t\t\"after_click\": {\n\t\t\t\t\"admob_inst\": \"keep\",\n\t\t\t\t\"max_inst\": \"keep\"\n\t\t\t},\n\t\t\t\"block\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"close\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_1\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_2\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_3\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"limit\": {\n\t\t\t\t\"admob_inst\": 100,\n\t\t\t\t\"max_inst\": 100\n\t\t\t},\n\t\t\t\"cycle\": 0,\n\t\t\t\"timeout\": 15000,\n\t\t\t\"showIntervalEnable\": false\n\t\t}]\n\t},\n\t\"EagleVPN_inst_home_connect\": {\n\t\t\"data\": [{\n\t\t\t\"after_click\": {\n\t\t\t\t\"admob_inst\": \"keep\",\n\t\t\t\t\"max_inst\": \"keep\"\n\t\t\t},\n\t\t\t\"block\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"close\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_4\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_5\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_6\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"limit\": {\n\t\t\t\t\"admob_inst\": 100,\n\t\t\t\t\"max_inst\": 100\n\t\t\t},\n\t\t\t\"cycle\": 0,\n\t\t\t\"timeout\": 15000,\n\t\t\t\"showIntervalEnable\": false\n\t\t}]\n\t},\n\t\"EagleVPN_inst_select_servers_connect\": {\n\t\t\"data\": [{\n\t\t\t\"after_click\": {\n\t\t\t\t\"admob_inst\": \"keep\",\n\t\t\t\t\"max_inst\": \"keep\"\n\t\t\t},\n\t\t\t\"block\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"close\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_7\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_8\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_9\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"limit\": {\n\t\t\t\t\"admob_inst\": 100,\n\t\t\t\t\"max_inst\": 100\n\t\t\t},\n\t\t\t\"cycle\": 0,\n\t\t\t\"timeout\": 15000,\n\t\t\t\"showIntervalEnable\": false\n\t\t}]\n\t},\n\t\"EagleVPN_inst_disconnect_connect\": {\n\t\t\"data\": [{\n\t\t\t\"after_click\": {\n\t\t\t\t\"admob_inst\": \"keep\",\n\t\t\t\t\"max_inst\": \"keep\"\n\t\t\t},\n\t\t\t\"block\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"close\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_7\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_8\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_9\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"limit\": {\n\t\t\t\t\"admob_inst\": 100,\n\t\t\t\t\"max_inst\": 100\n\t\t\t},\n\t\t\t\"cycle\": 0,\n\t\t\t\"timeout\": 15000,\n\t\t\t\"showIntervalEnable\": false\n\t\t}]\n\t},\n\t\"EagleVPN_inst_add_hour1\": {\n\t\t\"data\": [{\n\t\t\t\"after_click\": {\n\t\t\t\t\"admob_inst\": \"keep\",\n\t\t\t\t\"max_inst\": \"keep\"\n\t\t\t},\n\t\t\t\"block\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"close\": {\n\t\t\t\t\"admob_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_inst\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_10\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_11\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_inst\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_12\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"limit\": {\n\t\t\t\t\"admob_inst\": 100,\n\t\t\t\t\"max_inst\": 100\n\t\t\t},\n\t\t\t\"cycle\": 0,\n\t\t\t\"timeout\": 15000,\n\t\t\t\"showIntervalEnable\": false\n\t\t}]\n\t},\n\t\"EagleVPN_reward_add_hour2\": {\n\t\t\"data\": [{\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_rewarded\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_13\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_rewarded\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_14\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_rewarded\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_15\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"cycle\": 0,\n\t\t\t\"timeout\": 30000,\n\t\t\t\"showIntervalEnable\": false\n\t\t}]\n\t},\n\t\"EagleVPN_native_result\": {\n\t\t\"data\": [{\n\t\t\t\"config\": [\n\t\t\t\t[\n\t\t\t\t\t\"admob_native\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_16\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_native\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_17\": 100\n\t\t\t\t\t}\n\t\t\t\t],\n\t\t\t\t[\n\t\t\t\t\t\"admob_native\",\n\t\t\t\t\t{\n\t\t\t\t\t\t\"YOUR_ADMOB_AD_UNIT_ID_18\": 100\n\t\t\t\t\t}\n\t\t\t\t]\n\t\t\t],\n\t\t\t\"block\": {\n\t\t\t\t\"admob_native\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t},\n\t\t\t\t\"max_native\": {\n\t\t\t\t\t\"delay\": 0,\n\t\t\t\t\t\"rate\": 0\n\t\t\t\t}\n\t\t\t},\n\t\t\t\"click\": {\n\t\t\t\t\"admob_native\": [\n\t\t\t\t\t100,\n\t\t\t\t\t100,\n\t\t\t\t\t100,\n\t\t\t\t\t100,\n\t\t\t\t\t100\n\t\t\t\t],\n\t\t\t\t\"max_native\": [\n\t\t\t\t\t100,\n\t\t\t\t\t100,\n\t\t\t\t\t100,\n\t\t\t\t\t100,\n\t\t\t\t\t100\n\t\t\t\t]\n\t\t\t},\n\t\t\t\"after_click\": {\n\t\t\t\t\"admob_native\": \"next\",\n\t\t\t\t\"max_native\": \"next\"\n\t\t\t},\n\t\t\t\"limit\": {\n\t\t\t\t\"admob_native\": 100,\n\t\t\t\t\"max_native\": 100\n\t\t\t}\n\t\t}]\n\t}\n}    \n    "
                )
            )

            /** ad libs end **/

            // Flags a splash re-entry when the app returns from background and no splash is already open
            ApplicationObserver.actAmountChanged = {
                val wasBackground = isAppBackground.getAndSet(it == 0)
                if (wasBackground && it > 0) {
                    // This check prevents a second splash from being stacked on one that is
                    // already open, for example when the splash itself is what brings the count
                    // back above zero.
                    val hasSplash = ApplicationObserver.activities.filterIsInstance<LuxSplashActivity>().isNotEmpty()
                    if (!hasSplash) {
                        showReenterSplash.set(true)
                    }
                }
            }
        } else {
            // Runs in every process whose name differs from the package name, including each time
            // such a process is recreated.
            sendBroadcastSelf(this, Intent(Intents.ACTION_SERVICE_RECREATED))
        }
    }

    companion object {
        lateinit var app: MainApplication
    }
}
