/*
 * Shows one web page, given by the "url" extra, in a WebView built in code and added to rl_web.
 * JavaScript and a bridge object named AndroidJs are enabled, and network images stay blocked
 * until a page finishes. The WebViewClient tracks isError for each page: onPageStarted clears it,
 * the error callbacks set it, and onPageFinished shows rl_web only when it is still false. Back
 * keys step through WebView history before closing.
 */
package com.nw.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.nw.R
import com.nw.jsinterface.AndroidtoJs
import com.nw.utils.Utils
import kotlinx.android.synthetic.main.fragment_h5_one.*
import qiu.niorgai.StatusBarCompat

class WebActivity : AppCompatActivity() {
    companion object{
        /**
         * Launch helper; the URL travels as the "url" extra that onCreate reads.
         */
        fun startActivty(context: Context,url:String){
            val intent=Intent(context,WebActivity::class.java)
            intent.putExtra("url",url)
            context.startActivity(intent)
        }
    }

    private var webview: WebView? = null
    private var isError = false
    private var url=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_h5_one)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        // toString() on a missing extra yields the text "null", which is then loaded as the URL.
        url=intent.getStringExtra("url").toString()
        initWebView()
    }

    private fun initWebView(){
        webview = WebView(this)
        webview!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Kept in a field because onPageFinished lifts the image block through it later; it must
        // be set before any page finishes.
        settings = webview!!.settings
        settings.javaScriptEnabled = true
        settings.blockNetworkImage = true//页面加载完成之前不显示图片
        settings.setAppCacheEnabled(true)

        webview!!.webChromeClient = webChromeClient
        webview!!.webViewClient = webViewClient
        webview!!.addJavascriptInterface(AndroidtoJs(this@WebActivity), "AndroidJs")

        webview!!.loadUrl(url)
        rl_web.addView(webview)
    }
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            val copyBackForwardList = view.copyBackForwardList()
            val currentItem = copyBackForwardList.currentItem
            if (currentItem != null && !TextUtils.isEmpty(currentItem.title)) {

            }
        }
    }

    private lateinit var settings: WebSettings
    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Only links on the first page's origin load here, with the bridge.
            if (!Utils.openOffOrigin(this@WebActivity, this@WebActivity.url, url)) {
                view.loadUrl(url)
            }
            // Returning true in every case stops the WebView from navigating on its own, so a link
            // loads only through the loadUrl call above.
            return true
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            isError = true
        }

        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // HTTP errors count only for the main document; a failed image or script on the page
            // leaves it visible.
            if (request.isForMainFrame) isError = true
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The default handler cancels the SSL request, and the page is marked as failed.
            super.onReceivedSslError(view, handler, error)
            isError = true
        }

        override fun onReceivedError(
            view: WebView, errorCode: Int,
            description: String, failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            isError = true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Reset for each page so that one failed load does not keep hiding later ones; errors
            // arriving during the load set it again.
            isError = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Images are unblocked once the page is done, including after an error.
            settings.blockNetworkImage = false
            if (!isError) {
                rl_web.setVisibility(View.VISIBLE)
            } else {
                rl_web.setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (webview != null) {
            webview!!.clearHistory()
            webview!!.clearCache(true)
            // Loading a blank page after clearing history and cache leaves the view on an empty
            // document as the activity ends.
            webview!!.loadUrl("about:blank")
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // When the WebView has history, back goes to the previous page instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview!!.canGoBack()) {
            webview!!.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
