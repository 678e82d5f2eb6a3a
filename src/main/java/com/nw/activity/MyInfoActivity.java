/*
 * Lets the user view and change the profile passed in through the intent. initVariables reads the
 * user object, and initViews fills the form from it. img holds the avatar URL across the three
 * steps: it starts as the passed user's avatar, is replaced after a picked image is uploaded
 * through OSSUtil, and is sent with the nickname on submit. loadData does nothing because all data
 * arrives with the intent.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.OSSUtil;
import com.nw.utils.SelectPicUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 个人信息: shows the avatar, nickname and phone of the user passed in; a new avatar is uploaded
 * when picked, and save sends nickname and avatar to user/edit.
 */
public class MyInfoActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.etNickName)
    EditText etNickName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    /**
     * Profile given to startActivity; may be null.
     */
    UserInfoDetailsResp.DataBean myInfo;
    /**
     * Avatar URL to send on save. It is replaced only when an upload succeeds, so a failed upload
     * leaves the previous URL in place.
     */
    String img;

    public static void startActivity(Context context, UserInfoDetailsResp.DataBean myInfo) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        // DataBean travels as a Serializable extra and is read back under the same "myInfo" key in
        // initVariables.
        intent.putExtra("myInfo", myInfo);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        myInfo = (UserInfoDetailsResp.DataBean) getIntent().getSerializableExtra("myInfo");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must come before any use of the bound views, because BaseActivity binds them inside
        // setContentView.
        setContentView(R.layout.activity_my_info_layout);
        tvTitile.setText("个人信息");
        // MyFragment passes null until its my_info answer has come.
        if (myInfo != null) {
            img = myInfo.img;
            GlideEngine.createGlideEngine().loadHeadImage(this, img, ivHead);
            etNickName.setText(myInfo.nick_name);
            tvPhone.setText(myInfo.phone);
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.rlHead, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rlHead:
                SelectPicUtils.selPicSingleAndCrop(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Single-pick mode, so only the first item is used.
                        LocalMedia media = result.get(0);
                        // On Android 10 (Q) and later the picker's Q-specific path is uploaded; on
                        // older versions the plain path is used.
                        upload(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : media.getPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tvSubmit:
                submit();
                break;
        }
    }

    private void upload(String path) {
        // The non-cancelable loading dialog stays up until one of the two callbacks dismisses it.
        showLoading("上传中");
        new OSSUtil(this).uploadMulti(Collections.singletonList(path), new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(ArrayList<String> urls) {
                dismissLoading();
                // One path was sent, so the first URL is the new avatar. It is shown now and sent
                // to the server only on the next submit.
                img = urls.get(0);
                GlideEngine.createGlideEngine().loadHeadImage(MyInfoActivity.this, img, ivHead);
            }

            @Override
            public void onFail(String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void submit() {
        String nickName = etNickName.getText().toString();
        if (nickName.isEmpty()) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("nick_name", nickName);
        // RequestParams drops null values, so a missing avatar is sent as an empty string, which
        // keeps the img field in the request.
        params.put("img", img == null ? "" : img);
        RequestCenter.edit_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                ToastUtils.showShort(entity.msg);
                // When the server refuses the edit, its message is shown and the screen stays
                // open.
                if (entity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Covers a network, HTTP or parse failure; the form is left as it was.
                ToastUtils.showShort("修改失败");
            }
        }, BaseEntity.class);
    }
}
