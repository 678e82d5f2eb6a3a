/*
 * Collects feedback text plus optional pictures and posts them to the server. Pictures chosen
 * through the grid go into mList, which the adapter displays. On submit, each picture's local path
 * is gathered and uploaded through OSSUtil. The returned addresses are joined by PicUtils into one
 * string, and submit sends that string and the text to RequestCenter.opinion. With no pictures the
 * upload is skipped and an empty img string is sent.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.PicAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends NWBaseActivity {
    private static final String TAG = "com.nw.activity.user.FeedBackActivity";

    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitle;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView rvImg;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * Holds the same list instance as mList, so the selection must be changed in place (clear and
     * addAll) rather than by reassigning mList, or the grid would keep showing the old list.
     */
    PicAdapter adapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    List<LocalMedia> mList = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back_layout);
        tvTitle.setText("意见反馈");
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Four columns per row, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        adapter = new PicAdapter(this, mList);
        rvImg.setAdapter(adapter);
        // Any item click opens the multi-picture picker, passing the current mList to
        // SelectPicUtils.selPicMultiple.
        adapter.setItemCLickListener((Object data, int tag, View view) -> SelectPicUtils.selPicMultiple(this, mList, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // The picker result replaces the whole selection instead of appending; for
                // example, with 2 pictures chosen and a result of 3, the list ends up holding
                // exactly those 3.
                mList.clear();
                mList.addAll(result);
                adapter.notifyDataSetChanged();
            }

            // Cancelling leaves the current selection untouched.
            @Override
            public void onCancel() {

            }
        }));

    }

    @OnClick({R.id.tvSubmit})
    public void setTvSubmit() {
        String content = etContent.getText().toString();
        // Only a truly empty string is rejected; text made only of spaces passes.
        if (content.isEmpty()) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        OSSUtil util = new OSSUtil(this);
        List<String> list = new ArrayList<>();
        for (LocalMedia media : mList) {
            // On Android Q and later the path from getAndroidQToPath is uploaded, otherwise
            // getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                list.add(media.getAndroidQToPath());
            } else {
                list.add(media.getPath());
            }
        }
        if (list.size() > 0) {
            showLoading("提交中");
            util.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
                @Override
                public void onFinish(String s) {
                    super.onFinish(s);
                }

                @Override
                public void onFinish(ArrayList<String> arrayList) {
                    super.onFinish(arrayList);
                    String imgs = PicUtils.getImgsString(arrayList);
                    submit(imgs, content);
                }

                @Override
                public void onCountProgress(int i, int i1) {
                    super.onCountProgress(i, i1);
                }

                // On upload failure the loading indicator is dismissed and submit is never called,
                // so no feedback is sent.
                @Override
                public void onFail(String s) {
                    super.onFail(s);
                    dismissLoading();
                }
            });
        } else {
            submit("", content);
        }

    }

    private void submit(String imgs, String content) {
        RequestParams params = new RequestParams();
        params.put("img", imgs);
        params.put("content", content);
        // The response is parsed into BaseEntity, whose success flag and msg drive the result.
        RequestCenter.opinion(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                BaseEntity entity = (BaseEntity) responseObj;
                // The server message is shown whether or not the request succeeded; the screen
                // closes only on success, so the user can retry.
                ToastUtils.showShort(entity.msg);
                if (entity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                ToastUtils.showShort("提交失败");
            }
        }, BaseEntity.class);

    }

    @OnClick(R.id.rl_back)
    public void goBack() {
        finish();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

}
