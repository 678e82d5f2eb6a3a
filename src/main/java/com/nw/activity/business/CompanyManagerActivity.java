/*
 * Lets the user view and edit a company profile. At start it loads the stored details for the id
 * passed in the intent and fills the form and three image grids: logo, cover and ads. On save it
 * validates the fields and posts them back. Each grid picks images, uploads them through OSSUtil
 * and keeps the joined URL string in a field that the save request sends. The region picker uses
 * province/city/district lists parsed from an asset JSON file on a background thread; the hours
 * picker uses hour lists built once at start; the map address screen returns its choice through an
 * AddressEvent. EventBus registration in initViews is paired with unregistering in onDestroy.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.nw.entity.LoginResponse;
import com.nw.entity.company.CompanyDetailsResp;
import com.nw.entity.company.engineering.DecorationMethodEntity;
import com.nw.event.AddressEvent;
import com.nw.utils.GetJsonDataUtil;
import com.nw.utils.ObjectSaveUtil;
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

public class CompanyManagerActivity extends NWBaseActivity {

    /**
     * Message codes handled by mHandler. LOAD_DATA starts the region-parsing thread, LOAD_SUCCESS
     * sets isLoaded, and LOAD_FAILED takes no action in handleMessage.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Last start and end hour chosen in the hours picker. The save request reads the text shown in
     * tvOpenTime, not these fields.
     */
    private String endTime;
    private String startTime;
    /**
     * Static, so it is shared by every instance of this screen and stays true once any instance
     * has finished parsing the region data.
     */
    private static boolean isLoaded = false;
    /**
     * Each list is the same object its adapter displays, so clearing or adding and then notifying
     * refreshes the grid. mList backs the logo grid, mList1 the ads grid and mListBanner the cover
     * grid.
     */
    List<LocalMedia> mList = new ArrayList<>();
    List<LocalMedia> mList1 = new ArrayList<>();
    List<LocalMedia> mListBanner = new ArrayList<>();
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.rv3)
    RecyclerView rv3;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.siv1)
    ShowInfoView siv1;
    @BindView(R.id.tvCompanyName)
    EditText tvCompanyName;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvOpenTime)
    TextView tvOpenTime;
    @BindView(R.id.etCompanyPerson)
    EditText etCompanyPerson;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.etServiceArea)
    EditText etServiceArea;
    @BindView(R.id.etIntroduction)
    EditText etIntroduction;
    /**
     * Set only after a successful load. applyCompany will not save while it is null, and its
     * company_id keys the update request.
     */
    CompanyDetailsResp.DataBean mCompanyDetails;
    /**
     * Cached undertake-type list, null until getMethod succeeds; selectType uses its presence to
     * decide between fetching and showing the picker.
     */
    DecorationMethodEntity mDecorationMethodEntity;
    AddressBean addressBean;
    /**
     * id comes from the intent. The region and coordinate fields are written by initUI, the region
     * picker and the map address event, and whichever runs last wins. methodId is the undertake
     * type id sent on save.
     */
    String id, province, city, area, lat, lng, methodId;
    /**
     * Image strings built by PicUtils.getImgsString from uploaded URLs, or copied from the loaded
     * details. Save sends these, not the grid contents; logo and cover are required, ads optional.
     */
    String logo_company;
    String cover_company;
    String ad_company;

    /**
     * The id extra is what initVariables reads and loadData sends to company_info.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, CompanyManagerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // Read here so loadData can send it as the "id" request parameter.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        // The layout is set before anything below touches a bound view.
        setContentView(R.layout.activity_company_manager);
        // Needed to receive the AddressEvent posted after the map address screen; matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitile.setText("公司管理");
        tvRight.setText("保存");
        siv1.setSelected(true);
        // The selected state of the right image acts as the open/closed switch. initUI sets it
        // from the loaded status, and applyCompany turns it into status "1" or "0".
        siv1.getRightLinearLayout().setOnClickListener(view -> {
            siv1.getRightImageView().setSelected(!siv1.getRightImageView().isSelected());
        });
        // initUI calls notifyDataSetChanged on these three adapters, so they must exist before the
        // load response arrives. The hour lists must be filled before the hours picker opens.
        initTimes();
        initRecyclerView1();
        initRecyclerView2();
        initRecyclerView3();
        // Starts parsing of province.json on a background thread via the handler, so the region
        // picker lists fill in without blocking the UI.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void loadData() {
        // A success flag fills the form and keeps the details. A server refusal toasts its message
        // and closes the screen. A network failure only toasts and leaves the form empty, in which
        // case save later stops at the mCompanyDetails check.
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        RequestCenter.company_info(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CompanyDetailsResp entity = (CompanyDetailsResp) responseObj;
                if (entity.success) {
                    initUI(entity.data);
                    mCompanyDetails = entity.data;
                } else {
                    ToastUtils.showLong(entity.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("未查询到店铺信息");
            }
        }, CompanyDetailsResp.class);
    }

    /**
     * adapter pairs with mList in rv1 (logo), adapterBanner with mListBanner in rv2 (cover), and
     * adapter1 with mList1 in rv3 (ads).
     */
    PicAddGoodsAdapter adapter;
    PicAddGoodsAdapter adapter1;
    PicAddGoodsAdapter adapterBanner;

    /**
     * Two-column logo grid. Tapping any item opens a single-image picker; the result replaces the
     * list, then the files are uploaded and logo_company is set only when the whole batch reports
     * finished.
     */
    private void initRecyclerView1() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rv1.setLayoutManager(manager);
        adapter = new PicAddGoodsAdapter(CompanyManagerActivity.this, mList);
        rv1.setAdapter(adapter);
        adapter.setItemCLickListener((item, position, v) -> {
            SelectPicUtils.selPicSingle(CompanyManagerActivity.this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // Clearing first makes the grid and the upload hold only the new pick, so a
                    // loaded logo is replaced rather than added to.
                    mList.clear();//一次只可以上传一张图
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                    OSSUtil ossUtil = new OSSUtil(CompanyManagerActivity.this);
                    List<String> files = new ArrayList<>();
                    for (LocalMedia mLocalMedia : mList) {
                        // On API 29 and later the picker's Android Q path is uploaded; older
                        // versions use getPath.
                        if (Build.VERSION.SDK_INT >= 29) {
                            files.add(mLocalMedia.getAndroidQToPath());
                        } else {
                            files.add(mLocalMedia.getPath());
                        }
                    }
                    // An empty result uploads nothing and shows no loading dialog; logo_company
                    // keeps its previous value even though the grid is now empty.
                    if (files.size() > 0) {
                        showLoading("上传中");
                        ossUtil.uploadMulti(files, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String url) {
                                super.onFinish(url);
                            }

                            @Override
                            public void onFinish(ArrayList<String> urls) {
                                super.onFinish(urls);
                                // Only the batch callback stores the result. On onFail the dialog
                                // is dismissed and logo_company keeps whatever it held before.
                                logo_company = PicUtils.getImgsString(urls);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int uploadInc, int maxCount) {
                                super.onCountProgress(uploadInc, maxCount);
                            }

                            @Override
                            public void onFail(String fileName) {
                                super.onFail(fileName);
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
        rv2.setLayoutManager(manager);
        adapterBanner = new PicAddGoodsAdapter(CompanyManagerActivity.this, mListBanner);
        rv2.setAdapter(adapterBanner);
        // The multiple picker receives the current cover list, and its result replaces that list
        // whole. Every cover image in it is uploaded again, and cover_company is rebuilt from the
        // full set.
        adapterBanner.setItemCLickListener((item, position, v) -> {
            SelectPicUtils.selPicMultiple(CompanyManagerActivity.this, mListBanner, new
                    OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            mListBanner.clear();
                            mListBanner.addAll(result);
                            adapterBanner.notifyDataSetChanged();
                            OSSUtil ossUtil = new OSSUtil(CompanyManagerActivity.this);
                            List<String> files = new ArrayList<>();
                            for (LocalMedia mLocalMedia : mListBanner) {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    files.add(mLocalMedia.getAndroidQToPath());
                                } else {
                                    files.add(mLocalMedia.getPath());
                                }
                            }
                            if (files.size() > 0) {
                                showLoading("上传中");
                                ossUtil.uploadMulti(files, new OSSUtil.OSSUploadCallBack() {
                                    @Override
                                    public void onFinish(String url) {
                                        super.onFinish(url);
                                    }

                                    @Override
                                    public void onFinish(ArrayList<String> urls) {
                                        super.onFinish(urls);
                                        // The whole uploaded cover set becomes the string sent as
                                        // "cover" on save.
                                        cover_company = PicUtils.getImgsString(urls);
                                        dismissLoading();
                                    }

                                    @Override
                                    public void onCountProgress(int uploadInc, int maxCount) {
                                        super.onCountProgress(uploadInc, maxCount);

                                    }

                                    @Override
                                    public void onFail(String fileName) {
                                        super.onFail(fileName);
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

    private void initRecyclerView3() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rv3.setLayoutManager(manager);
        adapter1 = new PicAddGoodsAdapter(CompanyManagerActivity.this, mList1);
        rv3.setAdapter(adapter1);
        // Same single-image flow as the logo grid, but the result goes to ad_company, which save
        // sends only when it is non-empty.
        adapter1.setItemCLickListener((item, position, v) -> {
            SelectPicUtils.selPicSingle(CompanyManagerActivity.this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mList1.clear();//一次只可以上传一张图
                    mList1.addAll(result);
                    adapter1.notifyDataSetChanged();
                    OSSUtil ossUtil = new OSSUtil(CompanyManagerActivity.this);
                    List<String> files = new ArrayList<>();
                    for (LocalMedia mLocalMedia : mList1) {
                        if (Build.VERSION.SDK_INT >= 29) {
                            files.add(mLocalMedia.getAndroidQToPath());
                        } else {
                            files.add(mLocalMedia.getPath());
                        }
                    }
                    if (files.size() > 0) {
                        showLoading("上传中");
                        ossUtil.uploadMulti(files, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String url) {
                                super.onFinish(url);
                            }

                            @Override
                            public void onFinish(ArrayList<String> urls) {
                                super.onFinish(urls);
                                ad_company = PicUtils.getImgsString(urls);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int uploadInc, int maxCount) {
                                super.onCountProgress(uploadInc, maxCount);
                            }

                            @Override
                            public void onFail(String fileName) {
                                super.onFail(fileName);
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

    /**
     * Fills the form from the loaded details. Status 1 selects the switch image and status 2
     * clears it; any other value leaves it as it was. A null dataBean changes nothing.
     */
    private void initUI(CompanyDetailsResp.DataBean dataBean) {
        if (dataBean != null) {
            switch (dataBean.status) {
                case 1:
                    siv1.getRightImageView().setSelected(true);
                    break;
                case 2:
                    siv1.getRightImageView().setSelected(false);
                    break;
            }
            if (dataBean.name != null) {
                tvCompanyName.setText(dataBean.name);
            }
            // Shown only when all three parts are present, joined with no separator; for example
            // "A", "B", "C" shows "ABC".
            if (dataBean.province != null && dataBean.city != null && dataBean.district != null) {
                tvArea.setText(dataBean.province + dataBean.city + dataBean.district);
            }
            if (dataBean.address_name != null) {
                tvAddress.setText(dataBean.address_name);
            }
            if (dataBean.work_phone != null) {
                etPhone.setText(dataBean.work_phone);
            }
            if (dataBean.business_hours != null) {
                tvOpenTime.setText(dataBean.business_hours);
            }
            if (dataBean.company_size != null) {
                etCompanyPerson.setText(dataBean.company_size);
            }
            // The name is displayed but the id is kept in methodId, the same field the type picker
            // writes. A null type leaves methodId null, and save then asks for a type.
            if (dataBean.undertake_type != null) {
                tvType.setText(dataBean.undertake_type_name);
                methodId = dataBean.undertake_type;
            }
            if (dataBean.service_area != null) {
                etServiceArea.setText(dataBean.service_area);
            }
            if (dataBean.description != null) {
                etIntroduction.setText(dataBean.description);
            }
            // PicUtils.getImages turns each stored string into grid entries, which are appended to
            // the lists.
            mList.addAll(PicUtils.getImages(dataBean.logo));
            adapter.notifyDataSetChanged();
            mListBanner.addAll(PicUtils.getImages(dataBean.cover));
            adapterBanner.notifyDataSetChanged();
            mList1.addAll(PicUtils.getImages(dataBean.adsPictures));
            adapter1.notifyDataSetChanged();
            etUrl.setText(dataBean.jump_address);

            // Copied even when null. A null region part later stops save with the region toast
            // until the region picker or map screen fills it.
            province = dataBean.province;
            city = dataBean.city;
            lat = dataBean.lat;
            lng = dataBean.lng;
            area = dataBean.district;
            // Keeping the loaded strings lets a save without new uploads resend the existing
            // images.
            logo_company = dataBean.logo;
            cover_company = dataBean.cover;
            ad_company = dataBean.adsPictures;
            etActivityDes.setText(dataBean.offer_description);
        }
    }

    @OnClick(R.id.tvSave)
    public void save() {
        applyCompany();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    //营业时间
    @OnClick(R.id.llytTime)
    public void selectTime() {
        showDatePickerView();
    }

    //省市区
    @OnClick(R.id.llytArea)
    public void selectArea() {
        showPickerView();
    }

    //装修类型
    @OnClick(R.id.llytType)
    public void selectType() {
        // The first tap only fetches the list, and the picker appears on a later tap once
        // getMethod has succeeded. A failed fetch leaves the cache null, so the next tap fetches
        // again.
        if (mDecorationMethodEntity == null) {
            getMethod();
        } else {
            showMethodPickerView(mDecorationMethodEntity.data);
        }
    }

    //地址
    @OnClick(R.id.llytAddress)
    public void selectAddress() {
        // Type 3 is the value onEvent matches to accept the chosen address.
        MapAddrActivity.startActivity(CompanyManagerActivity.this, 3);
    }

    @BindView(R.id.et_activity_des)
    EditText etActivityDes;
    @BindView(R.id.et_url)
    EditText etUrl;

    /**
     * Checks the fields in a fixed order and stops at the first missing one with a toast. userId
     * comes from the login data saved by ObjectSaveUtil. offerDescription is always sent trimmed,
     * possibly empty; adsPictures and jumpAddress are sent only when non-empty.
     */
    public void applyCompany() {
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(CompanyManagerActivity.this);
        String userId = String.valueOf(dataBean.userId);
        String name = tvCompanyName.getText().toString();
        if (name.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请输入公司名称");
            return;
        }
        // Only null is rejected. The region picker can set empty strings when its lists are still
        // empty, and those pass these checks.
        if (province == null) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请选择地区");
            return;
        }
        if (city == null) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请选择地区");
            return;
        }
        if (area == null) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请选择地区");
            return;
        }
        String addressName = tvAddress.getText().toString();
        if (addressName.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请输入详细地址");
            return;
        }
        String workPhone = etPhone.getText().toString();
        if (workPhone.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请输入公司电话");
            return;
        }
        String businessHours = tvOpenTime.getText().toString();
        if (businessHours.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请选择营业时间");
            return;
        }
        String companySize = etCompanyPerson.getText().toString();
        if (companySize.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请输入公司规模");
            return;
        }
        if (methodId == null) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请选择承接类型");
            return;
        }
        String serviceArea = etServiceArea.getText().toString();
        if (serviceArea.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请输入服务区域");
            return;
        }
        String description = etIntroduction.getText().toString();
        if (description.isEmpty()) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请输入公司简介");
            return;
        }
        if (logo_company == null) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请上传公司logo");
            return;
        }
        if (cover_company == null) {
            ToastUtil.showTextToast(CompanyManagerActivity.this, "请上传封面照片");
            return;
        }
        // A selected switch sends "1", otherwise "0". So a company loaded with status 2 is saved
        // as "0" unless the switch is turned on.
        String status = "0";
        if (siv1.getRightImageView().isSelected()) {
            status = "1";
        }
        // Checked after every field, so this toast appears only when the form itself is complete.
        if (mCompanyDetails == null) {
            ToastUtils.showLong("未查询到店铺信息");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("companyId", mCompanyDetails.company_id);
        requestParams.put("userId", userId);
        requestParams.put("status", status);
        requestParams.put("name", name);
        requestParams.put("province", province);
        requestParams.put("city", city);
        requestParams.put("district", area);
        requestParams.put("lat", lat);
        requestParams.put("lon", lng);
        requestParams.put("addressName", addressName);
        requestParams.put("workPhone", workPhone);
        requestParams.put("businessHours", businessHours);
        requestParams.put("companySize", companySize);
        requestParams.put("undertakeType", methodId);
        requestParams.put("serviceArea", serviceArea);
        requestParams.put("description", description);
        requestParams.put("logo", logo_company);
        requestParams.put("offerDescription", etActivityDes.getText().toString().trim());
        if (!TextUtils.isEmpty(ad_company)) requestParams.put("adsPictures", ad_company);
        if (!TextUtils.isEmpty(etUrl.getText().toString().trim()))
            requestParams.put("jumpAddress", etUrl.getText().toString().trim());
        requestParams.put("cover", cover_company);

        // Success toasts the server message and closes the screen. A refusal toasts the message
        // and stays, so the user can retry. A network failure shows a fixed toast.
        RequestCenter.company_update(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    ToastUtils.showLong(entity.msg);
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

    /**
     * Single-column picker over the fetched types; options1 indexes the list, and the chosen item
     * supplies both methodId and the shown name.
     */
    private void showMethodPickerView(List<DecorationMethodEntity.DataBean> list) {
        OptionsPickerView pvOption = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            DecorationMethodEntity.DataBean dataBean = list.get(options1);
            methodId = dataBean.id;
            tvType.setText(dataBean.name);
        }).setTitleText("装修方式")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvOption.setPicker(list);
        pvOption.show();
    }

    /**
     * Sends no parameters and only fills the cache on success; it never opens the picker itself,
     * and failures are ignored.
     */
    private void getMethod() {
        RequestParams requestParams = new RequestParams();
        RequestCenter.engineering_method(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DecorationMethodEntity entity = (DecorationMethodEntity) responseObj;
                if (entity.success) {
                    mDecorationMethodEntity = entity;

                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, DecorationMethodEntity.class);
    }

    /**
     * secondTimes.get(i) lists the end hours allowed after startTimes.get(i), feeding the second
     * picker column.
     */
    private List<String> startTimes = new ArrayList<>();
    private List<String> endTimes = new ArrayList<>();
    private List<List<String>> secondTimes = new ArrayList<>();

    /**
     * Builds 24 start hours, 00:00 to 23:00, and 24 end hours, 01:00 to 24:00, so index i of
     * endTimes is one hour after index i of startTimes.
     */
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
        // Starting each inner list at index j = i keeps every end after its start. For example, i
        // = 8 (08:00) gives endTimes 8..23, that is "09:00" to "24:00", 16 entries.
        for (int i = 0; i < startTimes.size(); i++) {
            List<String> list = new ArrayList<>();
            for (int j = i; j < endTimes.size(); j++) {
                list.add(endTimes.get(j));
            }
            secondTimes.add(list);
        }
    }

    /**
     * Linked two-column picker: options2 indexes the end list for the chosen start. For example,
     * options1 = 8 and options2 = 0 show "08:00~09:00".
     */
    private void showDatePickerView() {
        OptionsPickerView pvOption = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String sTime = startTimes.get(options1);
                String eTime = secondTimes.get(options1).get(options2);
                startTime = sTime;
                endTime = eTime;
                String time = sTime + "~" + eTime;
                tvOpenTime.setText(time);
            }
        }).setTitleText("营业时间")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        // A null third level leaves the picker with two columns.
        pvOption.setPicker(startTimes, secondTimes, null);
        pvOption.show();
    }

    /**
     * Reads the option lists as they stand when opened. Each part falls back to an empty string
     * when its list is empty, and the parts are joined into tvArea and copied into the region
     * fields that save sends.
     */
    private void showPickerView() {
        OptionsPickerView pvOption = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                String opt2tx = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ? options2Items.get(options1).get(options2) : "";
                String opt3tx = options2Items.size() > 0 && options3Items.get(options1).size() > 0 && options3Items.get(options1).get(options2).size() > 0 ? options3Items.get(options1).get(options2).get(options3) : "";
                province = opt1tx;
                city = opt2tx;
                area = opt3tx;
                String tx = opt1tx + opt2tx + opt3tx;
                tvArea.setText(tx);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20).build();
        pvOption.setPicker(options1Items, options2Items, options3Items);
        pvOption.show();
    }

    /**
     * Replaced as a set on the main thread by initJsonData. options2Items.get(p) holds the cities
     * of province p, and options3Items.get(p).get(c) holds the districts of city c, so picker
     * indexes line up across levels.
     */
    private Thread thread;
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Parses a JSON array and converts each element to a JsonBean with Gson. On any exception it
     * sends LOAD_FAILED and returns the entries parsed before the error.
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

    /**
     * Runs on the background thread. It reads the asset file and builds the city and district
     * lists in the same index order as the provinces, so a picker selection maps straight into all
     * three lists.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(CompanyManagerActivity.this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            cityItems.add(cityList);
            areaItems.add(province_AreaList);
        }
        // The three lists are built first and handed to the main thread together, so an early tap
        // on the area picker shows empty lists rather than partial ones.
        mHandler.post(() -> {
            options1Items = jsonBean;
            options2Items = cityItems;
            options3Items = areaItems;
        });
        // Sent after the post to the same handler, so isLoaded is set only after the lists are in
        // place. It is also sent when parseData failed, with whatever entries were parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Created during activity construction, so the no-argument Handler binds to the main thread's
     * looper; the list swap and message handling run there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The field is never reset, so a repeated LOAD_DATA cannot start a second
                    // parse.
                    if (thread == null) {//如果已创建就不再重建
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
     * Only type 3, the value selectAddress passes, is handled. The map choice overwrites the
     * region and coordinates; a later region-picker pick changes province, city and area but
     * leaves lat and lng from the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        if (event != null) {
            switch (event.type) {
                case 3:
                    tvAddress.setText(event.bean.getFormatAddress());
                    addressBean = event.bean;
                    province = addressBean.getProvince();
                    city = addressBean.getCity();
                    area = addressBean.getDistrict();
                    lat = addressBean.getLat();
                    lng = addressBean.getLon();
                    break;
            }
        }
    }

    /**
     * Ends the EventBus registration made in initViews, so a destroyed screen no longer receives
     * address events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
