/*
 * Asks the user to confirm deleting their account, sends the request on confirmation, and on
 * success wipes the local session and returns to phone login. The constructor sizes the centered
 * dialog and wires tv_jubao to cancellation() followed by dismiss(). The dialog therefore closes
 * while the request is still pending, and the callback works through mContext rather than the
 * dialog.
 */
package com.nw.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.user.PhoneLoginActivity;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.utils.IMUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PxUtils;

/**
 * 注销
 */
public class CancellationDialog extends BaseDialog1 implements DialogInterface.OnDismissListener {

    private Context mContext;

    public CancellationDialog(Context context) {
        super(context, R.layout.dialog_cancellation);
        this.mContext = context;
        setGravity(Gravity.CENTER);
        // Integer math multiplies before dividing, so a 1080 px wide screen gives 1080*6/7 = 925
        // px.
        setWidth(PxUtils.getScreenWidth(context) * 6 / 7);
        setAnimations(R.style.AnimSheetBottom);

        TextView tvJubao = getView().findViewById(R.id.tv_jubao);
        TextView tvCancel = getView().findViewById(R.id._tv_cancel);

        tvJubao.setOnClickListener(view -> {
            cancellation();
            dismiss();
        });

        tvCancel.setOnClickListener(view -> dismiss());


    }

    /**
     * 注销
     */
    public void cancellation() {
        RequestParams params = new RequestParams();
        // The userId comes from the object stored by ObjectSaveUtil; if none is stored, the
        // request goes out without a userId.
        LoginResponse.DataBean info = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        if (info != null) {
            params.put("userId", String.valueOf(info.userId));
        }
        RequestCenter.cancellation(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity response = (BaseEntity) responseObj;
                // Only a true success flag changes anything; a response with success false shows
                // no toast and leaves all state as it was.
                if (response.success) {
                    ToastUtil.showTextToast(mContext, "注销成功");
                    // Clears the in-memory user and token, every SPUtils entry, the saved login
                    // object, the IM session and the push alias. The xieyi flag is written back as
                    // true after the clear, so it survives the wipe.
                    CacheData.userInfo = null;
                    SPUtils.getInstance().clear();
                    ObjectSaveUtil.saveObject(mContext, null);
                    IMUtils.getInstance().logout();
                    CacheData.token = null;
                    SPUtils.getInstance().put("xieyi",true);
                    JPushInterface.deleteAlias(mContext,0);
                    // mContext must be an Activity here, since it is cast to finish the current
                    // screen after the login screen is started.
                    PhoneLoginActivity.startActivity(mContext);
                    ((Activity) mContext).finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(mContext, "注销失败");
            }
        }, BaseEntity.class);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
