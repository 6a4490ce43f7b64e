/*
 * Shows a splash layout with a loading view. A later call to doNotEnter switches it to a blocked
 * state: the policy message shows, the loading view hides and a button appears that sends Exit on
 * requests.
 */
package com.privomex.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.privomex.master.ae.safe.best.free.vpn.R
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.databinding.DesignLuxSplashBinding
import com.github.kr328.clash.design.util.root

class LuxSplashDesign(context: Context) : Design<LuxSplashDesign.Request>(context) {

    val binding: DesignLuxSplashBinding

    init {
        binding =
            DesignLuxSplashBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.setSelf()
    }

    /**
     * Called after construction; each call replaces the button's click listener, so repeated calls
     * still send one Exit per tap.
     */
    fun doNotEnter(){
        binding.splashTv.text = context.getString(R.string.policy_reasons)
        binding.loadingView.visibility = View.GONE
        binding.editBtn.visibility = View.VISIBLE
        binding.editBtn.setOnClickListener {
            requests.trySend(Request.Exit)
        }
    }

    /**
     * Exit is the only request this screen can send.
     */
    enum class Request {
        Exit
    }

    override val root: View
        get() = binding.root
}
