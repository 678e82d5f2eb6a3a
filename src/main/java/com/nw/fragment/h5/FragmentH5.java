/*
 * Hosts a WebView tab inside MainActivity and loads a page built from the "url" argument plus user
 * id, shop id and saved location. URL markers in that page decide whether the activity's tab bar
 * and an order-taking button strip are shown. Setup runs in order: onCreateView reads the
 * arguments, initView builds and configures the WebView, and onViewCreated loads the page and
 * starts location updates. getMyWorkInfo runs on every resume and sets myWorkInfo, which the
 * receive button reads to open or shut order taking through server requests. File inputs in the
 * page are answered through a photo picker, and onActivityResult can also answer them.
 */
package com.nw.fragment.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.user.IdentityAuthActivity;
import com.nw.activity.user.PubTaskActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.CallDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.MyWorkInfoResp;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.jsinterface.AndroidtoJs;
import com.nw.utils.LocationUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SavaUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentH5 extends FragmentBase {

    /**
     * Container the WebView is added to in initView; onPageFinished makes it visible.
     */
    @BindView(R.id.RlParent)
    RelativeLayout rlParent;

    /**
     * Created in code rather than bound from the layout, so it is null until initView runs;
     * onDestroy destroys it.
     */
    WebView webview;

    /**
     * Shown when the showButton argument is true or when a loading URL contains "showBtn", and
     * hidden otherwise once a page starts.
     */
    @BindView(R.id.llButton)
    LinearLayout llButton;

    /**
     * Its label mirrors job_certification.operating_state: "接单" for 0 and "接单中..." for any other
     * value.
     */
    @BindView(R.id.btnReceive)
    Button btnReceive;

    /**
     * Public request flag for a community type page; pageUrl consumes it and resets it to false,
     * so each request loads only once.
     */
    public boolean isSQ = false;
    /**
     * Taken from the "url" argument; query parameters are appended to it starting with "&".
     */
    String webUrl;

    /**
     * 1-based index into pageUrl's type pages; values outside 1..4 fall back to webUrl.
     */
    public int sq_type;
    /**
     * Only the first load in onViewCreated adds the type parameter; reloads from onHiddenChanged
     * leave it out.
     */
    public int type;//1设计师
    /**
     * Set true by the error callbacks, but not for HTTP errors on the path "/cli/undefined".
     */
    private boolean isError = false;

    /**
     * Kept so onPageFinished can turn network images back on after initView blocked them.
     */
    private WebSettings webSettings;

    /**
     * Last URL a page load started with, recorded in onPageStarted.
     */
    String refreshUrl;

    /**
     * Read from SPUtils when the view is created; getUserInfo overwrites the stored value with the
     * server's shop_id.
     */
    String shopId;//门店id

    /**
     * Boxed, so it stays null without arguments; that is why it is checked with
     * Boolean.TRUE.equals.
     */
    Boolean showButton;

    /**
     * Whether this is null decides if onViewCreated loads the page directly or hands off to
     * getUserInfo.
     */
    LoginResponse.DataBean userInfo;

    UserInfoDetailsResp.DataBean myInfo;

    /**
     * Latest work profile; btnReceive does nothing while it is null, and the open/close requests
     * flip its operating_state locally on success.
     */
    MyWorkInfoResp.DataBean myWorkInfo;

    /**
     * Request 1000 (PubTaskActivity from btnPub) returning OK refreshes the community list; every
     * other result is treated as an answer to a pending file chooser.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            refresh();
        } else {
            // With no data the pending chooser callback is still answered with null, because
            // WebView expects every chooser callback to receive a value.
            if (data == null) {
                if (null != mUploadCallbackAboveL) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
                return;
            }

            if (null == mUploadCallbackAboveL) {
                return;
            }

            // Only the single Uri from getData is passed on; a result with data but no Uri leaves
            // the callback pending.
            Uri result = data.getData();
            if (result != null) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                mUploadCallbackAboveL = null;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public WebView getWebview() {
        return webview;
    }

    MainActivity mainActivity;

    /**
     * Bundle keys read later are "url" (String) and "showButton" (boolean); null args leave both
     * unset.
     */
    public static FragmentH5 newInstance(Bundle args) {
        FragmentH5 fragmentCommon = new FragmentH5();
        if (args != null) {
            fragmentCommon.setArguments(args);
        }
        return fragmentCommon;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-fetched on each resume so the receive button label follows the server's current
        // operating_state.
        getMyWorkInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_h5, container, false);
        bindButterKnife(view);

        // The arguments must be read before initView, which returns early when there is no url.
        Bundle bundle = getArguments();
        if (bundle != null) {
            webUrl = bundle.getString("url");
            showButton = bundle.getBoolean("showButton");
        }

        initView();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shopId = SPUtils.getInstance().getString("shopId");

        userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());

        if (userInfo == null) {
            getUserInfo(0);
        } else {
            // For userId 7 and type 1 this appends
            // "&userId=7&shopId=…&lat=…&lon=…&location=…&type=设计师" to the page URL that pageUrl
            // picks.
            webview.loadUrl(pageUrl() + "&userId=" + userInfo.userId + "&shopId=" + shopId + "&lat=" + SavaUtils.getLat() + "&lon=" +
                    SavaUtils.getLon() + "&location=" + SavaUtils.getCityName() + (type == 1 ? "&type=设计师" : ""));
        }


        // The cast requires the host to be MainActivity; the WebViewClient calls isShowTabBar on
        // it for every page.
        mainActivity = (MainActivity) getActivity();

        // Fixes arrive in onLocationListener, and OpenAcceptOrder refuses to run until one has
        // arrived.
        locationUtils = new LocationUtils(getActivity(), onLocationListener);
        locationUtils.initLocation();

        if (Boolean.TRUE.equals(showButton)) {
            llButton.setVisibility(View.VISIBLE);
        }

    }

    /** The community type page toSQ(type) asked for (NetUtils' types 1-4), once; else this tab's page. */
    private String pageUrl() {
        // sq_type maps 1→znju, 2→zxgl, 3→essc, 4→jjyp. Example: isSQ true and sq_type 3 give essc;
        // isSQ is then false, so the next call returns webUrl.
        String[] typePages = {NetUtils.znju, NetUtils.zxgl, NetUtils.essc, NetUtils.jjyp};
        boolean typed = isSQ && sq_type >= 1 && sq_type <= typePages.length;
        // The flag is reset before the choice is returned, so an out-of-range sq_type also
        // consumes the request.
        isSQ = false;
        return typed ? typePages[sq_type - 1] : webUrl;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible with a pending isSQ request and known user
        // data; ordinary tab switches keep the current page.
        if (!hidden && isSQ && userInfo != null) {
            webview.loadUrl(pageUrl() + "&userId=" + userInfo.userId + "&shopId=" + shopId + "&lat=" + SavaUtils.getLat() + "&lon=" +
                    SavaUtils.getLon() + "&location=" + SavaUtils.getCityName());
        }
    }

    private void initView() {
        webview = new WebView(getContext());
        webview.clearHistory();//清除历史记录
        webview.clearCache(false);//清除cache  true 的话连同磁盘的也清除
        webview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rlParent.addView(webview);
        // From Lollipop on, third-party cookies are refused unless they are enabled for each
        // WebView.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }

        // With no url the WebView is attached but gets no client, settings or JavaScript bridge,
        // so later page callbacks never fire.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }

        webview.setWebViewClient(client);
        webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        // Images stay blocked until onPageFinished turns them back on.
        webSettings.setBlockNetworkImage(true); //先不加载图片

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.setWebChromeClient(new WebViewprogress());

        // Page scripts reach AndroidtoJs as the global object "AndroidJs".
        webview.addJavascriptInterface(new AndroidtoJs(getActivity()), "AndroidJs");

    }

    /**
     * Calls the page's getCommunityList(1). Below API 18 it loads a javascript: URL; otherwise it
     * posts evaluateJavascript to the WebView's queue and ignores the returned value.
     */
    private void refresh() {
        if (Build.VERSION.SDK_INT < 18) {
            webview.loadUrl("javascript:getCommunityList(1)");
        } else {
            webview.post(() -> webview.evaluateJavascript("javascript:getCommunityList(1)", value -> {

            }));
        }
    }

    /**
     * Switches to the designer page; without cached user data it hands off to getUserInfo(1) for
     * the same load.
     */
    public void loadSjs() {
        if (userInfo == null) {
            getUserInfo(1);
        } else {
            String sjsUrl = NetUtils.zx_sjs + "&userId=" + userInfo.userId + "&shopId=" + shopId + "&lat=" + SavaUtils.getLat() + "&lon=" +
                    SavaUtils.getLon() + "&location=" + SavaUtils.getCityName();
            webview.loadUrl(sjsUrl);
            // Forces the loaded window to reload right after the navigation is queued.
            webview.loadUrl("javascript:window.location.reload(true)");
        }
    }

    @OnClick(R.id.btnPub)
    public void btnPub() {
        // Request code 1000 is the one onActivityResult matches to refresh the list.
        startActivityForResult(new Intent(getActivity(), PubTaskActivity.class), 1000);
    }

    /**
     * operating_state 0 opens order taking and any other value closes it; without
     * job_certification a dialog offers identity verification.
     */
    @OnClick(R.id.btnReceive)
    public void btnReceive() {
        if (myWorkInfo != null) {
            if (myWorkInfo.job_certification != null) {
                if (myWorkInfo.job_certification.operating_state == 0) {
                    OpenAcceptOrder();
                } else {
                    CloseAcceptOrder();
                }
            } else {
                CallDialog dialog = new CallDialog(getActivity(), "您还未完成认证！", "取消", "去认证");
                dialog.setClickListener((dialogView, which, clickedView) -> {
                    // Only which == 2 opens IdentityAuthActivity, with argument 1.
                    if (which == 2) {
                        IdentityAuthActivity.startActivity(getActivity(), 1);
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * type 1 loads the designer page, any other value loads webUrl; both use the server's shop_id
     * instead of the stored one.
     */
    private void getUserInfo(int type) {
        // This local shadows the field, so a successful call does not fill the userInfo field.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        if (userInfo == null) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        RequestCenter.my_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp userInfoResp = (UserInfoDetailsResp) responseObj;
                if (userInfoResp.success) {
                    myInfo = userInfoResp.data;

                    // Persisting the shop id lets later onViewCreated calls read it from SPUtils.
                    SPUtils.getInstance().put("shopId", myInfo.shop_id);

                    if (type == 1) {//1 加载设计师页面
                        String sjsUrl = NetUtils.zx_sjs + "&userId=" + userInfo.userId + "&shopId=" + myInfo.shop_id + "&lat=" + SavaUtils.getLat() + "&lon=" +
                                SavaUtils.getLon() + "&location=" + SavaUtils.getCityName();
                        webview.loadUrl(sjsUrl);
                        webview.loadUrl("javascript:window.location.reload(true)");
                    } else {
                        webview.loadUrl(webUrl + "&userId=" + userInfo.userId + "&shopId=" + myInfo.shop_id + "&lat=" + SavaUtils.getLat() + "&lon=" +
                                SavaUtils.getLon() + "&location=" + SavaUtils.getCityName());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("获取用户信息失败");
            }
        }, UserInfoDetailsResp.class);
    }

    private void getMyWorkInfo() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        if (userInfo == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        // Failures are ignored, leaving the previous myWorkInfo and label in place.
        RequestCenter.my_work_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MyWorkInfoResp myInfoResp = (MyWorkInfoResp) responseObj;
                if (myInfoResp.success) {
                    myWorkInfo = myInfoResp.data;
                    // Without job_certification the label is left unchanged.
                    if (myInfoResp.data.job_certification != null) {
                        if (myInfoResp.data.job_certification.operating_state == 0) {
                            btnReceive.setText("接单");
                        } else {
                            btnReceive.setText("接单中...");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, MyWorkInfoResp.class);
    }

    /**
     * Sends the latest location fix with the user id; it stops with a toast if no fix has arrived
     * yet.
     */
    private void OpenAcceptOrder() {
        if (mapLocation == null) {
            ToastUtils.showShort("未获取到位置信息");
            return;
        }
        // The stored login object is dereferenced without a check here.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        params.put("lon", String.valueOf(mapLocation.getLongitude()));
        params.put("lat", String.valueOf(mapLocation.getLatitude()));
        RequestCenter.open_accept_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MyWorkInfoResp myInfoResp = (MyWorkInfoResp) responseObj;
                if (myInfoResp.success) {
                    // Updated locally so the next tap closes order taking without waiting for a
                    // re-fetch.
                    myWorkInfo.job_certification.operating_state = 1;
                    btnReceive.setText("接单中...");
                } else {
                    btnReceive.setText("接单");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, MyWorkInfoResp.class);
    }

    /**
     * Mirror of OpenAcceptOrder; it needs no location and sets operating_state back to 0 on
     * success.
     */
    private void CloseAcceptOrder() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        RequestCenter.shut_down_accept_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MyWorkInfoResp myInfoResp = (MyWorkInfoResp) responseObj;
                if (myInfoResp.success) {
                    btnReceive.setText("接单");
                    myWorkInfo.job_certification.operating_state = 0;
                } else {
                    btnReceive.setText("接单中...");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, MyWorkInfoResp.class);
    }

    /**
     * Clears history and cache, blanks the page, detaches the WebView from its parent, then
     * destroys it; location updates are stopped after that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.clearHistory();//清除历史记录
            webview.clearCache(false);//清除cache  true 的话连同磁盘的也清除
            webview.loadUrl("about:blank");
            if (webview.getParent() instanceof ViewGroup) {
                ((ViewGroup) webview.getParent()).removeView(webview);
            }
            webview.destroy();
        }
        if (locationUtils != null) {
            locationUtils.stop();
        }
    }

    /**
     * Shared client that records errors and applies the URL markers "showTabBar" and "showBtn"
     * when a page starts, finishes and navigates.
     */
    WebViewClient client = new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            isError = true;//是否有错误
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            isError = true;//是否有错误
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // HTTP errors for the path "/cli/undefined" are not counted as page errors.
            if (!"/cli/undefined".equals(request.getUrl().getPath())) {
                isError = true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Applied at page start so the tab bar and buttons switch before the content arrives;
            // onPageFinished applies them again for the final URL.
            mainActivity.isShowTabBar(url.contains("showTabBar"));

            if (url.contains("showBtn")) {
                llButton.setVisibility(View.VISIBLE);
            } else {
                llButton.setVisibility(View.GONE);
            }

            refreshUrl = url;
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns back on the image loading that initView blocked.
            FragmentH5.this.webSettings.setBlockNetworkImage(false);

            if (url.contains("showTabBar")) {
                mainActivity.isShowTabBar(true);
            } else {
                mainActivity.isShowTabBar(false);
            }

            if (url.contains("showBtn")) {
                llButton.setVisibility(View.VISIBLE);
            } else {
                llButton.setVisibility(View.GONE);
            }

            rlParent.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Utils.openOffOrigin gets webUrl and the target; when it returns true the load is
            // cancelled in this WebView.
            if (Utils.openOffOrigin(getContext(), webUrl, url)) {
                return true;
            }
            mainActivity.isShowTabBar(url.contains("showTabBar"));
            if (url.contains("showBtn")) {
                llButton.setVisibility(View.VISIBLE);
            } else {
                llButton.setVisibility(View.GONE);
            }

            // Returning false lets the WebView load the URL itself.
            return false;
        }
    };
    /**
     * Pending file chooser callback; set in onShowFileChooser and answered then cleared by the
     * picker callbacks or onActivityResult.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Previous picks are passed to the picker as its starting selection and replaced by each new
     * result.
     */
    private List<LocalMedia> mList = new ArrayList<>();

    /**
     * Holds the latest non-null fix; failed location attempts keep the previous one.
     */
    AMapLocation mapLocation;//地图定位
    LocationUtils locationUtils;
    LocationUtils.OnLocationListener onLocationListener = new LocationUtils.OnLocationListener() {
        @Override
        public void getAMapLocation(AMapLocation amapLocation) {
            if (amapLocation != null) {
                mapLocation = amapLocation;
            }
        }

        @Override
        public void getLocationFail(int errorCode) {

        }
    };

    /**
     * Shows page alerts as native dialogs and answers file inputs through the photo picker;
     * progress and title callbacks only pass through.
     */
    private class WebViewprogress extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            // The dialog cannot be cancelled, so the page's alert stays blocked until OK calls
            // result.confirm.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Alert");
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> result.confirm());
            builder.setCancelable(false);
            builder.create().show();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            // Replaces any earlier pending callback without answering it.
            mUploadCallbackAboveL = filePathCallback;
            SelectPicUtils.selPicMultiple(getActivity(), mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mList.clear();
                    mList.addAll(result);

                    if (result == null) {
                        if (null != mUploadCallbackAboveL) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        return;
                    }

                    if (null == mUploadCallbackAboveL) {
                        return;
                    }

                    if (result != null) {
                        // Each pick's real path is parsed as a Uri; three picks give a
                        // three-element array.
                        Uri[] total = new Uri[result.size()];
                        for (int i = 0; i < result.size(); i++) {
                            total[i] = Uri.parse(result.get(i).getRealPath());
                        }
                        mUploadCallbackAboveL.onReceiveValue(total);
                        mUploadCallbackAboveL = null;
                    }
                }

                @Override
                public void onCancel() {
                    if (null != mUploadCallbackAboveL) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            });

            // Returning true tells WebView the app will answer filePathCallback itself.
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }
}
