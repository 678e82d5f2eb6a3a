/*
 * Builds a post from a title, body text, a category, optional shop goods and either several photos
 * or one video with a cover image, then submits it. Picked media is uploaded at once through
 * OSSUtil and the joined result is kept in pics, and a video cover goes the same way into
 * video_cover, so the submit request carries only the upload results. isVideo is set by the choice
 * made in the bottom dialog, and it decides whether the cover grid is shown and whether a cover is
 * required and sent. Categories for the picker and the user's shop details come from two requests,
 * one started in loadData and one in initViews. Until those answer, the picker has no rows and
 * tapping the goods row does nothing.
 */
package com.nw.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.goods.SelectGoodsActivity;
import com.nw.adapter.PicCoverAdapter;
import com.nw.adapter.PicPhotoAndVideoAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.CircleTypeResp;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class CommunityPutActivity extends NWBaseActivity {
    /**
     * Request code for the goods picker; onActivityResult applies a result only when it comes back
     * with this code.
     */
    private static final int CODE = 1;
    PicCoverAdapter adapterCover;
    PicPhotoAndVideoAdapter adapter;
    BottomDialog bottomDialog;
    /**
     * Media picked for the post, shown by the main grid; each pick replaces its contents whole
     * rather than appending.
     */
    List<LocalMedia> mList = new ArrayList<>();
    /**
     * Cover image for a video post; each single cropped pick replaces its contents.
     */
    List<LocalMedia> mListCover = new ArrayList<>();
    /**
     * Category rows from the circle_type request; empty until that request succeeds, and the
     * picker reads it each time it opens.
     */
    private List<CircleTypeResp.DataBean> options1Items = new ArrayList<>();
    /**
     * Selected category id as text; null means no category has been chosen, which pub rejects.
     */
    String id;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tvSB)
    TextView tvSB;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.rv_cover)
    RecyclerView rv_cover;
    /**
     * Joined remote URLs from the last finished media upload. Null or empty means no usable media
     * has been uploaded.
     */
    String pics;
    /**
     * Joined upload result for the cover; pub checks and sends it only while isVideo is true, so a
     * leftover value after switching to photos is ignored.
     */
    String video_cover = "";
    /**
     * True after the video option is chosen in the dialog; it makes a cover required in pub and
     * adds circle.video_cover to the request.
     */
    boolean isVideo=false;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tvSP)
    TextView tvSP;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;
    @BindView(R.id.line)
    View line;

    /**
     * Goods picked in SelectGoodsActivity; 0 means none, and it keeps circle.goods_id out of the
     * request.
     */
    private int goodsId = 0;


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CommunityPutActivity.class));
    }


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_put);
        tvTitile.setText("发帖");
        initRecyclerView();
        initRecyclerViewCover();

        // Fetches the user's shop details, which decide whether the goods row is shown and supply
        // the shop id that the goods picker is given.
        getUserInfo();

    }

    @Override
    protected void loadData() {
        getShopGoodsCategory();
    }

    private void initRecyclerView() {
        //创建一个表格布局管理
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        //设置到RecycleView
        rvImg.setLayoutManager(manager);
        adapter = new PicPhotoAndVideoAdapter(this, mList);
        rvImg.setAdapter(adapter);
        // Tapping any cell of the media grid opens the photo or video chooser rather than acting
        // on that one item.
        adapter.setItemCLickListener((item, position, itemView) -> initDialog());
    }

    private void initRecyclerViewCover() {
        //创建一个表格布局管理
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        //设置到RecycleView
        rv_cover.setLayoutManager(manager);
        adapterCover = new PicCoverAdapter(this, mListCover);
        rv_cover.setAdapter(adapterCover);
        // Tapping the cover grid picks one cropped image, shows it at once and uploads it in the
        // background.
        adapterCover.setItemCLickListener((item, position, itemView) -> {

            SelectPicUtils.selPicSingleAndCrop(CommunityPutActivity.this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mListCover.clear();
                    mListCover.addAll(result);
                    adapterCover.notifyDataSetChanged();

                    OSSUtil ossutil = new OSSUtil(CommunityPutActivity.this);
                    List<String> pathList = new ArrayList<>();
                    for (LocalMedia lcm : mListCover) {
                        // On Android 10 and later the picker's copied path is used when it is
                        // filled; otherwise the plain path is used, and getRealPath is not
                        // consulted here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(lcm.getAndroidQToPath())) {
                            pathList.add(lcm.getAndroidQToPath());
                        } else {
                            pathList.add(lcm.getPath());
                        }
                    }
                    if (pathList.size() > 0) {
                        ossutil.uploadMulti(pathList, new OSSUtil.OSSUploadCallBack() {
                            @Override
                            public void onFinish(String s) {
                                super.onFinish(s);
                            }

                            @Override
                            public void onFinish(ArrayList<String> array) {
                                super.onFinish(array);
                                // Only a successful upload writes video_cover; on failure the
                                // previous value stays.
                                video_cover = PicUtils.getImgsString(array);
                                dismissLoading();
                            }

                            @Override
                            public void onCountProgress(int i, int i1) {
                                super.onCountProgress(i, i1);
                            }

                            @Override
                            public void onFail(String err) {
                                super.onFail(err);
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

    @OnClick({R.id.rl_back, R.id.tvSB, R.id.tvSubmit, R.id.ll_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_goods:
                // userData is filled by the my_info response, so a tap before that response
                // arrives is ignored.
                if(userData==null){
                    return;
                }
                Intent intent = new Intent(CommunityPutActivity.this, SelectGoodsActivity.class);
                intent.putExtra("shopId", userData.shop_id);
                startActivityForResult(intent, CODE);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tvSB:
                showPickerView();
                break;
            case R.id.tvSubmit://发帖
                pub();
                break;
            default:
        }
    }

    /**
     * @param requestCode 请求值
     * @param resultCode  返回码
     * @param data        返回数据
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the goods picker is applied; any other result leaves
        // goodsId and the goods label as they were.
        if (resultCode == RESULT_OK && requestCode == CODE) {
            goodsId = data.getIntExtra("goodsId", 0);
            tvSP.setText(data.getStringExtra("goodsName"));
        }
    }

    /**
     * Each call builds a new bottom sheet with a photo option and a video option; the tvCamera
     * view is the one that starts the video pick.
     */
    private void initDialog() {
        bottomDialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(R.layout.select_photo_and_video_popuwindow);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvPhoto, tvCamera, tvClose;
                tvCamera = v.findViewById(R.id.tvCamera);
                tvPhoto = v.findViewById(R.id.tvPhoto);
                tvClose = v.findViewById(R.id.tvClose);
                tvClose.setOnClickListener(view -> bottomDialog.dismiss());
                tvCamera.setOnClickListener(view -> {
                    // Video path: the cover grid is shown at once and restored to its previous
                    // state if the pick is cancelled.
                    final boolean wasVideo = isVideo;
                    isVideo=true;
                    rv_cover.setVisibility(View.VISIBLE);
                    SelectPicUtils.selVideo(CommunityPutActivity.this, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            mList.clear();
                            mList.addAll(result);
                            adapter.notifyDataSetChanged();
                            // The grid shows the new pick before its upload finishes; pics changes
                            // only when the upload ends.
                            uploadImg(result);
                        }

                        @Override
                        public void onCancel() {
                            isVideo = wasVideo;
                            rv_cover.setVisibility(wasVideo ? View.VISIBLE : View.GONE);
                        }
                    });
                    bottomDialog.dismiss();
                });
                tvPhoto.setOnClickListener(view -> {
                    // Choosing photos switches the post to photo mode and hides the cover grid,
                    // and unlike the video option this is not undone on cancel.
                    isVideo=false;
                    rv_cover.setVisibility(View.GONE);
                    SelectPicUtils.selPicMultipleAndCrop(CommunityPutActivity.this, mList, new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            mList.clear();
                            mList.addAll(result);
                            adapter.notifyDataSetChanged();
                            uploadImg(result);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    bottomDialog.dismiss();
                });
            }
        });
        bottomDialog.show();
    }

    /**
     * 上传图片
     */
    final void uploadImg(List<LocalMedia> result) {
        OSSUtil ossutil;
        List<String> pathList;
        // An empty result does nothing and leaves pics as it was. For each item the real path is
        // taken first, then the Android 10+ copied path, then the plain path.
        if (result.size() > 0) {
            showLoading("上传中");
            ossutil = new OSSUtil(CommunityPutActivity.this);
            pathList = new ArrayList<>();
            for (LocalMedia lcm : result) {
                if (!TextUtils.isEmpty(lcm.getRealPath())) {
                    pathList.add(lcm.getRealPath());
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(lcm.getAndroidQToPath())) {
                        pathList.add(lcm.getAndroidQToPath());
                    } else {
                        pathList.add(lcm.getPath());
                    }

                }
            }
            if (pathList.size() > 0) {
                // Only the first path's length is compared with the limit: 209715200 bytes is 200
                // × 1024 × 1024, so a 150 MB file is uploaded and a 250 MB file goes to the else
                // branch.
                Long lengths = FileUtils.getLength(new File(pathList.get(0)));
                Long size=209715200L;
                if(lengths<size) {
                    ossutil.uploadMulti(pathList, new OSSUtil.OSSUploadCallBack() {
                        @Override
                        public void onFinish(String s) {
                            super.onFinish(s);
                        }

                        @Override
                        public void onFinish(ArrayList<String> array) {
                            super.onFinish(array);
                            // pics is replaced only when the upload reports its finished list.
                            pics = PicUtils.getImgsString(array);
                            dismissLoading();
                        }

                        @Override
                        public void onCountProgress(int i, int i1) {
                            super.onCountProgress(i, i1);
                        }

                        @Override
                        public void onFail(String err) {
                            super.onFail(err);
                            // A failed upload clears pics, so pub refuses to submit until a new
                            // pick uploads.
                            pics = null;
                            ToastUtils.showLong("上传失败");
                            dismissLoading();
                        }
                    });
                }else {
                    // Over the limit nothing is uploaded and pics is cleared, but the grid
                    // still shows the chosen files.
                    pics = null;
                    dismissLoading();
                    ToastUtils.showLong("视频大小不能超过200MB");
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                }
            }


        }
    }

    /**
     * 发帖
     */
    private void pub() {
        // Checks run in this order and stop at the first failure, each with its own toast: title,
        // content, uploaded media, cover in video mode, then category.
        String title = etTitle.getText().toString();
        if (title.isEmpty()) {
            ToastUtils.showLong("请输入标题");
            return;
        }
        String content = etContent.getText().toString();
        if (content.isEmpty()) {
            ToastUtils.showLong("请输入内容");
            return;
        }
        if (pics == null) {
            ToastUtils.showLong("请上传图片或视频");
            return;
        } else if (pics.isEmpty()) {
            ToastUtils.showLong("请上传图片或视频");
            return;
        }
        if(isVideo) {
            if (TextUtils.isEmpty(video_cover)) {
                ToastUtils.showLong("请上传视频封面");
                return;
            }
        }
        if (id ==null) {
            ToastUtils.showLong("请选择分类");
            return;
        }

        // This local userData is the stored login record and shadows the field of the same name,
        // which holds the my_info response.
        LoginResponse.DataBean userData = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("circle.user_id", String.valueOf(userData.userId));
        params.put("circle.title", title);
        params.put("circle.img", pics);
        params.put("circle.type_id", id);
        params.put("circle.content", content);
        // goods_id and video_cover are added only when set, so a photo post never sends a cover
        // and a post without goods sends no goods id.
        if(goodsId!=0) {
            params.put("circle.goods_id", goodsId+"");
        }
        if (isVideo) {
            params.put("circle.video_cover", video_cover);
        }

        RequestCenter.publish(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity response = (BaseEntity) responseObj;
                // The server message is shown either way, but only success closes the screen; a
                // rejected post keeps the form filled for another try.
                if (response.success) {
                    ToastUtils.showLong(response.msg);
                    finish();
                } else {
                    ToastUtils.showLong(response.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtils.showLong("发布失败");
            }
        }, BaseEntity.class);
    }

    private void getShopGoodsCategory() {

        RequestParams params = new RequestParams();
        RequestCenter.circle_type(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CircleTypeResp resp = (CircleTypeResp) responseObj;
                if (resp.success) {
                    // Replaces the whole list on success; on failure or an unsuccessful response
                    // it stays as it was, possibly empty.
                    options1Items = resp.data;
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CircleTypeResp.class);
    }

    private void showPickerView() {// 弹出选择器
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= options1Items.size()) {
                    return;
                }
                // For example, picking the row at index 2 whose id is 7 sets id to "7" and shows
                // that row's type_name on tvSB.
                id = String.valueOf(options1Items.get(options1).id);
                tvSB.setText(options1Items.get(options1).type_name);
            }
        })
                .setTitleText("商品分类")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();
        // The picker is built anew on each open and reads options1Items at that moment, so
        // categories that arrive later appear on the next open.
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }


    /**
     * Changes only the cover grid's visibility; isVideo is left untouched.
     */
    public void isShowCover(boolean isShow) {
        if(isShow){
            rv_cover.setVisibility(View.VISIBLE);
        }else {
            rv_cover.setVisibility(View.GONE);
        }
    }


    /**
     * Shop details of the logged-in user from my_info; the goods row click reads them for the shop
     * id.
     */
    UserInfoDetailsResp.DataBean userData;
    private void getUserInfo() {
        LoginResponse.DataBean bean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", bean.userId + "");
        RequestCenter.my_info(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserInfoDetailsResp resp = (UserInfoDetailsResp) responseObj;
                // Assigned before the success check, so an unsuccessful response still replaces
                // it.
                userData =resp.data;
                if (resp.success) {
                    // Only shop_state 2 shows the goods row and its divider; any other state hides
                    // both.
                    if(resp.data.shop_state==2){
                        llGoods.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                    }else {
                        llGoods.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, UserInfoDetailsResp.class);
    }


}
