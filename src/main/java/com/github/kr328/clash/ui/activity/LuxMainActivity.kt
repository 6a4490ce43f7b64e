/*
 * Runs the home screen of a VPN client. On start, main preloads three interstitial ad slots, reads
 * the active profile, builds the design and, if needed, downloads and activates a subscription
 * profile. It then loops over app events, design requests and, while the service runs, a
 * one-second ticker. A thirty-minute countdown tracks connection time, and its finish stops the
 * service. Connect requests end in startClash, which asks for VPN consent when needed and then
 * opens the result screen; the screen's returned resultType feeds back into the request channel to
 * start the hour-extension ad flows.
 */
package com.github.kr328.clash.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.github.kr328.clash.BaseActivity
import com.github.kr328.clash.ad.LolAdWrapper
import com.github.kr328.clash.common.util.intent
import com.github.kr328.clash.common.util.ticker
import com.github.kr328.clash.design.model.OptimalBean
import com.github.kr328.clash.design.ui.ToastDuration
import com.github.kr328.clash.service.model.Profile
import com.github.kr328.clash.util.ConnectionTimeUtil
import com.github.kr328.clash.util.HttpUtil
import com.github.kr328.clash.util.LuxAnalysisUtil
import com.github.kr328.clash.util.LuxCommonVpnUtil
import com.github.kr328.clash.util.LuxPreferencesUtil
import com.github.kr328.clash.util.MyCountDownTimer
import com.github.kr328.clash.util.startClashService
import com.github.kr328.clash.util.stopClashService
import com.github.kr328.clash.util.withClash
import com.github.kr328.clash.util.withProfile
import com.zenredex.apex.ok.google.adlibrary.inst.LOLAdsInstDispatcher
import com.zenredex.apex.ok.google.adlibrary.rewarded.AdRewardedShower
import com.zenredex.apex.ok.google.adlibrary.rewarded.RewardedAdCacheManager
import com.privomex.design.LuxMainDesign
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class LuxMainActivity : BaseActivity<LuxMainDesign>() {
    /**
     * Profile read by withProfile { queryActive() }; null before main reads it or when no profile
     * is active. loadClash dereferences it with !! right after LoadClash runs.
     */
    internal var active: Profile? = null
    private var currentBackPressedTime: Long = 0

    /**
     * Millis left at the last tick, reset to 0 on each restart or finish; while it is 0,
     * startLuxResultActivity sends initialTime instead.
     */
    internal var currentTime = 0L
    /**
     * 1 × 1000 × 60 × 30 = 1,800,000 ms.
     */
    private val initialTime: Long = 1L * 1000L * 60 * 30 // Initial time: 30 minute
    internal var timeLeft = initialTime
    /**
     * Each tick stores the remaining time and writes the hour, minute and second strings from
     * ConnectionTimeUtil into the design's text views; the UI update is skipped while design is
     * null.
     */
    internal val countDownTimer = object : MyCountDownTimer(initialTime){
        override fun onTick(millisUntilFinished: Long) {
            currentTime = millisUntilFinished
            val hours = ConnectionTimeUtil.mInstance.getMillisToHours(millisUntilFinished)
            val minutes = ConnectionTimeUtil.mInstance.getMillisToMinutes(millisUntilFinished)
            val seconds = ConnectionTimeUtil.mInstance.getMillisToSeconds(millisUntilFinished)
            design?.let {
                it.binding.hourTv.text = hours
                it.binding.minuteTv.text = minutes
                it.binding.secondTv.text = seconds
            }
        }

        // When the countdown runs out, the connecting state is cleared, the service is stopped and
        // the connect animation ends; timeLeft and currentTime are reset so the next result screen
        // shows the full time.
        override fun onFinish() {
            timeLeft = initialTime
            currentTime = 0L
            design?.setConnecting(false)
            stopClashService()
            design?.stopConnectAction()
        }
    }
    private val BACK_PRESSED_INTERVAL = 2000 // 设置两次返回键点击之间的最大时间间隔，此处为2秒

    /**
     * Always resets the length to the full thirty minutes first. startLuxResultActivity passes
     * clashRunning, so opening the result screen while disconnected cancels the timer.
     */
    fun connectionTime(isStart: Boolean){
        timeLeft = initialTime
        currentTime = 0L
        this@LuxMainActivity.countDownTimer.setMillisInFuture(timeLeft)
        if(isStart){
            // Only restart the timer when it is not already running
            if (this@LuxMainActivity.countDownTimer.mCancelled) {
                this@LuxMainActivity.countDownTimer.start()
            }
        } else {
            this@LuxMainActivity.countDownTimer.cancel()
        }
    }

    /**
     * The profile is queried before the design is built. With the lux_subscribe_url_update flag
     * set, the subscription is reloaded whenever the network is up; otherwise it is reloaded only
     * when no profile is active or the active one is not imported.
     */
    override suspend fun main() {
        LuxAnalysisUtil.logEvent("home", null)
        // Each slot is loaded only when nothing is cached for it, so returning to this screen does
        // not start a second load.
        if (!LolAdWrapper.shared.hasCache("inst_home_connect")){
            LolAdWrapper.shared.loadAd(this@LuxMainActivity, "inst_home_connect", null)
        }
        if (!LolAdWrapper.shared.hasCache("inst_select_servers_connect")){
            LolAdWrapper.shared.loadAd(this@LuxMainActivity, "inst_select_servers_connect", null)
        }
        if (!LolAdWrapper.shared.hasCache("inst_disconnect_connect")){
            LolAdWrapper.shared.loadAd(this@LuxMainActivity, "inst_disconnect_connect", null)
        }
        active = withProfile { queryActive() }
        val networkAvailable = HttpUtil.mInstance.isNetworkAvailable(this)
        val design = LuxMainDesign(this,networkAvailable)
        setContentDesign(design)
        // Example: flag false, active imported → no reload; flag false, active null, network up →
        // reload; no network → never.
        if(LuxPreferencesUtil.getBoolean("lux_subscribe_url_update")){
            if (networkAvailable){
                loadClash(design)
            }
        } else {
            if ((active == null || active?.imported == false) && networkAvailable) {
                loadClash(design)// 获取订阅
            }
        }
        fetch(design)//获取连接状态
        // Emits once every 1000 ms.
        val ticker = ticker(TimeUnit.SECONDS.toMillis(1))
        while (isActive) {
            // The ticker clause is added only if clashRunning is true when this select is built,
            // so traffic is not polled while disconnected.
            select<Unit> {
                events.onReceive {
                    MainEventHandler(this@LuxMainActivity, design)(it)
                }
                design.requests.onReceive {
                    when(it){
                        LuxMainDesign.Request.StartLuxResult ->{
                            startLuxResultActivity(0)
                        }
                        LuxMainDesign.Request.TryAgain ->{
                            design.hideNotworkError(true)
                            loadClash(design)
                        }
                        LuxMainDesign.Request.InstAdHour1Btn -> {
                            showInstHour1()
                        }
                        LuxMainDesign.Request.RewardAdHour2Btn -> {
                            showRewardHour2()
                        }
                        LuxMainDesign.Request.StartClash -> {
                            // Auto-optimal mode needs a fetched recommended node list before
                            // connecting; recommendStartClash fails fast if it is empty. The
                            // result screen gets type 2 after a server switch, else type 1.
                            if (uiStore.isAutoOptimal) {
                                recommendStartClash()
                            } else if (design.connectType == 2) {
                                StartClashSwitchTask(this@LuxMainActivity, design)(this@LuxMainActivity)
                            } else {
                                StartClashConnectTask(this@LuxMainActivity, design)(this@LuxMainActivity)
                            }
                        }
                        // These four requests are consumed here with no action, so they never
                        // reach LuxMainRequestHandler.
                        LuxMainDesign.Request.StopClash ->{

                        }
                        LuxMainDesign.Request.ChannelInfoAction -> {
                            startLuxProxyActivity()
                        }
                        LuxMainDesign.Request.NaviLogs ->{

                        }
                        LuxMainDesign.Request.LuxFunDish ->{

                        }
                        LuxMainDesign.Request.LuxFunService ->{

                        }
                        else -> {
                            LuxMainRequestHandler(design, this@LuxMainActivity).handle(it)
                        }
                    }
                }
                if (clashRunning) {
                    ticker.onReceive {
                        // On each tick, the progress check runs before the traffic handler.
                        onResume(design)
                        LuxMainFetchTrafficHandler(this@LuxMainActivity, design).handle(it)
                    }
                }
            }
        }
    }

    /**
     * Keeps the UI in step with the service: running but progress at 0 is set to 100. Progress is
     * read from the activity's design, not from the parameter.
     */
    suspend fun onResume(design: LuxMainDesign) {
        val progress = this.design?.getProgress()
        if (clashRunning && progress == 0) {
            design.setProgress0AndTaskStop(100)
        }
    }

    /**
     * The handler runs on the main dispatcher. With an empty list, the connecting UI is reset, a
     * failure toast is shown and recommend_connection_failed is logged.
     */
    internal suspend fun recommendStartClash() {
        if (LuxCommonVpnUtil.shared.recommendNodesList.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                LuxMainRecommendStartClashHandler(this@LuxMainActivity).handle()
            }
        } else {
            design?.setConnecting(false)
            design?.stopConnectAction()
            Toast.makeText(this, getString(R.string.connection_failed), Toast.LENGTH_SHORT).show()
            LuxAnalysisUtil.logEvent("recommend_connection_failed", null)
        }
    }

    /**
     * Acts only while connected. The show and load listeners get the activity and decide what
     * happens after the ad.
     */
    internal fun showInstHour1() {
        if (clashRunning) {
            // If the ad cannot be shown, one is loaded behind a loading dialog and shown once it
            // has loaded.
            if (!isFinishing && LOLAdsInstDispatcher.canShow("inst_add_hour1")) {
                LolAdWrapper.shared.showAd(this, "inst_add_hour1", LuxMainShowInstHour1ShowListener(this))
            } else {
                val dialog = design?.onCreateLoadingDialog()
                dialog?.show()
                LolAdWrapper.shared.loadAd(this, "inst_add_hour1", LuxMainShowInstHour1LoadListener(this, dialog))
            }
        }
    }

    /**
     * A missing cache entry counts as invalid through ?: false. The return keeps a shown cached ad
     * from also starting a load behind a loading dialog.
     */
    internal fun showRewardHour2() {
        if (clashRunning) {
            if (!isFinishing && (RewardedAdCacheManager.INSTANCE.getAdCache("reward_add_hour2")?.isValid() ?: false)) {
                AdRewardedShower(this, LuxMainRewardHour2Listener(this)).showAd()
                return
            }
            val dialog = design?.onCreateLoadingDialog()
            dialog?.show()
            LolAdWrapper.shared.loadRewardAd(this, LuxMainShowRewardHour2LoadListener(this, dialog))
        }
    }

    /**
     * Reads the active profile again instead of using the field; none, or not imported, means a
     * toast, progress 0 and no start. A non-null startClashService result is a consent intent
     * launched for a result. type is passed through to the result screen.
     */
    internal suspend fun startClash(design: LuxMainDesign, type: Int) {
        val active = withProfile { queryActive() }
        if (active == null || !active.imported) {
            design.showToast(R.string.initialization_failed, ToastDuration.Long)
            design.setProgress0AndTaskStop(0)
            return
        }
        val vpnRequest = startClashService()
        try {
            if (vpnRequest != null) {
                val result = startActivityForResult(
                    ActivityResultContracts.StartActivityForResult(),
                    vpnRequest
                )
                if (result.resultCode == RESULT_OK) {
                    // Called again once consent is granted; the first call could not start the
                    // service.
                    startClashService()
                    jumpResult(type)
                } else {
                    design.setProgress0AndTaskStop(0)
                    this.design?.showToast(R.string.vpn_permission_prompt, ToastDuration.Long)
                }
            } else {
                jumpResult(type)
            }
        } catch (e: Exception) {
            // Any failure while asking for consent or starting resets progress and shows a toast.
            design.setProgress0AndTaskStop(0)
            this.design?.showToast(R.string.unable_to_start_vpn, ToastDuration.Long)
        }
    }

    internal suspend fun jumpResult(type: Int) {
        startLuxResultActivity(type)
    }

    /**
     * Opens the server picker. On RESULT_OK, recommended nodes are refreshed in auto-optimal mode,
     * then a connect starts with type 2, which StartClash routes to the switch task. Other results
     * do nothing.
     */
    internal suspend fun startLuxProxyActivity() {
        val intent = LuxProxyActivity::class.intent
        try {
            val result = startActivityForResult(
                ActivityResultContracts.StartActivityForResult(),
                intent
            )
            if (result.resultCode == RESULT_OK) {
                if (uiStore.isAutoOptimal) {
                    getRecommendNodes()
                }
                design?.setConnecting(true)
                design?.connectAction(2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the add-time layouts and the connected label only while running. updateProfileName can
     * set isAutoOptimal, so it runs before setProfileName reads that flag.
     */
    suspend fun fetch(design: LuxMainDesign) {
        val running = clashRunning
        design.binding.setClashRunning(running)
        val tapConnection = if (!running) {
            design.binding.addTimeLayout.visibility = View.GONE
            design.binding.addTimeLayoutBg.visibility = View.GONE
            design.context.getString(R.string.tap_connection)
        } else {
            design.binding.addTimeLayout.visibility = View.VISIBLE
            design.binding.addTimeLayoutBg.visibility = View.VISIBLE
            design.context.getString(R.string.you_are_connected)
        }
        design.binding.tvTapConnection.text = tapConnection
        val profileWithName: String = updateProfileName()
        design.setProfileName(uiStore.isAutoOptimal, profileWithName)
    }

    /**
     * An empty stored URL initialises LuxCommonVpnUtil, shows the network error view and stops.
     * The stored int version goes to LoadClash with the URL.
     */
    suspend fun loadClash(design: LuxMainDesign) {
        val url = LuxPreferencesUtil.getString("lux_get_subscribe_url_new","")
        val version = LuxPreferencesUtil.getInt()
        if(url.isEmpty()){
            LuxCommonVpnUtil.shared.init()
            design.hideNotworkError(false)
            design.hideLoadingView(true)
            return
        }

        design.hideLoadingView(true)
        try {
            design.withProcessing {

                // Creates, fetches and activates the "Eagle<version>" profile, then reads the active
                // one back into active.
                LoadClash(version, url, this@LuxMainActivity)(it)
                // Throws if LoadClash leaves no active profile; the catch below turns that into
                // the network error view.
                val uuid = active!!.uuid

                // Writes the URL and the existing name back onto the profile, then commits it.
                withProfile {
                    patch(uuid, queryName(uuid), url, 0L)
                    commit(uuid)
                }
                // On the IO dispatcher, drops open connections, then applies the banned list
                // computed by judgeNodes.
                withClash(Dispatchers.IO){
                    clearAllConnect()
                    setBanned(HttpUtil.mInstance.judgeNodes())
                }
                withClash {
                    queryImport(active?.name!!)
                }

            }
        }catch (e: Exception){
            design.hideNotworkError(false)
            e.printStackTrace()
        }
    }

    /**
     * Example: presses at t and t+1500 ms exit; a press at t+2500 toasts again and becomes the new
     * reference. Because currentBackPressedTime starts at 0, the first press always toasts.
     */
    override fun onBackPressed() {
        // 检查两次返回键点击之间的时间间隔
        if (System.currentTimeMillis() - currentBackPressedTime <= BACK_PRESSED_INTERVAL) {
            // 如果在允许的时间间隔内再次点击返回键，则退出应用
            stopClashService()
            finish()
            // The process is ended outright after the service stop and finish.
            exitProcess(0)
        } else {
            // 第一次点击返回键，记录当前时间并提示用户再次点击将退出应用
            currentBackPressedTime = System.currentTimeMillis()
            Toast.makeText(this,
                getString(R.string.tap_twice_to_exit), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Logs the home event again when the running activity is reused through a new intent.
        LuxAnalysisUtil.logEvent("home", null)
    }

    /**
     * Passes the result type, the analysed node name and the remaining time. The timer is reset
     * before launching. A returned resultType of 1 or 2 is sent into design.requests, so main's
     * loop runs the matching ad flow; trySend does not suspend, and other values are ignored.
     */
    suspend fun startLuxResultActivity(resultType: Int){
        val intent = Intent(this@LuxMainActivity, LuxResultActivity::class.java).apply {
            this.putExtra("type", resultType)
            this.putExtra("name", getAnalysisProfileName())
            this.putExtra("time",if (currentTime == 0L) initialTime else currentTime)
        }
        try {
            connectionTime(clashRunning)
            val result = startActivityForResult(
                ActivityResultContracts.StartActivityForResult(),
                intent
            )
            if (result.resultCode == RESULT_OK) {
                val data = result.data?.getIntExtra("resultType",-1)
                when(data){
                    1 -> {
                        design?.requests?.trySend(LuxMainDesign.Request.InstAdHour1Btn)
                    }
                    2 -> {
                        design?.requests?.trySend(LuxMainDesign.Request.RewardAdHour2Btn)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without proxy groups, returns the initializing text. Otherwise, in auto-optimal mode, it
     * returns the recommended node with the lowest delay, else the group's current selection
     * res.now.
     */
    suspend fun getAnalysisProfileName(): String{
        val names = withClash {
            queryProxyGroupNames(uiStore.proxyExcludeNotSelectable)
        }
        // 如果没有选择器组，返回初始化文本
        if (names.isEmpty()) {
            return getString(R.string.initializing)
        }
        // 并发控制
        val semaphore = Semaphore(1)
        val res = semaphore.withPermit {
            withClash {
                queryAnalysisGroup(
                    name = names,
                    activity = this@LuxMainActivity
                )
            }
        }
        val recommendNodes = LuxCommonVpnUtil.shared.recommendNodesList
        val recommendedProxies = arrayListOf<OptimalBean>()
        // Each proxy is matched against every recommended name. Example: recommended [A, B],
        // delays A 120 and B 80 → B is returned.
        res.proxies.map { proxy ->
            recommendNodes.forEach {
                if(proxy.title == it){
                   recommendedProxies.add(OptimalBean(proxy.title, proxy.delay))
                }
            }
        }
        // 自动优选时返回延迟最低的推荐节点
        if (uiStore.isAutoOptimal && recommendedProxies.size > 0) {
            return recommendedProxies.minBy { bean -> bean.delay }.title
        }
        return res.now
    }

    /**
     * Does nothing unless auto-optimal. The stored LUX_PROTOCOL_STATUS, empty by default, is sent
     * with the package name; only exceptions thrown during the call itself are caught.
     */
    fun getRecommendNodes(){
        if(uiStore.isAutoOptimal){
            val status = LuxPreferencesUtil.getString("LUX_PROTOCOL_STATUS","")
            try {
                HttpUtil.mInstance.getRecommendNodes(
                    LuxCommonVpnUtil.shared.getRecommendNodesUrl,
                    // The callback stores the "data" array of a "Success" answer, which
                    // recommendNodesList reads.
                    packageName, status, RecommendNodesCallback()
                )
            } catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the current selection of the queried group, or the initializing text when there are
     * no groups. A selection equal to "自动选择" turns isAutoOptimal on; nothing here turns it off.
     */
    suspend fun updateProfileName(): String{
        val names = withClash { queryProxyGroupNames(uiStore.proxyExcludeNotSelectable) }
        if (names.isEmpty()) return getString(R.string.initializing)
        // 并发控制
        val semaphore = Semaphore(1)
        val res = semaphore.withPermit {
            withClash { queryProxyGroup(names, this@LuxMainActivity) }
        }
        if (res.now == "自动选择") {
            uiStore.isAutoOptimal = true
        }
        return res.now
    }
}
