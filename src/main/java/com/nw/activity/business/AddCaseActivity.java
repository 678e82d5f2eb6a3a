/*
 * Collects a case entry (name, designer, area, style, unit type, introduction, a two-column grid
 * of case photos and up to nine detail rows of image plus text) and posts it to the server.
 * loadData sets store_type from the store info request. When that value is not 1, getDesignerInfo
 * fills the designer in. When it is 1, tapping the designer field opens a picker whose choice
 * comes back as a SelectedDesignerEvent. Picked images go through uploadPic, which writes the
 * uploaded paths into pics or into a detail row. saveCase checks every field and then sends the
 * request.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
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
import com.nw.entity.company.designer.CompanyHomeResp;
import com.nw.entity.shopmanager.PersonalDesignerInfoResp;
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

/**
 * 添加案例
 */
public class AddCaseActivity extends NWBaseActivity {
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

    /**
     * Current grid selection. It is handed to the picker as the preselection and replaced as a
     * whole on each result. saveCase requires at least three entries.
     */
    List<LocalMedia> mList = new ArrayList<>();
    PicAddGoodsAdapter adapter;
    /**
     * Store id from the "id" extra. It is sent as storeId by saveCase and getDesignerInfo and
     * passed on to SelectDesignerActivity.
     */
    String id;

    AddDetailsAdapter detailsAdapter;
    /**
     * Detail rows shown by detailsAdapter, which holds this same list. It starts with one empty
     * row. uploadPic addresses rows by their index here.
     */
    List<AddDetailsBean> detailsBeans = new ArrayList<>();
    /**
     * Stays null until a grid upload finishes, and saveCase refuses to send while it is null. A
     * failed upload leaves the earlier value in place.
     */
    String pics;
    /**
     * Set either by getDesignerInfo from the numeric id or by a SelectedDesignerEvent, whichever
     * comes last.
     */
    String designerId;
    /**
     * Stays 0 until the info request succeeds. Only the value 1 lets the user pick a designer.
     */
    int store_type;
    /**
     * Null until an AddressEvent of type 3 arrives. saveCase sends location fields only when it is
     * set.
     */
    AddressBean addressBean;

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_case);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers get picker
        // results only while this screen exists.
        EventBus.getDefault().register(this);
        tvTitile.setText("添加案例");
        tvRight.setText("保存");
        initRecyclerView();

        initDetailsRv();
    }

    @Override
    protected void loadData() {
        // Failure and an unsuccessful response are both ignored. store_type then stays 0, so the
        // designer field is neither filled in nor tappable.
        RequestCenter.info(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CompanyHomeResp resp = (CompanyHomeResp) responseObj;
                if (resp.success) {
                    store_type = resp.data.store_type;
                    if (store_type != 1) {
                        getDesignerInfo();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CompanyHomeResp.class);
    }

    private void initDetailsRv() {
        detailsBeans.add(new AddDetailsBean("", ""));
        // The detail list itself never scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        };
        rvDetails.setLayoutManager(layoutManager);
        detailsAdapter = new AddDetailsAdapter(R.layout.adapter_add_details, detailsBeans);
        rvDetails.setAdapter(detailsAdapter);
        //点击
        detailsAdapter.addChildClickViewIds(R.id.iv_img);
        // i is the tapped row's index. It is passed to uploadPic so that the upload result lands
        // in that same row.
        detailsAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            if (view.getId() == R.id.iv_img) {
                SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia localMedia = result.get(0);
                        String path;
                        // On Android Q and above the path comes from getAndroidQToPath. Below Q
                        // the compressed path is preferred, and the original path is used when
                        // there is no compressed one.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            path = localMedia.getAndroidQToPath();

                        } else {
                            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                                path = localMedia.getPath();
                            } else {
                                path = localMedia.getCompressPath();
                            }
                        }
                        // The local path is shown at once. uploadPic replaces it with the uploaded
                        // path on success. On failure the row's image is cleared.
                        detailsBeans.get(i).setImg(path);
                        detailsAdapter.notifyItemChanged(i);
                        List<String> list = new ArrayList<>();
                        list.add(path);
                        uploadPic(list, i);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        // Two columns, vertical.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvCase.setLayoutManager(gridLayoutManager);
        adapter = new PicAddGoodsAdapter(this, mList);
        rvCase.setAdapter(adapter);
        adapter.setItemCLickListener((o, i, view) -> {
            SelectPicUtils.selPicMultiple(this, mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // The picker result replaces the whole selection, so removed images also drop
                    // out of the grid.
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                    List<String> list = new ArrayList<>();
                    // Unlike the detail rows, this path never uses the compressed file below Q.
                    for (LocalMedia localMedia : mList) {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            list.add(localMedia.getAndroidQToPath());
                        } else {
                            list.add(localMedia.getPath());
                        }
                    }
                    // Every selected image is uploaded again on each pick, not only the new ones.
                    // On success pics is rebuilt from the full list.
                    if (list.size() > 0) {
                        uploadPic(list, -1);
                    }
                }

                @Override
                public void onCancel() {

                }
            }, 3, 9);
        });
    }


    /**
     * A position of -1 targets the case grid. Any other value is the index of a detail row. The
     * loading dialog is dismissed on both finish and fail. On fail a detail row's image is cleared.
     */
    final void uploadPic(List<String> paths, int position) {
        showLoading("上传中");
        OSSUtil ossUtil = new OSSUtil(this);
        ossUtil.uploadMulti(paths, new OSSUtil.OSSUploadCallBack() {
            @Override
            public void onFinish(String key) {
                super.onFinish(key);
            }

            @Override
            public void onFinish(ArrayList<String> pathList) {
                super.onFinish(pathList);
                if (position == -1) {
                    // One string is built from all uploaded paths and replaces any earlier value.
                    pics = PicUtils.getImgsString(pathList);
                } else {
                    // The row is not redrawn here, so it keeps the local preview set before the
                    // upload.
                    detailsBeans.get(position).setImg(pathList.get(0));
                }
                dismissLoading();
            }

            @Override
            public void onCountProgress(int currentCount, int totalCount) {
                super.onCountProgress(currentCount, totalCount);
            }

            @Override
            public void onFail(String errorKey) {
                super.onFail(errorKey);
                // A grid failure leaves pics and the grid unchanged.
                if (position != -1) {
                    detailsBeans.get(position).setImg("");
                    detailsAdapter.notifyItemChanged(position);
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

    @OnClick({R.id.rl_back, R.id.tvDesigner, R.id.btn_add, R.id.tv_right, R.id.tv_addr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_add:

                // New rows go at the end. For example, with one row the insert is notified at
                // position 1.
                int oldSize = detailsBeans.size();
                detailsBeans.add(new AddDetailsBean("", ""));
                detailsAdapter.notifyItemRangeInserted(oldSize, 1);
                // Rows start at one and each tap adds one, so the button hides after the eighth
                // tap, when there are nine rows.
                if (detailsBeans.size() == 9) {
                    btnAdd.setVisibility(View.GONE);
                }

                break;
            case R.id.tvDesigner:
                // For other store types the field is filled by getDesignerInfo and taps do
                // nothing.
                if (store_type == 1) {
                    SelectDesignerActivity.startActivity(this, id);
                }
                break;
            case R.id.tv_right:
                saveCase();
                break;
            case R.id.tv_addr:
                // The 3 matches the type that onEvent(AddressEvent) accepts.
                MapAddrActivity.startActivity(this, 3);
                break;
            default:
        }
    }

    /**
     * Checks run in order on screen, and the first failure shows a toast and returns. The designer
     * check reads the visible text, not designerId.
     */
    private void saveCase() {
        String caseName = etCaseName.getText().toString();
        if (caseName.isEmpty()) {
            ToastUtils.showShort("请输入案例名称");
            return;
        }

        String designer = tvDesigner.getText().toString();
        if (designer.isEmpty()) {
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

        String intro = etCaseIntroduction.getText().toString();
        if (intro.isEmpty()) {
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

        // Every row needs both an image and text. A row whose upload failed holds "" and stops the
        // save here.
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


        RequestParams params = new RequestParams();
        params.put("storeId", id);
        params.put("name", caseName);
        params.put("designerId", designerId);
        params.put("acreage", acreage);
        params.put("style", style);
        params.put("unitType", unitType);
        params.put("caseIntroduction", intro);
        params.put("picture", pics);
        if (addressBean != null) {
            params.put("lon", addressBean.getLon());
            params.put("lat", addressBean.getLat());
            params.put("address", addressBean.getFormatAddress());
            params.put("adCode", addressBean.getAdCode());
        }

        try {
            // Detail rows are sent as one JSON array string in row order, each entry shaped
            // {"img":…,"content":…}.
            JSONArray array = new JSONArray();
            for (int i = 0; i < detailsBeans.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("img", detailsBeans.get(i).getImg());
                object.put("content", detailsBeans.get(i).getContent());
                array.put(object);
            }

            params.put("content", array.toString());

            RequestCenter.case_save(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    BaseEntity baseEntity = (BaseEntity) responseObj;
                    // The server message is shown either way, but the screen closes only on
                    // success.
                    if (baseEntity.success) {
                        ToastUtils.showLong(baseEntity.msg);
                        finish();
                    } else {
                        ToastUtils.showLong(baseEntity.msg);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtils.showLong("添加出现异常");
                }
            }, BaseEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent addressEvent) {
        // Only type 3, the value this screen passes to MapAddrActivity, is taken. Events of other
        // types are ignored.
        if (addressEvent != null && addressEvent.type == 3) {
            tvAddr.setText(addressEvent.bean.getFormatAddress());
            addressBean = addressEvent.bean;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectedDesignerEvent selectedDesignerEvent) {
        if (selectedDesignerEvent != null) {
            // Overwrites any designer that getDesignerInfo filled in earlier.
            designerId = selectedDesignerEvent.designerBean.designer_id;
            tvDesigner.setText(selectedDesignerEvent.designerBean.real_name);
        }
    }

    /**
     * 获取设计师信息
     */
    private void getDesignerInfo() {
        // Called only when store_type is not 1. An unsuccessful response or a failure closes the
        // screen, because the designer cannot be chosen by hand for these stores.
        RequestParams params = new RequestParams();
        params.put("storeId", id);
        RequestCenter.personalInfo(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                PersonalDesignerInfoResp resp = (PersonalDesignerInfoResp) responseObj;
                if (resp.success) {
                    tvDesigner.setText(resp.data.real_name);
                    designerId = String.valueOf(resp.data.id);
                } else {
                    ToastUtils.showLong(resp.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
                finish();
            }
        }, PersonalDesignerInfoResp.class);
    }


    /**
     * Puts the store id under "id", which initVariables reads back.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, AddCaseActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
