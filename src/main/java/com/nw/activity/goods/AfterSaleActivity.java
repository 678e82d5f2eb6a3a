/*
 * Collects an after-sale request for one order. The order comes from the Intent, the reason is
 * typed in, and pictures picked into mList are shown by PicAdapter. Submitting uploads the picked
 * files through OSSUtil first, then posts the order id, reason and joined URLs. The loading dialog
 * opened before the upload is dismissed by the upload failure and by both outcomes of the post.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.nw.entity.user.OrderListResp;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后 (buyer): shows the order, takes a reason and optional pictures, and sends them to
 * order/user_apply_sales; closes on success.
 */
public class AfterSaleActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.recyclerview)
    RecyclerView rvImg;

    /**
     * Both are read from the Intent in initVariables; when data is null the order header keeps its
     * layout text.
     */
    String orderId;
    OrderListResp.DataBean.ListBean data;
    PicAdapter adapter;
    /**
     * Handed to PicAdapter and to the picker; onResult clears and refills this same list in place,
     * then notifies the adapter.
     */
    List<LocalMedia> mList = new ArrayList<>();

    public static void startActivity(Context context, String orderId, OrderListResp.DataBean.ListBean data) {
        Intent intent = new Intent(context, AfterSaleActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        orderId = getIntent().getStringExtra("orderId");
        // getSerializableExtra gives null when the extra is absent, which initViews checks before
        // filling the header.
        data = (OrderListResp.DataBean.ListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_sale_layout);
        tvTitile.setText("申请售后");
        if (data != null) {
            tvShopName.setText(data.shop_name);
            tvOrderNumber.setText("订单编号：" + data.order_number);
            tvPrice.setText("¥" + data.money);
        }
        // Four columns of pictures.
        rvImg.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new PicAdapter(this, mList);
        rvImg.setAdapter(adapter);
        // Any tap on the grid opens the multi-picker with the current selection. Its result
        // replaces the whole list rather than adding to it, and cancelling leaves the list as it
        // was.
        adapter.setItemCLickListener((Object o, int tag, View view) -> SelectPicUtils.selPicMultiple(this, mList, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                mList.clear();
                mList.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        }));
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvSubmit:
                String content = etContent.getText().toString();
                // Only an empty reason is rejected; text of spaces alone passes.
                if (content.isEmpty()) {
                    ToastUtils.showShort("请输入售后原因");
                    return;
                }
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : mList) {
                    // On API 29 (Q) and above each item's getAndroidQToPath() is uploaded; below
                    // that, getPath() is uploaded.
                    paths.add(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? media.getAndroidQToPath() : media.getPath());
                }
                // Shown before the upload and kept up across both network steps; onFail or
                // submit's callbacks dismiss it.
                showLoading("提交中");
                // submit is called only from onFinish, so the application is posted only after the
                // upload reports its URLs.
                new OSSUtil(this).uploadMulti(paths, new OSSUtil.OSSUploadCallBack() {
                    @Override
                    public void onFinish(ArrayList<String> urls) {
                        // PicUtils.getImgsString turns the URL list into the single after_img
                        // value.
                        submit(content, PicUtils.getImgsString(urls));
                    }

                    @Override
                    public void onFail(String msg) {
                        dismissLoading();
                        ToastUtils.showShort(msg);
                    }
                });
                break;
        }
    }

    private void submit(String content, String imgs) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("after_reason", content);
        params.put("after_img", imgs);
        RequestCenter.user_apply_sales(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                BaseEntity entity = (BaseEntity) responseObj;
                // The server's message is shown on success and failure alike. The screen closes
                // only on success, so a rejected request keeps the typed reason and pictures for
                // another try.
                ToastUtils.showShort(entity.msg);
                if (entity.success) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request leaves the screen open with its input intact.
                dismissLoading();
                ToastUtils.showShort("提交失败");
            }
        }, BaseEntity.class);
    }
}
