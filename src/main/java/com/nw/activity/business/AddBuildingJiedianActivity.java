/*
 * Screen for adding a stage record ("节点") to the item whose id arrives in the launching Intent.
 * loadData fetches the existing records into a vertical list and fetches the list of stages
 * ("装修阶段"). The user picks one stage from those options and picks images, which are uploaded to
 * OSS at once; their URLs are kept as one string. Tapping "添加" checks that a stage and an uploaded
 * image string exist, then posts id, siteCode and picture, and closes the screen only when the
 * server reports success.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.BuilidingJieDianAdapter;
import com.nw.adapter.PicAddGoodsAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.company.engineering.HistorySiteResp;
import com.nw.entity.company.engineering.SiteCodeEntity;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加节点
 */
public class AddBuildingJiedianActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tvSite)
    TextView tvSite;
    @BindView(R.id.rvCase)
    RecyclerView rvCase;
    /**
     * Id passed to startActivity, sent as "id" in both the history request and the save request,
     * so it must be read before loadData runs.
     */
    private String id;
    /**
     * History records shown in recyclerview; the adapter holds this same list, so getHistorySite
     * changes it in place and calls notifyDataSetChanged.
     */
    private List<HistorySiteResp.DataBean> list;
    BuilidingJieDianAdapter adapter;
    /**
     * Stage options from getSite; stays null until a successful response arrives, and the stage
     * picker needs it.
     */
    SiteCodeEntity mSiteCodeEntity;
    PicAddGoodsAdapter picAddGoodsAdapter;
    /**
     * Currently selected images, shared with picAddGoodsAdapter and replaced as a whole after each
     * pick.
     */
    List<LocalMedia> mList = new ArrayList<>();
    /**
     * Joined URL string from the last finished upload; null means no usable upload, and save
     * refuses to send.
     */
    String pics;
    /**
     * Id of the stage chosen in the picker, sent as "siteCode".
     */
    String siteId;

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, AddBuildingJiedianActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_building_jiedian);
        tvTitile.setText("添加节点");
        tvRight.setText("添加");

        // The list is created before the adapter because the adapter keeps this reference and
        // later additions must reach it.
        list = new ArrayList<>();
        adapter = new BuilidingJieDianAdapter(R.layout.item_building_jiedian, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);

        initRecyclerView();


    }

    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                2, GridLayoutManager.VERTICAL, false);
        rvCase.setLayoutManager(manager);
        picAddGoodsAdapter = new PicAddGoodsAdapter(this, mList);
        rvCase.setAdapter(picAddGoodsAdapter);
        picAddGoodsAdapter.setItemCLickListener((type, position, view) -> {
            // Any item click opens the picker with mList as the current selection.
            SelectPicUtils.selPicMultiple(this, mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // The result replaces the old selection rather than adding to it, so the
                    // upload below always covers the whole new set.
                    mList.clear();
                    mList.addAll(result);
                    picAddGoodsAdapter.notifyDataSetChanged();
                    OSSUtil mOSSUtil = new OSSUtil(AddBuildingJiedianActivity.this);
                    List<String> list2 = new ArrayList<>();
                    for (LocalMedia localFile : mList) {
                        // On API 29 and above the path from getAndroidQToPath is uploaded, below
                        // it getPath.
                        if (Build.VERSION.SDK_INT >= 29) {
                            list2.add(localFile.getAndroidQToPath());
                        } else {
                            list2.add(localFile.getPath());
                        }
                    }
                    // An empty result starts no upload and leaves pics as it was.
                    if (list2.size() > 0) {
                        showLoading("上传中");
                        mOSSUtil.uploadMulti(list2, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String url) {
                                super.onFinish(url);
                            }

                            @Override
                            public void onFinish(ArrayList<String> urls) {
                                super.onFinish(urls);
                                // pics is set only when the whole batch has finished; a save
                                // tapped before that, with no earlier upload, is stopped by the
                                // null check.
                                pics = PicUtils.getImgsString(urls);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int count, int max) {
                                super.onCountProgress(count, max);
                            }

                            @Override
                            public void onFail(String message) {
                                super.onFail(message);
                                // On failure pics is cleared, so images from an earlier upload
                                // are not sent for this selection.
                                pics = null;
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
        getHistorySite();
        getSite();
    }

    @OnClick({R.id.rl_back, R.id.tvSite, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvSite:
                // If the stages have not loaded yet, the tap only starts a new fetch; the picker
                // opens on a later tap after it succeeds.
                if (null != mSiteCodeEntity) {
                    showSitePickerView(mSiteCodeEntity.data);
                } else {
                    getSite();
                }
                break;
            case R.id.tv_right:
                save();
                break;
        }
    }

    private void getSite() {
        RequestCenter.engineering_sites(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SiteCodeEntity entity = (SiteCodeEntity) responseObj;
                // An unsuccessful or failed response changes nothing, so mSiteCodeEntity stays as
                // before and no message is shown.
                if (entity.success) {
                    mSiteCodeEntity = entity;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, SiteCodeEntity.class);
    }

    private void showSitePickerView(final List<SiteCodeEntity.DataBean> site) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same site list given to setPicker; siteId and the label are
                // set together here.
                SiteCodeEntity.DataBean bean = site.get(options1);
                siteId = bean.id;
                tvSite.setText(bean.name);
            }
        })
                .setTitleText("当前装修阶段")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(site);
        pvOptions.show();
    }

    private void save() {
        // The stage check reads the label text, which is written together with siteId when an
        // option is chosen.
        if (tvSite.getText().toString().isEmpty()) {
            ToastUtils.showShort("请选择装修阶段");
            return;
        }
        if (null == pics) {
            ToastUtils.showShort("请上传图片");
            return;
        }
        RequestParams parsm = new RequestParams();
        parsm.put("id", id);
        parsm.put("siteCode", siteId);
        parsm.put("picture", pics);

        RequestCenter.engineering_saveSite(parsm, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                // The server's msg is shown either way, but the screen closes only on success, so
                // the user can retry after a refusal.
                if (entity.success) {
                    ToastUtils.showLong(entity.msg);
                    finish();
                } else {
                    ToastUtils.showLong(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("添加出现异常");
            }
        }, BaseEntity.class);
    }

    private void getHistorySite() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        RequestCenter.engineering_historical_node(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                HistorySiteResp entity = (HistorySiteResp) responseObj;
                if (entity.success) {
                    // Records are appended to the existing list, so each call adds rows rather
                    // than replacing them.
                    list.addAll(entity.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showLong(entity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("获取历史节点异常");
            }
        }, HistorySiteResp.class);
    }
}
