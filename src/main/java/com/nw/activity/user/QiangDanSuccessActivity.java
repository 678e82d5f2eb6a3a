/*
 * Confirms a grabbed order and shows its contact and media details. Each startActivity overload
 * stores a type key and one bean type under "data". initVariables uses that key to cast the extra
 * into one of three bean fields, and initViews uses it again to pick that bean and reduce it to
 * common strings for initUI. initUI masks the phone, fills the text, and reveals the image grid
 * and video block only when they have content. The click handler then uses the unmasked phone and
 * the stored video and cover values set by those earlier steps.
 */
package com.nw.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.lib_common_ui.utils.ToastUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.nw.R;
import com.nw.activity.VideoPlayActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.QiangDanPicAdapter;
import com.nw.entity.user.QiangdanPush;
import com.nw.utils.ImageLoadUtils;
import com.nw.utils.SelectPicUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QiangDanSuccessActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivCall)
    ImageView ivCall;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.tvWorkType)
    TextView tvWorkType;
    @BindView(R.id.tvAuth)
    TextView tvAuth;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    /**
     * Key set by the caller: "decoration_order", "maintenance" or "freight_moving". It decides
     * which of the three bean fields below gets filled.
     */
    String type;
    QiangdanPush.BodyBean.DecorationOrderBean decorationOrderBean;
    QiangdanPush.BodyBean.MaintenanceBean maintenanceBean;
    QiangdanPush.BodyBean.FreightMovingBean freightMovingBean;


    /**
     * Created only when the order has images, so it stays null for orders without pictures.
     */
    private QiangDanPicAdapter mAdapter;
    /**
     * Filled from the comma-separated image string and shared with the preview callback, so tapped
     * positions index this same list.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Unmasked contact number, kept for dialing while tvPhone shows the masked form.
     */
    String phone;
    /**
     * Set only when the order has a video; rl_video is shown at the same moment, so its click
     * always finds these values filled.
     */
    private String video;
    private String coverPic;

    /**
     * Unlike the detail screens, no flags are set, so this screen opens in the caller's task just
     * before the caller finishes.
     */
    public static void startActivity(Context context, String type, QiangdanPush.BodyBean.DecorationOrderBean data) {
        Intent intent = new Intent(context, QiangDanSuccessActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String type, QiangdanPush.BodyBean.MaintenanceBean data) {
        Intent intent = new Intent(context, QiangDanSuccessActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String type, QiangdanPush.BodyBean.FreightMovingBean data) {
        Intent intent = new Intent(context, QiangDanSuccessActivity.class);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void initVariables() {
        type = getIntent().getStringExtra("type");
        // A type outside the three cases leaves every bean null, and initViews's switch then also
        // skips initUI, leaving only the title set.
        switch (type) {
            case "decoration_order":
                decorationOrderBean = (QiangdanPush.BodyBean.DecorationOrderBean) getIntent().getSerializableExtra("data");
                Log.e("HJQresult", new Gson().toJson(decorationOrderBean));
                break;
            case "maintenance":
                maintenanceBean = (QiangdanPush.BodyBean.MaintenanceBean) getIntent().getSerializableExtra("data");
                break;
            case "freight_moving":
                freightMovingBean = (QiangdanPush.BodyBean.FreightMovingBean) getIntent().getSerializableExtra("data");
                break;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qiang_dan_success);
        tvTitile.setText("抢单成功");
        // Each branch maps its bean to the same initUI arguments, so the layout never needs to
        // know which order kind it shows.
        switch (type) {
            case "decoration_order":
                phone = decorationOrderBean.contactPhone;
                // Price falls back to the fixed negotiable text unless tollMode is 1, in which
                // case the budget string is shown as is.
                String price = "面议";
                if (decorationOrderBean.tollMode==1){
                    price = decorationOrderBean.budget;
                }
                // The work-type row gets the headcount added: workTypeName "A" with peoples 3
                // gives "A/3人".
                initUI(decorationOrderBean.contactPhone, decorationOrderBean.verified, decorationOrderBean.address, decorationOrderBean.startTime, price, "详细说明："+(decorationOrderBean.detail == null ? "无" : decorationOrderBean.detail), decorationOrderBean.workTypeName + "/" + decorationOrderBean.peoples + "人", decorationOrderBean.video, decorationOrderBean.image,decorationOrderBean.videoCover);
                break;
            case "maintenance":
                phone = maintenanceBean.contactPhone;
                String price2 = "面议";
                if (maintenanceBean.tollMode==1){
                    price2 = maintenanceBean.budget;
                }
                initUI(maintenanceBean.contactPhone, maintenanceBean.verified, maintenanceBean.address, maintenanceBean.startTime, price2, "详细说明："+(maintenanceBean.detail == null ? "无" : maintenanceBean.detail), maintenanceBean.workTypeName, maintenanceBean.video, maintenanceBean.image,maintenanceBean.videoCover);
                break;
            case "freight_moving":
                phone = freightMovingBean.contactPhone;
                String price3 = "面议";
                if (freightMovingBean.tollMode==1){
                    price3 = freightMovingBean.budget;
                }
                // Freight orders have no single address, so outset and destination are joined with
                // a newline into the address row.
                initUI(freightMovingBean.contactPhone, freightMovingBean.verified, "出发地：" + freightMovingBean.outset + "\n收货地：" + freightMovingBean.destination, freightMovingBean.startTime, price3, "详细说明："+(freightMovingBean.detail == null ? "无" : freightMovingBean.detail), freightMovingBean.workTypeName, freightMovingBean.video, freightMovingBean.image,freightMovingBean.videoCover);
                break;
        }
    }

    @Override
    protected void loadData() {

    }


    /**
     * Wraps each image URL in a LocalMedia with only its path set, because
     * SelectPicUtils.previewPic takes that type; position picks the first image shown.
     */
    private void previewPic(List<String> imgList, int position) {
        List<LocalMedia> selectPicList = new ArrayList<>();
        for (String picStr : imgList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(picStr);
            selectPicList.add(localMedia);
        }
        SelectPicUtils.previewPic(QiangDanSuccessActivity.this, position, selectPicList, false);

    }

    private void initUI(String tel, boolean verified, String address, String time, String price, String detail, String workTypeName, String video, String image,String videoCover) {
        String phoneT;
        // Only 11-character numbers are masked: "12345678901" becomes "123****8901". Eleven
        // characters that are not all digits fail the pattern and stay unchanged, and numbers of
        // any other length are shown in full.
        if (tel.length() == 11) {
            phoneT = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            phoneT = tel;
        }
        tvPhone.setText(phoneT);
        // The verified badge is hidden unless the order's contact is verified.
        if (verified) {
            tvAuth.setVisibility(View.VISIBLE);
        } else {
            tvAuth.setVisibility(View.GONE);
        }
        tvAddress.setText(address);
        tvTime.setText(time);
        tvPrice.setText(price);
        tvDetails.setText(detail);
        tvWorkType.setText(workTypeName);
        // The image header and grid are shown only when the image string is non-empty; otherwise
        // they keep the layout's own visibility.
        if (!TextUtils.isEmpty(image)) {
            tvPic.setVisibility(View.VISIBLE);
            rvImage.setVisibility(View.VISIBLE);
            // The split keeps blank entries between commas, so "a,,b" adds an empty path as the
            // second item.
            String[] split = image.split(",");
            // addAll appends rather than replaces, so imgList holds exactly one order's images
            // only because initUI runs once per screen.
            imgList.addAll(Arrays.asList(split));
            mAdapter = new QiangDanPicAdapter(R.layout.adapter_qiangdan_pic, imgList);
            // Three columns with vertical scrolling turned off, so the grid grows to fit every
            // image and does not scroll on its own.
            rvImage.setLayoutManager(new GridLayoutManager(this, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            rvImage.setAdapter(mAdapter);
            //预览图片
            mAdapter.setOnItemClickListener((adapter, view, position) -> previewPic(imgList, position));
        }
        // The video block appears only for a non-empty video; its cover loads right away, while
        // playback waits for a tap.
        if (!TextUtils.isEmpty(video)) {
            tvVideo.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.VISIBLE);
            this.video=video;
            this.coverPic=videoCover;
            ImageLoadUtils.loadImage(imgVideo, videoCover);

        }
    }

    @OnClick({R.id.rl_video, R.id.rl_back, R.id.ivCall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_video:
                // Passes the video and cover kept by initUI to the player screen.
                VideoPlayActivity.startActivity(QiangDanSuccessActivity.this, video, coverPic);
                break;
            case R.id.ivCall:
                // The app checks for CALL_PHONE but never asks for it; without the grant the user
                // only sees a toast and no call is placed.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showTextToast(this, "没有拨打电话权限");
                    return;
                }
                // The call uses the customer's full number; tvPhone shows it masked.
                PhoneUtils.call(phone);
                break;

        }
    }
}
