package com.privomex.design

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.kr328.clash.core.model.FetchStatus
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.databinding.DesignLuxMainBinding
import com.github.kr328.clash.design.dialog.withModelProgressBar
import com.github.kr328.clash.design.util.root
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.privomex.master.ae.safe.best.free.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Main screen: connect button with its progress ring, session countdown, add-time buttons and the
 * drawer. Clicks arrive through the binding's click ids 1 to 9 and leave as Requests.
 */
class LuxMainDesign(context: Context, networkAvailable: Boolean) : Design<LuxMainDesign.Request>(context) {

    val binding: DesignLuxMainBinding

    /**
     * The running connect or disconnect animation; null when none runs.
     */
    var task: Job? = null

    /**
     * Set once an add-time ad attempt has finished, whether or not an ad was shown.
     */
    var isAdPlay = false

    /**
     * The value given to the last connectAction: 1 = connect, 2 = reconnect after a server switch.
     */
    var connectType = 1

    private val hour1Text: CharSequence
    private val hour2Text: CharSequence

    init {
        binding = DesignLuxMainBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.self = this

        hour1Text = binding.hour1FreeTv.text
        hour2Text = binding.hour2FreeTv.text
        // Without a network the error view with its retry button is shown.
        hideNotworkError(networkAvailable)
    }

    override val root: View
        get() = binding.root

    /**
     * Called by the generated click listener; a disabled add-time button sends nothing while it
     * cools down.
     */
    fun request(request: Request) {
        if (request == Request.InstAdHour1Btn && !binding.adHour1Btn.isEnabled) return
        if (request == Request.RewardAdHour2Btn && !binding.adHour2Btn.isEnabled) return
        requests.trySend(request)
    }

    /**
     * Click ids of the main binding, 1 to 9, in the order of OnClickListener.
     */
    fun _internalCallbackOnClick(sourceId: Int) {
        when (sourceId) {
            1 -> request(Request.TryAgain)
            2 -> request(Request.DrawerAction)
            3 -> request(Request.ConnectAction)
            4 -> request(Request.ChannelInfoAction)
            5 -> request(Request.InstAdHour1Btn)
            6 -> request(Request.RewardAdHour2Btn)
            7 -> request(Request.AppsUsingAction)
            8 -> request(Request.AboutAction)
            9 -> request(Request.ShareAction)
        }
    }

    fun setConnecting(connecting: Boolean) {
        binding.tvTapConnection.text = context.getString(
            if (connecting) R.string.initializing else R.string.tap_connection
        )
    }

    /**
     * Fills the ring from its current value to 100, then asks for the connection to start.
     */
    fun connectAction(type: Int) {
        connectType = type
        task?.cancel()
        task = launch(Dispatchers.Main) {
            for (p in getProgress()..100) {
                delay(15)
                binding.circlePB.progress = p
            }
            task = null
            requests.trySend(Request.StartClash)
        }
    }

    /**
     * Empties the ring from its current value to 0, then reports that the session time is over.
     */
    fun stopConnectAction() {
        task?.cancel()
        task = launch(Dispatchers.Main) {
            for (p in getProgress() downTo 0) {
                delay(5)
                binding.circlePB.progress = p
            }
            task = null
            requests.trySend(Request.UpgradeTime)
        }
    }

    /**
     * Stops a running animation and puts the ring at progress; 0 also ends the connecting state.
     */
    fun setProgress0AndTaskStop(progress: Int) {
        task?.cancel()
        task = null
        binding.circlePB.progress = progress
        if (progress == 0) {
            setConnecting(false)
        }
    }

    fun getProgress(): Int {
        return binding.circlePB.progress
    }

    fun hideNotworkError(hide: Boolean) {
        binding.notworkErrorLayout.visibility = if (hide) View.GONE else View.VISIBLE
    }

    fun hideLoadingView(hide: Boolean) {
        binding.loadingView.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * In auto mode the binding shows "automatically choose" instead of the node name.
     */
    fun setProfileName(auto: Boolean, name: String) {
        binding.setProfileName(if (auto) null else name)
    }

    /**
     * The layout has no traffic view; the binding's setForwarded takes no value.
     */
    fun setForwarded(value: Long) {
        binding.setForwarded()
    }

    /**
     * Enables or disables add-time button 1 or 2; enabling also puts back its original label.
     */
    fun updateAddTimeBtnState(type: Int, enable: Boolean) {
        val (button, label, text) = when (type) {
            1 -> Triple(binding.adHour1Btn, binding.hour1FreeTv, hour1Text)
            2 -> Triple(binding.adHour2Btn, binding.hour2FreeTv, hour2Text)
            else -> return
        }
        button.isEnabled = enable
        button.alpha = if (enable) 1f else 0.5f
        if (enable) {
            label.text = text
        }
    }

    fun onCreateAddTimeSuccessDialog(title: String) {
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun onCreateLoadingDialog(): Dialog {
        return MaterialAlertDialogBuilder(context)
            .setMessage(R.string.add_time_loading)
            .setCancelable(false)
            .create()
    }

    /**
     * Runs the task behind the fetch-status dialog; the task reports its progress through the
     * callback it is given.
     */
    suspend fun withProcessing(executeTask: suspend (suspend (FetchStatus) -> Unit) -> Unit) {
        context.withModelProgressBar {
            configure {
                setIndeterminate(true)
                setText(context.getString(R.string.initializing))
            }
            executeTask { status ->
                configure {
                    setIndeterminate(false)
                    setMax(status.max)
                    setProgress(status.progress)
                }
            }
        }
    }

    enum class Request {
        TryAgain,
        DrawerAction,
        ConnectAction,
        ChannelInfoAction,
        InstAdHour1Btn,
        RewardAdHour2Btn,
        AppsUsingAction,
        AboutAction,
        ShareAction,
        StartLuxResult,
        StartClash,
        StopClash,
        NaviLogs,
        LuxFunDish,
        LuxFunService,
        UpgradeTime,
        AddHour1Test,
        AddHour2Test,
    }
}
