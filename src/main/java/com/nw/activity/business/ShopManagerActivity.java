/*
 * Lets a user edit one shop's details: it loads the shop by the id in the launching intent, fills
 * the form, and posts the edited fields back. Cover and banner pictures are chosen through two
 * grid adapters and uploaded with OSSUtil. The joined URL strings are kept in cover_img and
 * banner, and save() sends those strings, not the local picture lists. The location arrives as an
 * AddressEvent after MapAddrActivity is opened, and business hours come from a two-column picker
 * built in initTimes. At start a handler message launches a background thread that parses a
 * province asset into three picker lists, which are swapped in on the main thread.
 */
package com.nw.activity.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.MapAddrActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.PicAddGoodsAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.AddressBean;
import com.nw.entity.BaseEntity;
import com.nw.entity.JsonBean;
import com.nw.entity.shopmanager.ShopManagerShopDetailsResp;
import com.nw.event.AddressEvent;
import com.nw.utils.GetJsonDataUtil;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;
import com.nw.widget.ShowInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Overrides the NWBaseActivity hooks initVariables, initViews and loadData; initViews registers
 * this instance on EventBus and onDestroy unregisters it, so the two calls must stay paired.
 */
public class ShopManagerActivity extends NWBaseActivity {


    /**
     * mList is only ever cleared and refilled, never reassigned, and each change is followed by
     * notifyDataSetChanged on the adapter built from it; the same holds for mListBanner and
     * adapterBanner.
     */
    PicAddGoodsAdapter adapter;
    List<LocalMedia> mList = new ArrayList<>();
    PicAddGoodsAdapter adapterBanner;
    List<LocalMedia> mListBanner = new ArrayList<>();
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.siv1)
    ShowInfoView siv1;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rvBanner)
    RecyclerView rvBanner;

    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.tvShopArea)
    TextView tvShopArea;
    @BindView(R.id.etShopPhone)
    EditText etShopPhone;
    @BindView(R.id.tvShopTime)
    TextView tvShopTime;
    @BindView(R.id.etShopFee1)
    EditText etShopFee1;
    @BindView(R.id.etShopFee2)
    EditText etShopFee2;
    /**
     * Set either by an AddressEvent or in initUI with only longitude and latitude; save() reads
     * its longitude and latitude, so one of those two paths must have run first.
     */
    AddressBean addressBean;
    /**
     * Image string in the form the server stores, either copied from the loaded details or built
     * by PicUtils.getImgsString after an upload; null means there is no usable cover and save()
     * refuses to continue.
     */
    String cover_img;
    /**
     * Same rules as cover_img, but for the banner grid, and it may join several uploaded URLs.
     */
    String banner;

    /**
     * Codes handled by mHandler: LOAD_DATA starts the parse thread, LOAD_SUCCESS sets isLoaded and
     * LOAD_FAILED does nothing.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Static, so the value outlives this activity instance; only the MSG_LOAD_SUCCESS case assigns
     * it.
     */
    private static boolean isLoaded = false;                        //当前主线程中的数据是否已加载完成
    /**
     * Both stay null until initUI or the hours picker sets them, and save() stops while either is
     * null.
     */
    private String startTime;
    private String endTime;
    /**
     * Sent as provinces, citys and areas; they are set by initUI, by an AddressEvent of type 3, or
     * by the area picker.
     */
    String province;
    String city;
    String area;
    /**
     * startTimes holds 00:00 to 23:00 and endTimes holds 01:00 to 24:00, 24 entries each;
     * secondTimes[i] is endTimes from index i onward, so every offered end time is later than its
     * start.
     */
    private List<String> startTimes = new ArrayList<>();
    private List<String> endTimes = new ArrayList<>();
    private List<List<String>> secondTimes = new ArrayList<>();
    /**
     * Province, city and district data for the three-level picker; all three lists are replaced
     * together on the main thread once parsing ends.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Non-null after the first MSG_LOAD_DATA, which keeps this instance from starting a second
     * parse thread.
     */
    private Thread thread;

    /**
     * Read from the intent; it is sent as "shopId" when loading and as "shop_id" when saving.
     */
    private String shopId;

    /**
     * Puts the shop id under the "shopId" key that initVariables reads back.
     */
    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopManagerActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // Null if the intent carries no such extra.
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_manager);
        // Registered here so that the AddressEvent posted after MapAddrActivity returns reaches
        // onEvent.
        EventBus.getDefault().register(this);
        tvTitile.setText("店铺管理");
        tvRight.setText("保存");

        // Tapping the row flips the selected state of its image, and save() turns that state into
        // set_switch "1" or "0".
        siv1.getRightLinearLayout().setOnClickListener((v) -> siv1.getRightImageView().setSelected(!siv1.getRightImageView().isSelected()));

        initTimes();
        initRecyclerView1();
        initRecyclerView2();
        // Both fee fields share lengthFilter, which allows at most two digits after the decimal
        // point.
        etShopFee1.setFilters(new InputFilter[]{lengthFilter});
        etShopFee2.setFilters(new InputFilter[]{lengthFilter});

        // The province parse is started through the handler, so the thread is created on the main
        // thread when this message is processed.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        // A success updates the form; a failure flag from the server or a network error shows a
        // toast and closes the screen, so the form never stays open without shop details.
        RequestCenter.shopManagerShopDetail(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerShopDetailsResp infoResp = (ShopManagerShopDetailsResp) responseObj;
                if (infoResp.success) {
                    initUI(infoResp.data);
                } else {
                    ToastUtils.showLong(infoResp.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("获取店铺详情出错");
                finish();
            }
        }, ShopManagerShopDetailsResp.class);
    }

    @OnClick({R.id.rl_back, R.id.tvShopArea, R.id.tvShopTime, R.id.tv_right, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            // The right image closes the screen just as the back button does.
            case R.id.img_right:
                finish();
                break;
            case R.id.tvShopArea:
                // Type code 3 is the only value onEvent accepts, so this request and that filter
                // must use the same number.
                MapAddrActivity.startActivity(this, 3);
                break;
            case R.id.tvShopTime:
                showDatePickerView();
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        if (addressEvent != null) {
            // Events of any other type are ignored; the formatted address is shown, while
            // province, city and district are stored apart for save().
            if (addressEvent.type == 3) {
                tvShopArea.setText(addressEvent.bean.getFormatAddress());

                addressBean = addressEvent.bean;
                province = addressBean.getProvince();
                city = addressBean.getCity();
                area = addressBean.getDistrict();
            }
        }
    }


    /**
     * Returning null keeps the typed text, "" drops it, and any other string replaces it. With
     * dest "12.34": at dstart 5 or 3, 5 minus dstart is under 3, so input is rejected; at dstart 2
     * or 1 it is accepted, so digits can still go into the integer part.
     */
    private InputFilter lengthFilter = (source, start, end, dest, dstart, dend) -> {
        // 首位输入小数点时补全为 "0."
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        // 已有两位小数且光标位于小数部分时，不再接受输入
        String dValue = dest.toString();
        // "12." splits into just ["12"], so a first decimal digit is still accepted after the
        // point.
        String[] splitArray = dValue.split("\\.");
        if (splitArray.length > 1 && splitArray[1].length() == 2 && dest.length() - dstart < 3) {
            return "";
        }
        return null;
    };

    private void initRecyclerView1() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);

        adapter = new PicAddGoodsAdapter(this, mList);
        rvImg.setAdapter(adapter);

        // A tap on any cell opens the single-picture picker, whatever the position.
        adapter.setItemCLickListener((item, position, view) -> {
            SelectPicUtils.selPicSingle(ShopManagerActivity.this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // The whole list is replaced by the result, so the cover grid holds only the
                    // latest choice.
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                    OSSUtil ossUtil = new OSSUtil(ShopManagerActivity.this);
                    // 收集本地图片路径用于上传
                    List<String> urls = new ArrayList<>();
                    for (LocalMedia media : mList) {
                        // On Android Q and later the path comes from getAndroidQToPath; earlier
                        // versions use getPath.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            urls.add(media.getAndroidQToPath());
                        } else {
                            urls.add(media.getPath());
                        }
                    }
                    // An empty result starts no upload and leaves cover_img as it was, but save()
                    // then clears it because mList is empty.
                    if (urls.size() > 0) {
                        showLoading("上传中");
                        // showLoading is matched by dismissLoading in the list onFinish and in
                        // onFail; the single-URL onFinish and the progress callback only call
                        // super.
                        ossUtil.uploadMulti(urls, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String url) {
                                super.onFinish(url);
                            }

                            @Override
                            public void onFinish(ArrayList<String> uploadedUrls) {
                                super.onFinish(uploadedUrls);
                                // cover_img only changes when every upload has finished. Until
                                // then it keeps the previous value, which may be the server
                                // string. On failure it is cleared.
                                cover_img = PicUtils.getImgsString(uploadedUrls);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int currentCount, int totalCount) {
                                super.onCountProgress(currentCount, totalCount);
                            }

                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                cover_img = null;
                                ToastUtils.showLong("图片上传失败");
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }


    private void initRecyclerView2() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvBanner.setLayoutManager(manager);

        adapterBanner = new PicAddGoodsAdapter(this, mListBanner);
        rvBanner.setAdapter(adapterBanner);

        adapterBanner.setItemCLickListener((item, position, view) -> {
            // Works like the cover grid but allows several pictures; the current mListBanner goes
            // to the picker, and the whole result replaces it, so every chosen picture is uploaded
            // again.
            SelectPicUtils.selPicMultiple(ShopManagerActivity.this, mListBanner, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mListBanner.clear();
                    mListBanner.addAll(result);
                    adapterBanner.notifyDataSetChanged();
                    OSSUtil ossUtil = new OSSUtil(ShopManagerActivity.this);
                    // 收集本地图片路径用于上传
                    List<String> urls = new ArrayList<>();
                    for (LocalMedia media : mListBanner) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            urls.add(media.getAndroidQToPath());
                        } else {
                            urls.add(media.getPath());
                        }
                    }
                    if (urls.size() > 0) {
                        showLoading("上传中");
                        ossUtil.uploadMulti(urls, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String url) {
                                super.onFinish(url);
                            }

                            @Override
                            public void onFinish(ArrayList<String> uploadedUrls) {
                                super.onFinish(uploadedUrls);
                                // Joins every uploaded URL; onFail sets banner to null, so saving
                                // stays blocked until pictures are chosen again.
                                banner = PicUtils.getImgsString(uploadedUrls);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int currentCount, int totalCount) {
                                super.onCountProgress(currentCount, totalCount);
                            }

                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                banner = null;
                                ToastUtils.showLong("图片上传失败");
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }

    private void initUI(ShopManagerShopDetailsResp.DataBean data) {
        // With null data the form stays empty, and save() needs every field entered by hand.
        if (data == null) return;
        // Any set_switch value other than 0 or 1 leaves the switch as it was.
        switch (data.set_switch) {
            case 0:
                siv1.getRightImageView().setSelected(false);
                break;
            case 1:
                siv1.getRightImageView().setSelected(true);
                break;
        }
        etShopName.setText(data.shop_name);
        tvShopArea.setText(data.address);
        etShopPhone.setText(data.phone);
        // Uses the same "start~end" form that the hours picker writes.
        tvShopTime.setText(data.business_start_time + "~" + data.business_end_time);
        etShopFee1.setText(data.freight);
        etShopFee2.setText(data.cu_freight);

        // addAll appends to whatever the grids already hold, so this expects to run once, on empty
        // lists.
        mList.addAll(PicUtils.getImages(data.cover_img));
        adapter.notifyDataSetChanged();
        mListBanner.addAll(PicUtils.getImages(data.banner));
        adapterBanner.notifyDataSetChanged();

        province = data.provinces;
        city = data.citys;
        area = data.areas;

        startTime = data.business_start_time;
        endTime = data.business_end_time;

        // A new bean holding only the stored coordinates, so save() sends them back unchanged
        // unless an AddressEvent replaces the bean.
        addressBean = new AddressBean();
        addressBean.setLon(data.longitude);
        addressBean.setLat(data.latitude);

        // Server strings are kept so that an unchanged picture can be saved again without
        // uploading it.
        cover_img = data.cover_img;
        banner = data.banner;

    }

    /**
     * 保存
     */
    private void save() {
        // The checks run in form order, and the first one that fails shows its toast and returns
        // before any request is built.
        String name = etShopName.getText().toString();
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入店铺名称");
            return;
        }
        String address = tvShopArea.getText().toString();
        if (address.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入详细地址");
            return;
        }
        String phone = etShopPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入店铺电话");
            return;
        }
        if (startTime == null) {
            ToastUtil.showTextToast(this, "请选择营业时间");
            return;
        }
        if (endTime == null) {
            ToastUtil.showTextToast(this, "请选择营业时间");
            return;
        }
        String fee1 = etShopFee1.getText().toString();
        if (fee1.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入基础运费");
            return;
        }
        String fee2 = etShopFee2.getText().toString();
        if (fee2.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入满包运费");
            return;
        }
        // An empty picture list overrides any stored string, so a grid left empty always blocks
        // saving.
        if (mList.size() == 0) {
            cover_img = null;
        }
        if (mListBanner.size() == 0) {
            banner = null;
        }
        if (cover_img == null) {
            ToastUtils.showLong("请上传相关图片");
            return;
        }
        if (banner == null) {
            ToastUtils.showLong("请上传轮播图片");
            return;
        }
        String switchType = siv1.getRightImageView().isSelected() ? "1" : "0";
        RequestParams params = new RequestParams();
        params.put("set_switch", switchType);
        params.put("shop_name", name);
        params.put("address", address);
        params.put("phone", phone);
        params.put("business_start_time", startTime);
        params.put("business_end_time", endTime);
        params.put("freight", fee1);
        params.put("cu_freight", fee2);
        params.put("shop_id", shopId);
        params.put("cover_img", cover_img);
        params.put("banner", banner);
        params.put("provinces", province);
        params.put("citys", city);
        params.put("areas", area);

        // addressBean must be non-null at this point, set either by initUI or by an AddressEvent.
        params.put("longitude", addressBean.getLon());
        params.put("latitude", addressBean.getLat());

        // A success shows the server message and closes; a failure flag or a network error keeps
        // the screen open so the user can try again.
        RequestCenter.shopManagerEidtShopDetail(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    ToastUtils.showShort(entity.msg);
                    finish();
                } else {
                    ToastUtils.showLong(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("修改失败");
            }
        }, BaseEntity.class);
    }

    private void initTimes() {
        startTimes.add("00:00");
        startTimes.add("01:00");
        startTimes.add("02:00");
        startTimes.add("03:00");
        startTimes.add("04:00");
        startTimes.add("05:00");
        startTimes.add("06:00");
        startTimes.add("07:00");
        startTimes.add("08:00");
        startTimes.add("09:00");
        startTimes.add("10:00");
        startTimes.add("11:00");
        startTimes.add("12:00");
        startTimes.add("13:00");
        startTimes.add("14:00");
        startTimes.add("15:00");
        startTimes.add("16:00");
        startTimes.add("17:00");
        startTimes.add("18:00");
        startTimes.add("19:00");
        startTimes.add("20:00");
        startTimes.add("21:00");
        startTimes.add("22:00");
        startTimes.add("23:00");

        endTimes.add("01:00");
        endTimes.add("02:00");
        endTimes.add("03:00");
        endTimes.add("04:00");
        endTimes.add("05:00");
        endTimes.add("06:00");
        endTimes.add("07:00");
        endTimes.add("08:00");
        endTimes.add("09:00");
        endTimes.add("10:00");
        endTimes.add("11:00");
        endTimes.add("12:00");
        endTimes.add("13:00");
        endTimes.add("14:00");
        endTimes.add("15:00");
        endTimes.add("16:00");
        endTimes.add("17:00");
        endTimes.add("18:00");
        endTimes.add("19:00");
        endTimes.add("20:00");
        endTimes.add("21:00");
        endTimes.add("22:00");
        endTimes.add("23:00");
        endTimes.add("24:00");

        // Builds one end-time list per start index: i = 0 gives all 24 entries from 01:00 to
        // 24:00, and i = 23 gives only "24:00".
        for (int i = 0; i < startTimes.size(); i++) {
            List<String> time = new ArrayList<>();
            for (int j = i; j < endTimes.size(); j++) {
                time.add(endTimes.get(j));
            }
            secondTimes.add(time);
        }
    }

    private void showDatePickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String startTime = startTimes.get(options1);
                // options2 indexes the sublist for the chosen start, so the matching endTimes
                // index is options1 + options2; for example 8 and 2 give "08:00" and "11:00".
                String endTime = (secondTimes.get(options1)).get(options2);
                ShopManagerActivity.this.startTime = startTime;
                ShopManagerActivity.this.endTime = endTime;
                String str = startTime + "~" + endTime;
                tvShopTime.setText(str);
            }
        }).setTitleText("营业时间")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // No third level is passed, and the listener ignores options3.
        pvOptions.setPicker(startTimes, secondTimes, null);
        pvOptions.show();
    }

    /**
     * Three-level province, city and district picker; the size checks leave a level blank while
     * the lists are still empty, and the three names are joined with no separator.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                String tx2 = "";
                String tx3 = "";
                if (options1Items.size() > 0) {
                    tx = options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0) {
                    tx2 = options2Items.get(options1).get(options2);
                }
                // This check tests options2Items but indexes options3Items; initJsonData adds one
                // entry per province to both, so their sizes always match.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    tx3 = options3Items.get(options1).get(options2).get(options3);
                }
                province = tx;
                city = tx2;
                area = tx3;
                String str = tx + tx2 + tx3;
                tvShopArea.setText(str);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();


        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Converts each array element to a JsonBean with Gson; on any exception it posts
     * MSG_LOAD_FAILED and returns the items parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = GsonUtils.fromJson((data.optJSONObject(i)).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private void initJsonData() {//解析数据
        // Runs on the parse thread, away from the main thread.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
        // Builds parallel lists: cityItems[i][c] is the name of city c in province i, and
        // areaItems[i][c] is that city's district list, so picker indexes match at every level.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            cityItems.add(cityList);
            /**
             * 添加地区数据
             */
            areaItems.add(province_AreaList);
        }
        // The three lists are built first and handed to the main thread together, so an early tap
        // on the area picker shows empty lists rather than partial ones.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityItems;
            options3Items = areaItems;
        });
        // Queued after the post above, so by the time MSG_LOAD_SUCCESS is handled the three lists
        // are already assigned.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * which is the main thread; messages from the parse thread are therefore handled there.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Checked and set only on the main thread, inside this handler.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {// 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
}
