package com.privomex.design

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.databinding.DesignLuxPrivacyConsentBinding
import com.github.kr328.clash.design.util.root

/**
 * Shows the privacy policy page with an Accept button. The toolbar's back area sends nothing, as
 * this screen can only be left through Accept.
 */
class LuxPrivacyConsentDesign(context: Context) : Design<LuxPrivacyConsentDesign.Request>(context) {

    val binding: DesignLuxPrivacyConsentBinding

    init {
        binding =
            DesignLuxPrivacyConsentBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.self = this

        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // Links stay inside the WebView.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl("https://www.policy-site.example/privacypolicy.html")

        binding.AcceptBtn.setOnClickListener {
            requests.trySend(Request.AcceptBtn)
        }
    }

    enum class Request {
        OnBack,
        AcceptBtn
    }

    override val root: View
        get() = binding.root
}
