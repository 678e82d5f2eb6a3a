/*
 * Shows one product inside a timed sale and lets the user buy it, favorite it, or open related
 * screens. loadData sends the user id, the goods id and the activity id from the intent, plus the
 * "spike" stem, to get_goods. It stores the result in goodsDetails, fills the views, and parses
 * the embedded activity JSON for its end time and id. A Handler then calls countDown about once
 * per second to redraw the day, hour, minute and second fields. The buy button opens a bottom
 * dialog for choosing a model and quantity before starting order creation. onResume refreshes the
 * cart badge each time the screen returns.
 */
package com.nw.activity.goods;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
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
import com.nw.entity.MiaoShaActivity;
import com.nw.entity.ShoppingListResponse;
import com.nw.utils.CommonUtils;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.PxUtils;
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

public class MiaoShaGoodsDeatilsActivity extends NWBaseActivity {

    /**
     * Both extras may be null. initVariables reads them back under the same keys, and loadData
     * sends them unchanged as request parameters.
     */
    public static void startActivity(Context context, String goodsId,String activityId) {

        Intent intent = new Intent(context, MiaoShaGoodsDeatilsActivity.class);

        intent.putExtra("goodsId", goodsId);
        intent.putExtra("activityId", activityId);

        context.startActivity(intent);

    }

    /**
     * Sent as the "stem" parameter in every goods-details request made by this screen.
     */
    private String stem = "spike";
    /**
     * Quantity held as a string because it goes straight into request parameters and the order
     * screen. The dialog's amount listener overwrites it, and addShipping resets it to "1" after a
     * successful add.
     */
    private String mNumber = "1";

    /**
     * Id parsed from the activity JSON in the goods response, kept apart from activityId, which
     * comes from the intent. This one is passed to the order screen.
     */
    String activeId;
    /**
     * Null until get_goods succeeds. onViewClicked relies on that to block every action except
     * close and cart before data arrives.
     */
    GoodsDetailsResponse.DataBean goodsDetails;
    private String goodsId;
    private String mModelId;
    private String mModelName;
    private String activityId;

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSales)
    TextView tvSales;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.tvShopCar)
    TextView tvShopCar;

    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_miaosha)
    TextView tvMiaosha;
    @BindView(R.id.tv_miaosha_shi)
    TextView tvMiaoshaShi;
    @BindView(R.id.tv_miaosha_minter)
    TextView tvMiaoshaMinter;
    @BindView(R.id.tv_miaosha_second)
    TextView tvMiaoshaSecond;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvFreight)
    TextView tvFreight;
    @BindView(R.id.tvComments)
    TextView tvComments;
    @BindView(R.id.stars)
    MyStarsView stars;
    @BindView(R.id.tvStart)
    TextView tvStart;
    @BindView(R.id.qmuiImages)
    QMUIFloatLayout qmuiImages;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.tvCollection)
    TextView tvCollection;
    @BindView(R.id.tvShop)
    TextView tvShop;
    @BindView(R.id.tv_miaosha_time)
    TextView tvMiaoshaTime;
    @BindView(R.id.tvShippingCount)
    TextView tvShippingCount;
    /**
     * Raw end time from the activity JSON. countDown parses it with the "yyyy-MM-dd HH:mm:ss"
     * pattern, so any other format raises ParseException on every tick and leaves the timer fields
     * unchanged.
     */
    String endTime;


    @Override
    protected void initVariables() {
        goodsId = getIntent().getStringExtra("goodsId");
        activityId=getIntent().getStringExtra("activityId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_miaosha_goods_deatils);
        // Turns off touch input on the star view so it only displays the rating.
        stars.setIsClickable(false);
    }

    @Override
    protected void loadData() {
        // Reads the saved login object and casts it. A user must be logged in before this screen
        // loads, because dataBean.userId is read without a null check.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("goodsId", goodsId);
        params.put("activityId",activityId);
        params.put("stem", stem);
        RequestCenter.get_goods(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                GoodsDetailsResponse goodsDetailsResponse = (GoodsDetailsResponse) reasonObj;
                // On a failed flag the server message is shown and the screen closes. On a
                // transport failure (onFailure) the screen stays open with empty views.
                if (goodsDetailsResponse.success) {

                    goodsDetails = goodsDetailsResponse.data;

                    initUI(goodsDetailsResponse.data);
                   // The activity field holds JSON text that is decoded here. When it is missing,
                   // or has no end_time, only a toast appears and the countdown never starts; the
                   // goods views are already filled by then.
                   MiaoShaActivity miaoShaActivity=GsonUtils.fromJson(goodsDetailsResponse.data.activity,MiaoShaActivity.class);
                    if (miaoShaActivity != null && miaoShaActivity.end_time!=null){
                        endTime =miaoShaActivity.end_time;
                        activeId=String.valueOf(miaoShaActivity.id);
                        startCountDown();}else   ToastUtils.showLong("未设置活动时间");
                } else {
                    ToastUtils.showLong(goodsDetailsResponse.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), reasonObj.toString());
            }
        }, GoodsDetailsResponse.class);
    }

    /**
     * Fills the header, price, freight, rating and favorite state. It then appends one full-width
     * ImageView per detail image to qmuiImages, in the order PicUtils returns the URLs.
     */
    private void initUI(GoodsDetailsResponse.DataBean data) {

        //初始化顶部的Image列表
        initTopBanner(data.goods.describe_img);


        GoodsDetailsResponse.DataBean.GoodsBean goods = data.goods;
        tvPrice.setText("¥" + goods.price);
        tvSales.setText("月销" + goods.sales + "件");
        tvGoodsName.setText(goods.goods_name);
        tvDesc.setText(goods.describe);
        tvStart.setText(goods.star + "%");


        // A favorites value of 1 means favorited; any other value shows the unfavorited icon and
        // label.
        if (goods.favorites == 1)
            setFavorites();
        else setUnFavorites();


        // Only a positive fee is shown as a price. Zero or negative shows the free-shipping label.
        if (goods.delivery_fee > 0) {
            tvFreight.setText("¥" + goods.delivery_fee);
        } else
            tvFreight.setText("免运费");
        //设置星级
        stars.setStars(CommonUtils.getStar(goods.star));

        //详情Image列表
        List<String> images = PicUtils.getStringImages(goods.details_img);

        for (String url : images) {

            // Height starts as WRAP_CONTENT and is replaced with an exact value once the bitmap
            // has loaded.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView imageView = new ImageView(this, null);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            qmuiImages.addView(imageView, layoutParams);
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                            float imageWidth = resource.getWidth();
                            float imageHeight = resource.getHeight();

                            ViewGroup.LayoutParams qmuiParams = imageView.getLayoutParams();
                            // Scales the height so the image keeps its aspect ratio at full screen
                            // width. For example, a 750x1500 bitmap on a 1080 px wide screen gets
                            // 1080*1500/750 = 2160 px.
                            qmuiParams.height = (int) (PxUtils.getScreenWidth(MiaoShaGoodsDeatilsActivity.this) * imageHeight / imageWidth);
                            imageView.setLayoutParams(qmuiParams);
                            imageView.setImageBitmap(resource);

                        }
                    });
        }

    }

    /**
     * A null string leaves the banner without data. Otherwise each page loads the URL at its own
     * position from the parsed list.
     */
    private void initTopBanner(String top_img) {
        if (top_img != null) {
            final List<String> imgesUrl = PicUtils.getStringImages(top_img);
            xbanner.setData(imgesUrl, null);//第二个参数为提示文字资源集合
            xbanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ImageView imageView = (ImageView) view;

                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MiaoShaGoodsDeatilsActivity.this)
                            .load(imgesUrl.get(position)).into(imageView);

                }
            });

            xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {

                }
            });
        }

    }


    BottomDialog bottomDialog;

    @OnClick({R.id.ivClose, R.id.tvComments, R.id.tvCollection,  R.id.tvShop,  R.id.tvShopCar, R.id.tvBuy})
    public void onViewClicked(View view) {
        // Until goodsDetails is loaded, every click except close and cart is ignored, because the
        // other branches read goodsDetails.goods.
        if (goodsDetails == null && view.getId() != R.id.ivClose && view.getId() != R.id.tvShopCar) return;
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvBuy:

                // A new dialog is created on each tap and stored in bottomDialog so the confirm
                // button and addShipping can dismiss it.
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setLayoutRes(R.layout.bottom_popuwindow);
                bottomDialog.setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View popupView) {

                        AmountView amountView = (AmountView) popupView.findViewById(R.id.amount_view);

                        // Gives the quantity widget a storage value of 1. The amount listener
                        // below copies each change into mNumber.
                        amountView.setGoods_storage(1);

                        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                            @Override
                            public void onAmountChange(View view, int amount) {
                                mNumber = String.valueOf(amount);
                            }
                        });

                        ImageView ivGoods = popupView.findViewById(R.id.ivGoods);
                        GlideEngine.createGlideEngine().loadImage(view.getContext(), goodsDetails.goods.img + "?x-oss-process=style/mark", ivGoods);

                        TextView tvPrice = popupView.findViewById(R.id.tvPrice);
                        tvPrice.setText("¥" + goodsDetails.goods.price);

                        TextView tvStore = popupView.findViewById(R.id.tvStore);


                        TextView tv_selected = popupView.findViewById(R.id.tv_selected);

                        QMUIFloatLayout qmui = popupView.findViewById(R.id.qmui);

                        TextView tvConfirm = popupView.findViewById(R.id.tvConfirm);

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Starts the order with the parsed activity id, the first model's
                                // name from goodsModel, the current mNumber and the whole details
                                // object. goodsModel must therefore hold at least one entry when
                                // confirm is tapped.
                                CreateOrderActivity.startActivity(MiaoShaGoodsDeatilsActivity.this,
                                        activeId,
                                        goodsDetails.goodsModel.get(0).mode_name,
                                        mNumber,
                                        goodsDetails);

                                bottomDialog.dismiss();
                            }
                        });


                        // goodsDetails is only set after a successful load. Before that, the
                        // dialog is not opened.
                        if (goodsDetails != null) {
                            // One chip is inflated per model. Tapping a chip first greys every
                            // TextView found under qmui, then highlights the tapped chip only if
                            // it has stock. On highlight it shows the stock, sets the selected
                            // label, and records mModelId and mModelName.
                            List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = goodsDetails.goodsModel;

                            if (goodsModel != null) {
                                //因为在每次弹框添加了增加的子控件，所以一定要初始化容器
                                qmui.removeAllViews();
                                for (final GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean : goodsModel) {


                                    View inflate = LayoutInflater.from(view.getContext()).inflate(R.layout.item_guige_layout, null);
                                    TextView textView = inflate.findViewById(R.id.tvGuige);

                                    textView.setText(goodsModelBean.mode_name);

                                    textView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // getAllChildren also returns the container and each
                                            // inflated item root. The instanceof check restricts
                                            // the reset to text chips.
                                            for (View childAll : getAllChildren(qmui)) {

                                                if (childAll instanceof TextView) {
                                                    TextView tv=  (TextView) childAll;
                                                    tv.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                    tv.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                }
                                            }


                                            if (goodsModelBean.stock == 0) ;
                                            else {
                                                if (textView.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
                                                    textView.setTextColor(getResources().getColor(R.color.color_guige));
                                                    textView.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                                    tvStore.setText("库存剩余" + goodsModelBean.stock);
                                                    tv_selected.setText("已选" + goodsModelBean.mode_name);
                                                    mModelName = goodsModelBean.mode_name;

                                                    mModelId = String.valueOf(goodsModelBean.id);
                                                } else {
                                                    textView.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                    textView.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                }
                                            }
                                        }
                                    });

                                    // After the loop, the first chip is preselected with its stock
                                    // and name, unless that model's stock is 0, in which case
                                    // nothing is preselected.
                                    qmui.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }

                                //默认选中第一个
                                if (qmui.getChildCount() > 0) {
                                    //库存为0时不默认选中
                                    if (goodsModel.get(0).stock == 0) ;
                                    else {


                                        TextView view1 = (TextView) qmui.getChildAt(0);
                                        view1.setTextColor(getResources().getColor(R.color.color_guige));
                                        view1.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));

                                        tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                                        tv_selected.setText("已选" + goodsModel.get(0).mode_name);


                                        mModelId = String.valueOf(goodsModel.get(0).id);
                                        mModelName = goodsModel.get(0).mode_name;

                                    }

                                }
                            }

                        }

                    }
                });

                bottomDialog.show();


                break;
            case R.id.tvCollection:
                // Sends only the goods id to the favorites endpoint. The local flag and icon flip
                // only when the response reports success; a failure changes nothing.
                RequestParams params = new RequestParams();
                params.put("goodsId", String.valueOf(goodsDetails.goods.id));

                RequestCenter.favorites(params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object reasonObj) {

                        BaseEntity baseEntity = (BaseEntity) reasonObj;

                        if (baseEntity.success) {
                            if (goodsDetails.goods.favorites == 1) {
                                goodsDetails.goods.favorites = 0;
                                setUnFavorites();
                            } else { //设置为已收藏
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
            case R.id.tvComments:

                // The rating is passed twice: once as the raw star value and once as its string
                // form.
                AllCommentsActivity.startActivity(this, goodsId, goodsDetails.goods.goods_name, goodsDetails.goods.star, goodsDetails.goods.star + "");

                break;
            case R.id.tvShop:
                ShopDetailsActivity.startActivity(this, String.valueOf(goodsDetails.goods.shop_id));
                break;
            case R.id.tvShopCar:
                ShopCarActivity.startActivity(this);
                break;
        }
    }

    /**
     * Flattens a view tree into a list. A non-group view yields just itself. For a group, each
     * child contributes the group again followed by that child's own flattened list. So a group
     * with two leaf children yields [group, a, group, b].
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

    /**
     * Adds the chosen model to the cart. An empty modelId stops with a prompt before any request
     * is sent. A null modelId would throw, so callers must pass a string. On success the selection
     * and quantity reset, the badge refreshes and bottomDialog is dismissed, so the dialog must
     * have been created first.
     */
    private void addShipping(String userId, String shopId, String modelId, String number) {

        if (modelId.isEmpty()) {
            ToastUtil.showTextToast(this, "请选择要添加的规格");
            return;
        }
        showLoading();

        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("shopId", shopId);
        params.put("modelId", modelId);
        params.put("number", number);

        RequestCenter.add_shpping(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {

                dismissLoading();

                BaseEntity baseEntity = (BaseEntity) reasonObj;

                if (baseEntity.success) {

                    mModelId = "";
                    mNumber = "1";
                    getShippingList();
                    bottomDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(MiaoShaGoodsDeatilsActivity.this, "添加失败");
                dismissLoading();
            }
        }, BaseEntity.class);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge on every return to the screen, so items added elsewhere are
        // counted.
        getShippingList();
    }

    @Override
    protected void onDestroy() {
        // Drops pending tick messages so countDown does not keep updating views after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests the user's cart and shows the number of entries on the badge. Zero hides the badge.
     * Null data or a failed request leaves the badge as it was.
     */
    private void getShippingList() {
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());

        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        RequestCenter.shopping_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object reasonObj) {
                ShoppingListResponse shoppingListResponse = (ShoppingListResponse) reasonObj;
                if (shoppingListResponse.success) {
                    if (shoppingListResponse.data != null) {
                        int size = shoppingListResponse.data.size();

                        if (size > 0) {
                            tvShippingCount.setText(String.valueOf(size));
                            tvShippingCount.setVisibility(View.VISIBLE);
                        } else
                            tvShippingCount.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShoppingListResponse.class);
    }

    private void countDown() {

        // The current time is formatted and parsed again with the same pattern. This drops
        // milliseconds, so diff is always a whole number of seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);// 用来保存现在的时间。
        String str3 = str.substring(0, 11);


        Calendar calendar = Calendar.getInstance();
        int oldtime = calendar.get(Calendar.HOUR_OF_DAY) % 2;
            long day = 0;
            long hour = 0;
            long min = 0;
            long sec = 0;
            long diff;
            try {
                Date endDate = formatter.parse(endTime);
               Date nowDate = formatter.parse(str);

                diff = endDate.getTime() - nowDate.getTime();
                // Once the end time has passed, diff is clamped to 0 so every field shows zero.
                // The pending tick is removed, which stops the handler loop.
                if (diff <= 0) {
                    diff = 0;
                    handler.removeMessages(0);
                }

                // The difference is split into days, hours, minutes and seconds. For diff =
                // 90,061,000 ms: day = 1, the remaining 3,661,000 ms gives hour 1 and min 1, and
                // sec = round(1000/1000) = 1. The fields then show "1", "01", "01", "01".
                day = diff / (1000 * 60 * 60 * 24);

                hour = (diff - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                min = (diff - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                sec = Math.round((diff % (1000 * 60) / 1000f));
                tvDays.setText(day + "");

                // Hours, minutes and seconds are zero-padded to two digits. Days are shown without
                // padding.
                if (hour >= 10)
                    tvMiaoshaShi.setText(hour + "");
                else tvMiaoshaShi.setText("0" + hour);

                if (min >= 10)
                    tvMiaoshaMinter.setText(min + "");
                else
                    tvMiaoshaMinter.setText("0" + min);
                if (sec >= 10)
                    tvMiaoshaSecond.setText(sec + "");
                else tvMiaoshaSecond.setText("0" + sec);
            } catch (ParseException e) {
                e.printStackTrace();
            }

    }

    /**
     * The first message arrives from startCountDown. After that, each message reschedules itself
     * one second later until the end time is reached, so countDown runs about once per second on
     * this handler's thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The next tick is queued before countDown runs, so the removeMessages call in
            // countDown can cancel it when time runs out. If the order were reversed, the loop
            // would never stop.
            sendEmptyMessageDelayed(0,1000);
            countDown();
        }
    };

    // 每秒刷新一次倒计时
    private void startCountDown() {


        // Sends the first tick immediately. After that, handleMessage keeps the loop going by
        // itself.
        handler.sendEmptyMessage(0);


    }


    private void setUnFavorites() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_goods_sc);

        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first. Without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollection.setCompoundDrawables(drawable, null, null, null);
        tvCollection.setText("收藏");
    }

    private void setFavorites() {
        // Same as setUnFavorites but with the selected-star icon and the favorited label.
        // onViewClicked swaps between the two after each successful toggle.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_stars_sel);

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvCollection.setCompoundDrawables(drawable, null, null, null);
        tvCollection.setText("已收藏");
    }

}
