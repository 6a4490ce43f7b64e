package com.privomex.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.databinding.DesignLuxAboutBinding
import com.github.kr328.clash.design.util.root

class LuxAboutDesign(context: Context, versionName: String) : Design<LuxAboutDesign.Request>(context) {

    val binding: DesignLuxAboutBinding

    init {
        binding =
            DesignLuxAboutBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.self = this

        binding.tvVersion.text = versionName

        binding.rlStart.setOnClickListener {
            requests.trySend(Request.OnBack)
        }
        binding.clPrivacyPolicy.setOnClickListener {
            requests.trySend(Request.OnPrivacyPolicy)
        }
    }

    enum class Request {
        OnBack,
        OnPrivacyPolicy
    }

    override val root: View
        get() = binding.root
}
