/*
 * Shows a web page in a WebView inside a fragment and reports page events to the hosting
 * MainActivity. onCreateView binds the views, reads the "url" argument into webUrl, then initView
 * configures the WebView and loads that URL. The WebViewClient shows and hides the activity's
 * loading indicator, switches the tab bar on or off from the URL, records the last started URL,
 * and swaps in a fallback page on some errors. The chrome client drives the progress bar, shows
 * JavaScript alerts as dialogs, and answers file-chooser requests through a picture selector.
 * mUploadCallbackAboveL holds the pending chooser callback between the request and its answer.
 */
package com.nw.fragment.h5;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.api.NetUtils;
import com.nw.jsinterface.AndroidtoJs;
import com.nw.utils.SelectPicUtils;
import com.nw.utils.Utils;
import com.nw.view.MyWebview;

import java.util.ArrayList;
import java.util.List;

public class FragmentH5Back extends FragmentBase {

    /**
     * Tag for this class's Log lines.
     */
    private static final String TAG = "FragmentH5Weipinhui";


    /**
     * Filled from the "url" argument by getArgs; initView configures nothing when it is empty, and
     * it is loaded again each time the fragment is shown.
     */
    String webUrl;

    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    MyWebview webview;
    TextView title_info;
    /**
     * Set to each URL in onPageStarted, so it holds the most recently started page for loadUrl.
     */
    String refreshUrl;
    MainActivity mainActivity;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a MainActivity; the page
        // callbacks then call into this reference.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Pending callback from onShowFileChooser. Each path that answers it passes a value once and
     * then sets it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//5.0以上图片上传重要参数

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is treated as a cancel: the pending callback gets null and is cleared, and
        // super is skipped.
        if (data == null) {
            if (mUploadCallbackAboveL != null) {
                //取消选择或者失败
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
            return;
        }
        // With no pending chooser request the result is ignored here, and super is not called
        // either.
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri result = data.getData();
        // Only the single Uri from getData is delivered; when it is null the callback stays
        // pending.
        if (result != null) {
            String imagePath = result.getPath();
            Log.i("aaaaaaa", imagePath);
            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
            mUploadCallbackAboveL = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class WebViewprogress extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            // The dialog is not cancelable and has only an OK button, so the page stays blocked
            // until OK confirms the result. Returning true tells the WebView that the app shows
            // the alert.
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity());
            localBuilder.setTitle("Alert");
            localBuilder.setMessage(message);
            localBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d("ChatFragment", "filePathCallback>>>>>" + filePathCallback);
            // Keeps the callback for the selector's answer; mList carries the previous selection
            // into the selector.
            mUploadCallbackAboveL = filePathCallback;
                SelectPicUtils.selPicMultiple(getActivity(), mList, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        mList.clear();
                        mList.addAll(result);
                        if (result == null) {
                            if (mUploadCallbackAboveL != null) {
                                //取消选择或者失败
                                mUploadCallbackAboveL.onReceiveValue(null);
                                mUploadCallbackAboveL = null;
                            }
                            return;
                        }
                        if (mUploadCallbackAboveL == null) {
                            return;
                        }
                        if (result != null) {
                            // Builds one Uri per picked item from its real path, so three picks
                            // give an array of three; both SDK branches parse the same way.
                            Uri[] uris = new Uri[result.size()];
                            for (int i = 0; i < result.size(); i++) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    uris[i] = Uri.parse(result.get(i).getRealPath());
                                } else {
                                    uris[i] = Uri.parse(result.get(i).getRealPath());
                                }
                            }
                            // Delivers the picks and clears the field so a later request starts
                            // fresh.
                            mUploadCallbackAboveL.onReceiveValue(uris);
                            mUploadCallbackAboveL = null;
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling hands the page null so the chooser request is closed.
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                });


            // True tells the WebView that the app will answer filePathCallback.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Shows the bar when it is hidden, sets the value, and hides it at 100. For example,
            // 40 leaves it visible at 40, and 100 sets it to GONE.
            if (progressBar != null) {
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
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title containing this phrase replaces the page with the fallback URL.
            if (title.contains("网页无法打开")) {
                view.loadUrl(NetUtils.H5_EMPTY_FRAGMENT);
            }
            // Before API 23, onReceivedHttpError is not delivered, so on those versions
            // status-like words in the title trigger the same fallback.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                    view.loadUrl(NetUtils.H5_EMPTY_FRAGMENT);
                }
            }

        }
    }

    WebViewClient client = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Only these three error codes switch to the fallback page; other codes leave the
            // WebView's own error handling in place.
            if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                view.loadUrl(NetUtils.H5_EMPTY_FRAGMENT);
            } // 网页无法打开
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            int code = errorResponse.getStatusCode();
            System.out.println("onReceivedHttpError code = " + code);
            // Only status 500 loads the fallback page; other HTTP errors such as 404 are logged
            // and shown as they are.
            if (500 == code) {
                view.loadUrl(NetUtils.H5_EMPTY_FRAGMENT);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i(TAG, "onPageStarted: " + url);
            // Paired with dismissLoading in onPageFinished.
            mainActivity.showLoading();
            // The tab bar is visible only for URLs containing "showTabBar", such as
            // "…/list?showTabBar=1". The same rule is repeated in onPageFinished and
            // shouldOverrideUrlLoading, so it holds whichever of them runs last.
            if (url.contains("showTabBar")) {
                mainActivity.isShowTabBar(true);
            } else {
                mainActivity.isShowTabBar(false);
            }
            refreshUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished: " + url);
            mainActivity.dismissLoading();
            setInfoToH5();
            if (url.contains("showTabBar")) {
                mainActivity.isShowTabBar(true);
            } else {
                mainActivity.isShowTabBar(false);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When the helper reports true, returning true stops the WebView from loading this
            // URL.
            if (Utils.openOffOrigin(getContext(), webUrl, url)) {
                return true;
            }
            getParam(url);
            Log.i(TAG, "shouldOverrideUrlLoading: " + url);
            if (url.contains("showTabBar")) {
                mainActivity.isShowTabBar(true);
            } else {
                mainActivity.isShowTabBar(false);
            }
            // False lets the WebView load the URL itself.
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load on any certificate error, and no fallback page is loaded.
            handler.cancel();
        }

    };

    /**
     * Most recent media selection: passed to the selector on each chooser call and replaced by
     * each result.
     */
    private List<LocalMedia> mList = new ArrayList<>();

    //解码URl 获取URL中的参数
    public Bundle getParam(String url) {
        // Parses everything after the first '?' as '&'-separated key=value pairs, splitting each
        // at its first '='. Pairs with no '=' or an empty key are skipped, and a repeated key
        // keeps its last value. A '%' not followed by two hex digits becomes "%25". For example,
        // "a?x=1&y=50%&=z&w" gives x="1" and y="50%25".
        Bundle bundle = new Bundle();
        if (url == null)
            return bundle;
        int n = url.indexOf("?");
        if (n == -1)
            return bundle;
        url = url.substring(n + 1);
        String[] pair = url.split("&");
        for (int i = 0; i < pair.length; i++) {
            String param = pair[i];
            n = param.indexOf("=");
            if (n <= 0)
                continue;
            bundle.putString(param.substring(0, n),
                    param.substring(n + 1).replaceAll("%(?![0-9a-fA-F]{2})",
                            "%25"));
        }
        return bundle;
    }

    public void setTitleView(TextView title) {
        title_info = title;
    }

    public WebView getWebview() {
        return webview;
    }

    /**
     * With null args no arguments are set, so webUrl stays null and initView returns before
     * configuring the WebView.
     */
    public static FragmentH5Back newInstance(Bundle args) {
        FragmentH5Back fragment = new FragmentH5Back();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume calls the page's getCommunityList function.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again reloads the initial webUrl, not refreshUrl.
            webview.loadUrl(webUrl);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound and the arguments read before initView, because it uses webview
        // and checks webUrl.
        view = inflater.inflate(R.layout.fragment_h5, container, false);
        bindButterKnife(view);
        getArgs();
        initView();
        return view;
    }

    public void loadUrl() {
        // Reloads the last started page; it does nothing before any page has started.
        if (webview != null && !TextUtils.isEmpty(refreshUrl)) {
            webview.loadUrl(refreshUrl);
        }
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            // Runs before the empty-URL check, so third-party cookies are enabled even when
            // nothing is loaded.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        // Without a URL the WebView keeps its default settings, with no clients and no JavaScript
        // bridge.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        webview.setWebViewClient(client);
        WebSettings localWebSettings = webview.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setDatabaseEnabled(true);

        localWebSettings.setAppCacheEnabled(true);
        if (NetworkUtils.isConnected()) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // This later call sets the final cache mode, so pages load without cache whatever the
        // connectivity check above chose.
        localWebSettings.setCacheMode(localWebSettings.LOAD_NO_CACHE);
        localWebSettings.setDefaultTextEncodingName("utf-8");
        localWebSettings.setBuiltInZoomControls(true);
        webview.requestFocusFromTouch();
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.supportMultipleWindows();
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setNeedInitialFocus(true);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        localWebSettings.setLoadWithOverviewMode(true);

        localWebSettings.setLoadsImagesAutomatically(true);
        localWebSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        localWebSettings.setDisplayZoomControls(false);


        webview.setWebChromeClient(new WebViewprogress());
        // Exposes an AndroidtoJs object to page scripts under the name AndroidJs.
        webview.addJavascriptInterface(new AndroidtoJs(getActivity()), "AndroidJs");
        webview.loadUrl(webUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("url");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        super.onDestroy();
    }

    /**
     * Calls the page's getCommunityList. Below SDK 18 it runs through a javascript: URL with no
     * result; otherwise evaluateJavascript logs the returned value.
     */
    private void refresh() {
        if (Build.VERSION.SDK_INT < 18) {
            webview.loadUrl("javascript:getCommunityList()");
        } else {
            webview.evaluateJavascript("javascript:getCommunityList()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.i("jsresult", value);
                }
            });
        }
    }

    private PopupWindow popupWindowBotton;

    private void setInfoToH5() {

    }


}
