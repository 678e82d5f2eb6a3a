/*
 * Runs a verification application form for a decoration company or an individual, switched by two
 * radio buttons that show one of two form sections. Images chosen from the camera or gallery go
 * through a bottom dialog, are uploaded to OSS, and the returned URLs are kept in per-slot fields.
 * The region comes either from a three-level picker or from a map-address EventBus event. The
 * picker's lists are parsed from an assets JSON file on a worker thread and handed back to the
 * main thread through mHandler. On submit, the active form is checked field by field, sent through
 * RequestCenter, and the screen closes once the server reports success.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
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
import org.json.JSONObject;

/**
 * Description:装修公司
 */
public class DecorationCompanyApplyActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.llCompany)
    LinearLayout llCompany;
    @BindView(R.id.llPersonal)
    LinearLayout llPersonal;
    @BindView(R.id.tvCompanyArea)
    TextView tvCompanyArea;
    @BindView(R.id.tvCompanyAddress)
    TextView tvCompanyAddress;
    @BindView(R.id.ivCompany1)
    ImageView ivCompany1;
    @BindView(R.id.ivCompany2)
    ImageView ivCompany2;
    @BindView(R.id.ivCompany3)
    ImageView ivCompany3;
    @BindView(R.id.ivCompany4)
    ImageView ivCompany4;
    @BindView(R.id.ivCompany5)
    ImageView ivCompany5;
    @BindView(R.id.tvPersonalAddress)
    TextView tvPersonalAddress;
    @BindView(R.id.ivPersonal1)
    ImageView ivPersonal1;
    @BindView(R.id.ivPersonal2)
    ImageView ivPersonal2;
    @BindView(R.id.ivPersonal3)
    ImageView ivPersonal3;
    /**
     * Agreement check box. Both submit paths refuse to send until it is ticked.
     */
    @BindView(R.id.rb3)
    CheckBox rb3;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.etCompanyIdentity)
    EditText etCompanyIdentity;
    @BindView(R.id.etPersonIdentity)
    EditText etPersonIdentity;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.etPersonAddress)
    EditText etPersonAddress;
    @BindView(R.id.etCompanyPersonName)
    EditText etCompanyPersonName;
    @BindView(R.id.etPersonName)
    EditText etPersonName;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Set to true when mHandler receives MSG_LOAD_SUCCESS. Because it is static, it keeps its
     * value across instances of this activity for the life of the process.
     */
    private static boolean isLoaded = false;
    /**
     * The three lists run in parallel: options2Items.get(i) holds the city names of
     * options1Items.get(i), and options3Items.get(i).get(c) holds the area names of city c in that
     * province. The picker indexes them with the same positions.
     */
    private List<JsonBean> options1Items = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//区
    /**
     * Worker thread that parses the region file. MSG_LOAD_DATA starts a new one only while this is
     * null.
     */
    private Thread thread;

    /**
     * Convenience launcher. It needs no extras because the form starts empty.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, DecorationCompanyApplyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before the title text and radio buttons below are touched.
        setContentView(R.layout.activity_decoration_company_apply);
        // Registration lets onEvent receive map-address results. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        tvTitile.setText("装修公司认证");
        // Queues parsing of the region data so it runs off the main thread before the user first
        // opens the picker.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // This is checked before the listeners are attached, so neither listener fires for the
        // initial state. The company form is chosen by default.
        rb1.setChecked(true);
        // Each listener reacts only when its own button becomes checked. Showing one section and
        // hiding the other is done entirely by the newly checked button, and unchecking does
        // nothing.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llCompany.setVisibility(View.VISIBLE);
                    llPersonal.setVisibility(View.GONE);
                }
            }
        });
        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llCompany.setVisibility(View.GONE);
                    llPersonal.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.rl_back, R.id.ivCompany1, R.id.ivCompany2, R.id.ivCompany3, R.id.ivCompany4, R.id.ivCompany5,
            R.id.ivPersonal1, R.id.ivPersonal2, R.id.ivPersonal3, R.id.tvCompanyAddress, R.id.tvCompanyArea, R.id.tvPersonalAddress,
            R.id.tvAgreement, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            // Company slot indices 0 to 4 must match the switch in uploadCompanyImg, which maps
            // each index to a URL field and an ImageView.
            case R.id.ivCompany1://身份证正面
                initCompanyDialog(0);
                break;
            case R.id.ivCompany2://身份证反面
                initCompanyDialog(1);
                break;
            case R.id.ivCompany3://营业执照
                initCompanyDialog(2);
                break;
            case R.id.ivCompany4://logo
                initCompanyDialog(3);
                break;
            case R.id.ivCompany5://封面照片
                initCompanyDialog(4);
                break;
            // Personal slot indices 0 to 2 map in uploadPersonImg to the ID front, the ID back and
            // the cover photo.
            case R.id.ivPersonal1:
                initPersonDialog(0);
                break;
            case R.id.ivPersonal2:
                initPersonDialog(1);
                break;
            case R.id.ivPersonal3:
                initPersonDialog(2);
                break;
            case R.id.tvCompanyAddress:
                // The value 3 is the type that onEvent accepts, so the address picked on the map
                // comes back to this screen.
                MapAddrActivity.startActivity(this, 3);
                break;
            case R.id.tvCompanyArea:
            // Both region views open the same picker. The chosen text is written into whichever
            // view belongs to the form rb1 currently selects. The soft keyboard is hidden first so
            // it does not stay open over the picker.
            case R.id.tvPersonalAddress:
                KeyboardUtils.hideSoftInput(this);
                showPickerView();
                break;
            case R.id.tvAgreement://认证协议
                WebViewActivity.startWebViewActivity(this, NetUtils.storeAgreement, "商家协议");
                break;
            case R.id.tvSubmit://提交

                // The radio state decides which form's fields are validated and which endpoint is
                // called.
                if (rb1.isChecked()) {//公司认证
                    applyCompany();
                } else {//个人认证
                    applyPerson();
                }
                break;
        }
    }

    /**
     * 申请入住
     */
    public void applyCompany() {
        // Requires a saved login object. Its userId is read without a check and sent as the
        // request's userId.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        String userId = String.valueOf(userInfo.userId);
        //公司名称
        String shopName = etShopName.getText().toString();
        // Each check shows a toast and returns at the first failure, so the user sees one message
        // at a time. The order is: name, region, address, principal, ID number, five images,
        // agreement. Only emptiness is tested, so text made only of spaces passes.
        if (shopName.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入公司名称");
            return;
        }
        //地址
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

        // The detailed address is the text that onEvent writes from the map result.
        String address = tvCompanyAddress.getText().toString();
        if (address.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入详细地址");
            return;
        }

        //负责人
        String principal = etCompanyPersonName.getText().toString();
        if (principal.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入负责人姓名");
            return;
        }
        //负责人身份证
        String idCard = etCompanyIdentity.getText().toString();
        if (idCard.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入负责人身份证号");
            return;
        }
        // Each image field stays null until its upload finishes. A failed or cancelled upload
        // keeps whatever URL an earlier upload stored.
        if (id_card_z_company == null) {
            ToastUtil.showTextToast(this, "请上传身份证正面照");
            return;
        }
        if (id_card_y_company == null) {
            ToastUtil.showTextToast(this, "请上传身份证反面照");
            return;
        }
        if (business_license_company == null) {
            ToastUtil.showTextToast(this, "请上传营业执照");
            return;
        }
        if (logo_company == null) {
            ToastUtil.showTextToast(this, "请上传公司logo");
            return;
        }
        if (cover_company == null) {
            ToastUtil.showTextToast(this, "请上传封面照片");
            return;
        }
        if (!rb3.isChecked()) {
            ToastUtil.showTextToast(this, "请同意商家协议");
            return;
        }
        // Keys prefixed with "t." carry the company record. lat and lng are filled only by
        // onEvent, so they are null unless a map address was chosen.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("t.name", shopName);
        params.put("t.province", province);
        params.put("t.city", city);
        params.put("t.area", area);
        params.put("t.address", address);
        params.put("t.principal", principal);
        params.put("t.id_card", idCard);
        params.put("t.id_card_z", id_card_z_company);
        params.put("t.id_card_y", id_card_y_company);
        params.put("t.business_license", business_license_company);
        params.put("t.logo", logo_company);
        params.put("t.cover", cover_company);
        params.put("t.lat", lat);
        params.put("t.lon", lng);
        // The response is parsed as BaseEntity, the class passed as the last argument. On success
        // the server message is shown and the screen closes. On a server-side refusal the message
        // is shown and the form stays open for correction and resubmission.
        RequestCenter.apply_company(params, new DisposeDataListener() {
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
                // Transport or parse failures give a generic failure toast and keep the form open.
                ToastUtils.showLong("申请失败");
            }
        }, BaseEntity.class);
    }

    /**
     * 申请入住
     */
    public void applyPerson() {
        // Same login requirement as applyCompany. Here userId is sent twice, as "userId" and as
        // "t.user_id".
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        String userId = String.valueOf(userInfo.userId);
        //姓名
        String real_name = etPersonName.getText().toString();
        // Same first-failure order as the company path, with no logo or licence. The address comes
        // from an editable field instead of the map.
        if (real_name.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入姓名");
            return;
        }
        //地址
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

        String address = etPersonAddress.getText().toString();
        if (address.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入详细地址");
            return;
        }

        //身份证
        String idCard = etPersonIdentity.getText().toString();
        if (idCard.isEmpty()) {
            ToastUtil.showTextToast(this, "请输入负责人身份证号");
            return;
        }
        if (id_card_z_person == null) {
            ToastUtil.showTextToast(this, "请上传身份证正面照");
            return;
        }
        if (id_card_y_person == null) {
            ToastUtil.showTextToast(this, "请上传身份证反面照");
            return;
        }

        if (cover_person == null) {
            ToastUtil.showTextToast(this, "请上传封面照片");
            return;
        }
        if (!rb3.isChecked()) {
            ToastUtil.showTextToast(this, "请同意商家协议");
            return;
        }
        // The personal request uses "t.real_name" and "t.address_name" and sends no coordinates,
        // unlike the company request.
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("t.real_name", real_name);
        params.put("t.province", province);
        params.put("t.city", city);
        params.put("t.area", area);
        params.put("t.address_name", address);
        params.put("t.id_card", idCard);
        params.put("t.id_card_z", id_card_z_person);
        params.put("t.id_card_y", id_card_y_person);
        params.put("t.cover", cover_person);
        params.put("t.user_id", userId);
        // The response handling mirrors applyCompany: close on success, otherwise show the message
        // and stay.
        RequestCenter.apply_personal(params, new DisposeDataListener() {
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
                ToastUtils.showLong("申请失败");
            }
        }, BaseEntity.class);
    }

    /**
     * Holds the most recently created dialog. The click handlers dismiss through this field, so
     * each new dialog replaces the reference.
     */
    BottomDialog bottomDialog;

    /**
     * 选择图片dialog
     */
    private void initCompanyDialog(int type) {
        // A new dialog is built on every tap. The captured type travels through the picker
        // callback into uploadCompanyImg to select the slot.
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.select_photo_popuwindow);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvCamera = v.findViewById(R.id.tvCamera);
                TextView tvPhoto = v.findViewById(R.id.tvPhoto);
                TextView tvClose = v.findViewById(R.id.tvClose);
                //关闭
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                tvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The camera or gallery is launched and the dialog is dismissed right
                        // away. The result arrives later through onResult, while onCancel leaves
                        // the slot unchanged.
                        SelectPicUtils.openCamera(DecorationCompanyApplyActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                uploadCompanyImg(type, result);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        bottomDialog.dismiss();
                    }
                });
                tvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicUtils.selPicSingle(DecorationCompanyApplyActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                uploadCompanyImg(type, result);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        bottomDialog.dismiss();
                    }
                });
            }
        });
        bottomDialog.show();
    }

    /**
     * 选择图片dialog
     */
    private void initPersonDialog(int type) {
        // Same flow as initCompanyDialog, but the result goes to uploadPersonImg with a personal
        // slot index.
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.select_photo_popuwindow);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvCamera = v.findViewById(R.id.tvCamera);
                TextView tvPhoto = v.findViewById(R.id.tvPhoto);
                TextView tvClose = v.findViewById(R.id.tvClose);
                //关闭
                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialog.dismiss();
                    }
                });
                tvCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicUtils.openCamera(DecorationCompanyApplyActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                uploadPersonImg(type, result);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        bottomDialog.dismiss();
                    }
                });
                tvPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPicUtils.selPicSingle(DecorationCompanyApplyActivity.this, new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                uploadPersonImg(type, result);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        bottomDialog.dismiss();
                    }
                });
            }
        });
        bottomDialog.show();
    }

    /**
     * Shows the uploaded remote URL, not the local file, so the preview reflects what will be
     * submitted.
     */
    private void showImage(String path, ImageView iv1) {
        GlideEngine.createGlideEngine().loadImage(this, path, iv1);
    }

    /**
     * 上传公司图片
     *
     * @param tag
     * @param result
     */
    private void uploadCompanyImg(int tag, List<LocalMedia> result) {
        if (result.size() > 0) {
            //上传到oss
            OSSUtil ossUtil = new OSSUtil(this);
            List<String> imgUrls = new ArrayList<>();
            for (LocalMedia media : result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imgUrls.add(media.getAndroidQToPath()); // 原图的地址
                } else {
                    imgUrls.add(media.getPath());
                }
            }
            if (imgUrls.size() > 0) {
                showLoading();
                ossUtil.uploadMulti(imgUrls, new OSSUtil.OSSUploadCallBack() {
                    // The single-URL callback only calls through to the parent. Slot assignment
                    // happens in the list variant below.
                    @Override
                    public void onFinish(String ossUrl) {
                        super.onFinish(ossUrl);
                    }

                    @Override
                    public void onFinish(ArrayList<String> ossUrls) {
                        super.onFinish(ossUrls);
                        dismissLoading();
                        // Only the first uploaded URL is used, matching the single-image pickers.
                        // For example, tag 2 with ossUrls ["u"] sets business_license_company to
                        // "u" and shows it in ivCompany3. A tag outside 0 to 4 stores nothing.
                        if (ossUrls.size() > 0) {
                            String url = ossUrls.get(0);
                            switch (tag) {
                                case 0:
                                    id_card_z_company = url;
                                    showImage(url, ivCompany1);
                                    break;
                                case 1:
                                    id_card_y_company = url;
                                    showImage(url, ivCompany2);
                                    break;
                                case 2:
                                    business_license_company = url;
                                    showImage(url, ivCompany3);
                                    break;
                                case 3:
                                    logo_company = url;
                                    showImage(url, ivCompany4);
                                    break;
                                case 4:
                                    cover_company = url;
                                    showImage(url, ivCompany5);
                                    break;
                            }
                        }
                    }

                    // Progress is passed to the parent unchanged. No per-file progress is shown on
                    // this screen.
                    @Override
                    public void onCountProgress(int current, int count) {
                        super.onCountProgress(current, count);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Mirror of uploadCompanyImg for the personal form, with slots 0 to 2.
     */
    private void uploadPersonImg(int tag, List<LocalMedia> result) {
        if (result.size() > 0) {
            //上传到oss
            OSSUtil ossUtil = new OSSUtil(this);
            List<String> imgUrls = new ArrayList<>();
            for (LocalMedia media : result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    imgUrls.add(media.getAndroidQToPath()); // 原图的地址
                } else {
                    imgUrls.add(media.getPath());
                }
            }
            if (imgUrls.size() > 0) {
                showLoading();
                ossUtil.uploadMulti(imgUrls, new OSSUtil.OSSUploadCallBack() {
                    @Override
                    public void onFinish(String ossUrl) {
                        super.onFinish(ossUrl);
                    }

                    @Override
                    public void onFinish(ArrayList<String> ossUrls) {
                        super.onFinish(ossUrls);
                        dismissLoading();
                        if (ossUrls.size() > 0) {
                            String url = ossUrls.get(0);
                            // For example, tag 2 with ossUrls ["u"] sets cover_person to "u" and
                            // shows it in ivPersonal3.
                            switch (tag) {
                                case 0:
                                    id_card_z_person = url;
                                    showImage(url, ivPersonal1);
                                    break;
                                case 1:
                                    id_card_y_person = url;
                                    showImage(url, ivPersonal2);
                                    break;
                                case 2:
                                    cover_person = url;
                                    showImage(url, ivPersonal3);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onCountProgress(int current, int count) {
                        super.onCountProgress(current, count);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * MSG_LOAD_DATA starts parsing. MSG_LOAD_SUCCESS marks the data loaded. MSG_LOAD_FAILED is
     * sent by parseData when parsing throws and needs no action.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Built in a field initializer while the activity is created on the main thread, so the
     * no-argument Handler binds to the main Looper. Messages and runnables sent from the parse
     * thread are therefore handled on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA://加载省市区数据
                    // Guards against starting a second parse thread if MSG_LOAD_DATA is delivered
                    // more than once.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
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
     * Builds a new picker on each call from the current three lists. The lists are replaced
     * together once the parse thread finishes, so opening the picker before that shows no regions.
     */
    private void showPickerView() {// 弹出选择器
        // Receives the three selected positions. For example, positions (0, 1, 2) give province
        // options1Items[0], city options2Items[0][1] and area options3Items[0][1][2]. The names
        // are concatenated without a separator for display.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0
                        ? options1Items.get(options1).getPickerViewText()
                        : "";

                // Each size test guards a lookup, so an empty level yields "" instead of an index
                // error.
                String tx2 = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2)
                        : "";

                String tx3 = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3)
                        : "";
                // These fields are shared by both forms and by onEvent. Whichever source sets them
                // last is what gets submitted.
                province = tx;
                city = tx2;
                area = tx3;
                String areas = tx + tx2 + tx3;
                if (rb1.isChecked()) {//公司
                    tvCompanyArea.setText(areas);
                } else {//个人
                    tvPersonalAddress.setText(areas);
                }
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker links the levels, so the city and area columns follow the current province
        // selection.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Parses the file as a JSON array and converts each element to a JsonBean. Any exception,
     * including a non-object element, stops the loop, sends MSG_LOAD_FAILED, and returns the beans
     * parsed so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.optJSONObject(i);
                JsonBean entity = GsonUtils.fromJson(jsonObject.toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    private void initJsonData() {//解析数据

        // Runs on the parse thread and reads "province.json" from assets.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

        // Builds the city and area levels into local lists. All three fields are replaced together
        // on the main thread once every level is complete.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(cityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Each city gets its own list of area names, copied from the parsed bean.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(CityList);

            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }
        // The swap is posted before MSG_LOAD_SUCCESS is sent to the same handler. The main thread
        // runs them in that order, so isLoaded becomes true only after the lists are replaced.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
                options3Items = areaItems;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * These fields stay null until the picker or a map event sets them, and both apply methods
     * check them.
     */
    String province;
    String city;
    String area;
    /**
     * The last map-address result accepted by onEvent.
     */
    AddressBean addressBean;
    /**
     * Coordinates from the map result as strings. Only the company request sends them.
     */
    String lat, lng;
    //商家
    String id_card_z_company;//身份证正面
    String id_card_y_company;//身份证反面
    String business_license_company;//营业执照
    String logo_company;
    String cover_company;//封面

    //个人
    String id_card_z_person;//身份证正面
    String id_card_y_person;//身份证反面
    String cover_person;


    /**
     * Delivered on the main thread so views can be updated directly. Only type 3, the value passed
     * to MapAddrActivity, is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  // 订阅地址选择事件
    public void onEvent(AddressEvent addressEvent) {
        if (addressEvent != null && addressEvent.type == 3) {
            tvCompanyAddress.setText(addressEvent.bean.getFormatAddress());
            this.addressBean = addressEvent.bean;
            // The map result overwrites the region chosen in the picker. tvCompanyArea is not
            // updated here, so its text can differ from what is submitted.
            province = addressBean.getProvince();
            city = addressBean.getCity();
            area = addressBean.getDistrict();
            lat = addressBean.getLat();
            lng = addressBean.getLon();
        }
    }


    /**
     * Unregistering pairs with the register call in initViews and stops events reaching a
     * destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
