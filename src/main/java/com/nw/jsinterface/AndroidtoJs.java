/*
 * Bridges JavaScript in a WebView to native actions, with every method working through the
 * activity given to the constructor. Page calls can finish that activity, open goods details,
 * community posting, new web pages or navigation, place a phone call, share a link, or read the
 * saved city. Methods that show dialogs first post their work to the UI thread, because
 * JavaScript-invoked methods run on a WebView background thread. The "my decoration" entry goes
 * through a network request first: it reads the saved login, fetches the profile and opens the
 * screen only when the server reports success.
 */
package com.nw.jsinterface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.CommunityPutActivity;
import com.nw.activity.WebViewActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.activity.goods.NaviActivity;
import com.nw.activity.user.MyDecorationActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.ShareDialog;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShareBean;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SavaUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class AndroidtoJs {
    /**
     * Shared by every bridge method to start screens, show dialogs or finish; held for the
     * bridge's whole lifetime.
     */
    private Activity activity;

    public AndroidtoJs(Activity activity) {
        this.activity = activity;
    }


    /**
     * Closes the hosting activity and with it the page that called this.
     */
    @JavascriptInterface
    public void finishActivity() {
        activity.finish();
    }


    /**
     * 跳转商品详情
     *
     * @param goodsId
     */
    @JavascriptInterface
    public void toGoodsDetailsActivity(String goodsId) {
        // The id comes straight from the page, unchanged.
        GoodsDeatilsActivity.startActivity(activity, goodsId);
    }

    /**
     * 跳转我的装修
     */
    @JavascriptInterface
    public void pushMyFitment() {
        // Navigation happens later, only if the profile request in getUserInfo succeeds.
        getUserInfo();

    }


    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The saved login object supplies the userId, which is sent as a string parameter.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        // Asynchronous; the response body is parsed into UserInfoDetailsResp because that class is
        // passed as the last argument.
        RequestCenter.my_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp userInfoDetailsResp = (UserInfoDetailsResp) responseObj;
                // Only a response flagged as successful opens the screen, passing avatar image,
                // nickname and the verified value converted to a string; failures and unsuccessful
                // responses give the page no feedback.
                if (userInfoDetailsResp.success) {
                    UserInfoDetailsResp.DataBean dataBean = userInfoDetailsResp.data;
                    MyDecorationActivity.startActivity(App.getContext(), dataBean.img, dataBean.nick_name, String.valueOf(dataBean.verified));
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, UserInfoDetailsResp.class);
    }

    /**
     * 拨打电话
     */
    @JavascriptInterface
    public void callPhone(String phone, String title) {
        // The permission check and dialog run on the UI thread, since this method is invoked from
        // a background thread.
        activity.runOnUiThread(() -> {
            int permissionCheck = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.CALL_PHONE);
            // No permission request is made here; without CALL_PHONE the user only sees a toast.
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showTextToast(activity, "没有拨打电话权限");
                return;
            }
            TiShiDialog tiShiDialog = new TiShiDialog(activity);
            tiShiDialog.setDate(title);
            tiShiDialog.setClickListener((o, position, v) -> {
                // Only dialog position 2 dials the number; any other position reported by the
                // dialog does nothing here.
                if (position == 2) {
                    PhoneUtils.call(phone);
                }
            });
            tiShiDialog.show();
        });
    }

    /**
     * 跳转发布社区
     */
    @JavascriptInterface
    public void pubCommunity() {
        CommunityPutActivity.startActivity(activity);
    }

    /**
     * 打开新的web链接
     *
     * @param url
     */
    @JavascriptInterface
    public void openNewActivity(String url) {
        // Every URL opens with the same fixed title, whatever the page content.
        WebViewActivity.startWebViewActivity(activity, url, "社区详情");
    }


    /**
     * 分享
     *
     * @param shareBeanStr
     */
    @JavascriptInterface
    public void share(String shareBeanStr) {
        Gson gson = new Gson();
        // Parsing happens on the calling thread, so malformed JSON makes Gson throw here before
        // any dialog is shown.
        ShareBean shareBean = gson.fromJson(shareBeanStr, ShareBean.class);
        activity.runOnUiThread(() -> showShareDialog(shareBean));

    }

    /**
     * 分享的弹窗
     *
     * @param shareBean
     */
    private void showShareDialog(ShareBean shareBean) {
        new ShareDialog(activity, 0, (o, position, v) -> {
            // Position 3 shares to WEIXIN chat and 4 to WEIXIN_CIRCLE, each with a freshly built
            // UMWeb; other positions are ignored.
            switch (position) {
                case 3://微信
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(getUmWeb(shareBean)).setCallback(shareListener).share();
                    break;
                case 4://朋友圈
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(getUmWeb(shareBean)).setCallback(shareListener).share();
                    break;
            }
        });
    }

    /**
     * Only errors give feedback, as a short toast; start, success and cancel are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort("分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

    };

    private UMWeb getUmWeb(ShareBean shareBean) {
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        // Uses the bean's image URL when non-empty, otherwise the app logo resource as thumbnail.
        web.setThumb(!TextUtils.isEmpty(shareBean.getImg()) ? new UMImage(activity, shareBean.getImg()) : new UMImage(activity, R.mipmap.ic_logo));
        String content = shareBean.getContent();
        // The description is capped at 200 characters, e.g. 350-character content becomes its
        // first 200; null content gives length 0 and null is passed through.
        int length = content == null ? 0 : content.length();
        web.setDescription(length > 200 ? content.substring(0, 200) : content);
        return web;
    }


    /**
     * 获取定位
     *
     * @return
     */
    @JavascriptInterface
    public String getLocation() {
        // Falls back to a fixed default city name when nothing (null or empty) is saved.
        String city = SavaUtils.getCityName();
        return !TextUtils.isEmpty(city) ? city : "成都市";
    }

    /**
     * 导航
     *
     * @param lat
     * @param lon
     */
    @JavascriptInterface
    public void navi(double lat, double lon, String address) {
        // Extras use keys "address", "lat" and "lng" (lon is stored under "lng"), which
        // NaviActivity must read by the same names.
        Intent intent = new Intent(activity, NaviActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putDouble("lat", lat);
        bundle.putDouble("lng", lon);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }


}
