/*
 * Lazily created singleton around the RongCloud IM SDK. init must run first: it keeps the
 * application context, starts the SDK, registers a user-info provider and installs a connection
 * listener that reads that context. initIM then connects with a token; on a rejected token it
 * retries with the token from the saved login object. When another device takes the account, the
 * listener logs out, clears cached and saved login data and opens the phone login screen.
 */
package com.nw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.activity.user.PhoneLoginActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.UserInfoDetailsResp;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class IMUtils {

    /**
     * volatile lets getInstance's double-checked locking publish a fully built instance to other
     * threads.
     */
    private static volatile IMUtils instance;
    /**
     * Set by init. It stays null until then, and the connection listener uses it for toasts and to
     * start the login activity.
     */
    private Context context;
    /**
     * Only logs unread-count changes. It does nothing until setUnReadMessage registers it.
     */
    private IUnReadMessageObserver observer=new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            Log.i("aaaaa", "数量变化s：" + i);
        }
    };
    private IMUtils() {
    }

    public static IMUtils getInstance() {
        if (instance == null) {
            synchronized (IMUtils.class) {
                if (instance == null) {
                    instance = new IMUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context=context.getApplicationContext();

        // The SDK gets the context exactly as passed, while the stored field holds its application
        // context.
        initRongIM(context);
        initUserProvider();
        initConnectionListener();
    }

    /**
     *初始化
     */
    public void initIM(final String token) {
        Log.i("eeee", "连接融云token");

        RongIM.connect(token, new RongIMClient.ConnectCallback() {//连接融云服务器。
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                Log.i("eeee", "消息数据库打开，可以进入到主页面");
            }

            @Override
            public void onSuccess(String s) {
                // The string the SDK hands back on a successful connection is kept globally in
                // CacheData.imAccount.
                CacheData.imAccount = s;
                Log.i("eeee", "连接成功" + s);
            }


            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // On a rejected token, it reconnects with the imToken from the saved login object.
                // Nothing happens if no object is saved or its imToken is the rejected one.
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    Log.i("eeee", "从 APP 服务获取新 token，并重连" + errorCode);
                    LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.mContext);
                    if (null != dataBean && !token.equals(dataBean.imToken)) {
                        initIM(dataBean.imToken);
                    }
                } else {
                    Log.i("eeee", "无法连接 IM 服务器，请根据相应的错误码作出对应处理" + errorCode);
                }
            }
        });
    }

    //设置用户信息的提供者
    public void initUserProvider() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {


            @Override
            public UserInfo getUserInfo(String userId) {
                //通过userId来获取用户信息，并且返回头像和昵称等信息
                return getUserInfos(userId);
            }

        }, false);

    }

    /**
     * Always returns null at once, because my_info is asynchronous. The user's name and avatar
     * reach the SDK later through refreshUserInfoCache when the response arrives.
     */
    public static UserInfo getUserInfos(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        RequestCenter.my_info(params, new DisposeDataListener() {
            /**
             * 请求成功
             */
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp resp = (UserInfoDetailsResp) responseObj;
                if (resp.success) {
                    Uri uri = null;
                    // A null image leaves the portrait Uri null, so the cached UserInfo has no
                    // avatar.
                    if (resp.data.img != null) {
                        uri = Uri.parse(resp.data.img);
                        Log.i("eeeee", userId + "," + resp.data.img);
                    }
                    // The cache entry is keyed by the id in the response, not by the userId that
                    // was requested.
                    UserInfo userInfo = new UserInfo(String.valueOf(resp.data.id),
                            resp.data.name, uri);
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                }
            }

            /**
             * 请求失败
             */
            @Override
            public void onFailure(Object reasonObj) {
                // On failure only a toast is shown, and the SDK's user cache is left unchanged.
                ToastUtil.showTextToast(App.getContext(), "未查询到用户信息");

            }
        }, UserInfoDetailsResp.class);
        return null;
    }

    private void initRongIM(Context context) {
        RongIM.init(context, "YOUR_RONGCLOUD_APP_KEY", true);
    }

    private void initConnectionListener() {
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
                Log.i("eeee", "ConnectionStatus onChanged = " + connectionStatus.getMessage());
                // Being kicked offline clears the in-memory user and token, all SharedPreferences
                // values and the saved login object before the login screen opens.
                if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
                    ToastUtils.showLong("账号已在其他设备登录");
                    IMUtils.getInstance().logout();
                    CacheData.userInfo = null;
                    SPUtils.getInstance().clear();
                    ObjectSaveUtil.saveObject(context, null);
                    IMUtils.getInstance().logout();
                    CacheData.token = null;
                    Intent intent = new Intent();
                    // The stored context is an application context, not an Activity, so
                    // startActivity needs FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, PhoneLoginActivity.class);
                    context.startActivity(intent);
                } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                    // Here a bad token only produces a toast; the reconnect attempt is made in
                    // initIM's onError.
                    ToastUtil.showTextToast(context, "token错误" + connectionStatus.getMessage());

                }
            }
        });
    }

    /**
     * 注销连接
     */
    public void logout() {
        RongIM.getInstance().logout();
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getConnectStatus(){
        return RongIM.getInstance().getCurrentConnectionStatus();
    }

    public void  setTypingStatusListener(RongIMClient.TypingStatusListener typingStatusListener){
        RongIMClient.setTypingStatusListener(typingStatusListener);
    }

    public void setUnReadMessage(){
        // The observer is notified only for private (one-to-one) conversations.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE);
    }
}
