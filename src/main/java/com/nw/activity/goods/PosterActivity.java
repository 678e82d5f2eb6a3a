/*
 * Shows a shareable poster for one product and lets the user send it to WeChat. startActivity()
 * packs code, image, title and price into the intent, and initVariables() reads them back.
 * initViews() draws the product and the QR code and wires the buttons. loadData() then fetches the
 * current user's avatar and nickname for the poster. The Share button screenshots the poster
 * layout and hands the saved image to the UMeng share SDK, whose result is forwarded in
 * onActivityResult().
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lib_common_ui.base.BaseActivity;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.UserInfoDetailsResp;
import com.nw.utils.ImageLoadUtils;
import com.nw.utils.ImageUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.Utils;
import com.nw.utils.ZxingUtils;
import com.nw.widget.ECornerImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

import qiu.niorgai.StatusBarCompat;

public class PosterActivity extends BaseActivity {

  /**
   * Intent extras for the poster; code is embedded in the QR link and the others fill the product
   * views.
   */
  private String img;
  private String title;
  private float price;
  private String code;
  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.img_right)
  ImageView imgRight;
  @BindView(R.id.rl_right_img)
  RelativeLayout rlRightImg;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.tv_titile)
  TextView tvTitile;
  @BindView(R.id.img)
  ImageView imgPic;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_integer)
  TextView tvInteger;
  @BindView(R.id.tv_decimal)
  TextView tvDecimal;
  @BindView(R.id.ll_price)
  LinearLayout llPrice;
  @BindView(R.id.img_qr)
  ImageView imgQr;
  @BindView(R.id.ll_share)
  LinearLayout llShare;
  /**
   * Login data read from local storage in initViews(); getUserInfo() needs its userId, so
   * initViews() must have run before loadData().
   */
  private LoginResponse.DataBean userInfo;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;
  @BindView(R.id.img_header)
  ECornerImageView imgHeader;
  /**
   * Profile returned by the server; set only when the request succeeds.
   */
  UserInfoDetailsResp.DataBean myInfo;
  /**
   * The extra keys written here must match the ones read in initVariables().
   */
  public static void startActivity(Context context, String code, String img, String title,
      float price) {
    Intent intent = new Intent(context, PosterActivity.class);
    intent.putExtra("code", code);
    intent.putExtra("img", img);
    intent.putExtra("title", title);
    intent.putExtra("price", price);
    context.startActivity(intent);
  }

  @Override
  protected void initVariables() {
    img = getIntent().getStringExtra("img");
    title = getIntent().getStringExtra("title");
    code = getIntent().getStringExtra("code");
    // A missing price extra falls back to 0.
    price = getIntent().getFloatExtra("price", 0);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_poster);
    StatusBarCompat.translucentStatusBar(this, false);
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_ffffff));
    tvRight.setText("分享");
    tvTitile.setText("生成海报");
    // The stored object is cast without a check; getUserInfo() later reads userId from it, so a
    // saved login is expected when this screen opens.
    userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
    ImageLoadUtils.loadImage(imgPic, img);
    tvTitle.setText(title);
    Utils.setPrice(tvInteger, tvDecimal, price);
    // The QR code needs the view's measured size, so it is drawn after layout
    imgQr.post(() -> {
      // Builds the link from the share base URL plus download.html?code=code. A null code is
      // concatenated as the text "null". The bitmap is sized to the view's laid-out width and
      // height.
      Bitmap qrCodeBitmap = ZxingUtils.createQRCodeBitmap(
          NetUtils.H5_BASEURL_SHARE+"download.html?code="+code,
          imgQr.getWidth(), imgQr.getHeight(), 1);
      imgQr.setImageBitmap(qrCodeBitmap);
    });

    tvRight.setOnClickListener(view -> {
      // Shares only when the screenshot of the poster area succeeds; the shared image is read back
      // from the path ImageUtils reports.
      if (ImageUtils.screenShot(llShare, PosterActivity.this)) {
        UMImage video = new UMImage(PosterActivity.this, new File(ImageUtils.getImagePath()));
        // Shares only to WeChat, as an image.
        new ShareAction(this)
            .setPlatform(SHARE_MEDIA.WEIXIN).withMedia( video ).share();
      }
    });
    rlBack.setOnClickListener(view -> {
      finish();
    });

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards the result to UMShareAPI so the share SDK receives the reply from the platform app.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void loadData() {
    getUserInfo();
  }

  /**
   * Asks the server for the current user's profile by userId and fills the avatar and nickname
   * when it answers.
   */
  private void getUserInfo() {
    RequestParams params = new RequestParams();
    params.put("userId", String.valueOf(userInfo.userId));
    RequestCenter.my_info(params, new DisposeDataListener() {
      @Override
      public void onSuccess(Object responseObj) {
        UserInfoDetailsResp obj = (UserInfoDetailsResp) responseObj;
        // Only a successful response updates the views; on failure or success=false the avatar and
        // nickname stay as the layout left them.
        if (obj.success){
          myInfo = obj.data;
          ImageLoadUtils.loadAvatar(imgHeader, myInfo.head_img);
          tvNickname.setText(myInfo.nick_name);
        }
      }

      @Override
      public void onFailure(Object reasonObj) {

      }
    }, UserInfoDetailsResp.class);
  }
}
