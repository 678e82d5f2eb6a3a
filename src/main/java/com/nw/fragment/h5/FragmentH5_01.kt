/*
 * Shows a web page from a URL argument in a WebView that is built in code and added to the rl_web
 * container. Network images are blocked until the first page finishes. An isError flag is cleared
 * when a page starts and set by the error callbacks. onPageFinished reads isError to show or hide
 * the container. onDestroy clears and detaches the WebView before destroying it.
 */
package com.nw.fragment.h5

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.nw.R
import com.nw.jsinterface.AndroidtoJs
import com.nw.utils.Utils

class FragmentH5_01 : Fragment() {

    /**
     * Set when the view is inflated; initWebView logs the time elapsed since then.
     */
    var p = 0L
    private lateinit var rootView : View
    private var webview: WebView? = null
    private lateinit var settings: WebSettings
    /**
     * Holds the first URL, which shouldOverrideUrlLoading also uses as the origin to compare
     * against.
     */
    private var URL = ""
    // 是否加载错误
    private var isError = false

    companion object{
        fun newFragment(url: String) : FragmentH5_01{
            val fragment = FragmentH5_01()
            val bundle = Bundle()
            bundle.putString("url",url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        p = System.currentTimeMillis()
        rootView = inflater.inflate(R.layout.fragment_h5_one, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        URL = arguments?.getString("url").toString()
        initWebView()
    }

    private fun initWebView(){
        // The WebView needs the activity as its Context, so it is built here rather than in the
        // layout.
        webview = activity?.let { WebView(it) }
        settings = webview!!.getSettings()
        settings.setJavaScriptEnabled(true)
        //开启图片阻塞
        settings.setBlockNetworkImage(true)
        webview!!.setWebViewClient(webViewClient)
        // Page scripts reach the bridge under "AndroidJs"; shouldOverrideUrlLoading adds this
        // same name again on each navigation on the first URL's origin.
        webview!!.addJavascriptInterface(AndroidtoJs(activity), "AndroidJs")
        // The first log covers inflation through WebView setup. The second covers only the loadUrl
        // call, because the page itself finishes later in onPageFinished.
        var p4 = System.currentTimeMillis()
        Log.e("Info","testWebViewFirstInit use time:" + (p4 - p))
        webview!!.loadUrl(URL)
        Log.e("Info","testWebViewFirstInit use time:" + (System.currentTimeMillis() - p4))
        // The view is attached after loading has started; rl_web stays hidden or shown according
        // to onPageFinished.
        rootView.findViewById<RelativeLayout>(R.id.rl_web).addView(webview)
    }

    private val webViewClient : WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView, url: String
        ): Boolean {
            // Only pages on the first URL's origin load here, with the bridge. Any other origin
            // opens in the browser, so neither this view nor its history ever holds one.
            if (!Utils.openOffOrigin(view.context, URL, url)) {
                view.addJavascriptInterface(AndroidtoJs(activity), "AndroidJs")
                view.loadUrl(url)
            }
            // True because the load was already started or handed on above.
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Resets the flag so an error on an earlier page does not hide a later one.
            isError = false
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Error callbacks for the main frame set isError, which onPageFinished reads to decide visibility.
            if (request?.isForMainFrame != false) isError = true
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (request?.isForMainFrame != false) isError = true
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The default handling cancels the load, and the page is then marked as failed.
            super.onReceivedSslError(view, handler, error)
            isError = true
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // This overload sets the flag with no frame check.
            isError = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            //开启网络图片
            settings.setBlockNetworkImage(false)
            // Example: a main-frame HTTP 404 sets isError, so the container becomes INVISIBLE; a
            // failed subresource keeps it VISIBLE.
            if (!isError) rootView.findViewById<RelativeLayout>(R.id.rl_web).visibility = View.VISIBLE
            else rootView.findViewById<RelativeLayout>(R.id.rl_web).visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webview!!.clearHistory()
        webview!!.clearCache(true)
        // Loading a blank page stops the current page before the view is torn down.
        webview!!.loadUrl("about:blank")
        (webview!!.parent as? ViewGroup)?.removeView(webview)
        // destroy() runs only after the view has been removed from its parent; the field is then
        // cleared.
        webview!!.destroy()
        webview = null
    }
}
