/*
 * Shows one goods item's details for a group activity and lets the user start or join a group
 * order. Entry extras give goodsId, activityId and, for shared links, isShare and masterOrderId.
 * loadData fetches the details, initUI fills the screen from them, and then getPinTuanList fetches
 * the open groups, which createList draws as rows that each run a one-second countdown.
 * goodsDetails stays null until the details request succeeds, and the click handlers and bottom
 * dialogs read it. The dialogs write mModelName and mNumber, which go to CreateOrderActivity on
 * confirm; mCountDownHandlers tracks every running countdown so each rebuild and onDestroy can
 * stop them.
 */
package com.nw.activity.goods;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.LoginResponse;
import com.nw.entity.PinTuanPersonResp;
import com.nw.entity.ShoppingListResponse;
import com.nw.utils.CommonUtils;
import com.nw.utils.DateUtils;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.PxUtils;
import com.nw.utils.SavaUtils;
import com.nw.widget.AmountView;
import com.nw.widget.MyStarsView;
import com.nw.widget.QMUIFloatLayout;
import com.stx.xhb.androidx.XBanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * Activity built on NWBaseActivity, filling in its initVariables, initViews and loadData hooks;
 * onResume also refreshes the cart badge on every return to the screen.
 */
public class PingTuanGoodsDeatilsActivity extends NWBaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvCollection)
    TextView tvCollection;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.qmui)
    QMUIFloatLayout qmui;
    @BindView(R.id.qmuiImages)
    QMUIFloatLayout qmuiImages;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tvShopCar)
    TextView tvShopCar;
    @BindView(R.id.tvAddShopCar)
    TextView tvAddShopCar;
    @BindView(R.id.stars)
    MyStarsView stars;
    /**
     * Holds the most recently created bottom dialog, shared by the buy button and every row's join
     * button; each confirm listener dismisses whatever dialog this field holds when it is clicked.
     */
    BottomDialog bottomDialog;
    @BindView(R.id.tvComments)
    TextView tvComments;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvShippingCount)
    TextView tvShippingCount;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * Null until the details request succeeds. onViewClicked uses it as a gate, and both dialogs
     * read the price, image and model list from it.
     */
    GoodsDetailsResponse.DataBean goodsDetails;
    /**
     * mModelName and mModelId are written whenever a model chip becomes selected; mModelName stays
     * null if nothing is selected, for example when the first model has zero stock or goodsModel
     * is null.
     */
    private String mModelId;
    private String mModelName;
    /**
     * Quantity passed to CreateOrderActivity; starts at "1" and only changes through an AmountView
     * listener.
     */
    private String mNumber = "1";
    private String goodsId;
    /**
     * Sent as "activityId" to get_goods, as "activeId" to be_grouped, and passed on to
     * CreateOrderActivity.
     */
    private String activityId;
    /**
     * Only the exact value "isShare" changes behavior: it relabels the buy button and routes
     * masterOrderId into the order. Null means a normal entry. A non-null different value opens no
     * order from the buy dialog's confirm button.
     */
    private String isShare;
    private String masterOrderId;

    @BindView(R.id.llShowPT)
    LinearLayout llShowPT;
    /**
     * Kept whole so the show-more toggle can switch between all entries and the first two; set
     * only when the list is non-empty.
     */
    PinTuanPersonResp mPintuanData;
    @BindView(R.id.tvShowMore)
    TextView tvShowMore;
    /**
     * One Handler per rendered group row. They are kept so stopCountDowns can drop their pending
     * ticks before rows are rebuilt and when the screen is destroyed.
     */
    private final List<Handler> mCountDownHandlers = new ArrayList<>();

    /**
     * Normal entry: isShare and masterOrderId are not put, so initVariables reads them as null.
     */
    public static void startActivity(Context context, String goodsId, String activityId) {
        Intent intent = new Intent(context, PingTuanGoodsDeatilsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    /**
     * Share entry: passing "isShare" as isShare makes the buy flow join the group named by
     * masterOrderId.
     */
    public static void startActivity(Context context, String goodsId, String activityId, String isShare, String masterOrderId) {
        Intent intent = new Intent(context, PingTuanGoodsDeatilsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("activityId", activityId);
        intent.putExtra("isShare", isShare);
        intent.putExtra("masterOrderId", masterOrderId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        goodsId = getIntent().getStringExtra("goodsId");
        activityId = getIntent().getStringExtra("activityId");

        // getStringExtra returns null for these when the two-argument starter was used, which the
        // isShare checks rely on.
        isShare = getIntent().getStringExtra("isShare");
        masterOrderId = getIntent().getStringExtra("masterOrderId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pintuan_goods_deatils);

        stars.setIsClickable(false);

        // Null check comes first because the normal entry leaves isShare null.
        if (isShare != null) {
            if (isShare.equals("isShare")) {
                tvBuy.setText("加入拼团");
            }
        }
    }

    @Override
    protected void loadData() {
        RequestParams requestParams = new RequestParams();
        // Reads the saved login object for its userId; loadData and getShippingList both depend on
        // it being present.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        requestParams.put("userId", String.valueOf(dataBean.userId));
        requestParams.put("goodsId", goodsId);
        // Fixed "stem" value marks this as the group-activity variant of the goods request.
        requestParams.put("stem", "group");
        requestParams.put("activityId", activityId);
        // Location is sent as text; the server's distance comes back as data.getDistance() and is
        // shown in initUI.
        requestParams.put("lat", "" + SavaUtils.getLat());
        requestParams.put("lon", "" + SavaUtils.getLon());
        RequestCenter.get_goods(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GoodsDetailsResponse response = (GoodsDetailsResponse) responseObj;
                // Details are stored before initUI and the group list is requested only
                // afterwards, so every group row and its join dialog can read goodsDetails.
                if (response.success) {
                    goodsDetails = response.data;
                    initUI(response.data);
                    getPinTuanList();
                } else {
                    // An unsuccessful response closes the screen, while a transport failure below
                    // only shows a toast and leaves the screen open with empty views.
                    ToastUtil.showTextToast(getApplicationContext(), response.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), reasonObj.toString());
            }
        }, GoodsDetailsResponse.class);
    }

    private void initUI(GoodsDetailsResponse.DataBean data) {
        // The top banner uses describe_img and the long image column below uses details_img; both
        // strings are split into URLs by PicUtils.getStringImages.
        initTopBanner(data.goods.describe_img);
        final GoodsDetailsResponse.DataBean.GoodsBean goodsBean = data.goods;
        tvPrice.setText("¥" + goodsBean.price);
        tvSales.setText("月销" + goodsBean.sales + "件");
        tvGoodsName.setText(goodsBean.goods_name);
        tvDesc.setText(goodsBean.describe);
        tvStart.setText(goodsBean.star + "%");

        // Only favorites == 1 counts as collected; any other value shows the uncollected state.
        if (goodsBean.favorites == 1) {
            setFavorites();
        } else {
            setUnFavorites();
        }
        // A fee of zero or less shows the free-delivery label instead of a price.
        if (goodsBean.delivery_fee > 0) {
            tvFreight.setText("¥" + goodsBean.delivery_fee);
        } else {
            tvFreight.setText("免运费");
        }
        tvDistance.setText(data.getDistance() + "km");
        tvAddress.setText(goodsBean.getShopAddress());
        stars.setStars(CommonUtils.getStar(goodsBean.star));
        String strDetailsImg = goodsBean.details_img;
        List<String> imgesUrls = PicUtils.getStringImages(strDetailsImg);
        // Each ImageView is added before its image loads, so the column keeps list order no matter
        // which download finishes first.
        for (String image : imgesUrls) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            qmuiImages.addView(imageView, layoutParams);
            Glide.with(PingTuanGoodsDeatilsActivity.this)
                    .asBitmap()
                    .load(image)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            float imgWidth = resource.getWidth();
                            float imgHeight = resource.getHeight();
                            ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
                            // Height is scaled so the image fills the screen width at its own
                            // aspect ratio; for a 750×1500 bitmap on a 1080-pixel-wide screen the
                            // height becomes 1500 × 1080 / 750 = 2160, and FIT_XY then fills that
                            // box without distortion.
                            layoutParams1.height = (int) (imgHeight * PxUtils.getScreenWidth(PingTuanGoodsDeatilsActivity.this) / imgWidth);
                            imageView.setLayoutParams(layoutParams1);
                            imageView.setImageBitmap(resource);
                        }
                    });
        }

        // Opens NaviActivity with the shop address and coordinates captured from goodsBean when
        // initUI ran.
        llAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PingTuanGoodsDeatilsActivity.this, NaviActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address", goodsBean.getShopAddress());
                bundle.putDouble("lat", goodsBean.getLatitude());
                bundle.putDouble("lng", goodsBean.getLongitude());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void initTopBanner(String strImg) {
        // With a null describe_img the banner gets no data and no adapter.
        if (strImg != null) {
            final List<String> imgesUrl = PicUtils.getStringImages(strImg);
            xbanner.setData(imgesUrl, null);
            // The adapter reads the URL by position from the same list passed to setData, so both
            // must stay the same list.
            xbanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    //绑定布局，绑定数据
                    ImageView imageView = (ImageView) view;
                    //1.加载图片
                    Glide.with(PingTuanGoodsDeatilsActivity.this)
                            .load((String) imgesUrl.get(position))
                            .into(imageView);
                }
            });
            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {

                }
            });
        }
    }

    @OnClick({R.id.tvShopCar, R.id.tvCollection, R.id.tvShop, R.id.tvBuy, R.id.tvComments, R.id.tvAddShopCar, R.id.ivClose})
    public void onViewClicked(View v) {
        // Before the details load, only close, cart and add-to-cart respond; the other buttons
        // read fields of goodsDetails and return early.
        if (goodsDetails == null && v.getId() != R.id.ivClose && v.getId() != R.id.tvShopCar && v.getId() != R.id.tvAddShopCar) {
            return;
        }
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvShop:
                ShopDetailsActivity.startActivity(this, String.valueOf(goodsDetails.goods.shop_id));
                break;
            case R.id.tvComments:
                // Passes the star value twice, once as a number and once as text.
                AllCommentsActivity.startActivity(this, goodsId, goodsDetails.goods.goods_name, goodsDetails.goods.star, goodsDetails.goods.star + "");
                break;
            case R.id.tvShopCar:
                ShopCarActivity.startActivity(this);
                break;
            case R.id.tvAddShopCar:
                // This button opens the regular goods screen for the same goodsId instead of
                // adding to the cart here.
                GoodsDeatilsActivity.startActivity(this, goodsId);
                break;
            case R.id.tvCollection:
                RequestParams params = new RequestParams();
                // Only goodsId is sent; the local favorites flag and icon flip only after the
                // server reports success, and failures change nothing.
                params.put("goodsId", String.valueOf(goodsDetails.goods.id));
                RequestCenter.favorites(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        BaseEntity response = (BaseEntity) responseObj;
                        if (response.success) {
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

                    }
                }, BaseEntity.class);
                break;
            case R.id.tvBuy:
                // The dialog's views are bound in bindView, which runs when show() is called
                // further down.
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.bottom_popuwindow);
                bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View view) {
                        AmountView amountView = view.findViewById(R.id.amount_view);
                        // The quantity is capped at 1 and its control is hidden, so mNumber is set
                        // to "1" here.
                        mNumber = "1";
                        // Storage is fixed at 1 for the group buy, so this dialog never lets the
                        // amount exceed one.
                        amountView.setGoods_storage(1);
                        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                            @Override
                            public void onAmountChange(View view, int amount) {
                                mNumber = String.valueOf(amount);
                            }
                        });
                        amountView.setVisibility(View.GONE);
                        ImageView showImage = view.findViewById(R.id.ivGoods);
                        // Adds an image-processing query to the goods image URL for the dialog
                        // thumbnail; the row join dialog loads the plain URL.
                        GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goods.img + "?x-oss-process=style/mark", showImage);
                        TextView tvGoodsCount = view.findViewById(R.id.tvGoodsCount);
                        tvGoodsCount.setVisibility(View.GONE);
                        TextView tvPrice = view.findViewById(R.id.tvPrice);
                        tvPrice.setText("¥" + goodsDetails.goods.price);
                        TextView tvStore = view.findViewById(R.id.tvStore);
                        TextView tv_selected = view.findViewById(R.id.tv_selected);
                        QMUIFloatLayout qmui = view.findViewById(R.id.qmui);
                        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A shared entry passes masterOrderId to join that group; a normal
                                // entry passes an empty master order id to start a new one.
                                if (isShare != null) {
                                    if (isShare.equals("isShare")) {
                                        CreateOrderActivity.startActivity(PingTuanGoodsDeatilsActivity.this, activityId, mModelName, mNumber, goodsDetails, masterOrderId);
                                    }
                                } else {
                                    CreateOrderActivity.startActivity(PingTuanGoodsDeatilsActivity.this, activityId, mModelName, mNumber, goodsDetails, "");
                                }
                                bottomDialog.dismiss();
                            }
                        });

                        // Builds one chip per model. Clicking a chip turns every chip gray, then
                        // highlights the clicked one and records its name and id when it has
                        // stock. A zero-stock chip leaves all chips gray and keeps the previous
                        // mModelName and mModelId.
                        if (goodsDetails != null) {
                            final List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = goodsDetails.goodsModel;
                            if (goodsModel != null) {
                                qmui.removeAllViews();
                                for (final GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean : goodsModel
                                ) {
                                    View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_guige_layout, null);
                                    final TextView tvGuige = inflate.findViewById(R.id.tvGuige);
                                    tvGuige.setText(goodsModelBean.mode_name);
                                    tvGuige.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // getAllChildren returns the container and its
                                            // descendants; only TextViews are recolored, so the
                                            // container entries are skipped.
                                            ArrayList<View> allChildren = getAllChildren(qmui);
                                            for (View v1 : allChildren) {
                                                if (v1 instanceof TextView) {
                                                    TextView textView = (TextView) v1;
                                                    textView.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                    textView.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                }
                                            }
                                            if (goodsModelBean.stock == 0) {
                                                return;
                                            }
                                            // Selection is tracked only through the chip's text
                                            // color, compared against color_guige.
                                            if (tvGuige.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
                                                tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
                                                tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                                tvStore.setText("库存剩余" + goodsModelBean.stock);
                                                tv_selected.setText("已选" + goodsModelBean.mode_name);
                                                mModelName = goodsModelBean.mode_name;
                                                mModelId = String.valueOf(goodsModelBean.id);
                                            } else {
                                                tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                            }
                                        }
                                    });
                                    qmui.addView(inflate, new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                                }
                                // Preselects the first model when it has stock. The early return
                                // only skips this preselection, because nothing follows it in
                                // bindView.
                                if (qmui.getChildCount() > 0) {
                                    if (goodsModel.get(0).stock == 0) {
                                        return;
                                    }
                                    // The cast assumes the root of item_guige_layout is a
                                    // TextView.
                                    TextView childAt = (TextView) qmui.getChildAt(0);
                                    childAt.setTextColor(getResources().getColor(R.color.color_guige));
                                    childAt.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                    tv_selected.setText("已选" + goodsModel.get(0).mode_name);
                                    tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                                    mModelId = String.valueOf(goodsModel.get(0).id);
                                    mModelName = goodsModel.get(0).mode_name;

                                }

                            }
                        }
                    }
                });
                bottomDialog.show();
                break;
        }
    }

    /**
     * Recursively collects views. A non-group view returns a list with just itself, and an empty
     * group returns an empty list. For a group, the group itself is added before each child's
     * subtree, so a group with three leaf children c0, c1, c2 yields [group, c0, group, c1, group,
     * c2].
     */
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

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the cart screen updates the badge count.
        getShippingList();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are dropped before the activity is torn down so no row keeps
        // rescheduling.
        stopCountDowns();
        super.onDestroy();
    }

    private void stopCountDowns() {
        for (Handler h : mCountDownHandlers) {
            // Passing null removes every pending message and callback of this handler, which ends
            // its self-rescheduling loop.
            h.removeCallbacksAndMessages(null);
        }
        mCountDownHandlers.clear();
    }

    private void getShippingList() {
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.shopping_list(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShoppingListResponse response = (ShoppingListResponse) responseObj;
                if (response.success) {
                    if (response.data != null) {
                        // The badge shows the number of cart entries; zero hides it, and null data
                        // leaves it as it was.
                        int count = response.data.size();
                        if (count > 0) {
                            tvShippingCount.setText(String.valueOf(count));
                            tvShippingCount.setVisibility(View.VISIBLE);
                        } else {
                            tvShippingCount.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShoppingListResponse.class);
    }

    /**
     * Draws the open groups for activityId. An empty or null list hides the section. One entry
     * hides the show-more button. Two entries are both shown. More than two show only the first
     * two until expanded. Any unsuccessful response or failure closes the screen.
     */
    private void getPinTuanList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("activeId", activityId);
        RequestCenter.be_grouped(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                PinTuanPersonResp response = (PinTuanPersonResp) responseObj;
                if (response.success) {
                    if (response.data != null) {
                        if (response.data.size() == 0) {
                            llShowPT.setVisibility(View.GONE);
                        } else {
                            PinTuanPersonResp.DataBean dataBean = response.data.get(0);
                            if (response.data.size() == 1) {
                                tvShowMore.setVisibility(View.GONE);
                            }
                            mPintuanData = response;
                            if (response.data.size() > 2) {
                                createList(response.data.subList(0, 2));
                            } else {
                                createList(response.data);
                            }
                        }
                    } else {
                        llShowPT.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showLong(response.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("商品信息异常");
                finish();
            }
        }, PinTuanPersonResp.class);
    }

    @OnClick(R.id.tvShowMore)
    public void ontvShowMoreClicked() {
        String tvShowMoreText = tvShowMore.getText().toString();
        // The state is read from the button label: when collapsed, it shows every entry and
        // switches the label; otherwise it shows the first two again. subList(0, 2) needs at least
        // two entries; the button is hidden in the one-entry case.
        if (tvShowMoreText.equals("查看更多")) {
            createList(mPintuanData.data);
            tvShowMore.setText("收起");
        } else {
            createList(mPintuanData.data.subList(0, 2));
            tvShowMore.setText("查看更多");
        }
    }

    private void createList(List<PinTuanPersonResp.DataBean> data) {
        // Old handlers are stopped before their rows are removed, so ticks from removed rows do
        // not keep updating detached views.
        stopCountDowns();
        qmui.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            PinTuanPersonResp.DataBean dataBean = data.get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_ping_tuan_layout, null);
            ImageView ivHead = inflate.findViewById(R.id.ivHead);
            TextView tvName = inflate.findViewById(R.id.tvName);
            TextView tvPerson = inflate.findViewById(R.id.tvPerson);
            TextView tvTimeCount = inflate.findViewById(R.id.tvTimeCount);
            TextView tvPinDan = inflate.findViewById(R.id.tvPinDan);
            GlideEngine.createGlideEngine().loadImage(PingTuanGoodsDeatilsActivity.this, dataBean.img, ivHead);
            tvName.setText(dataBean.name);
            // Shows how many people are still needed: with order_size 5 and entry_bar 3 it shows
            // 2.
            tvPerson.setText(String.valueOf(dataBean.order_size - dataBean.entry_bar));
            // Stays blank until the first tick arrives, and for good if startCountDown does not
            // post one.
            tvTimeCount.setText("");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            tvPinDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog = BottomDialog.create(getSupportFragmentManager())
                            .setLayoutRes(R.layout.bottom_popuwindow);
                    bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            AmountView amountView = view.findViewById(R.id.amount_view);
                            // Unlike the buy dialog, this amount view stays visible, and a chip
                            // click later resets its storage to that model's stock.
                            amountView.setGoods_storage(1);
                            amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                                @Override
                                public void onAmountChange(View view, int amount) {
                                    mNumber = String.valueOf(amount);
                                }
                            });
                            ImageView showImage = view.findViewById(R.id.ivGoods);
                            GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goods.img, showImage);
                            TextView tvPrice = view.findViewById(R.id.tvPrice);
                            tvPrice.setText("¥" + goodsDetails.goods.price);
                            TextView tvStore = view.findViewById(R.id.tvStore);
                            TextView tv_selected = view.findViewById(R.id.tv_selected);
                            // This local qmui is the dialog's chip container and shadows the
                            // activity field that holds the group rows.
                            QMUIFloatLayout qmui = view.findViewById(R.id.qmui);
                            TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Joins this row's group by passing the row's id as the master
                                    // order id, whatever isShare holds.
                                    CreateOrderActivity.startActivity(PingTuanGoodsDeatilsActivity.this, activityId, mModelName, mNumber, goodsDetails, String.valueOf(dataBean.id));
                                    bottomDialog.dismiss();
                                }
                            });

                            if (goodsDetails != null) {
                                final List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = goodsDetails.goodsModel;
                                if (goodsModel != null) {
                                    qmui.removeAllViews();
                                    for (final GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean : goodsModel
                                    ) {
                                        View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_guige_layout, null);
                                        final TextView tvGuige = inflate.findViewById(R.id.tvGuige);
                                        tvGuige.setText(goodsModelBean.mode_name);
                                        final AmountView finalAmountView = amountView;
                                        tvGuige.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                ArrayList<View> allChildren = getAllChildren(qmui);
                                                for (View v1 : allChildren) {
                                                    if (v1 instanceof TextView) {
                                                        TextView textView = (TextView) v1;
                                                        textView.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                        textView.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                    }
                                                }
                                                if (goodsModelBean.stock == 0) {
                                                    return;
                                                }
                                                if (tvGuige.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
                                                    tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
                                                    tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                                    tvStore.setText("库存剩余" + goodsModelBean.stock);
                                                    // Only a chip click updates the amount limit; the
                                                    // first-model preselection below leaves it at 1.
                                                    finalAmountView.setGoods_storage(goodsModelBean.stock);
                                                    tv_selected.setText("已选" + goodsModelBean.mode_name);
                                                    mModelName = goodsModelBean.mode_name;
                                                    mModelId = String.valueOf(goodsModelBean.id);
                                                } else {
                                                    tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                    tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                }
                                            }
                                        });
                                        qmui.addView(inflate, new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
                                    }
                                    // Same first-model preselection as in the buy dialog, with the
                                    // same early return when its stock is zero.
                                    if (qmui.getChildCount() > 0) {
                                        if (goodsModel.get(0).stock == 0) {
                                            return;
                                        }
                                        TextView childAt = (TextView) qmui.getChildAt(0);
                                        childAt.setTextColor(getResources().getColor(R.color.color_guige));
                                        childAt.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                        tv_selected.setText("已选" + goodsModel.get(0).mode_name);
                                        tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                                        mModelId = String.valueOf(goodsModel.get(0).id);
                                        mModelName = goodsModel.get(0).mode_name;

                                    }

                                }
                            }
                        }
                    });
                    bottomDialog.show();
                }
            });
            // The first message comes from startCountDown. After that, each tick reschedules
            // itself 1000 ms later until endTime passes, and it reads endTime from this row's own
            // data.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Refreshes the text before deciding whether to continue. Once endTime passes,
                    // this last tick shows zeros and no new tick is scheduled. A null parse result
                    // keeps it ticking every second.
                    countDown(tvTimeCount, dataBean.endTime);
                    Date end = TimeUtils.string2Date(dataBean.endTime);
                    if (end == null || end.getTime() > System.currentTimeMillis()) {
                        sendEmptyMessageDelayed(0, 1000);
                    }
                }
            };
            // Registered before the first message is posted, so stopCountDowns can always reach
            // it.
            mCountDownHandlers.add(handler);
            startCountDown(handler, dataBean.endTime);
            qmui.addView(inflate, layoutParams);
        }
    }

    /**
     * Parses the end time and the current time in the same "yyyy-MM-dd HH:mm:ss" pattern, so
     * milliseconds drop out and the difference is whole seconds, clamped at zero. Only the hours,
     * minutes and seconds after whole days are shown: a difference of 93,784,000 ms gives day 1,
     * hour 2, minute 3, second 4, shown as "02:03:04". A parse failure leaves the label unchanged.
     */
    private void countDown(TextView tvMiaoshaMinter, String e) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String format = df.format(new Date(System.currentTimeMillis()));
        String substring = format.substring(0, 11);
        Calendar c = Calendar.getInstance();
        int i = c.get(Calendar.HOUR_OF_DAY);

        long diff;
        try {
            Date parse = df.parse(e);
            Date now = df.parse(format);
            diff = parse.getTime() - now.getTime();
            if (diff < 0) {
                diff = 0;
            }
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long minute = (diff - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
            // Because diff is a whole number of seconds, the rounding here is exact.
            long second = Math.round((diff % (60 * 1000)) / 1000.0f);

            StringBuilder stringBuilder = new StringBuilder();
            if (hour >= 10) {
                stringBuilder.append(hour + ":");
            } else {
                stringBuilder.append("0" + hour + ":");
            }
            if (minute >= 10) {
                stringBuilder.append(minute + ":");
            } else {
                stringBuilder.append("0" + minute + ":");
            }
            if (second >= 10) {
                stringBuilder.append(second);
            } else {
                stringBuilder.append("0" + second);
            }
            tvMiaoshaMinter.setText("剩余" + stringBuilder.toString());
        } catch (ParseException ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Posts the first tick only when DateUtils.compareDate returns true for the current time and
     * the parsed end time; otherwise the row's time label stays blank and no ticks run.
     */
    private void startCountDown(Handler handler, String time) {
        Date date2 = TimeUtils.string2Date(time);
        Date date = new Date();
        boolean result = DateUtils.compareDate(date, date2);
        if (result) {
            handler.sendEmptyMessage(0);
        }
    }

    private void setUnFavorites() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_goods_sc);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to the
        // minimum size first; without bounds the icon would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollection.setCompoundDrawables(drawable, null, null, null);
        tvCollection.setText("收藏");
    }

    private void setFavorites() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_stars_sel);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollection.setCompoundDrawables(drawable, null, null, null);
        tvCollection.setText("已收藏");
    }

    /**
     * Has no body; the show-more toggle lives in ontvShowMoreClicked.
     */
    @OnClick(R.id.tvShowMore)
    public void onViewClicked() {
    }
}
