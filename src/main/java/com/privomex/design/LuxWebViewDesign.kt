/*
 * Hosts a WebView page under a back button that sends OnBack on requests. The init block first
 * makes the WebView transparent and sets its options: JavaScript, DOM storage, mixed content, wide
 * viewport with overview mode, zoom and script-opened windows. It then installs a chrome client
 * and a web client, and only after that loads a fixed page. Neither client sends requests; their
 * overrides either do nothing or pass on to the default behaviour in super. Both URL-loading
 * overrides return false, so the WebView follows every link itself.
 */
package com.privomex.design

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.kr328.clash.design.Design
import com.github.kr328.clash.design.databinding.DesignLuxWebBinding
import com.github.kr328.clash.design.util.root

class LuxWebViewDesign(context: Context) : Design<LuxWebViewDesign.Request>(context) {

    val binding: DesignLuxWebBinding

    init {
        binding =
            DesignLuxWebBinding.inflate(LayoutInflater.from(context), context.root, false)
        binding.self = this

        binding.rlStart.setOnClickListener {
            requests.trySend(Request.OnBack)
        }

        //设置的webView的背景颜色为透明
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // The layout gives the WebView a background drawable (WebView's setBackgroundColor sets
        // none), so its alpha can be cleared.
        binding.webView.background.alpha = 0;
        // JavaScript and DOM storage are needed for pages that run scripts and use localStorage.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // MIXED_CONTENT_ALWAYS_ALLOW lets an https page also load resources over plain http.
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        // Together with useWideViewPort, overview mode shows a wide page zoomed out to fit the
        // screen width when it first loads.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        // Lets script in the page open new windows without a user tap.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        // The title callback is overridden with an empty body, so page titles are not shown
        // anywhere.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                //页面标题变化时调用
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // This overload of the error callback is marked for API 23 and up, and ends by calling
            // super for the default handling.
            @TargetApi(23)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                error?.errorCode
                error?.description
                request?.url?.toString()
                super.onReceivedError(view, request, error)
            }

            // The older error overload, used on earlier platform versions, only forwards to super.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                //在webview加载完成的时候调用
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // 在webview开始加载的时候调用
                super.onPageStarted(view, url, favicon)
            }

            // Returning false lets the WebView load the link in place instead of handing it to
            // another app. This overload is called on API 24 and up, and the string overload below
            // on older versions.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // 处理跳转URL时回调。
                request?.url?.toString()
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // 处理跳转URL时回调。
                return false
            }
        }
        // Loading last in init means the clients set above already receive the callbacks for this
        // first page.
        binding.webView.loadUrl("https://www.policy-site.example/privacypolicy.html")
    }

    sealed class Request {
        object OnBack: Request()
    }

    /**
     * Reads from binding, which init assigns, so it is ready once construction ends.
     */
    override val root: View
        get() = binding.root
}
