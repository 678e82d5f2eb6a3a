/*
 * Shows a group-buy order after it is opened. The order id arrives as an Intent extra, and
 * loadData fetches the group detail for the saved user and that order. The success callback fills
 * in the prices, the status text, the member avatar grid and the invite button. When
 * startCountDown posts to handler, handler calls countDown once per second to redraw the day,
 * hour, minute and second fields from endTime, and onDestroy clears those pending messages. Back,
 * cancel and info-row clicks go through onViewClicked, and a confirmed cancel posts cancel_order
 * and closes the screen on success.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.dialog.InvitePinTuanDialog;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.PinTuanDetailResp;
import com.nw.interfaces.ItemClickListener;
import com.nw.utils.DateUtils;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.QMUIFloatLayout;
import com.nw.widget.ShowInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PinTuanDetailsActivity extends NWBaseActivity {

    @BindView(R.id.iv1)
    RoundedImageView iv1;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tvOldPrice)
    TextView tvOldPrice;
    @BindView(R.id.tvPayPrice)
    TextView tvPayPrice;
    @BindView(R.id.tv_miaosha)
    TextView tvMiaosha;
    @BindView(R.id.tv_miaosha_time)
    TextView tvMiaoshaTime;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_miaosha_shi)
    TextView tvMiaoshaShi;
    @BindView(R.id.tv_miaosha_minter)
    TextView tvMiaoshaMinter;
    @BindView(R.id.tv_miaosha_second)
    TextView tvMiaoshaSecond;
    @BindView(R.id.tvPerson)
    TextView tvPerson;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvPinTuan)
    TextView tvPinTuan;
    @BindView(R.id.siv1)
    ShowInfoView siv1;
    @BindView(R.id.qmui)
    QMUIFloatLayout qmui;
    @BindView(R.id.ll_daojishi)
    LinearLayout llDaoJiShi;
    /**
     * Group end time as text in the yyyy-MM-dd HH:mm:ss form, set from the detail response and
     * read by startCountDown and by every countDown tick; it stays null until loadData succeeds.
     */
    String endTime;
    private String orderId;

    /**
     * initVariables reads the id back under the same "orderId" key, so the two key strings must
     * stay equal.
     */
    public static void startActivity(Context context, String orderId) {
        Intent intent = new Intent(context, PinTuanDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pin_tuan_details);
        // Title shown until the detail response replaces it with the goods name.
        tvTitile.setText("开团成功");
    }

    @Override
    protected void loadData() {
        showLoading();
        RequestParams params = new RequestParams();
        // The logged-in user is read from local storage; a null result fails on dataBean.userId
        // before any request is sent.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("orderId", orderId);
        RequestCenter.group_detail(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Loading is dismissed before the success flag is checked, so the spinner closes
                // for both outcomes.
                dismissLoading();
                PinTuanDetailResp baseResp = (PinTuanDetailResp) data;
                if (baseResp.success) {
                    List<PinTuanDetailResp.DataBean.GoodsBean> goods = baseResp.data.goods;
                    // Only the first goods entry is shown; an empty goods list would throw here.
                    PinTuanDetailResp.DataBean.GoodsBean goodsBean = goods.get(0);
                    PinTuanDetailResp.DataBean.GroupBean group = baseResp.data.group;
                    List<PinTuanDetailResp.DataBean.UsersBean> users = baseResp.data.users;


                    GlideEngine.createGlideEngine().loadImage(PinTuanDetailsActivity.this, goodsBean.img + "?x-oss-process=style/mark", iv1);
                    tvGoodsName.setText(goodsBean.goods_name);
                    tvTitile.setText(goodsBean.goods_name);
                    tvOldPrice.setText("原价¥" + goodsBean.price);
                    tvOldPrice.getPaint().setAntiAlias(true);
                    // OR-ing the strike-through flag into the existing paint flags keeps the other
                    // flags while crossing out the original price.
                    tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvPayPrice.setText("拼团价¥" + goodsBean.unit_price);
                    tvPinTuan.setText(group.order_size + "人拼团");

                    // Stored before startCountDown because both it and countDown read the field
                    // rather than a parameter.
                    endTime = group.endTime;

                    startCountDown();

                    // State 1 shows the completed text and hides the countdown and invite button;
                    // any other state shows them with the remaining count, e.g. order_size 5 and
                    // entry_bar 3 give "还差2人拼团成功".
                    if (group.state == 1) {
                        tvPerson.setText("拼团成功，等待发货");
                        llDaoJiShi.setVisibility(View.GONE);
                        tvCopy.setVisibility(View.GONE);
                    } else {
                        tvPerson.setVisibility(View.VISIBLE);
                        tvCopy.setVisibility(View.VISIBLE);

                        int winP = group.order_size - group.entry_bar;
                        llDaoJiShi.setVisibility(View.VISIBLE);

                        tvPerson.setText("拼团中，还差" + winP + "人拼团成功");
                    }

                    // 不足成团人数时用空位补齐
                    if (users.size() < group.order_size) {
                        // size is fixed in the loop initialiser, so appending does not move the
                        // bound; with 2 users and order_size 5, three empty beans are added,
                        // giving five slots.
                        for (int i = 0, size = group.order_size - users.size(); i < size; i++) {
                            users.add(new PinTuanDetailResp.DataBean.UsersBean());
                        }
                    }
                    createList(users);
                    // Set here because it needs group.share_copywriting from this response; a view
                    // holds one click listener, so this replaces the bound one on tvCopy.
                    tvCopy.setOnClickListener(v -> {
                        InvitePinTuanDialog dialog = new InvitePinTuanDialog(PinTuanDetailsActivity.this, group.share_copywriting);
                        dialog.setClickListener(new ItemClickListener() {
                            @Override
                            public void onItemClick(Object object, int position, View view) {
                                // The dialog passes back the text to copy as its object argument,
                                // and its toString goes to the clipboard.
                                ClipboardUtils.copyText(object.toString());
                                ToastUtils.showLong("邀请码已复制到剪贴板");
                            }
                        });
                        dialog.show();
                    });
                } else {
                    ToastUtil.showTextToast(getApplicationContext(), "系统异常");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                dismissLoading();
                ToastUtil.showTextToast(getApplicationContext(), reasonObj.toString());
            }
        }, PinTuanDetailResp.class);
    }

    /**
     * One handler for the four bound views, dispatched by view id; the tvCopy case does nothing.
     */
    @OnClick({R.id.rl_back, R.id.tvCopy, R.id.tvCancel, R.id.siv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvCopy:
                break;
            case R.id.tvCancel:
                TiShiDialog tiShiDialog = new TiShiDialog(this);
                tiShiDialog.setDate("是否确认取消开团？");
                tiShiDialog.setClickListener((data, position, view1) -> {
                    // Only position 2 reported by the dialog cancels the order; any other position
                    // is ignored.
                    if (position == 2) {
                        cancleOrder(orderId);
                    }
                });
                break;
            case R.id.siv1:
                GroupGoodsActivity.startActivity(this);
                break;
        }
    }

    /**
     * Posts cancel_order with the order id alone and closes the activity when the server reports
     * success; otherwise the server's msg is toasted.
     */
    private void cancleOrder(String orderId) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        RequestCenter.cancel_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity base = (BaseEntity) responseObj;
                if (base.success) {
                    finish();

                } else {
                    ToastUtil.showTextToast(PinTuanDetailsActivity.this, base.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(PinTuanDetailsActivity.this, "系统异常");
            }
        }, BaseEntity.class);
    }

    /**
     * Recomputes the time left between now and endTime and writes it into four fields, padding
     * hour, minute and second to two digits. For example, a diff of 90,061,000 ms gives 1 day and
     * leaves 3,661,000 ms, which is 1 hour, 1 minute and 1 second, shown as 1, 01, 01, 01.
     */
    private void countDown() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        format.substring(0, 11);
        int currentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int data = currentTime % 2;
        Date today;
        Date endDay;
        long diff;
        try {
            endDay = sdf.parse(endTime);
            // Now is formatted and parsed again with the same pattern, which drops the
            // milliseconds so both dates are at whole-second precision.
            today = sdf.parse(format);
            diff = endDay.getTime() - today.getTime();
            // End times in the past clamp to zero, so the fields show 0 and 00 rather than
            // negative values.
            if (diff < 0) {
                diff = 0;
            }
            long day = diff / (1000 * 60 * 60 * 24);
            diff = diff - day * (1000 * 60 * 60 * 24);
            long hour = diff / (1000 * 60 * 60);
            long minute = (diff - hour * (1000 * 60 * 60)) / (1000 * 60);
            // Both dates are whole seconds, so the leftover is a multiple of 1000 and the rounding
            // is exact.
            long second = Math.round(diff % (1000 * 60) / 1000F);
            tvDays.setText(day + "");
            if (hour >= 10) {
                tvMiaoshaShi.setText(hour + "");
            } else {
                tvMiaoshaShi.setText("0" + hour);
            }

            if (minute >= 10) {
                tvMiaoshaMinter.setText(minute + "");
            } else {
                tvMiaoshaMinter.setText("0" + minute);
            }

            if (second >= 10) {
                tvMiaoshaSecond.setText(second + "");
            } else {
                tvMiaoshaSecond.setText("0" + second);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each message redraws the countdown and posts the next one a second later, so once started
     * the loop keeps running at zero; only onDestroy's removeCallbacksAndMessages ends it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown();
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the one-second loop, so countDown is not run after
        // the views are torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts the loop with an immediate message only when DateUtils.compareDate returns true for
     * now against the parsed end date; otherwise the countdown fields keep their layout values.
     */
    final void startCountDown() {
        Date date = new Date();
        Date endDate = TimeUtils.string2Date(endTime);
        if (DateUtils.compareDate(date, endDate)) {
            handler.sendEmptyMessage(0);
        }
    }

    final void createList(List<PinTuanDetailResp.DataBean.UsersBean> users) {
        qmui.removeAllViews(); // 每次都清空

        for (PinTuanDetailResp.DataBean.UsersBean bean : users) {

            // Inflated with a null parent, so the slot takes the WRAP_CONTENT params passed to
            // addView below.
            View child = LayoutInflater.from(PinTuanDetailsActivity.this).inflate(R.layout.pintuan_details_person_layout, null);
            CircleImageView center = child.findViewById(R.id.ivHead);
            // Beans whose img is null, such as the padding slots, get no image load, so the view
            // stays as inflated.
            if (bean.img != null) {
                GlideEngine.createGlideEngine().loadHeadImage(PinTuanDetailsActivity.this, bean.img, center);
            }

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 子项之间的上下间距
            qmui.setChildVerticalSpacing(36);
            qmui.addView(child, layoutParams);
        }
    }
}
