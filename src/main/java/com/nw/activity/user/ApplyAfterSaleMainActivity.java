/*
 * Lets the user review an after-sale request on one order and either approve it or refuse it with
 * a reason. loadData fetches the order by the orderId from the launching intent. On success the
 * body is kept in dataBean and drawn by initUI, which fills the goods list, price and reason and
 * picks one of two image grids by after_state. Approving sends the sales request with type 1.
 * Refusing opens a bottom input sheet and sends type 2 with the typed text. Either path closes the
 * screen once the server reports success.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.AfterSaleOrderDetailsAdapter;
import com.nw.adapter.GridImageConfirmAdapter;
import com.nw.adapter.PicShowAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.OrderDetailsResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 描述：售后
 */
public class ApplyAfterSaleMainActivity extends NWBaseActivity {
    /**
     * Order id read from the launch intent in initVariables; it keys the detail fetch and both
     * sales requests.
     */
    String orderId;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private AfterSaleOrderDetailsAdapter adapter;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.iv1)
    RoundedImageView iv1;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.llState)
    LinearLayout llState;
    @BindView(R.id.tvPass)
    TextView tvPass;
    @BindView(R.id.tvRefuse)
    TextView tvRefuse;
    /**
     * Last order detail returned by the server; it stays null until getOrderDetails succeeds.
     */
    OrderDetailsResp.DataBean dataBean;
    BottomDialog bottomDialog;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    private PicShowAdapter showPicAdapter;
    /**
     * Images shown by the grid. initUI replaces this list with the parsed after_img value before
     * either grid setup runs, so both adapters receive the server images.
     */
    private List<LocalMedia> mList = new ArrayList<>();

    public static void startActivity(Context context, String orderId) {
        Intent intent= new Intent(context,ApplyAfterSaleMainActivity.class);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_after_sale_main);

        tvTitile.setText("售后申请");
    }

    @Override
    protected void loadData() {
        getOrderDetails(orderId);
    }
    private void initAddRecyclerView() {
        // Four columns. Unlike the read-only grid, this setup adds no spacing decoration.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,RecyclerView.VERTICAL,false);
        rvImg.setLayoutManager(manager);
        showPicAdapter = new PicShowAdapter(this, mList);
        rvImg.setAdapter(showPicAdapter);
    }
    private void initShowRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,RecyclerView.VERTICAL,false);
        rvImg.setLayoutManager(manager);
        // The decoration is added only when none exists, so running this setup twice does not
        // stack spacing.
        if (rvImg.getItemDecorationCount() == 0) {
            rvImg.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dip2px(this, 8), false));
        }
        GridImageConfirmAdapter adapter =new GridImageConfirmAdapter(this, null);
        adapter.setList(mList);
        // The limit passed to setSelectMax equals the current image count, so the list is already
        // at that limit. For example, 3 images set a limit of 3.
        adapter.setSelectMax(mList.size());
        rvImg.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) ->{
            List<LocalMedia> selectList = adapter.getData();
            // Preview opens only when the adapter holds images, starting at the tapped position
            // within the adapter's own list.
            if (selectList.size() > 0 ) {
                PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tvPass, R.id.tvRefuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvPass:
                doAfterSale(orderId);
                break;
            case R.id.tvRefuse:
                initRefuseDialog(orderId);
                break;
        }
    }
    /**
     * The response is cast to OrderDetailsResp because that class is passed as the parse target. A
     * false success flag shows the server message, and a transport failure shows a generic
     * system-error toast.
     */
    private void getOrderDetails(String orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        RequestCenter.get_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                OrderDetailsResp orderDetailsResp = (OrderDetailsResp) responseObj;
                if (orderDetailsResp.success) {
                    dataBean = orderDetailsResp.data;
                    initUI(orderDetailsResp.data);
                } else {
                    ToastUtil.showTextToast(ApplyAfterSaleMainActivity.this, orderDetailsResp.msg);
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(ApplyAfterSaleMainActivity.this, "系统异常");
            }
        }, OrderDetailsResp.class);
    }
    private void initUI(OrderDetailsResp.DataBean dataBean) {
        // A null data body leaves the screen as the layout drew it.
        if (dataBean != null) {
            adapter = new AfterSaleOrderDetailsAdapter(R.layout.adapter_order_details, dataBean.goodsList);
            // Vertical scrolling is switched off for the goods list, so this RecyclerView does not
            // scroll on its own inside the page.
            rvGoods.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                            return false;
                }
            });
            rvGoods.setAdapter(adapter);
            // This must run before the grid setup below, since both grid builders read mList.
            mList = PicUtils.getImages(dataBean.after_img);
            // State 1 shows the approve/refuse bar with the plain image grid. State 2 hides the
            // bar and shows the previewable grid. Any other value leaves the bar as the layout
            // defines it and sets up no grid.
            if (dataBean.after_state == 1) {
                llState.setVisibility(View.VISIBLE);
                initAddRecyclerView();
            } else if (dataBean.after_state ==2) {
                llState.setVisibility(View.GONE);
                initShowRecyclerView();
            }
            // Money is shown as received, prefixed with the yen sign; for example 12.5 becomes
            // ¥12.5.
            tvPrice.setText("¥" + dataBean.money);
            tvContent.setText(dataBean.after_reason);
        }
    }
    private void initRefuseDialog(final String orderId) {
        // A new sheet is built on each refuse tap and stored in the field, replacing the earlier
        // reference.
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.bottom_input_popuwindow);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                final EditText etContent = (EditText) v.findViewById(R.id.etContent);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tvSubmit);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = etContent.getText().toString();
                        // An empty reason keeps the sheet open with a toast; only non-empty text
                        // is sent.
                        if (content.isEmpty()) {
                            ToastUtils.showLong("请输入拒绝原因");
                        } else {
                            doAfterSale(orderId,content);
                        }
                    }
                });
            }
        });
        bottomDialog.show();
    }
    /**
     * Refusal request: type 2 plus the reason as description. On success the activity finishes
     * without a toast; otherwise the server message or a generic failure toast appears.
     */
    private void doAfterSale(String orderId, String type2Desc) {
        RequestParams params = new RequestParams();
        params.put("orderId",orderId);
        params.put("type","2");
        params.put("description",type2Desc);
        RequestCenter.shop_order_sales(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    finish();
                } else {
                    ToastUtils.showShort(baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("操作失败");
            }
        }, BaseEntity.class);
    }

    /**
     * Approval request: type 1 with no description. The server message is toasted on both success
     * and error, and only success finishes the activity.
     */
    private void doAfterSale(String orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("type", "1");
        RequestCenter.shop_order_sales(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    ToastUtils.showShort(baseEntity.msg);
                    finish();
                } else {
                    ToastUtils.showShort(baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showShort("操作失败");
            }
        }, BaseEntity.class);
    }

}
