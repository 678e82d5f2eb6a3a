/*
 * Shows a web page from an intent URL in a WebView, with a title bar, progress bar, refresh button
 * and a JavaScript bridge object named AndroidJs. onCreate binds the views and calls intiWebView
 * to configure settings and load the page. It then wires the buttons and applies the intent title.
 * When a login is stored, both the first load and every refresh append its userId as a query
 * parameter to the original URL. The WebViewClient hides the WebView after load errors and 500
 * responses and shows it again whenever a page finishes, and onDestroy tears the WebView down.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.NetUtils;
import com.nw.entity.LoginResponse;
import com.nw.jsinterface.AndroidtoJs;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.Utils;

public class WebViewActivity extends NWBaseActivity {
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.webview_container)
    LinearLayout webviewContainer;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.back_action1)
    ImageView back_action1;
    @BindView(R.id.title_info)
    TextView title_info;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    /**
     * URL from the intent without the userId parameter; refresh and the origin check both start
     * from it.
     */
    private String webUrl;
    /**
     * Set to the URL of each page that starts loading.
     */
    String refreshUrl;

    private String title;
    private PopupWindow popupWindowBotton;

    /**
     * @description 跳转到WebViewActivity  启动webview
     */
    public static void startWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            /**
             * 布局延伸到状态栏下方，并使用浅色状态栏（状态栏字体和图标为深色）
             */
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);

        }
        intiWebView();
        iv_back.setOnClickListener(view -> {
            finishActivity();
        });
        back_action1.setOnClickListener(view -> {
            finishActivity();
        });
        // Reloads the original intent URL rather than the current page, adding userId the same way
        // as intiWebView: page becomes page?userId=7 and page?a=1 becomes page?a=1&userId=7.
        refresh.setOnClickListener(v -> {
            LoginResponse.DataBean userData = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
            if (userData != null) {
                String ampersand = "&";
                if (!webUrl.contains("?")) {
                    ampersand = "?";
                }
                String url = webUrl + ampersand + "userId=" + userData.userId;
                webview.loadUrl(url);
            } else {
                webview.loadUrl(webUrl);
            }
        });

        title = getIntent().getStringExtra("title");
        // Runs after intiWebView, so these two titles hide the bar and divider even when the URL
        // does not ask for that.
        if (title.equals("我的团队") || title.equals("社区详情")) {
            view.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
        }
        title_info.setText(title);

    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Parses the query part after the first ? into a Bundle of strings without URL-decoding. Pairs
     * without = or with an empty key are skipped, and a repeated key keeps its last value.
     * Example: a?showNavigationBar=0&x&=1 yields only showNavigationBar mapped to 0.
     */
    public Bundle getParam(String url) {
        Bundle param = new Bundle();
        if (url != null) {
            // 获取?号后的字符串
            int flag = url.indexOf("?");
            if (flag != -1) {
                String[] params = url.substring(flag + 1).split("&");
                for (int i = 0; i < params.length; i++) {
                    String str = params[i];
                    flag = str.indexOf("=");
                    if (flag > 0) {
                        String key = str.substring(0, flag);
                        String values = str.substring(flag + 1);
                        // 转义未编码的%
                        values = values.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        param.putString(key, values);
                    }
                }
            }
        }
        return param;
    }

    /**
     * @description 初始化webView 并附加简单的异常处理
     */
    private void intiWebView() {
        if (Build.VERSION.SDK_INT >= 21) {
            //允许第三方Cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webUrl = getIntent().getStringExtra("url");
        // With no URL the method stops here, so neither client is set and nothing loads.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        Bundle m = getParam(webUrl);
        // Only the exact value 0 hides the title bar and divider; any other value, or none, shows
        // them.
        if (m.getString("showNavigationBar") != null && m.getString("showNavigationBar").equals("0")) {
            rl_title.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            rl_title.setVisibility(View.VISIBLE);
        }

        // The client is installed before the first loadUrl, so link handling and error handling
        // apply from the first page.
        webview.setWebViewClient(client);
        WebSettings webSettings = webview.getSettings();
        //允许JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        // 设置DOM storage API是否可用
        //若不支持DOM Storage，Web Storage将无任何作用，相反的，会提示setItem方法undefined等
        webSettings.setDomStorageEnabled(true);
        //是否启用Web SQL Database
        webSettings.setDatabaseEnabled(true);
        // 是否启用AppCache
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置文本编码
        webSettings.setBuiltInZoomControls(true);//设置是否支持缩放
        webview.requestFocusFromTouch();
        webSettings.setUseWideViewPort(false);
        //是否允许WebView使用多窗口
        webSettings.supportMultipleWindows();
        //允许WebView使用File协议
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        //允许JavaScript打开新的window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置是否阻止加载网络图片  协议http or https
        //如果加载网络图片就设置为false
        webSettings.setBlockNetworkImage(false);
        //添加一个对象给JavaScript脚本使用。该对象在JavaScript中的名称由参数name指定
        //这里设置AndroidJs就是为了H5可以通过js调用AndroidJs对象的的方法
        webview.addJavascriptInterface(new AndroidtoJs(this), "AndroidJs");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An https page may show http images, but loads no http script (it would reach the
            // bridge).
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //不显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // Uses ? when the URL has no query yet and & otherwise; with no stored login the URL loads
        // unchanged.
        LoginResponse.DataBean userData = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        if (userData != null) {
            String ampersand = "&";
            if (!webUrl.contains("?")) {
                ampersand = "?";
            }
            String url = webUrl + ampersand + "userId=" + userData.userId;
            webview.loadUrl(url);
        } else {
            webview.loadUrl(webUrl);
        }
        webview.setWebChromeClient(new WebViewprogress());
    }

    /**
     * Mirrors load progress from 0 to 100 on the progress bar and hides it once a load reaches
     * 100. Page titles are not copied to title_info, which keeps the intent title.
     */
    private class WebViewprogress extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {// newProgress
            // 1-100 进度
            if (progressBar != null) {
                // Re-shows the bar when a new load starts after a previous one hid it.
                if (!progressBar.isShown()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {// 标题
            super.onReceivedTitle(view, title);
        }
    }

    WebViewClient client = new WebViewClient() {
        /**
         * Links on the first page's origin load here, with the bridge; any other opens in the
         * browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Compares each link with webUrl, the intent URL without userId; the returned boolean
            // goes straight to the WebView, where true stops it loading the link itself.
            return Utils.openOffOrigin(WebViewActivity.this, webUrl, url);
        }

        /**
         * 早于API<23*/
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
//阻止其他错误的显示 这里显示 空页面
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                view.loadUrl(NetUtils.H5_EMPTY_FRAGMENT);//把需要显示的页面设置为错误页面
            }
            webview.setVisibility(View.GONE);
        }

        /**
         * 捕获http错误
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, final WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int statusCode = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + statusCode);
            // Only status 500 loads the empty fragment and hides the WebView; other HTTP errors
            // such as 404 leave the page shown.
            if (500 == statusCode) {
                view.loadUrl(NetUtils.H5_EMPTY_FRAGMENT);//把需要显示的页面设置为错误页面
                webview.setVisibility(View.GONE);
            }
        }

        /**
         * 开始加载网页时调用
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            refreshUrl = url;
            Log.i(TAG, url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, url);
            // Undoes the hiding done by the error callbacks.
            webview.setVisibility(View.VISIBLE);
        }

        /**
         * 证书校验失败时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling for every error type means a page with any certificate problem never
            // loads.
            handler.cancel();
        }
    };


    /**
     * 防止内存泄露
     */
    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Blanks the page and history, detaches the WebView from its parent and only then
            // destroys it, all before super.onDestroy. The field is nulled so the null check skips
            // a second teardown.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    /**
     * @description 结束当前页面
     */
    private void finishActivity() {
        // Both back buttons close the screen directly instead of stepping back through page
        // history.
        WebViewActivity.this.finish();
    }
}
