package com.nw.application;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.utils.IMUtils;
import com.nw.utils.ObjectSaveUtil;

/**
 * The application: keeps its context for App.getContext(). The outside SDKs are set up by init(),
 * once the privacy dialog has been accepted ("xieyi"): at start when it already was, else by
 * PhoneLoginActivity on acceptance.
 */
public class App extends Application {

    public static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        Utils.init(this);
        LoginResponse.DataBean saved = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        CacheData.token = saved == null ? null : saved.imToken;
        if (SPUtils.getInstance().getBoolean("xieyi", false)) {
            init();
        }
    }

    public void init() {
        IMUtils.getInstance().init(this);
    }
}
