/*
 * Loads one existing shop item by the id passed at launch, lets the seller edit its fields,
 * switches, spec rows and three image groups, and saves it back as a JSON request. The launch
 * extra is read in initVariables, initViews builds the switches and four lists, and loadData fires
 * the detail and category requests. initUI fills the form and seeds each image list together with
 * its URL string. A new pick replaces a list and uploads it through OSSUtil, overwriting that
 * group's URL string, and saveGoods validates all of this shared state before sending it.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.AddGoodsAdapter;
import com.nw.adapter.PicAddGoodsAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.request.ShopManagerAddGoodsModel;
import com.nw.entity.request.ShopManagerAddGoodsRequest;
import com.nw.entity.shopmanager.ShopGoodsCategoryResp;
import com.nw.entity.shopmanager.ShopManagerGoodsDetailsResp;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.OSSUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;
import com.nw.widget.ShowInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * initUI writes into adapters created in initViews, so the detail response started by loadData
 * must arrive after initViews has run.
 */
public class EditGoodsActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rvBanner)
    RecyclerView rvBanner;
    @BindView(R.id.rvGoodsDetails)
    RecyclerView rvGoodsDetails;
    @BindView(R.id.evGoodsName)
    EditText evGoodsName;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.siv_message)
    ShowInfoView sivMessage;
    @BindView(R.id.siv_install)
    ShowInfoView sivInstall;
    @BindView(R.id.rv_guige)
    RecyclerView rvGuiGe;
    @BindView(R.id.siv_home)
    ShowInfoView sivHome;
    @BindView(R.id.siv_baoxian)
    ShowInfoView sivBaoXian;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etDeliveryFee)
    EditText etDeliveryFee;
    @BindView(R.id.etDesc)
    EditText etDesc;
    @BindView(R.id.llAddModel)
    LinearLayout llAddModel;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    /**
     * Each PicAddGoodsAdapter wraps its list instance directly, so the code changes the list and
     * then calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    List<LocalMedia> mList = new ArrayList<>();
    PicAddGoodsAdapter adapter;
    List<LocalMedia> mListBanner = new ArrayList<>();
    List<LocalMedia> mListGoodsDetails = new ArrayList<>();
    PicAddGoodsAdapter adapterBanner;
    PicAddGoodsAdapter adapterGoodsDetails;
    /**
     * These three strings, not the image lists, are what saveGoods sends; null means there is
     * nothing to send, and save stops with a toast.
     */
    String describeImg;//产品介绍图片字符串
    String img;//产品轮播图片字符串
    String detailsImg;//产品详情图片字符串
    private AddGoodsAdapter addGoodsAdapter;//规格列表适配器
    /**
     * The three lists run in parallel: options2Items.get(i) holds the children of
     * options1Items.get(i), and options3Items.get(i).get(j) holds the children of that child j.
     */
    private List<ShopGoodsCategoryResp.DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean>>> options3Items = new ArrayList<>();
    /**
     * Taken from the loaded details and sent as request.id, which ties the save to this existing
     * item; it stays null until initUI runs.
     */
    private String id;//商品id

    /*
     * 商品类型，单级
     */
    String type = "";//取最顶级类型或者最高级的子集类型
    /**
     * Sent as the goodsId parameter of the detail request in getGoodsDetails.
     */
    String goodsId;//启动时传入的商品id

    /**
     * The id travels as the "goodsId" extra, which is the key initVariables reads back.
     */
    public static void startActivity(Context context, String goodsId) {
        Intent starter = new Intent(context, EditGoodsActivity.class);
        starter.putExtra("goodsId", goodsId);
        context.startActivity(starter);
    }

    @Override
    protected void initVariables() {
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_goods);
        // The add-goods layout is reused; only the title and the right-hand action text set here
        // make it the edit screen.
        tvTitile.setText("修改商品");
        tvRight.setText("保存");

    /*
    * 开关选中改变事件
    * */
        sivMessage.getRightLinearLayout().setOnClickListener(v -> sivMessage.getRightImageView().setSelected(!sivMessage.getRightImageView().isSelected()));
        // The selected state of each row's right ImageView is the only place these flags live:
        // initUI sets it from the server, a tap flips it, and saveGoods reads it.
        sivInstall.getRightLinearLayout().setOnClickListener(v -> sivInstall.getRightImageView().setSelected(!sivInstall.getRightImageView().isSelected()));
        sivHome.getRightLinearLayout().setOnClickListener(v -> sivHome.getRightImageView().setSelected(!sivHome.getRightImageView().isSelected()));
        sivBaoXian.getRightLinearLayout().setOnClickListener(v -> sivBaoXian.getRightImageView().setSelected(!sivBaoXian.getRightImageView().isSelected()));

        // The adapters must exist before initUI runs, because initUI appends to their lists and
        // notifies them.
        initRecyclerView1();
        initRecyclerView2();
        initRecyclerView3();
        initRecyclerView4();
    }

    @Override
    protected void loadData() {
        // The two requests are independent; a failed detail request closes the screen, while a
        // failed category request only leaves the picker empty.
        getGoodsDetails();//商品详情
        getShopGoodsCategory();//商品分类
    }

    /**
     * RecyclerView商品图片管理
     */
    private void initRecyclerView1() {
        // Two-column grid for the product intro images backed by mList.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        adapter = new PicAddGoodsAdapter(this, mList);
        rvImg.setAdapter(adapter);
        // A single-pick picker; whatever it returns becomes the whole intro list.
        adapter.setItemCLickListener((o, i, view) -> SelectPicUtils.selPicSingle(EditGoodsActivity.this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                // The pick result replaces the list. The full list is uploaded again, and
                // describeImg is overwritten when the upload completes or fails.
                mList.clear();
                mList.addAll(result);
                adapter.notifyDataSetChanged();
                //上传图片到oss并获取url
                OSSUtil ossUtil = new OSSUtil(EditGoodsActivity.this);
                List<String> localImageList = new ArrayList<>();
                for (LocalMedia localMedia : mList) {
                    // From API 29 (Q) on, the path from getAndroidQToPath is uploaded; below that,
                    // getPath is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //>= 29
                        localImageList.add(localMedia.getAndroidQToPath());
                    } else {
                        localImageList.add(localMedia.getPath());
                    }
                }
                // An empty result starts no upload and leaves describeImg unchanged, but saveGoods
                // sets it to null once mList is empty.
                if (localImageList.size() > 0) {
                    showLoading("上传中");
                    // Only the list-form onFinish stores a result; the loading dialog stays up
                    // until that callback or onFail runs.
                    ossUtil.uploadMulti(localImageList, new OSSUtil.OSSUploadCallBack() {
                        @Override
                        public void onFinish(String url) {
                            super.onFinish(url);
                        }

                        @Override
                        public void onFinish(ArrayList<String> urlList) {
                            super.onFinish(urlList);
                            // PicUtils.getImgsString joins the uploaded URLs into the single
                            // string the save request carries.
                            describeImg = PicUtils.getImgsString(urlList);
                            dismissLoading();
                        }

                        @Override
                        public void onCountProgress(int currentFinishedCount, int totalCount) {
                            super.onCountProgress(currentFinishedCount, totalCount);
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            // On failure, describeImg is cleared, because the thumbnails
                            // already show the new pick, so saving asks for a new upload.
                            super.onFail(errorMessage);
                            describeImg = null;
                            ToastUtils.showLong("上传失败");
                            dismissLoading();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        }));
    }

    /**
     * RecyclerView轮播图片管理
     */
    private void initRecyclerView2() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvBanner.setLayoutManager(manager);
        adapterBanner = new PicAddGoodsAdapter(this, mListBanner);
        // The banner grid accepts up to 50 images.
        adapterBanner.setSelectMax(50);
        rvBanner.setAdapter(adapterBanner);
        // As with the intro images, the result replaces the whole banner list, and the full list
        // is uploaded again, so img always describes the complete set.
        adapterBanner.setItemCLickListener((o, i, view) -> SelectPicUtils.selPicMultiple(this, mListBanner, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                mListBanner.clear();
                mListBanner.addAll(result);
                adapterBanner.notifyDataSetChanged();
                //上传图片到oss并获取url
                OSSUtil ossUtil = new OSSUtil(EditGoodsActivity.this);
                List<String> localImageList = new ArrayList<>();
                for (LocalMedia localMedia : mListBanner) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //>= 29
                        localImageList.add(localMedia.getAndroidQToPath());
                    } else {
                        localImageList.add(localMedia.getPath());
                    }
                }
                if (localImageList.size() > 0) {
                    showLoading("上传中");
                    ossUtil.uploadMulti(localImageList, new OSSUtil.OSSUploadCallBack() {
                        @Override
                        public void onFinish(String url) {
                            super.onFinish(url);
                        }

                        @Override
                        public void onFinish(ArrayList<String> urlList) {
                            super.onFinish(urlList);
                            // img is replaced only when the whole upload finishes.
                            img = PicUtils.getImgsString(urlList);
                            dismissLoading();
                        }

                        @Override
                        public void onCountProgress(int currentFinishedCount, int totalCount) {
                            super.onCountProgress(currentFinishedCount, totalCount);
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            // Here only the dialog is dismissed; img keeps whatever value it held
                            // before this pick.
                            super.onFail(errorMessage);
                            dismissLoading();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        }, 1, 50));
    }

    /**
     * RecyclerView详情图片管理
     */
    private void initRecyclerView3() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvGoodsDetails.setLayoutManager(manager);
        adapterGoodsDetails = new PicAddGoodsAdapter(this, mListGoodsDetails);
        adapterGoodsDetails.setSelectMax(50);
        rvGoodsDetails.setAdapter(adapterGoodsDetails);
        // Same flow as the banner grid, but it fills mListGoodsDetails and detailsImg.
        adapterGoodsDetails.setItemCLickListener((o, i, view) -> SelectPicUtils.selPicMultiple(this, mListGoodsDetails, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                mListGoodsDetails.clear();
                mListGoodsDetails.addAll(result);
                adapterGoodsDetails.notifyDataSetChanged();
                //上传图片到oss并获取url
                OSSUtil ossUtil = new OSSUtil(EditGoodsActivity.this);
                List<String> localImageList = new ArrayList<>();
                for (LocalMedia localMedia : mListGoodsDetails) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //>= 29
                        localImageList.add(localMedia.getAndroidQToPath());
                    } else {
                        localImageList.add(localMedia.getPath());
                    }
                }
                if (localImageList.size() > 0) {
                    showLoading("上传中");
                    ossUtil.uploadMulti(localImageList, new OSSUtil.OSSUploadCallBack() {
                        @Override
                        public void onFinish(String url) {
                            super.onFinish(url);
                        }

                        @Override
                        public void onFinish(ArrayList<String> urlList) {
                            super.onFinish(urlList);
                            // detailsImg is replaced only when the whole upload finishes.
                            detailsImg = PicUtils.getImgsString(urlList);
                            dismissLoading();
                        }

                        @Override
                        public void onCountProgress(int currentFinishedCount, int totalCount) {
                            super.onCountProgress(currentFinishedCount, totalCount);
                        }

                        @Override
                        public void onFail(String errorMessage) {
                            // On failure detailsImg keeps its previous value; only the dialog is
                            // dismissed.
                            super.onFail(errorMessage);
                            dismissLoading();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {

            }
        }, 1, 50));
    }

    /**
     * 商品信息管理
     */
    private void initRecyclerView4() {
        // Vertical scrolling is turned off for the spec list, so the list never scrolls by itself.
        rvGuiGe.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts empty; initUI appends the server's spec rows, and llAddModel appends blank ones.
        addGoodsAdapter = new AddGoodsAdapter(new ArrayList<>());
        rvGuiGe.setAdapter(addGoodsAdapter);

    }

    /**
     * Back closes the screen without saving; the category text opens the picker; the right-hand
     * action runs saveGoods.
     */
    @OnClick({R.id.rl_back, R.id.tvCategory, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvCategory://点击分类联动选择
                showPickerView();
                break;
            case R.id.tv_right://保存商品
                saveGoods();
                break;
        }
    }

    @OnClick(R.id.llAddModel)
    public void onViewClicked() {
        // A blank row must be filled in completely before saveGoods will accept it.
        addGoodsAdapter.addData(new ShopManagerAddGoodsModel());
    }

    /**
     * 获取商品分类
     */
    private void getShopGoodsCategory() {
        RequestCenter.shopManagerCategories(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopGoodsCategoryResp shopGoodsCategoryResp = (ShopGoodsCategoryResp) responseObj;
                // Builds the parallel picker lists. Example: top category A has child B1, which
                // has children C1 and C2, and child B2, which has none. options2Items gets [B1,
                // B2] and options3Items gets [[C1, C2], []].
                if (shopGoodsCategoryResp.success) {
                    // options1Items is replaced by the response, while options2Items and
                    // options3Items are appended to.
                    options1Items = shopGoodsCategoryResp.data;
                    for (int i = 0; i < options1Items.size(); i++) {
                        ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean> options2Item = new ArrayList<>();
                        ArrayList<ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean>> options3Item = new ArrayList<>();
                        // Each pass refills options2Item with the same full child list, so it ends
                        // up as all children of i. A top level with no children adds two empty
                        // lists.
                        for (int j = 0; j < options1Items.get(i).child.size(); j++) {
                            options2Item.clear();
                            options2Item.addAll(options1Items.get(i).child);
                            ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean> options3 = new ArrayList<>();
                            options3.clear();
                            options3.addAll(options1Items.get(i).child.get(j).child);
                            options3Item.add(options3);
                        }
                        options2Items.add(options2Item);
                        options3Items.add(options3Item);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShopGoodsCategoryResp.class);
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetails() {
        RequestParams params = new RequestParams();
        params.put("goodsId", goodsId);
        RequestCenter.shopManagerGoodsDetail(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerGoodsDetailsResp shopManagerGoodsDetailsResp = (ShopManagerGoodsDetailsResp) responseObj;
                // Only a successful response fills the form; otherwise the server message is shown
                // and the screen closes, because without the details there is no item id to save
                // against.
                if (shopManagerGoodsDetailsResp.success) {
                    initUI(shopManagerGoodsDetailsResp.data);
                } else {
                    ToastUtils.showLong(shopManagerGoodsDetailsResp.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("获取商品详情出错");
                finish();
            }
        }, ShopManagerGoodsDetailsResp.class);
    }

    private void showPickerView() {// 弹出选择器
        // Guards the picker when categories have not loaded or the response was unsuccessful.
        if (options1Items == null || options1Items.isEmpty()) {
            ToastUtils.showLong("获取商品分类失败");
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // The deepest level that has entries is chosen. In the example above, picking A then
            // B2 finds the third-level list for B2 empty, and A does have children, so B2's id is
            // used. A top category with no children uses its own id.
            if (options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) {
                type = options3Items.get(options1).get(option2).get(options3).id + "";
                tvCategory.setText(options3Items.get(options1).get(option2).get(options3).type_name);
            } else {// 二级
                if (options3Items.get(options1).size() > 0) {
                    type = options2Items.get(options1).get(option2).id + "";
                    tvCategory.setText(options2Items.get(options1).get(option2).type_name);
                } else {// 一级
                    type = options1Items.get(options1).id + "";
                    tvCategory.setText(options1Items.get(options1).type_name);

                }
            }
        })
                .setTitleText("商品分类")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The picker indexes these lists by position, so all three must stay in the parallel order
        // built in getShopGoodsCategory.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    /**
     * 保存商品
     */
    public void saveGoods() {
        // Checks run in order, and the first one that fails shows its toast and returns without
        // sending anything.
        String name = evGoodsName.getText().toString();
        //验证信息
        if (name.isEmpty()) {
            ToastUtils.showLong("请输入商品名称");
            return;
        }
        if (type.isEmpty()) {
            ToastUtils.showLong("请选择商品分类");
            return;
        }
        // show is inverted compared with the other flags: a selected switch sends "0". initUI
        // selects this switch when data.show == 0, so the value round-trips.
        String show = sivMessage.getRightImageView().isSelected() ? "0" : "1";
        String describe = etDesc.getText().toString();
        String deliveryFee = etDeliveryFee.getText().toString();
        if (deliveryFee.isEmpty()) {
            ToastUtils.showLong("请输入运费");
            return;
        }
        if (describe.isEmpty()) {
            ToastUtils.showLong("请输入商品描述");
            return;
        }
        // Clearing an emptied list's string means that removing every image in a group blocks the
        // save, even if that group was uploaded before.
        if (mList.size() == 0) {
            describeImg = null;
        }
        if (mListBanner.size() == 0) {
            img = null;
        }
        if (mListGoodsDetails.size() == 0) {
            detailsImg = null;
        }
        // Each string comes either from initUI or from a finished upload; a failed intro upload
        // sets describeImg to null and lands here.
        if (describeImg == null) {
            ToastUtils.showLong("请上传描述图片");
            return;
        }
        if (img == null) {
            ToastUtils.showLong("请上传轮播图片");
            return;
        }
        if (detailsImg == null) {
            ToastUtils.showLong("请上传详情图片");
            return;
        }
        // Every spec row, including server rows and blank ones, must have a cover, name, stock,
        // cost, market and sale price; the first row missing any of them stops the save.
        for (int i = 0; i < addGoodsAdapter.getData().size(); i++) {
            ShopManagerAddGoodsModel model = addGoodsAdapter.getData().get(i);
            if (TextUtils.isEmpty(model.cover)) {
                ToastUtils.showLong("请选择规格图片");
                return;
            }
            if (TextUtils.isEmpty(model.modelName)) {
                ToastUtils.showLong("请输入规格名称");
                return;
            }
            if (TextUtils.isEmpty(model.stock)) {
                ToastUtils.showLong("请输入库存");
                return;
            }
            if (TextUtils.isEmpty(model.costPrice)) {
                ToastUtils.showLong("请输入成本价格");
                return;
            }
            if (TextUtils.isEmpty(model.marketPrice)) {
                ToastUtils.showLong("请输入市场价");
                return;
            }
            if (TextUtils.isEmpty(model.price)) {
                ToastUtils.showLong("请输入出售价");
                return;
            }
        }
        ShopManagerAddGoodsRequest request = new ShopManagerAddGoodsRequest();
        // The user id comes from the saved object cast to LoginResponse.DataBean, so a login
        // object must already be stored in App's context.
        request.userId = String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId);
        request.id = id;
        request.name = name;
        request.show = show;
        // These three flags send "1" when selected and "0" otherwise, the same mapping initUI uses
        // when it reads them.
        request.installation = sivInstall.getRightImageView().isSelected() ? "1" : "0";
        request.homeDelivery = sivHome.getRightImageView().isSelected() ? "1" : "0";
        request.insurance = sivBaoXian.getRightImageView().isSelected() ? "1" : "0";
        request.type = type;
        request.deliveryFee = deliveryFee;
        request.describe = describe;
        request.img = img;
        request.detailsImg = detailsImg;
        request.describeImg = describeImg;
        // The adapter's data list is sent as is, including any edits made in its rows.
        request.models = addGoodsAdapter.getData();
        //这里用json方式提交
        String requestParam = GsonUtils.toJson(request);
        Log.i("requestParam", requestParam);
        RequestCenter.shopManagerSave(requestParam, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                // On success the screen closes; when the server reports failure its message is
                // shown and the form stays open for another try.
                if (entity.success) {
                    ToastUtils.showShort(entity.msg);
                    finish();
                } else ToastUtils.showLong(entity.msg);
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("修改失败");
            }
        }, BaseEntity.class);
    }

    /**
     * 根据接口获取的商品数据初始化界面
     *
     * @param data 接口获取的商品数据
     */
    private void initUI(ShopManagerGoodsDetailsResp.DataBean data) {
        evGoodsName.setText(data.name);
        tvCategory.setText(data.typeName);

        // Holding the server's category id lets the item be saved without opening the picker
        // again.
        type = String.valueOf(data.type);


        sivMessage.getRightImageView().setSelected(data.show == 0);
        sivInstall.getRightImageView().setSelected(data.installation == 1);
        sivHome.getRightImageView().setSelected(data.homeDelivery == 1);
        sivBaoXian.getRightImageView().setSelected(data.insurance == 1);

        // Server rows are appended to whatever rows are already in the adapter.
        addGoodsAdapter.addData(data.models);
        addGoodsAdapter.notifyDataSetChanged();
        // A null fee is shown as "0.00", so the empty-fee check in saveGoods passes for items that
        // have no fee stored.
        if (data.deliveryFee == null) {
            etDeliveryFee.setText("0.00");
        } else etDeliveryFee.setText(data.deliveryFee);
        etDesc.setText(data.describe);
        id = String.valueOf(data.id);

        // PicUtils.getImages turns each stored string into LocalMedia entries so the existing
        // images show in their grids.
        mList.addAll(PicUtils.getImages(data.describeImg));
        adapter.notifyDataSetChanged();
        mListBanner.addAll(PicUtils.getImages(data.img));
        adapterBanner.notifyDataSetChanged();
        mListGoodsDetails.addAll(PicUtils.getImages(data.detailsImg));
        adapterGoodsDetails.notifyDataSetChanged();

        // Keeping the server strings means a save with no new picks sends the original images back
        // unchanged.
        describeImg = data.describeImg;
        img = data.img;
        detailsImg = data.detailsImg;
    }
}
