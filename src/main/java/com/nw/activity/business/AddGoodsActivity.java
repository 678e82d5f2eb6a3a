/*
 * Collects a new goods listing from a shop manager (name, category, four on/off flags, delivery
 * fee, description, three groups of pictures and one or more spec rows) and posts it as JSON
 * through RequestCenter.shopManagerSave. Each picture pick replaces its list, clears the matching
 * URL field and uploads the files with OSSUtil; the joined URLs land in describeImg, img or
 * detailsImg. getShopGoodsCategory fills three index-aligned option lists that showPickerView
 * hands to a three-level picker, and the picker writes the chosen id into type. saveGoods checks
 * the fields in a fixed order, stops at the first one missing, and only then builds and sends the
 * request.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;
import com.nw.widget.ShowInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for adding one goods item; it opens through startActivity and closes after a successful
 * save or on the back button.
 */
public class AddGoodsActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rv_guige)
    RecyclerView rvGuiGe;
    @BindView(R.id.evGoodsName)
    EditText evGoodsName;
    @BindView(R.id.tvCategory)
    TextView tvCategory;
    @BindView(R.id.etDeliveryFee)
    EditText etDeliveryFee;
    @BindView(R.id.etDesc)
    EditText etDesc;


    /**
     * Adapter for rvImg, the single description picture whose upload fills describeImg.
     */
    PicAddGoodsAdapter adapter;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Pictures currently shown in rvImg; every pick replaces the whole list rather than appending
     * to it.
     */
    List<LocalMedia> mList = new ArrayList<>();
    @BindView(R.id.rvBanner)
    RecyclerView rvBanner;

    /**
     * Adapter for rvBanner, capped at 50 pictures in initRecyclerView2.
     */
    private PicAddGoodsAdapter adapterBanner;
    /**
     * Banner pictures; the list is handed to the picker as the current selection and then replaced
     * by its result.
     */
    private List<LocalMedia> mListBanner = new ArrayList<>();

    /**
     * Adapter for rvGoodsDetails, also capped at 50 pictures.
     */
    PicAddGoodsAdapter adapterGoodsDetails;
    /**
     * Detail pictures; they are replaced on each pick the same way as the banner list.
     */
    List<LocalMedia> mListGoodsDetails = new ArrayList<>();

    @BindView(R.id.rvGoodsDetails)
    RecyclerView rvGoodsDetails;
    @BindView(R.id.siv_message)
    ShowInfoView sivMessage;
    @BindView(R.id.siv_install)
    ShowInfoView sivInstall;
    @BindView(R.id.siv_home)
    ShowInfoView sivHome;
    @BindView(R.id.siv_baoxian)
    ShowInfoView sivBaoXian;
    @BindView(R.id.llAddModel)
    LinearLayout llAddModel;
    /**
     * Holds the spec rows; its data list is validated row by row in saveGoods and sent unchanged
     * as request.models.
     */
    private AddGoodsAdapter addGoodsAdapter;
    /**
     * Top-level categories. options2Items and options3Items are built to share its indexes:
     * options2Items.get(i) holds the children of entry i, and options3Items.get(i).get(j) holds
     * the children of child j.
     */
    private List<ShopGoodsCategoryResp.DataBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean>>> options3Items = new ArrayList<>();
    /**
     * Id of the chosen category as a string; it stays empty until the picker confirms, and
     * saveGoods rejects an empty value.
     */
    String type = "";

    /**
     * The three image fields stay null until their upload finishes, so saving is blocked while an
     * upload is still running or if it never succeeded. describeImg is filled from rvImg, img from
     * rvBanner and detailsImg from rvGoodsDetails, as EditGoodsActivity reads them.
     */
    String img;
    String detailsImg;
    String describeImg;

    /**
     * Convenience launcher; it needs no extras because every field starts empty.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddGoodsActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    /**
     * The layout must be set before the bound views are touched below.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_goods);
        tvTitile.setText("添加商品");
        tvRight.setText("保存");
        // Each of the four ShowInfoView rows toggles the selected state of its right-hand image,
        // and that state is read as a flag only at save time.
        sivMessage.getRightLinearLayout().setOnClickListener(view -> sivMessage.getRightImageView().setSelected(!sivMessage.getRightImageView().isSelected()));
        sivInstall.getRightLinearLayout().setOnClickListener(view -> sivInstall.getRightImageView().setSelected(!sivInstall.getRightImageView().isSelected()));
        sivHome.getRightLinearLayout().setOnClickListener(view -> sivHome.getRightImageView().setSelected(!sivHome.getRightImageView().isSelected()));
        sivBaoXian.getRightLinearLayout().setOnClickListener(view -> sivBaoXian.getRightImageView().setSelected(!sivBaoXian.getRightImageView().isSelected()));
        // The four lists are set up in turn; addGoodsAdapter exists only after initRecyclerView4,
        // so the seeding on the next line must come after it.
        initRecyclerView1();
        initRecyclerView2();
        initRecyclerView3();
        initRecyclerView4();
        // Seeds one blank spec row, so the form always opens with a row that saveGoods will
        // require to be filled in.
        addGoodsAdapter.addData(new ShopManagerAddGoodsModel());
    }

    @Override
    protected void loadData() {
        // Starts the category request; the picker has no options until this callback has run.
        getShopGoodsCategory();
    }

    /**
     * Two-column grid for the description picture; tapping any cell opens single-picture
     * selection.
     */
    private void initRecyclerView1() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(manager);
        adapter = new PicAddGoodsAdapter(this, mList);
        rvImg.setAdapter(adapter);
        adapter.setItemCLickListener((o, i, view) -> SelectPicUtils.selPicSingle(this, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                mList.clear();
                mList.addAll(result);
                adapter.notifyDataSetChanged();
                // Clearing before the upload means saveGoods refuses to save while the upload is
                // still running.
                describeImg = null;
                OSSUtil ossUtil = new OSSUtil(AddGoodsActivity.this);
                List<String> urls = new ArrayList<>();
                for (LocalMedia media : mList) {
                    // On Android Q and later the path from getAndroidQToPath is uploaded; earlier
                    // versions use getPath.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        urls.add(media.getAndroidQToPath());
                    } else {
                        urls.add(media.getPath());
                    }
                }
                // If the pick returned nothing, no upload starts and describeImg stays null.
                if (urls.size() > 0) {
                    showLoading("上传中");
                    // The loading dialog opened just above is dismissed in both
                    // onFinish(ArrayList) and onFail.
                    ossUtil.uploadMulti(urls, new OSSUtil.OSSUploadCallBack() {
                        @Override
                        public void onFinish(String url) {
                            super.onFinish(url);
                        }

                        @Override
                        public void onFinish(ArrayList<String> urlList) {
                            super.onFinish(urlList);
                            // The uploaded URLs are joined into one string by
                            // PicUtils.getImgsString and stored in describeImg.
                            describeImg = PicUtils.getImgsString(urlList);
                            dismissLoading();
                        }

                        @Override
                        public void onCountProgress(int finishCount, int totalCount) {
                            super.onCountProgress(finishCount, totalCount);
                        }

                        @Override
                        public void onFail(String msg) {
                            // On failure describeImg stays null, as it was cleared when the new
                            // images were picked.
                            super.onFail(msg);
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
     * Banner grid works like initRecyclerView1 but allows multiple picks, and the current list is
     * passed in as the existing selection.
     */
    private void initRecyclerView2() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvBanner.setLayoutManager(manager);
        adapterBanner = new PicAddGoodsAdapter(this, mListBanner);
        adapterBanner.setSelectMax(50);
        rvBanner.setAdapter(adapterBanner);
        adapterBanner.setItemCLickListener((o, i, view) -> {
            SelectPicUtils.selPicMultiple(AddGoodsActivity.this, mListBanner, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mListBanner.clear();
                    mListBanner.addAll(result);
                    adapterBanner.notifyDataSetChanged();
                    // Cleared before uploading so a stale URL string from an earlier pick cannot
                    // be saved alongside the new pictures.
                    img = null;
                    OSSUtil ossUtil = new OSSUtil(AddGoodsActivity.this);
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
                            public void onFinish(ArrayList<String> urlList) {
                                super.onFinish(urlList);
                                // Banner uploads fill img, which saveGoods checks under the
                                // banner-image message.
                                img = PicUtils.getImgsString(urlList);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int finishCount, int totalCount) {
                                super.onCountProgress(finishCount, totalCount);
                            }

                            @Override
                            public void onFail(String msg) {
                                // On failure img keeps the null set above, so saving stays blocked
                                // until a pick uploads successfully.
                                super.onFail(msg);
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            }, 1, 50);
        });
    }

    /**
     * Detail-picture grid; it follows the banner flow, but the result goes to detailsImg.
     */
    private void initRecyclerView3() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        rvGoodsDetails.setLayoutManager(manager);
        adapterGoodsDetails = new PicAddGoodsAdapter(this, mListGoodsDetails);
        adapterGoodsDetails.setSelectMax(50);
        rvGoodsDetails.setAdapter(adapterGoodsDetails);
        adapterGoodsDetails.setItemCLickListener((o, i, view) -> {
            SelectPicUtils.selPicMultiple(AddGoodsActivity.this, mListGoodsDetails, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mListGoodsDetails.clear();
                    mListGoodsDetails.addAll(result);
                    adapterGoodsDetails.notifyDataSetChanged();
                    // Reset so saveGoods blocks until this batch has uploaded.
                    detailsImg = null;
                    OSSUtil ossUtil = new OSSUtil(AddGoodsActivity.this);
                    List<String> urls = new ArrayList<>();
                    for (LocalMedia media : mListGoodsDetails) {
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
                            public void onFinish(ArrayList<String> urlList) {
                                super.onFinish(urlList);
                                // The joined URL string for the detail pictures is what the
                                // request sends as detailsImg.
                                detailsImg = PicUtils.getImgsString(urlList);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int finishCount, int totalCount) {
                                super.onCountProgress(finishCount, totalCount);
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                // detailsImg stays null here, so saveGoods will show the
                                // detail-picture message.
                                dismissLoading();
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {

                }
            }, 1, 50);
        });
    }

    /**
     * Vertical list of spec rows with its own vertical scrolling turned off.
     */
    private void initRecyclerView4() {
        rvGuiGe.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        // Starts empty; rows come only from initViews and the llAddModel click.
        addGoodsAdapter = new AddGoodsAdapter(new ArrayList<>());
        rvGuiGe.setAdapter(addGoodsAdapter);
    }

    @OnClick({R.id.rl_back, R.id.tvCategory, R.id.tv_right})
    public void onViewClicked(View view) {
        // Routes the three bound clicks: back closes the screen, the category text opens the
        // picker, and the right title text saves.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvCategory:
                // The soft keyboard is hidden before the category picker is shown.
                KeyboardUtils.hideSoftInput(this);
                showPickerView();
                break;
            case R.id.tv_right:
                saveGoods();
                break;
        }
    }

    /**
     * Appends another blank spec row; saveGoods checks each row, so every added row must be
     * completed or the save is refused.
     */
    @OnClick(R.id.llAddModel)
    public void onViewClicked() {
        addGoodsAdapter.addData(new ShopManagerAddGoodsModel());
    }

    /**
     * Loads the category tree and flattens it into the three picker lists; a response with success
     * false leaves them unchanged and shows no message.
     */
    private void getShopGoodsCategory() {
        RequestCenter.shopManagerCategories(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object response) {
                ShopGoodsCategoryResp shopGoodsCategoryResp = (ShopGoodsCategoryResp) response;
                // The lists are filled only on a successful response; otherwise the picker keeps
                // whatever it held before.
                if (shopGoodsCategoryResp.success) {
                    options1Items = shopGoodsCategoryResp.data;
                    // Example: two top categories, the first with three children. Index 0 gets a
                    // copy of those three children in options2Items and a list of their three
                    // grandchild lists in options3Items.
                    for (int i = 0; i < options1Items.size(); i++) {
                        ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean> list = new ArrayList();
                        ArrayList<ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean>> list3 = new ArrayList();
                        // list is cleared and refilled with the same children on each pass, so it
                        // ends up holding all children once. A category with no children skips the
                        // loop and still adds empty lists, which keeps the indexes aligned.
                        for (int j = 0; j < options1Items.get(i).child.size(); j++) {
                            list.clear();
                            list.addAll(options1Items.get(i).child);
                            // A fresh list is made for each child so the grandchild lists do not
                            // share storage.
                            ArrayList<ShopGoodsCategoryResp.DataBean.ChildBean> list2 = new ArrayList();
                            list2.clear();
                            list2.addAll(options1Items.get(i).child.get(j).child);
                            list3.add(list2);
                        }
                        // Appended rather than assigned, so both outer lists grow in the same
                        // order as options1Items.
                        options2Items.add(list);
                        options3Items.add(list3);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("商品分类加载失败");
            }
        }, ShopGoodsCategoryResp.class);
    }

    private void showPickerView() {// 弹出选择器
        // The callback picks the deepest level that has entries. For example, options1 0 and
        // option2 1 with grandchildren present takes the grandchild id; without grandchildren it
        // takes child 1's id.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (options3Items.get(options1).size() > 0 && options3Items.get(options1).get(option2).size() > 0) {
                // The id is turned into a string by concatenation; the shown name comes from
                // type_name at the same level.
                type = options3Items.get(options1).get(option2).get(options3).id + "";
                tvCategory.setText(options3Items.get(options1).get(option2).get(options3).type_name);
            } else if (options3Items.get(options1).size() > 0) {
                // This branch is reached when grandchildren are missing for the chosen child, so
                // the child's own id is used.
                type = options2Items.get(options1).get(option2).id + "";
                tvCategory.setText(options2Items.get(options1).get(option2).type_name);
            } else {
                // Top-level fallback for a category whose grandchild list is empty, such as one
                // with no children.
                type = options1Items.get(options1).id + "";
                tvCategory.setText(options1Items.get(options1).type_name);
            }
        })
                .setTitleText("商品分类")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        //三级连动数据加载
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        // The three option lists are bound to the picker just before it is shown, so the picker
        // uses whatever the lists hold at that moment.
        pvOptions.show();

    }

    /**
     * Validation order is name, category, every spec row, delivery fee, description, then the
     * three picture strings; the first missing value shows its message and nothing is sent.
     */
    public void saveGoods() {
        String name = evGoodsName.getText().toString();
        if (name.isEmpty()) {
            ToastUtils.showLong("请输入商品名称");
            return;
        }
        if (type.isEmpty()) {
            ToastUtils.showLong("请选择商品分类");
            return;
        }
        // This flag is mapped the other way from the three below: a selected message image sends
        // "0", while a selected install, home or insurance image sends "1".
        boolean isSelected = sivMessage.getRightImageView().isSelected();
        String show;
        if (isSelected) {
            show = "0";
        } else {
            show = "1";
        }
        String describe = etDesc.getText().toString();
        // For each row the checks run in the order cover, name, stock, cost price, market price
        // and sale price, and the first empty field stops the save.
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

        String deliveryFee = etDeliveryFee.getText().toString();
        if (deliveryFee.isEmpty()) {
            ToastUtils.showLong("请输入运费");
            return;
        }
        if (describe.isEmpty()) {
            ToastUtils.showLong("请输入商品描述");
            return;
        }
        // Only null is tested, and null is also what the pick handlers set while an upload runs or
        // after one fails.
        if (describeImg == null) {
            ToastUtils.showLong("请上传描述图片");
            return;
        }
        if (img==null){
            ToastUtils.showLong("请上传轮播图片");
            return;
        }
        if (detailsImg==null){
            ToastUtils.showLong("请上传详情图片");
            return;
        }
        ShopManagerAddGoodsRequest request = new ShopManagerAddGoodsRequest();
        // userId is read from the login object stored by ObjectSaveUtil and cast to
        // LoginResponse.DataBean.
        request.userId = String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext())).userId);
        request.name = name;
        request.show = show;
        request.installation = sivInstall.getRightImageView().isSelected() ? "1" : "0";
        request.homeDelivery = sivHome.getRightImageView().isSelected() ? "1" : "0";
        request.insurance = sivBaoXian.getRightImageView().isSelected() ? "1" : "0";
        request.type = type;
        request.deliveryFee = deliveryFee;
        request.describe = describe;
        request.img = img;
        request.detailsImg = detailsImg;
        request.describeImg = describeImg;
        // The adapter's own row list is used as it is, then serialized with the rest of the
        // request by GsonUtils.toJson.
        request.models = addGoodsAdapter.getData();
        RequestCenter.shopManagerSave(GsonUtils.toJson(request), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                // On success the server message is shown briefly and the screen closes; on a
                // rejected save the message stays longer and the form is kept for another try.
                if (baseEntity.success) {
                    ToastUtils.showShort(baseEntity.msg);
                    finish();
                } else {
                    ToastUtils.showLong(baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A transport or parse failure shows a generic failure message and leaves every
                // entered value in place.
                ToastUtils.showLong("添加失败");
            }
        }, BaseEntity.class);
    }
}
