/*
 * Shows one goods item and lets the user favorite it, share it, chat with the shop, add it to the
 * cart or start an order. loadData fetches the details and a two-comment preview in parallel, and
 * the details callback stores goodsDetails and fills the screen through initUI and initTopBanner.
 * The cart and buy buttons open a bottom sheet of spec chips; the chip handlers and the sheet's
 * defaults write the shared fields mModelId, mModelName and mNumber. Confirming the sheet then
 * passes those fields to addShipping or CreateOrderActivity. The cart badge is recounted by
 * getShippingList on every onResume and after each successful add.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.AllCommentsAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.AppDialog;
import com.nw.dialog.InvitePinTuanDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.CommonListResp;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShoppingListResponse;
import com.nw.entity.user.ShareLinkResp;
import com.nw.utils.CommonUtils;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.PxUtils;
import com.nw.utils.SavaUtils;
import com.nw.widget.AmountView;
import com.nw.widget.MyStarsView;
import com.nw.widget.QMUIFloatLayout;
import com.stx.xhb.androidx.XBanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class GoodsDeatilsActivity extends NWBaseActivity {

    @BindView(R.id.qmuiImages)
    QMUIFloatLayout qmuiImages;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.stars)
    MyStarsView stars;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvComments)
    TextView tvComments;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tvCollection)
    TextView tvCollection;
    @BindView(R.id.tvShopCar)
    TextView tvShopCar;
    @BindView(R.id.tvAddShopCar)
    TextView tvAddShopCar;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tvShippingCount)
    TextView tvShippingCount;
    @BindView(R.id.ll_install)
    LinearLayout llInstall;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Holds the comment preview, which is at most one page of two entries from getCommentList.
     */
    private AllCommentsAdapter adapter;
    /**
     * Read from the launching intent and sent with the detail, comment, share and all-comments
     * requests.
     */
    private String goodsId;
    /**
     * Id of the selected spec. Empty or null means nothing is selected, and both sheet confirm
     * buttons refuse to proceed in that case.
     */
    private String mModelId;
    /**
     * Spec name passed to CreateOrderActivity. Only the buy sheet's default and the chip handler
     * set it; the cart path never reads it.
     */
    private String mModelName;
    /**
     * Quantity as a string. The sheets' AmountView listeners keep it current, and a successful add
     * resets it to "1".
     */
    private String mNumber = "1";
    /**
     * Stays null until the detail request succeeds. The cart and buy cases check for null, while
     * the favorite, comments, service and shop cases read it directly, so they rely on that load
     * having finished.
     */
    GoodsDetailsResponse.DataBean goodsDetails;
    /**
     * The most recently created sheet. The buy confirm and addShipping's success callback dismiss
     * whichever sheet this currently refers to.
     */
    BottomDialog bottomDialog;

    /**
     * Passes the id under the "goodsId" key, which initVariables reads back.
     */
    public static void startActivity(Context context, String goodsId) {
        Intent intent = new Intent(context, GoodsDeatilsActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    /**
     * Labels for the share menu. Their order matters, because setClick treats position 0 as the
     * copy-link dialog and any other position as the poster.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void initVariables() {
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_deatils);
        stars.setIsClickable(false);
        // Paint.setFlags replaces every flag, including anti-aliasing, so anti-aliasing is turned
        // back on in the next line after the underline is set.
        tvShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvShare.getPaint().setAntiAlias(true);
        list.add("复制链接");
        list.add("生成海报");

        // The adapter starts empty; getCommentList appends into it once the request returns.
        List<CommonListResp.DataBean.ListBean> list_comment = new ArrayList<>();
        adapter = new AllCommentsAdapter(R.layout.item_comments_list, list_comment);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadData() {
        // Casts the stored login object and reads userId directly, so a login record must already
        // be saved before this screen opens.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        params.put("goodsId", goodsId);
        // Coordinates come from SavaUtils and are sent as strings by concatenating an empty
        // string.
        params.put("lat", SavaUtils.getLat() + "");
        params.put("lon", SavaUtils.getLon() + "");
        // goodsDetails is assigned before initUI, so the click handlers can see it. When the
        // server reports failure, a message is shown and the screen closes. When the request
        // itself fails, the screen stays open with goodsDetails still null.
        RequestCenter.get_goods(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GoodsDetailsResponse resp = (GoodsDetailsResponse) responseObj;
                if (resp.success) {
                    goodsDetails = resp.data;
                    initUI(resp.data);
                } else {

                    ToastUtils.showLong(resp.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), reasonObj.toString());
            }
        }, GoodsDetailsResponse.class);
        // Started right after the detail request without waiting for it, so the two responses may
        // arrive in either order.
        getCommentList();
    }

    /**
     * Asks for page 1 with a page size of 2, so the screen shows at most two comments; the full
     * list is on AllCommentsActivity.
     */
    private void getCommentList() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        params.put("goodsId", goodsId);
        params.put("pageNumber", "1");
        params.put("pageSize", "2");
        RequestCenter.goods_comments(params, new DisposeDataListener() {


            @Override
            public void onSuccess(Object responseObj) {
                CommonListResp resp = (CommonListResp) responseObj;
                if (resp.success) {
                    // addData appends to whatever is already in the adapter. The empty layout is
                    // set only when the list is still empty after this append.
                    adapter.addData(resp.data.list);
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CommonListResp.class);

    }


    /**
     * setCompoundDrawables uses the drawable's current bounds, which is why setBounds is called
     * first. The drawable goes in the first (left) slot.
     */
    private void setUnFavorites() {
        Drawable drawableTop = getResources().getDrawable(R.mipmap.icon_goods_sc);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        tvCollection.setCompoundDrawables(drawableTop, null, null, null);
        tvCollection.setText("收藏");
    }

    /**
     * Same icon placement as setUnFavorites, but with the selected star icon and the favorited
     * label.
     */
    private void setFavorites() {
        Drawable drawableTop = getResources().getDrawable(R.mipmap.icon_stars_sel);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        tvCollection.setCompoundDrawables(drawableTop, null, null, null);
        tvCollection.setText("已收藏");
    }

    /**
     * Fills every section from one detail response: banner, price, sales, name, description,
     * distance, address, rating, favorite state, freight, detail images, service labels and the
     * address tap target.
     */
    private void initUI(GoodsDetailsResponse.DataBean data) {
        initTopBanner(data.goods.describe_img);
        GoodsDetailsResponse.DataBean.GoodsBean goodsBean = data.goods;
        tvPrice.setText("¥" + goodsBean.price);
        tvSales.setText("月销" + goodsBean.sales + "件");
        tvGoodsName.setText(goodsBean.goods_name);
        tvDesc.setText(goodsBean.describe);
        tvDistance.setText(data.getDistance() + "km");
        tvAddress.setText(goodsBean.getShopAddress());
        // The star value is shown as a percentage here, and CommonUtils.getStar converts the same
        // value for the star widget below.
        tvStart.setText(goodsBean.star + "%");
        // A favorites flag of 1 means favorited; any other value shows the unfavorited state.
        if (goodsBean.favorites == 1) {
            setFavorites();
        } else {
            setUnFavorites();
        }
        // Only a positive fee is shown as a price; for example, a fee of 0 shows the free-shipping
        // label instead.
        if(goodsBean.delivery_fee>0){
            tvFreight.setText("¥" + goodsBean.delivery_fee + "");
        }else{
            tvFreight.setText("免运费");
        }


        stars.setStars(CommonUtils.getStar(goodsBean.star));
        // Each detail image gets its ImageView added before its bitmap loads. This keeps the
        // on-screen order the same as the URL order, whatever order Glide finishes in.
        List<String> stringImages = PicUtils.getStringImages(goodsBean.details_img);
        for (String url : stringImages) {
            ViewGroup.LayoutParams mlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(this, null);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            qmuiImages.addView(imageView, mlp);

            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    float w = resource.getWidth();
                    float h = resource.getHeight();
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    // Scales the height so the image keeps its aspect ratio at screen width. For
                    // example, a 750x1500 bitmap on a 1080-pixel-wide screen gets a height of
                    // 1500*1080/750 = 2160.
                    lp.height = (int) (h * PxUtils.getScreenWidth(GoodsDeatilsActivity.this) / w);
                    imageView.setLayoutParams(lp);
                    imageView.setImageBitmap(resource);
                }
            });
        }

        // The service row and its divider are made visible when any of the three flags is 1.
        // Otherwise their visibility is left as the layout sets it.
        if (data.goods.installation == 1 || data.goods.homeDelivery == 1 || data.goods.insurance == 1) {
            line.setVisibility(View.VISIBLE);
            llInstall.setVisibility(View.VISIBLE);
        }
        // Builds a list separated by "、": the first flag found uses setText and later ones use
        // append. For example, installation 0, delivery 1 and insurance 1 yields the delivery
        // label followed by the insurance label.
        if (data.goods.installation == 1) {
            tvService.setText("可上门安装");
        }
        if (data.goods.homeDelivery == 1) {
            if (data.goods.installation == 1) {
                tvService.append("、配送到家");
            } else {
                tvService.setText("配送到家");
            }
        }
        if (data.goods.insurance == 1) {
            if (data.goods.installation == 1 || data.goods.homeDelivery == 1) {
                tvService.append("、保险");
            } else {
                tvService.setText("保险");
            }
        }
        // Opens NaviActivity with the shop's address and coordinates under the keys "address",
        // "lat" and "lng".
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsDeatilsActivity.this, NaviActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", goodsBean.getShopAddress());
                bundle.putDouble("lat", goodsBean.getLatitude());
                bundle.putDouble("lng", goodsBean.getLongitude());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * A null string leaves the banner without data. Otherwise PicUtils turns the string into a URL
     * list, and the banner adapter loads the URL at each position.
     */
    private void initTopBanner(String imgs) {
        if (imgs != null) {
            List<String> stringImages = PicUtils.getStringImages(imgs);
            xbanner.setData(stringImages, null);
            xbanner.setmAdapter((banner, model, view, position) -> {
                ImageView image = (ImageView) view;
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(this).load(stringImages.get(position)).into(image);
            });
            xbanner.setOnItemClickListener((banner, model, view, position) -> {
            });
        }
    }

    /**
     * goodsDetails may still be null here if loading failed or is still running; only the cart and
     * buy cases check for that.
     */
    @OnClick({R.id.tvCustomerService, R.id.tvAddShopCar, R.id.tvShopCar, R.id.tvCollection, R.id.tvComments, R.id.tvShop, R.id.ivClose, R.id.tvBuy, R.id.btn_select, R.id.ivShare, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both ids open the same add-to-cart sheet. Unlike the buy path, mModelId is not
            // cleared before the sheet opens; addShipping clears it after a successful add.
            case R.id.btn_select:
            case R.id.tvAddShopCar:  //添加购物车
                if (goodsDetails == null) break;
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.bottom_popuwindow);
                // Runs when the sheet's view is created, and builds its image, price, spec chips
                // and confirm action from goodsDetails.
                bottomDialog.setViewListener(v -> {
                    //初始化添加商品数量
                    AmountView amount_view = v.findViewById(R.id.amount_view);
                    amount_view.setOnAmountChangeListener((view1, amount) -> mNumber = String.valueOf(amount));


                    ImageView ivGoods = v.findViewById(R.id.ivGoods);
                    // Uses the first spec's cover with an image-style query suffix when it exists,
                    // and falls back to the goods' main image otherwise.
                    if (goodsDetails.goodsModel != null && !goodsDetails.goodsModel.isEmpty() && !TextUtils.isEmpty(goodsDetails.goodsModel.get(0).cover)) {
                        GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goodsModel.get(0).cover + "?x-oss-process=style/mark", ivGoods);
                    } else {
                        GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goods.img, ivGoods);
                    }
                    TextView tvPrice = v.findViewById(R.id.tvPrice);
                    tvPrice.setText("¥" + goodsDetails.goods.price);
                    TextView tvStore = v.findViewById(R.id.tvStore);
                    TextView tvSelected = v.findViewById(R.id.tv_selected);
                    QMUIFloatLayout qmuiFloatLayout = v.findViewById(R.id.qmui);
                    TextView tvConfirm = v.findViewById(R.id.tvConfirm);
                    // Sends the current spec id and quantity; addShipping rejects an empty spec
                    // id.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
                            addShipping( String.valueOf(userInfo.userId), String.valueOf(goodsDetails.goods.shop_id), mModelId, mNumber);
                        }
                    });

                    if (goodsDetails != null && goodsDetails.goodsModel != null) {
                        List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = goodsDetails.goodsModel;
                        // Clears the chip container first, so rebuilding the sheet does not
                        // duplicate chips.
                        qmuiFloatLayout.removeAllViews();

                        for (GoodsDetailsResponse.DataBean.GoodsModelBean goods : goodsModel) {
                            View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_guige_layout, null, false);
                            TextView tvGuige = inflate.findViewById(R.id.tvGuige);
                            tvGuige.setText(goods.mode_name);
                            tvGuige.setOnClickListener(new GoodsDeatilsClickListener1(GoodsDeatilsActivity.this, qmuiFloatLayout, goods, tvGuige, tvStore, amount_view, tvSelected, tvPrice, view, ivGoods));
                            qmuiFloatLayout.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        // Preselects the first spec only when it has stock. A stock of 0 ends this
                        // listener early, which leaves the first chip unhighlighted and mModelId
                        // unchanged, but the sheet is still shown.
                        if (qmuiFloatLayout.getChildCount() > 0) {
                            if (goodsModel.get(0).stock == 0) return;
                            TextView tv = (TextView) qmuiFloatLayout.getChildAt(0);
                            tv.setTextColor(getResources().getColor(R.color.color_guige));
                            tv.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                            tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                            amount_view.setGoods_storage(goodsModel.get(0).stock);
                            tvSelected.setText("已选" + goodsModel.get(0).mode_name);
                            mModelId = String.valueOf(goodsModel.get(0).id);
                            tvPrice.setText("¥" + goodsModel.get(0).price);
                            // Resets the quantity so a count from an earlier spec cannot exceed
                            // the new stock cap.
                            amount_view.setCount("1");
                            if (!TextUtils.isEmpty(goodsModel.get(0).cover)) {
                                GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsModel.get(0).cover, ivGoods);
                            }
                        }
                    }
                });
                bottomDialog.show();
                break;
            case R.id.ivClose:
                finish();
                break;
            // Both share entries open the same menu built from list; the chosen index goes to
            // setClick.
            case R.id.ivShare:   //分享
            case R.id.tv_share:
                new AppDialog(GoodsDeatilsActivity.this, 4)
                        .isSetTitle(false)
                        .setBottomItems(list, ( i) -> {
                            setClick(i);
                        })
                        .setBottomCancelText("取消")
                        .show();
                break;
            // Clears the spec id and name before opening the sheet, so the order confirm needs
            // either the preselected first spec or a chip tap.
            case R.id.tvBuy: //购买
                if (goodsDetails == null) break;
                mModelId = "";
                mModelName = "";
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.bottom_popuwindow);
                bottomDialog.setViewListener(v -> {
                    //初始化添加商品数量
                    AmountView amount_view = v.findViewById(R.id.amount_view);
                    amount_view.setOnAmountChangeListener((view1, amount) -> mNumber = String.valueOf(amount));


                    ImageView ivGoods = v.findViewById(R.id.ivGoods);
                    if (goodsDetails.goodsModel != null && !goodsDetails.goodsModel.isEmpty() && !TextUtils.isEmpty(goodsDetails.goodsModel.get(0).cover)) {
                        // Same image choice as the cart sheet, but the cover URL is loaded without
                        // a suffix.
                        GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goodsModel.get(0).cover, ivGoods);
                    } else {
                        GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goods.img, ivGoods);
                    }
                    TextView tvPrice = v.findViewById(R.id.tvPrice);
                    tvPrice.setText("¥" + goodsDetails.goods.price);
                    TextView tvStore = v.findViewById(R.id.tvStore);
                    TextView tvSelected = v.findViewById(R.id.tv_selected);
                    QMUIFloatLayout qmuiFloatLayout = v.findViewById(R.id.qmui);
                    TextView tvConfirm = v.findViewById(R.id.tvConfirm);
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Refuses to continue without a spec. Otherwise it opens the order
                            // screen with the shop id, quantity, spec id and name, and the full
                            // details, then closes the sheet.
                            if (TextUtils.isEmpty(mModelId)) {
                                ToastUtil.showTextToast(GoodsDeatilsActivity.this, "请选择规格");
                                return;
                            }
                            CreateOrderActivity.startActivity(GoodsDeatilsActivity.this, String.valueOf(goodsDetails.goods.shop_id),
                                    mNumber, mModelId, mModelName, goodsDetails);
                            bottomDialog.dismiss();
                        }
                    });

                    if (goodsDetails != null && goodsDetails.goodsModel != null) {
                        List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = goodsDetails.goodsModel;
                        qmuiFloatLayout.removeAllViews();

                        for (GoodsDetailsResponse.DataBean.GoodsModelBean goods : goodsModel) {
                            View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_guige_layout, null, false);
                            TextView tvGuige = inflate.findViewById(R.id.tvGuige);
                            tvGuige.setText(goods.mode_name);
                            tvGuige.setOnClickListener(new GoodsDeatilsClickListener2(GoodsDeatilsActivity.this, qmuiFloatLayout, goods, tvGuige, tvStore, amount_view, tvSelected, tvPrice, view, ivGoods));
                            qmuiFloatLayout.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        if (qmuiFloatLayout.getChildCount() > 0) {
                            if (goodsModel.get(0).stock == 0) return;
                            TextView tv = (TextView) qmuiFloatLayout.getChildAt(0);
                            tv.setTextColor(getResources().getColor(R.color.color_guige));
                            tv.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                            tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                            amount_view.setGoods_storage(goodsModel.get(0).stock);
                            tvSelected.setText("已选" + goodsModel.get(0).mode_name);
                            mModelId = String.valueOf(goodsModel.get(0).id);
                            mModelName = goodsModel.get(0).mode_name;
                            tvPrice.setText("¥" + goodsModel.get(0).price);
                            amount_view.setCount("1");
                            if (!TextUtils.isEmpty(goodsModel.get(0).cover)) {
                                GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsModel.get(0).cover, ivGoods);
                            }
                        }
                    }
                });
                bottomDialog.show();
                break;
            // Sends only the goods id. The local flag and icon flip only after a successful
            // response, so a failed call leaves the displayed state unchanged.
            case R.id.tvCollection:  //收藏
                RequestParams params = new RequestParams();
                params.put("goodsId", String.valueOf(goodsDetails.goods.id));
                RequestCenter.favorites(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity resp = (BaseEntity) responseObj;
                        if (resp.success) {
                            // Keeps goodsDetails in step with the icon, so the next tap flips it
                            // back. For example, a flag of 1 becomes 0 and the unfavorited icon is
                            // shown.
                            if (goodsDetails.goods.favorites == 1) {
                                goodsDetails.goods.favorites = 0;
                                setUnFavorites();
                            } else {
                                goodsDetails.goods.favorites = 1;
                                setFavorites();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        ToastUtil.showTextToast(GoodsDeatilsActivity.this, reasonObj.toString());
                    }
                }, BaseEntity.class);
                break;


            case R.id.tvComments:
                //查看全部评论
                AllCommentsActivity.startActivity(this, goodsId, goodsDetails.goods.goods_name,
                        goodsDetails.goods.star, goodsDetails.goods.star + "");
                break;
            // Starts a private RongIM chat whose target id is the shop user id with the "nwj_"
            // prefix, titled with the shop name. The bundle carries the id without the prefix,
            // plus the name and cover image.
            case R.id.tvCustomerService: //客服
                Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                Bundle bundle = new Bundle();
                bundle.putString("targetId", goodsDetails.goods.shopUserId);
                bundle.putString("name", goodsDetails.goods.shop_name);
                bundle.putString("avator", goodsDetails.goods.cover_img);
                RongIM.getInstance().startConversation(this, type, "nwj_" + goodsDetails.goods.shopUserId, goodsDetails.goods.shop_name, bundle);
                break;
            case R.id.tvShop:  //商铺
                ShopDetailsActivity.startActivity(this, String.valueOf(goodsDetails.goods.shop_id));
                break;
            case R.id.tvShopCar: //购物车
                ShopCarActivity.startActivity(this);
                break;
        }
    }

    /**
     * A tap on a spec chip of the add-to-cart sheet (GoodsDeatilsClickListener1); view is the chip.
     */
    public void onGoodsViewClicked9(QMUIFloatLayout qmuiFloatLayout, GoodsDetailsResponse.DataBean.GoodsModelBean goods,
                                    TextView tvGuige, TextView tvStore, AmountView amount_view, TextView tvSelected,
                                    TextView tvPrice, View otherView, ImageView ivGoods, View view) {
        //重置所有属性
        for (View viewss : getAllChildren(qmuiFloatLayout)) {
            // The returned list contains the container and all its descendants, but only TextViews
            // are reset to the gray, unselected style.
            if (viewss instanceof TextView) {
                TextView textView = (TextView) viewss;
                textView.setTextColor(getResources().getColor(R.color.color_guige_gray));
                textView.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
            }
        }
        // An out-of-stock spec returns right after the reset. No chip stays highlighted, while
        // mModelId, mModelName and the labels keep their previous values.
        if (goods.stock == 0) return;
        if (tvGuige.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
            // Selecting a spec updates the stock label, the AmountView limit, the selected label,
            // both ids, the price and the image, and resets the quantity to 1.
            tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
            tvStore.setText("库存剩余" + goods.stock);
            amount_view.setGoods_storage(goods.stock);
            tvSelected.setText("已选" + goods.mode_name);
            mModelName = goods.mode_name;
            mModelId = String.valueOf(goods.id);
            tvPrice.setText("¥" + goods.price);
            amount_view.setCount("1");
            if (!TextUtils.isEmpty(goods.cover)) {
                GlideEngine.createGlideEngine().loadImage(view.getContext(), goods.cover, ivGoods);
            }
        } else {
            tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
        }
    }

    /**
     * A tap on a spec chip of the buy sheet (GoodsDeatilsClickListener2); it does what the cart
     * sheet's chip does.
     */
    public void onGoodsViewClicked5(QMUIFloatLayout qmuiFloatLayout, GoodsDetailsResponse.DataBean.GoodsModelBean goods,
                                    TextView tvGuige, TextView tvStore, AmountView amount_view, TextView tvSelected,
                                    TextView tvPrice, View otherView, ImageView ivGoods, View view) {
        onGoodsViewClicked9(qmuiFloatLayout, goods, tvGuige, tvStore, amount_view, tvSelected, tvPrice, otherView, ivGoods, view);
    }

    /**
     * Fetches the share text from the server first, then acts on the menu index. Nothing happens
     * when the request fails or the response reports failure.
     */
    private void setClick(int position) {
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        RequestCenter.mkdir(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShareLinkResp resp = (ShareLinkResp) responseObj;
                if (resp.success) {

                    if (position == 0) {
                        // Shows the share text in a dialog whose button copies the clicked item's
                        // string form to the clipboard.
                        InvitePinTuanDialog invitePinTuanDialog = new InvitePinTuanDialog(GoodsDeatilsActivity.this, resp.data);
                        invitePinTuanDialog.setBtnText("去分享给好友");
                        invitePinTuanDialog.setClickListener((bean, index, view) -> {
                            ClipboardUtils.copyText(bean.toString());
                            ToastUtils.showLong("邀请码已复制到剪贴板");
                        });
                        invitePinTuanDialog.show();
                    } else {
                        // cut the part between "http://" and "/[" out of the share text
                        String str = resp.data.substring(resp.data.indexOf("http://") + 7,
                                resp.data.indexOf("/["));
                        PosterActivity.startActivity(GoodsDeatilsActivity.this, str, goodsDetails.goods.img,
                                goodsDetails.goods.goods_name, goodsDetails.goods.price);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShareLinkResp.class);
    }

    /* 查找 qmuiFlotLayout 里所有子view*/
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * Stops with a toast when no spec is selected. The "stem" parameter is added only when a
     * non-empty share code is stored in SPUtils.
     */
    private void addShipping(String userId, String shopId, String modelId, String nums) {
        if (TextUtils.isEmpty(modelId)) {
            ToastUtil.showTextToast(this, "请选择要添加的规格");
            return;
        }
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("shopId", shopId);
        params.put("modelId", modelId);
        params.put("number", nums);
        String shareCode = SPUtils.getInstance().getString("share_code");
        if (!shareCode.isEmpty()) {
            params.put("stem", shareCode);
        }
        RequestCenter.add_shpping(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                dismissLoading();
                BaseEntity resp = (BaseEntity) responseObj;
                // On success the spec and quantity are reset, the badge is recounted and the sheet
                // is closed. When the server reports failure, the loading indicator clears and the
                // sheet stays open without a message.
                if (resp.success) {
                    mModelId = "";
                    mNumber = "1";
                    getShippingList();
                    bottomDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(GoodsDeatilsActivity.this, "添加失败");
                dismissLoading();
            }
        }, BaseEntity.class);
    }

    /**
     * Recounts the cart badge each time the screen returns to the front, for example after coming
     * back from ShopCarActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getShippingList();
    }


    /**
     * Sums the number field over every goods entry of every shop. For example, one shop with 2 and
     * another with 1 and 3 gives a badge of 6, and a total of 0 hides the badge.
     */
    private void getShippingList() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(userInfo.userId));
        RequestCenter.shopping_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShoppingListResponse resp = (ShoppingListResponse) responseObj;
                // When the response fails or has no data, the badge is left as it was.
                if (resp.success && resp.data != null) {
                    int count = 0;
                    for (ShoppingListResponse.DataBean data : resp.data) {
                        for (ShoppingListResponse.DataBean.GoodsListBean goodsList : data.goodsList) {
                            count += goodsList.number;
                        }
                    }
                    if (count > 0) {
                        tvShippingCount.setText(String.valueOf(count));
                        tvShippingCount.setVisibility(View.VISIBLE);
                    } else {
                        tvShippingCount.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShoppingListResponse.class);
    }

}
