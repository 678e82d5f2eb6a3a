/*
 * Android screen that gathers the details of a new site (name, unit type, area, style, decoration
 * method, amount, owner phone, current stage and case pictures) and posts them to the engineering
 * save endpoint together with the store id from the launching intent. Three option lists (styles,
 * methods, stages) are fetched in loadData and cached in entity fields. The three picker fields
 * open a picker from that cache, or fetch again if it is still null. Chosen pictures are uploaded
 * as soon as they are picked, and the joined URL string is kept in pics. save then validates every
 * field and sends the ids taken from the pickers rather than the displayed labels.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.PicAddGoodsAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.company.engineering.DecorationMethodEntity;
import com.nw.entity.company.engineering.DecorationStyleEntity;
import com.nw.entity.company.engineering.SiteCodeEntity;
import com.nw.utils.CommonUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加工地
 */
public class AddBuildingSiteActivity extends NWBaseActivity {
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etEngineName)
    EditText etEngineName;
    @BindView(R.id.etUnitType)
    EditText etUnitType;
    @BindView(R.id.etAcreage)
    EditText etAcreage;
    @BindView(R.id.etStyle)
    TextView etStyle;
    @BindView(R.id.etDecorationMethod)
    TextView etDecorationMethod;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etSiteCode)
    TextView etSiteCode;
    @BindView(R.id.rvCase)
    RecyclerView rvCase;
    /**
     * Read from the intent extra and passed unchanged as the "storeId" request parameter; it is
     * null if the activity was started without that extra.
     */
    private String storeId;
    PicAddGoodsAdapter adapter;
    /**
     * styleId, methodId and siteId are filled only by the picker callbacks. pics holds the joined
     * URLs of the last finished multi-upload and stays null until one succeeds, which makes save
     * refuse to submit.
     */
    String styleId, methodId, siteId, pics;
    /**
     * Cached option lists, null until the matching request returns success. onViewClicked uses
     * null to choose between fetching again and opening the picker.
     */
    DecorationStyleEntity mDecorationStyleEntity;
    DecorationMethodEntity mDecorationMethodEntity;
    SiteCodeEntity mSiteCodeEntity;

    /**
     * The same list instance is given to the adapter and to the picture selector. It is refilled
     * in place, so notifyDataSetChanged is enough for the grid to show the new selection.
     */
    List<LocalMedia> mList = new ArrayList<>();

    /**
     * Static launcher, so callers always pass the store id under the key that initVariables reads.
     */
    public static void startActivity(Context context, String storeId) {
        Intent intent = new Intent(context, AddBuildingSiteActivity.class);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_building_site);
        tvTitile.setText("添加工地");
        tvRight.setText("保存");

        initRecyclerView();

        // Only the amount field gets the shared length filter from CommonUtils; the other inputs
        // are unrestricted here.
        etAmount.setFilters(new InputFilter[]{CommonUtils.lengthFilter});
    }

    private void initRecyclerView() {
        // Two-column vertical grid for the case pictures.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, FullyGridLayoutManager.VERTICAL, false);
        rvCase.setLayoutManager(manager);
        adapter = new PicAddGoodsAdapter(this, mList);
        rvCase.setAdapter(adapter);
        // A click on any grid item reopens the selector with the current list. The result replaces
        // the whole selection, and every selected image is uploaded again, not only the new ones.
        adapter.setItemCLickListener((o, i, view) -> {
            SelectPicUtils.selPicMultiple(this, mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();

                    OSSUtil ossUtil = new OSSUtil(AddBuildingSiteActivity.this);
                    List<String> mPicList = new ArrayList<>();
                    for (LocalMedia item : mList) {
                        // On API 29 and above the path comes from getAndroidQToPath; below that,
                        // from getPath.
                        if (Build.VERSION.SDK_INT >= 29) {
                            mPicList.add(item.getAndroidQToPath());
                        } else {
                            mPicList.add(item.getPath());
                        }
                    }
                    // When the selection comes back empty, no upload runs and pics keeps whatever
                    // value it already had.
                    if (mPicList.size() > 0) {
                        showLoading("上传中");
                        ossUtil.uploadMulti(mPicList, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String picUrl) {
                                super.onFinish(picUrl);
                            }

                            /**
                             * 一次上传多张图片的回调
                             * @param pics 上传后的图片的url
                             */
                            @Override
                            public void onFinish(ArrayList<String> pics) {
                                super.onFinish(pics);
                                // Overwrites any earlier value with the URLs of this upload,
                                // joined by PicUtils.getImgsString into the single string sent as
                                // "picture".
                                AddBuildingSiteActivity.this.pics = PicUtils.getImgsString(pics);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int count, int total) {
                                super.onCountProgress(count, total);
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                // On failure only the loading dialog is closed, and pics is left
                                // unchanged: still null if no upload has ever succeeded, or the
                                // previous URLs otherwise.
                                super.onFail(errorMsg);
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            }, 1, 9);
        });
    }

    @Override
    protected void loadData() {
        // The three requests are independent, and each fills its cache only when the response
        // reports success.
        getStyle();
        getMethod();
        getSite();
    }


    @OnClick({R.id.etStyle, R.id.etSiteCode, R.id.rl_back, R.id.tv_right, R.id.etDecorationMethod})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_right:
                save();
                break;

            case R.id.etStyle:
                // Only the style branch hides the soft keyboard before showing its picker.
                KeyboardUtils.hideSoftInput(this);
                // If the styles have not arrived yet, this tap only starts a new request and shows
                // nothing; a later tap opens the picker once the cache is filled.
                if (mDecorationStyleEntity == null) {
                    getStyle();
                } else {
                    showStylePickerView(mDecorationStyleEntity.data);
                }
                break;

            case R.id.etDecorationMethod:
                if (mDecorationMethodEntity == null) {
                    getMethod();
                } else {
                    showMethodPickerView(mDecorationMethodEntity.data);
                }
                break;
            case R.id.etSiteCode:
                if (mSiteCodeEntity == null) {
                    getSite();
                } else {
                    showSitePickerView(mSiteCodeEntity.data);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with a toast. The style,
     * method and stage checks test the displayed label, and each picker sets its label and id
     * together, so a non-empty label means the matching id has been set.
     */
    private void save() {
        String engineName = etEngineName.getText().toString();
        if (engineName.isEmpty()) {
            ToastUtils.showShort("请输入工地名称");
            return;
        }

        String unitType = etUnitType.getText().toString();
        if (unitType.isEmpty()) {
            ToastUtils.showShort("请输入户型");
            return;
        }
        String acreage = etAcreage.getText().toString();
        if (acreage.isEmpty()) {
            ToastUtils.showShort("请输入面积");
            return;
        }

        if (etStyle.getText().toString().isEmpty()) {
            ToastUtils.showShort("请选择风格");
            return;
        }

        if (etDecorationMethod.getText().toString().isEmpty()) {
            ToastUtils.showShort("请输入装修方式");
            return;
        }
        String amount = etAmount.getText().toString();
        if (amount.isEmpty()) {
            ToastUtils.showShort("请输入金额");
            return;
        }


        String ownerPhone = etPhone.getText().toString();
        if (ownerPhone.isEmpty()) {
            ToastUtils.showShort("请输入业主电话");
            return;
        }

        if (etSiteCode.getText().toString().isEmpty()) {
            ToastUtils.showShort("请选择装修阶段");
            return;
        }

        // A null value means no picture upload has finished. A non-null value may still come from
        // an earlier selection if later uploads failed or the selection came back empty.
        if (pics == null) {
            ToastUtils.showShort("请上传案例图片");
            return;
        }

        // Reads the persisted login object and casts it to LoginResponse.DataBean; its userId
        // becomes the "userId" parameter.
        LoginResponse.DataBean user = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());


        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(user.userId));
        params.put("name", engineName);
        params.put("unitType", unitType);
        params.put("acreage", acreage);
        // The picker ids are sent here, not the text shown in the TextViews.
        params.put("style", styleId);
        params.put("decorationMethod", methodId);
        params.put("amount", amount);
        params.put("ownerPhone", ownerPhone);
        params.put("siteCode", siteId);
        params.put("picture", pics);
        params.put("storeId", storeId);

        // The response is parsed as BaseEntity, and the server's msg is shown in both cases. Only
        // success closes the screen; otherwise the user stays on the form to retry.
        RequestCenter.engineering_save(params, new DisposeDataListener() {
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
                // Transport failures get a fixed message and leave the form open.
                ToastUtils.showLong("添加出现异常");
            }
        }, BaseEntity.class);
    }

    /**
     * Failures are ignored, so the cache stays null and the next tap on the style field fetches
     * again.
     */
    private void getStyle() {
        RequestCenter.engineering_styles(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DecorationStyleEntity entity = (DecorationStyleEntity) responseObj;
                if (entity.success) {
                    mDecorationStyleEntity = entity;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, DecorationStyleEntity.class);
    }

    /**
     * Same pattern as getStyle for decoration methods; a failure leaves mDecorationMethodEntity
     * null for a retry on tap.
     */
    private void getMethod() {
        RequestCenter.engineering_method(new RequestParams(), new DisposeDataListener() {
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
     * Same pattern for stages; the cached list feeds showSitePickerView.
     */
    private void getSite() {
        RequestCenter.engineering_sites(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SiteCodeEntity entity = (SiteCodeEntity) responseObj;
                if (entity.success) {
                    mSiteCodeEntity = entity;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, SiteCodeEntity.class);
    }

    /**
     * A single-column picker over the given list. options1 is the index into that same list, so
     * choosing the third entry gives options1 = 2 and style.get(2); option2 and options3 are
     * unused.
     */
    private void showStylePickerView(final List<DecorationStyleEntity.DataBean> style) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                DecorationStyleEntity.DataBean bean = style.get(options1);
                // The id is stored for save while the name is shown to the user; the two are
                // always set together.
                styleId = bean.id;

                etStyle.setText(bean.name);
            }
        }).setTitleText("风格")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker displays entries from this same list, which keeps options1 aligned with the
        // indexes used in the callback.
        pvOptions.setPicker(style);
        pvOptions.show();
    }

    private void showMethodPickerView(final List<DecorationMethodEntity.DataBean> method) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index into the same list passed to setPicker below, as in the style picker.
                DecorationMethodEntity.DataBean bean = method.get(options1);
                methodId = bean.id;

                etDecorationMethod.setText(bean.name);
            }
        }).setTitleText("装修方式")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(method);
        pvOptions.show();
    }

    private void showSitePickerView(final List<SiteCodeEntity.DataBean> site) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Same index mapping; the chosen stage's id is later sent as "siteCode".
                SiteCodeEntity.DataBean bean = site.get(options1);
                siteId = bean.id;

                etSiteCode.setText(bean.name);
            }
        }).setTitleText("当前装修阶段")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Binding the list that the callback indexes keeps the selection and the stored siteId in
        // step.
        pvOptions.setPicker(site);
        pvOptions.show();
    }
}
