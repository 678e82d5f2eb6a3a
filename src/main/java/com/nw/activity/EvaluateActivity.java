/*
 * Lets the user review one purchased item: it shows the item's picture, name and rating, then
 * collects review text, four star ratings, an anonymity flag and optional pictures. The list entry
 * travels in under the extra key "data", and initVariables reads it back before initViews fills
 * the header from it. Tapping the right-hand title text runs submit. submit checks the input,
 * uploads any picked images through OSSUtil and then calls doRequest. doRequest posts everything
 * with the stored user id and closes the screen once the server accepts.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.PicAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.LoginResponse;
import com.nw.utils.GlideEngine;
import com.nw.utils.OSSUtil;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;
import com.nw.widget.FullyGridLayoutManager;
import com.nw.widget.MyStarsView;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class EvaluateActivity extends NWBaseActivity {


    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;

    @BindView(R.id.ckb1)
    CheckBox ckb1;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_pic)
    ECornerImageView imgPic;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_haoping)
    TextView tvHaoping;
    @BindView(R.id.stars)
    MyStarsView stars;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.kuaidi_sudu)
    MyStarsView kuaidiSudu;
    @BindView(R.id.songhuo_sudu)
    MyStarsView songhuoSudu;
    @BindView(R.id.user_sudu)
    MyStarsView userSudu;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;


    /**
     * The entry passed in under "data"; it is null when the screen is opened through the
     * no-argument startActivity, in which case the header stays blank and submit refuses to send.
     */
    EvaluateListResp.DataBean.ListBean data;


    PicAdapter adapter;
    /**
     * Picked images; the same list object is given to the adapter and to the picker and is always
     * refilled in place, never reassigned.
     */
    List<LocalMedia> mList = new ArrayList<>();

    /**
     * Stores the bean as a Serializable extra under "data", the same key initVariables reads.
     */
    public static void startActivity(Context context, EvaluateListResp.DataBean.ListBean bean) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // getSerializableExtra yields null when no extra was put, leaving data null.
        data = (EvaluateListResp.DataBean.ListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluate);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);
        tvTitile.setText("发表评价");
        tvRight.setText("提交");
        tvRight.setTextColor(getResources().getColor(R.color.message_number));
        initRecyclerView();
        initUI();
    }

    private void initUI() {
        if (data != null) {
            // The query string is appended to the stored image path before GlideEngine loads it
            // into the header picture.
            GlideEngine.createGlideEngine().loadImage(EvaluateActivity.this, data.img + "?x-oss-process=style/mark", imgPic);
            tvGoodsName.setText(data.goods_name);
            // The rating is shown as a percentage, e.g. star 98 shows "好评率:98%".
            tvHaoping.setText("好评率:" + data.star + "%");
        }
    }

    @Override
    protected void loadData() {

    }


    private void initRecyclerView() {
        // Four columns in a vertical grid.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(EvaluateActivity.this, 4, GridLayoutManager.VERTICAL, false);
        rvImg.setLayoutManager(layoutManager);
        adapter = new PicAdapter(EvaluateActivity.this, mList);
        rvImg.setAdapter(adapter);
        // A click on any cell reopens the multi-picker seeded with the current selection; the
        // result replaces the whole list, so images deselected there disappear, while cancel keeps
        // the old selection.
        adapter.setItemCLickListener((item, position, itemView) -> {
            SelectPicUtils.selPicMultiple(EvaluateActivity.this, mList, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    mList.clear();
                    mList.addAll(result);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onCancel() {

                }
            });
        });
    }


    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                submit();
                break;
        }
    }

    /**
     * The text check comes before the entry check, so an empty review is reported even when data
     * is missing; every value is captured in a final local so the upload callback can pass it on
     * later.
     */
    private void submit() {
        final String content = etContent.getText().toString();
        if (content.isEmpty()) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        if (data == null) {
            ToastUtils.showLong("评价失败");
            return;
        }
        final String starRating = String.valueOf(stars.getStarts());
        final String expressPackaging = String.valueOf(kuaidiSudu.getStarts());
        final String delSpeed = String.valueOf(songhuoSudu.getStarts());
        final String delPersonService = String.valueOf(userSudu.getStarts());
        // The anonymity flag is sent as "1" when checked and "0" otherwise.
        final String anonymous = ckb1.isChecked() ? "1" : "0";
        OSSUtil util = new OSSUtil(this);
        List<String> list = new ArrayList<String>();
        for (LocalMedia item : mList) {
            // From Android 10 (Q) the path from getAndroidQToPath is uploaded, on older systems
            // the plain path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                list.add(item.getAndroidQToPath());
            } else {
                list.add(item.getPath());
            }
        }
        // The loading indicator and upload start only when at least one image was picked; the
        // review itself is sent only from the multi-URL finish callback.
        if (list.size() > 0) {
            showLoading();
            util.uploadMulti(list, new OSSUtil.OSSUploadCallBack() {
                @Override
                public void onFinish(String imgUrl) {
                    super.onFinish(imgUrl);

                }

                @Override
                public void onFinish(ArrayList<String> imgUrl) {
                    super.onFinish(imgUrl);
                    // Uploaded URLs are joined by PicUtils.getImgsString into the single comImg
                    // value.
                    final String imgs = PicUtils.getImgsString(imgUrl);
                    dismissLoading();
                    doRequest(content, imgs, starRating, expressPackaging, delSpeed, delPersonService, anonymous);

                }

                @Override
                public void onCountProgress(int count, int current) {
                    super.onCountProgress(count, current);
                }

                @Override
                public void onFail(String errorMsg) {
                    // On upload failure the indicator is dismissed and nothing is sent, so the
                    // user can tap submit again.
                    super.onFail(errorMsg);
                    dismissLoading();
                }
            });
        } else {
            // Without images the request goes out at once with an empty comImg and no loading
            // indicator.
            doRequest(content, "", starRating, expressPackaging, delSpeed, delPersonService, anonymous);
        }
    }

    /**
     * Builds the form from the logged-in user object saved by ObjectSaveUtil (cast to
     * LoginResponse.DataBean) plus order, goods and model ids from data, so data must be non-null
     * here, which submit ensures.
     */
    private void doRequest(final String content, final String imgs, final String starRating, final String expressPackaging, final String delSpeed, final String delPersonService, final String anonymous) {
        LoginResponse.DataBean bean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(EvaluateActivity.this);
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(bean.userId));
        params.put("orderId", String.valueOf(data.order_id));
        params.put("goodsId", String.valueOf(data.goods_id));
        params.put("modelId", String.valueOf(data.model_id));
        params.put("content", content);
        params.put("comImg", imgs);
        params.put("starRating", starRating);
        params.put("expressPackaging", expressPackaging);
        params.put("delSpeed", delSpeed);
        params.put("delPersonService", delPersonService);
        params.put("anonymous", anonymous);
        RequestCenter.evaluate(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                // On success the server message is toasted and the screen closes; otherwise the
                // message is shown longer and the screen stays open for another try.
                if (entity.success) {
                    ToastUtils.showShort(entity.msg);
                    finish();

                } else {
                    ToastUtils.showLong(entity.msg);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // Transport failures show a generic failure toast and keep the screen open.
                ToastUtils.showLong("评价失败");
            }
        }, BaseEntity.class);
    }
}
