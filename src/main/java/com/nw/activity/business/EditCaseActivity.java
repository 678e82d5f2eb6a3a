/*
 * Lets the user edit an existing case: it loads the case by id, fills the form, a two-column image
 * grid and a list of detail rows, then checks the input and posts it back. Images picked in the
 * grid or in a detail row are uploaded through OSSUtil.uploadMulti. The grid's remote URLs are
 * joined into pics, and each detail row's img changes from a local path to a remote URL. The
 * designer and address come back from other screens as EventBus events, so the activity registers
 * in initViews and unregisters in onDestroy. A store_type fetched alongside the case decides
 * whether the designer field can be tapped.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.MapAddrActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.AddDetailsAdapter;
import com.nw.adapter.PicAddGoodsAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.AddDetailsBean;
import com.nw.entity.AddressBean;
import com.nw.entity.BaseEntity;
import com.nw.entity.company.companycase.CaseInfoResp;
import com.nw.entity.company.designer.CompanyHomeResp;
import com.nw.event.AddressEvent;
import com.nw.event.SelectedDesignerEvent;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditCaseActivity extends NWBaseActivity {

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
    @BindView(R.id.etCaseName)
    EditText etCaseName;
    @BindView(R.id.tvDesigner)
    TextView tvDesigner;
    @BindView(R.id.etAcreage)
    EditText etAcreage;
    @BindView(R.id.etStyle)
    EditText etStyle;
    @BindView(R.id.etUnitType)
    EditText etUnitType;
    @BindView(R.id.etCaseIntroduction)
    EditText etCaseIntroduction;
    @BindView(R.id.rvCase)
    RecyclerView rvCase;
    @BindView(R.id.rvDetails)
    RecyclerView rvDetails;
    @BindView(R.id.btn_add)
    TextView btnAdd;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    List<LocalMedia> mList = new ArrayList<>();
    PicAddGoodsAdapter adapter;
    /**
     * Set from the info response. It stays 0 until that answer arrives, or if the call fails or
     * reports no success, which keeps the designer picker closed because it only opens for 1.
     */
    int store_type;
    /**
     * Backing list of the details adapter. It starts with one blank row, is replaced in full by
     * the saved content, and btnAdd is hidden once it reaches 9 rows.
     */
    List<AddDetailsBean> detailsBeans = new ArrayList<>();
    AddDetailsAdapter detailsAdapter;
    /**
     * Null until initUI builds one from the case or an AddressEvent of type 3 replaces it.
     * saveCase sends lon, lat, address and adCode only when this is non-null.
     */
    AddressBean addressBean;

    /**
     * Case id from the intent. It is sent to both case_info and case_save, so the save targets the
     * case that was loaded.
     */
    String id;
    String storeId;
    /**
     * Set by initUI from the loaded case or by a SelectedDesignerEvent, and sent as designerId on
     * save.
     */
    String designerId;
    /**
     * Joined remote URLs of the grid images that are sent as "picture". Null until initUI or a
     * grid upload sets it, null again after a failed grid upload, and saveCase refuses to save
     * while it is null.
     */
    String pics;
    /**
     * Both extras are read back in initVariables, so callers must pass the case id and the store
     * id used for the designer picker and the save.
     */
    public static void startActivity(Context context, String id, String storeId) {
        Intent intent = new Intent(context, EditCaseActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
        storeId = getIntent().getStringExtra("storeId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_case);
        // Registered here so that designer and address events posted while the picker screens are
        // open reach the onEvent methods.
        EventBus.getDefault().register(this);
        tvTitile.setText("修改案例");
        tvRight.setText("保存");
        initRecyclerView();
        initDetailsRv();
    }
    /**
     * Runs two independent requests with no order between them. The case detail fills the form
     * through initUI, and the company info only sets store_type. A failed info call is silent.
     */
    @Override
    protected void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id);
        RequestCenter.case_info(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CaseInfoResp resp = (CaseInfoResp) responseObj;
                // A response with success false is ignored, which leaves the form blank and pics
                // null, so saveCase refuses to save.
                if (resp.success) {
                    initUI(resp);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, CaseInfoResp.class);




        RequestCenter.info(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CompanyHomeResp resp = (CompanyHomeResp) responseObj;
                if (resp.success) {
                    store_type = resp.data.store_type;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CompanyHomeResp.class);
    }

    /**
     * Seeds one blank row so a details list exists even when the case has no saved content.
     * Vertical scrolling of this list is switched off by overriding canScrollVertically.
     */
    private void initDetailsRv() {
        detailsBeans.add(new AddDetailsBean("",""));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvDetails.setLayoutManager(linearLayoutManager);
        detailsAdapter = new AddDetailsAdapter(R.layout.adapter_add_details, detailsBeans);
        rvDetails.setAdapter(detailsAdapter);
        detailsAdapter.addChildClickViewIds(R.id.iv_img);
        detailsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_img) {
                // Picks one image for the tapped row. The position captured at tap time is both
                // the row that shows the image and the row whose img uploadPic later sets.
                SelectPicUtils.selPicSingle(EditCaseActivity.this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia localMedia = result.get(0);
                        String path;
                        // On API 29 and above the path from getAndroidQToPath is used. Below that,
                        // the compressed file is preferred when the picker produced one, with the
                        // original path as the fallback.
                        if (Build.VERSION.SDK_INT >= 29) {
                            path = localMedia.getAndroidQToPath();
                        } else {
                            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                                path = localMedia.getPath();
                            } else {
                                path = localMedia.getCompressPath();
                            }
                        }
                        // The local path goes in first so the row shows the image at once.
                        // uploadPic replaces it with the remote URL when the upload finishes,
                        // or clears it if the upload fails.
                        detailsBeans.get(position).setImg(path);
                        detailsAdapter.notifyItemChanged(position);
                        List<String> strings = new ArrayList<>();
                        strings.add(path);
                        uploadPic(strings, position);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Two-column grid. Tapping any cell reopens the multi picker with the current mList passed in,
     * and the picker is called with 3 and 9.
     */
    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                2, FullyGridLayoutManager.VERTICAL, false);
        rvCase.setLayoutManager(manager);
        adapter = new PicAddGoodsAdapter(this, mList);
        rvCase.setAdapter(adapter);
        adapter.setItemCLickListener((item, position, view) -> {
            SelectPicUtils.selPicMultiple(EditCaseActivity.this, mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // The picker result replaces the list in full, so deselected images drop out
                    // too. Example: 4 remote and 2 new local images give an imgList of 2, one
                    // upload, and a pics value of 4 old plus 2 new URLs.
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                    List<String> imgList = new ArrayList<>();
                    for (LocalMedia localMedia : mList) {
                        if (!localMedia.getPath().contains("http://") && !localMedia.getPath().contains("https://")) {
                            if (Build.VERSION.SDK_INT >= 29) {
                                imgList.add(localMedia.getAndroidQToPath());
                            } else {
                                imgList.add(localMedia.getPath());
                            }
                        }
                    }
                    // When every image is already remote, no upload runs and pics is rebuilt
                    // from the remaining remote images.
                    if (imgList.size() > 0) {
                        uploadPic(imgList, -1);
                    } else {
                        List<String> remoteImgs = new ArrayList<>();
                        for (LocalMedia localMedia : mList) {
                            remoteImgs.add(localMedia.getPath());
                        }
                        pics = PicUtils.getImgsString(remoteImgs);
                    }
                }

                @Override
                public void onCancel() {

                }
            }, 3, 9);
        });

    }

    /*上传图片*/
    final void uploadPic(List<String> strings, int position) {
        showLoading("上传中");
        new OSSUtil(this).uploadMulti(strings, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(String downloadUrl) {
                super.onFinish(downloadUrl);
            }

            @Override
            public void onFinish(ArrayList<String> urls) {
                super.onFinish(urls);
                // Rebuilds pics from mList's remote paths in list order, then appends the new
                // URLs. New images therefore come after the existing ones, wherever they sat in
                // the grid.
                if (position == -1) {
                    List<String> imgs = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getPath().contains("http://") || mList.get(i).getPath().contains("https://")) {
                            imgs.add(mList.get(i).getPath());
                        }
                    }
                    imgs.addAll(urls);
                    pics = PicUtils.getImgsString(imgs);
                } else {
                    // urls.get(0) is enough because detail uploads always send exactly one path.
                    detailsBeans.get(position).setImg(urls.get(0));
                }
                dismissLoading();
            }

            @Override
            public void onCountProgress(int count, int total) {
                super.onCountProgress(count, total);
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                if (position == -1) {
                    // A null pics makes saveCase refuse until a later grid pick succeeds.
                    pics = null;
                } else {
                    // An empty img makes saveCase stop with the detail image prompt.
                    detailsBeans.get(position).setImg("");
                }
                dismissLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @OnClick({R.id.rl_back, R.id.tv_right, R.id.tvDesigner, R.id.btn_add, R.id.tv_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                saveCase();
                break;
            case R.id.tvDesigner:
                // The designer picker only opens when store_type is 1. For any other value the
                // designer shown from the case cannot be changed here.
                if (store_type == 1) {
                    SelectDesignerActivity.startActivity(EditCaseActivity.this, storeId);
                }
                break;
            case R.id.btn_add:
                // Appends one blank row at the end. Once the list reaches 9 rows the add button is
                // hidden, which caps the rows at 9.
                int start = detailsBeans.size();
                detailsBeans.add(new AddDetailsBean("", ""));
                detailsAdapter.notifyItemRangeInserted(start, 1);
                if (detailsBeans.size() == 9) {
                    btnAdd.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_addr:
                // The 3 tags this address request, and onEvent(AddressEvent) accepts only events
                // whose type is 3.
                MapAddrActivity.startActivity(EditCaseActivity.this, 3);
                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast. It then
     * requires pics to be set, at least 3 grid images, and both an img and a content in every
     * detail row, before building the request.
     */
    private void saveCase() {
        String caseName = etCaseName.getText().toString();
        if (caseName.isEmpty()) {
            ToastUtils.showShort("请输入案例名称");
            return;
        }
        // The designer is checked through the name shown, not through designerId.
        if (tvDesigner.getText().toString().isEmpty()) {
            ToastUtils.showShort("请选择设计师");
            return;
        }
        String acreage = etAcreage.getText().toString();
        if (acreage.isEmpty()) {
            ToastUtils.showShort("请输入面积");
            return;
        }
        String style = etStyle.getText().toString();
        if (style.isEmpty()) {
            ToastUtils.showShort("请输入擅长风格");
            return;
        }
        String unitType = etUnitType.getText().toString();
        if (unitType.isEmpty()) {
            ToastUtils.showShort("请输入户型");
            return;
        }
        String introduction = etCaseIntroduction.getText().toString();
        if (introduction.isEmpty()) {
            ToastUtils.showShort("请输入案例介绍");
            return;
        }
        if (pics == null) {
            ToastUtils.showShort("请上传案例图片");
            return;
        }
        if (mList.size() < 3) {
            ToastUtils.showShort("至少选择三张图片");
            return;
        }
        if (detailsBeans.size() == 0) {
            ToastUtils.showShort("至少添加一组详情内容");
            return;
        }
        for (int i = 0; i < detailsBeans.size(); i++) {
            AddDetailsBean bean = detailsBeans.get(i);
            if (TextUtils.isEmpty(bean.getImg())) {
                ToastUtil.showTextToast(this, "请选择详情图片");
                return;
            }
            if (TextUtils.isEmpty(bean.getContent())) {
                ToastUtil.showTextToast(this, "请输入文字描述");
                return;
            }
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("storeId", storeId);
        requestParams.put("id", id);
        requestParams.put("name", caseName);
        requestParams.put("designerId", designerId);
        requestParams.put("acreage", acreage);
        requestParams.put("style", style);
        requestParams.put("unitType", unitType);
        requestParams.put("caseIntroduction", introduction);
        requestParams.put("picture", pics);
        if (addressBean != null) {
            requestParams.put("lon", addressBean.getLon());
            requestParams.put("lat", addressBean.getLat());
            requestParams.put("address", addressBean.getFormatAddress());
            requestParams.put("adCode", addressBean.getAdCode());
        }
        // Detail rows are sent as one JSON array string under content, each entry holding img and
        // content. This is the same shape that initUI parses back with Gson.
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < detailsBeans.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("img", detailsBeans.get(i).getImg());
                jsonObject.put("content", detailsBeans.get(i).getContent());
                jsonArray.put(jsonObject);
            }
            requestParams.put("content", jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When success is true, the server message is shown and the screen closes. When it is
        // false, the message is shown and the form stays open for correction.
        RequestCenter.case_save(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity resp = (BaseEntity) responseObj;
                if (resp.success) {
                    ToastUtils.showLong(resp.msg);
                    finish();
                } else {
                    ToastUtils.showLong(resp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("添加出现异常");
            }
        }, BaseEntity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        // Events of other types are ignored. A matching event updates both the label and the
        // address sent on save.
        if (addressEvent != null && addressEvent.type == 3) {
            tvAddr.setText(addressEvent.bean.getFormatAddress());
            addressBean = addressEvent.bean;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedDesignerEvent selectedDesignerEvent) {
        // Any SelectedDesignerEvent is accepted. It sets both the id sent on save and the name
        // shown.
        if (selectedDesignerEvent != null) {
            designerId = selectedDesignerEvent.designerBean.designer_id;
            tvDesigner.setText(selectedDesignerEvent.designerBean.real_name);
        }
    }
    /**
     * Fills every field from the loaded case. The case's city is stored as adCode, so an unchanged
     * address saves with the loaded values. pics is set to the saved picture string, so an edit
     * with no new images resends the old pictures.
     */
    private void initUI(CaseInfoResp caseInfoResp) {
        if (caseInfoResp != null) {
            etCaseName.setText(caseInfoResp.data.name);
            tvDesigner.setText(caseInfoResp.data.designer_name);
            designerId = caseInfoResp.data.designer_id;
            etAcreage.setText(caseInfoResp.data.acreage);
            etStyle.setText(caseInfoResp.data.style);
            etUnitType.setText(caseInfoResp.data.unit_type);
            etCaseIntroduction.setText(caseInfoResp.data.case_introduction);
            addressBean = new AddressBean();
            addressBean.setAdCode(caseInfoResp.data.city);
            addressBean.setLat(caseInfoResp.data.lat);
            addressBean.setLon(caseInfoResp.data.lon);
            addressBean.setFormatAddress(caseInfoResp.data.address);
            tvAddr.setText(caseInfoResp.data.address);
            pics = caseInfoResp.data.picture;
            mList.addAll(PicUtils.getImages(pics));
            adapter.notifyDataSetChanged();
            // Empty content keeps the single blank seed row. Otherwise the rows are replaced by
            // the parsed JSON, and btnAdd is hidden if there are already 9.
            if (!TextUtils.isEmpty(caseInfoResp.data.content)) {
                String json = caseInfoResp.data.content;
                detailsBeans.clear();
                detailsBeans.addAll(new Gson().fromJson(json, new TypeToken<List<AddDetailsBean>>(){}.getType()));
                if (detailsBeans.size() == 9) {
                    btnAdd.setVisibility(View.GONE);
                }
                detailsAdapter.notifyDataSetChanged();
            }
        }

    }

}
