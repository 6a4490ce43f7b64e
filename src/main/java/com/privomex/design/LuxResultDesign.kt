/*
 * Draws the connection result screen from a status code, a content string and a flag that shows or
 * hides the add-time controls. It reports back, add-one-hour and add-two-hour taps as Request
 * values. Status 3 gives the disconnected look, with grey text, the disconnect icon and card, and
 * the static location icon. Any other status gives the success look, with green text and the
 * progress indicator. All of this is set once in init, and root reads from the binding assigned
 * there.
 */
package com.privomex.design

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.privomex.master.ae.safe.best.free.vpn.R
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.databinding.DesignLuxResultBinding
import com.github.kr328.clash.design.util.root

class LuxResultDesign(status: Int, showAddTime: Boolean, content: String, context: Context) : Design<LuxResultDesign.Request>(context) {
    /**
     * Assigned once in init, and root reads it, so the view tree exists as soon as construction
     * ends.
     */
    val binding: DesignLuxResultBinding
    init {
        binding =
            DesignLuxResultBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.self = this

        binding.rlStart.setOnClickListener {
            requests.trySend(Request.OnBack)
        }

        binding.content.text = content
        // The time layout and its background view are switched together, so neither is ever
        // visible without the other.
        if (!showAddTime){
            binding.addTimeLayout.visibility = View.GONE
            binding.addTimeLayoutBg.visibility = View.GONE
        }else{
            binding.addTimeLayout.visibility = View.VISIBLE
            binding.addTimeLayoutBg.visibility = View.VISIBLE
        }
        // Only exactly 3 means disconnected; for example 0, 1 or 5 all draw the success state.
        if (status == 3){
            // disconnected
            binding.statusIv.setImageResource(R.drawable.lux_result_disconnected_icon)
            binding.statusTv.text = context.getText(R.string.disconnected)
            binding.statusTv.setTextColor(Color.parseColor("#999999"))
            binding.contentLayout.setBackgroundResource(R.drawable.lux_drw_result_dis_card_bg)
            // The two branches swap pbLocation and ivLocation, so exactly one of the two location
            // views shows in each state.
            binding.pbLocation.visibility = View.GONE
            binding.ivLocation.visibility = View.VISIBLE
            binding.content.setTextColor(Color.parseColor("#999999"))
        }else{
            binding.statusIv.setImageResource(R.drawable.lux_result_icon)
            binding.statusTv.text = context.getText(R.string.connection_succeeded)
            binding.statusTv.setTextColor(Color.parseColor("#24CC3A"))
            binding.contentLayout.setBackgroundResource(R.drawable.lux_drw_result_card_bg)
            binding.pbLocation.visibility = View.VISIBLE
            binding.ivLocation.visibility = View.GONE
            binding.content.setTextColor(Color.parseColor("#24CC3A"))
        }
        // Each button sends its own request object; how much time each adds is decided by whoever
        // reads requests.
        binding.adHour1Btn.setOnClickListener {
            requests.trySend(Request.AddHour1)
        }
        binding.adHour2Btn.setOnClickListener {
            requests.trySend(Request.AddHour2)
        }
    }

    sealed class Request {
        object OnBack: Request()
        object AddHour1 : Request()
        object AddHour2 : Request()
    }

    override val root: View
        get() = binding.root


}
