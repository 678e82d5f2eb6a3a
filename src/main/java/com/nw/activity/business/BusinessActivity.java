/*
 * Runs a merchant certification form: the user picks a region and a map address, fills in shop and
 * owner fields, uploads five photos, accepts the agreement and submits everything in one request.
 * At start a background thread parses province.json into three index-aligned lists that feed a
 * three-level region picker. A map screen returns through an EventBus event, and each photo goes
 * from camera or gallery to OSSUtil, whose returned URL fills one of five fields. Submit checks
 * the fields in a fixed order and then calls apply, which also reads province, city, area and
 * addressBean from the fields.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.nw.activity.WebViewActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.entity.AddressBean;
import com.nw.entity.BaseEntity;
import com.nw.entity.JsonBean;
import com.nw.entity.LoginResponse;
import com.nw.event.AddressEvent;
import com.nw.utils.GetJsonDataUtil;
import com.nw.utils.GlideEngine;
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SelectPicUtils;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class BusinessActivity extends NWBaseActivity {
    /**
     * Static, so once the handler sets it to true it stays true for later instances of this
     * activity in the same process.
     */
    private static boolean isLoaded = false;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rb3)
    CheckBox rb3;
    @BindView(R.id.etAddress)
    TextView etAddress;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvBusinessType)
    TextView tvBusinessType;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    BottomDialog bottomDialog;
    /**
     * Background loader for the region data; the handler starts it only while it is still null, so
     * each instance starts at most one.
     */
    private Thread thread;

    /**
     * Message codes for mHandler: one requests loading, and the others report that parsing
     * finished or that parseData caught an error.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Region parts, filled either by the map address event or by the region picker, whichever ran
     * last; submit refuses to send while any of them is still null.
     */
    String area;
    String city;
    String province;
    AddressBean addressBean;
    /**
     * Only onEvent assigns this, so a non-empty value means addressBean was also set, which apply
     * relies on for the coordinates.
     */
    private String address = "";
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.etPersonName)
    EditText etPersonName;
    @BindView(R.id.etIdentity)
    EditText etIdentity;
    /**
     * Uploaded image URLs, each null until the upload callback for its type index (0 to 4) stores
     * a result.
     */
    String positive_img;
    String back_img;
    String business_license;
    String cover_img;
    String inside_img;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Picker data aligned by index: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the district names of city c in that province.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BusinessActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business_layout);
        // Registration lets onEvent receive the address chosen on the map screen; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        tvTitile.setText("商户认证");
        // Starts the region data parsing off the main thread, so the picker lists stay empty until
        // that thread replaces them.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//加载城市数据
    }

    @Override
    protected void loadData() {

    }

    /**
     * The raw ids are matched against the R.id cases below; a click whose id matches no case does
     * nothing.
     */
    @OnClick({2131297415, 2131296774, 2131297422, 2131297875, 2131297423, 2131297645, 2131296585, 2131297652,
            2131296797, 2131296798, 2131296799, 2131296800, 2131296801, 2131297643, 2131297743})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.etAddress:
                // 3 is the type code that onEvent accepts when the map screen posts its result.
                MapAddrActivity.startActivity(this, 3);
                break;
            case R.id.iv1:
                // The index passed here reaches uploadImg and decides which image field and view
                // the uploaded URL fills.
                initDialog(0);
                break;
            case R.id.iv2:
                initDialog(1);
                break;
            case R.id.iv3:
                initDialog(2);
                break;
            case R.id.iv4:
                initDialog(3);
                break;
            case R.id.iv5:
                initDialog(4);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvArea:
                showPickerView();
                break;
            case R.id.tvAgreement:
                WebViewActivity.startWebViewActivity(this, NetUtils.storeAgreement, "商家协议");
                break;
            case R.id.tvSubmit:
                // The checks run in order, and the first failing one shows its toast and returns,
                // so nothing is sent until every field is present.
                if (province == null) {
                    ToastUtil.showTextToast(this, "请选择地区");
                    return;
                }
                if (city == null) {
                    ToastUtil.showTextToast(this, "请选择地区");
                    return;
                }
                if (area == null) {
                    ToastUtil.showTextToast(this, "请选择地区");
                    return;
                }
                if (address.isEmpty()) {
                    ToastUtil.showTextToast(this, "请选择详细地址");
                    return;
                }
                String shopName = etShopName.getText().toString();
                if (shopName.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入门店名称");
                    return;
                }
                String head_name = etPersonName.getText().toString();
                if (head_name.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入负责人姓名");
                    return;
                }
                String id_number = etIdentity.getText().toString();
                if (id_number.isEmpty()) {
                    ToastUtil.showTextToast(this, "请输入负责人身份证号");
                    return;
                }
                if (positive_img == null) {
                    ToastUtil.showTextToast(this, "请上传身份证正面照");
                    return;
                }
                if (back_img == null) {
                    ToastUtil.showTextToast(this, "请上传身份证反面照");
                    return;
                }
                if (business_license == null) {
                    ToastUtil.showTextToast(this, "请上传营业执照");
                    return;
                }
                if (cover_img == null) {
                    ToastUtil.showTextToast(this, "请上传店招照片");
                    return;
                }
                if (inside_img == null) {
                    ToastUtil.showTextToast(this, "请上传店内照片");
                    return;
                }
                if (!rb3.isChecked()) {
                    ToastUtil.showTextToast(this, "请同意商家协议");
                    return;
                }
                // The saved login object supplies the user id; this line assumes a login was
                // stored earlier.
                LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
                // class_id is passed as an empty string, and apply never puts that parameter into
                // the request anyway.
                apply(String.valueOf(dataBean.userId), address, "", shopName, head_name, id_number, positive_img, back_img, business_license, cover_img, inside_img);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        if (addressEvent != null) {
            switch (addressEvent.type) {
                case 3:
                    etAddress.setText(addressEvent.bean.getFormatAddress());
                    addressBean = addressEvent.bean;
                    address = addressEvent.bean.getFormatAddress();
                    province = addressBean.getProvince();
                    city = addressBean.getCity();
                    area = addressBean.getDistrict();
                    break;
            }
        }
    }

    /**
     * Builds a new bottom sheet on each call and stores it in bottomDialog; the listeners capture
     * type, so each photo slot keeps its own index.
     */
    private void initDialog(int type) {
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.select_photo_popuwindow);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvCamera = v.findViewById(R.id.tvCamera);
                TextView tvPhoto = v.findViewById(R.id.tvPhoto);
                TextView tvClose = v.findViewById(R.id.tvClose);
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                tvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicUtils.openCamera(BusinessActivity.this,
                                new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        uploadImg(type, result);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        // The dialog closes as soon as capture starts; the photo comes back later
                        // through onResult, which starts the upload.
                        bottomDialog.dismiss();
                    }
                });
                tvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicUtils.selPicSingle(BusinessActivity.this,
                                new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        uploadImg(type, result);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        // Cancelling the gallery goes to the empty onCancel, so the image field
                        // for this slot keeps its previous value.
                        bottomDialog.dismiss();
                    }
                });
            }
        });
        bottomDialog.show();
    }

    /**
     * Province, city, area and the coordinates come from fields, not parameters. The submit checks
     * ensure addressBean is set before this is called. On a successful response the screen closes;
     * otherwise it stays open and shows the server message.
     */
    public void apply(String userId,
                      String address,
                      String class_id,
                      String shop_name,
                      String head_name,
                      String id_number,
                      String positive_img,
                      String back_img,
                      String business_license,
                      String cover_img,
                      String inside_img
    ) {
        final RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("provinces", province);
        params.put("citys", city);
        params.put("areas", area);
        params.put("address", address);
        params.put("shop_name", shop_name);
        params.put("head_name", head_name);
        params.put("id_number", id_number);
        params.put("positive_img", positive_img);
        params.put("back_img", back_img);
        params.put("business_license", business_license);
        params.put("cover_img", cover_img);
        params.put("inside_img", inside_img);
        params.put("longitude", addressBean.getLon());
        params.put("latitude", addressBean.getLat());

        RequestCenter.apply_shop(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The cast matches the BaseEntity.class passed as the response type below.
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    ToastUtils.showLong(baseEntity.msg);
                    finish();
                } else {
                    ToastUtils.showLong(baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A transport failure shows one fixed message, and the form stays filled so the
                // user can retry.
                ToastUtils.showLong("申请失败");
            }
        }, BaseEntity.class);

    }

    private void showImage(String path, ImageView iv) {
        GlideEngine.createGlideEngine().loadImage(this, path, iv);
    }

    /**
     * An empty result does nothing. Otherwise every selected item's path goes to one multi-upload,
     * but only the first returned URL is kept.
     */
    private void uploadImg(final int type, List<LocalMedia> result) {
        if (result.size() > 0) {
            final OSSUtil ossUtil = new OSSUtil(this);
            List<String> urls = new ArrayList<>();

            for (LocalMedia localMedia : result) {
                // From API level 29 the selection's Android Q path is used; older versions use the
                // plain media path.
                if (Build.VERSION.SDK_INT >= 29) {
                    urls.add(localMedia.getAndroidQToPath());
                } else {
                    urls.add(localMedia.getPath());
                }
            }
            if (urls.size() > 0) {
                // The loading indicator is dismissed in the list onFinish and in onFail; the
                // single-URL onFinish and the progress callback leave it unchanged.
                showLoading();
                ossUtil.uploadMulti(urls, new OSSUtil.OSSUploadCallBack() {
                    @Override
                    public void onFinish(String uploadUrl) {
                        super.onFinish(uploadUrl);
                    }

                    @Override
                    public void onFinish(ArrayList<String> result) {
                        super.onFinish(result);
                        dismissLoading();
                        if (result.size() > 0) {
                            // Example: for type 2, the first URL becomes business_license and is
                            // shown in iv3; a type outside 0 to 4 stores nothing.
                            String url = result.get(0);
                            switch (type) {
                                case 0:
                                    positive_img = url;
                                    showImage(url, iv1);
                                    break;
                                case 1:
                                    back_img = url;
                                    showImage(url, iv2);
                                    break;
                                case 2:
                                    business_license = url;
                                    showImage(url, iv3);
                                    break;
                                case 3:
                                    cover_img = url;
                                    showImage(url, iv4);
                                    break;
                                case 4:
                                    inside_img = url;
                                    showImage(url, iv5);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCountProgress(int currentCount, int totalCount) {
                        super.onCountProgress(currentCount, totalCount);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Builds a new picker on each click from whatever lists are current, so opening it before
     * parsing ends shows empty columns.
     */
    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // These locals shadow the fields, and here area holds the province name, not a
                // district.
                String area = "";
                String city = "";
                String district = "";
                if (options1Items.size() > 0) {
                    area = options1Items.get(options1).getPickerViewText();
                }
                // Each guard keeps the get calls in range for provinces without cities or cities
                // without districts, leaving that part empty.
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                // Checking options2Items stands in for options3Items, because initJsonData adds to
                // both lists once per province, so their sizes match.
                if (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0) {
                    district = options3Items.get(options1).get(options2).get(options3);
                }
                // Example: choosing (0, 1, 2) stores province 0's name, city 1 of that province
                // and district 2 of that city, and tvArea shows the three names joined with no
                // separator.
                BusinessActivity.this.province = area;
                BusinessActivity.this.city = city;
                BusinessActivity.this.area = district;
                String addrText = area + city + district;
                tvArea.setText(addrText);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Created with no looper argument, so it binds to the thread that builds the activity, and
     * handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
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

    /**
     * Runs on the loader thread; it reads province.json through GetJsonDataUtil and builds city
     * and district name lists for each province.
     */
    private void initJsonData() {

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // The lists are built locally and only replace the ones the picker reads once all three
        // are complete.
        ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

            // For each city, its name goes into the province's city list, and a copy of its
            // district list goes into the nested list at the same index.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);

                ArrayList<String> City_AreaList = new ArrayList<>();
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);
            }
            cityItems.add(CityList);
            areaItems.add(Province_AreaList);
        }
        // The finished lists replace the picker fields only after the loops end, so the picker
        // never reads half-built nested lists.
        options2Items = cityItems;
        options3Items = areaItems;
        options1Items = jsonBean;
        // Success is posted even when parseData returned fewer entries after an exception.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is re-serialized and converted by Gson into a JsonBean; on any exception,
     * the entries read so far are returned and MSG_LOAD_FAILED is posted.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = GsonUtils.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews so a finished screen no longer receives address
        // events.
        EventBus.getDefault().unregister(this);
    }
}
