/*
 * Shows a store's home screen. On every resume it requests the store info, fills the header and
 * counters, and records the store id and type. The grid entries later use that id and type to
 * decide which screen to open. A failed or unsuccessful response shows a message and closes the
 * screen. Taps made before the first load completes see a null id and a store_type of 0. The last
 * grid entry opens a call dialog that relies on the phone permission requested in initViews.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.dialog.CallDialog;
import com.nw.entity.company.designer.CompanyHomeResp;
import com.nw.utils.GlideEngine;
import com.nw.widget.ECornerImageView;

import pub.devrel.easypermissions.EasyPermissions;

public class CompanyManagerHomeActivity extends NWBaseActivity {

  /**
   * Store id from the last successful load. It is null until then, and grid entries 2 to 5 check it
   * before passing it on.
   */
  String id;

  /**
   * Store type from the last load. A value of 1 enables the first grid entry and picks the
   * coloured icon. Any other value leaves it inactive and gray, including the default 0 before
   * loading.
   */
  int store_type;

  String storeId;

  /**
   * Starts this screen without extras. Everything it shows comes from the request made in
   * onResume.
   */
  public static void startActivity(Context context) {
    Intent targetIntent = new Intent(context, CompanyManagerHomeActivity.class);
    context.startActivity(targetIntent);
  }

  @BindView(R.id.img_photo)
  ECornerImageView imgPhoto;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_addr)
  TextView tvAddr;
  @BindView(R.id.tv1)
  TextView tv1;
  @BindView(R.id.tv2)
  TextView tv2;
  @BindView(R.id.tv3)
  TextView tv3;
  @BindView(R.id.ll_title)
  LinearLayout llTitle;
  @BindView(R.id.tv_grid_1)
  TextView tvGrid1;
  @BindView(R.id.tv_grid_2)
  TextView tvGrid2;
  @BindView(R.id.tv_grid_3)
  TextView tvGrid3;
  @BindView(R.id.tv_grid_4)
  TextView tvGrid4;
  @BindView(R.id.tv_grid_5)
  TextView tvGrid5;
  @BindView(R.id.tv_grid_6)
  TextView tvGrid6;
  @BindView(R.id.rl_back)
  RelativeLayout rlBack;

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on each resume refreshes the counters after the user returns from the screens the
    // grid opens.
    getData();
  }

  @Override
  protected void initVariables() {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_company_home_manager);
    // Asks for the phone permission up front. The call action checks it again at click time,
    // because the user may deny this request.
    String[] perms = {"android.permission.CALL_PHONE"};
    if (!EasyPermissions.hasPermissions(this, perms)) {
      EasyPermissions.requestPermissions(this, "申请权限", 0, perms);
    }
  }

  @Override
  protected void loadData() {

  }

  private void getData() {
    // Sends an empty parameter set. The response is parsed as CompanyHomeResp and handed to one of
    // the two callbacks below.
    RequestCenter.info(new RequestParams(), new DisposeDataListener() {
      @Override
      public void onSuccess(Object responseObj) {
        CompanyHomeResp resp = (CompanyHomeResp) responseObj;
        // A response with success false is handled like a failed request: its message is shown and
        // the screen closes.
        if (resp.success) {
          GlideEngine.createGlideEngine().loadImage(getApplicationContext(), resp.data.logo, imgPhoto);


          tvName.setText(resp.data.name);
          tvAddr.setText(resp.data.address_name);

          tv1.setText(resp.data.case_number);
          tv2.setText(resp.data.designer_number);
          tv3.setText(resp.data.engineering_number);

          id = resp.data.id;
          store_type = resp.data.store_type;
          Drawable drawable;
          // For example, store_type 1 puts ic_company_1 on the first grid entry, while 2 gets the
          // gray variant.
          if (store_type == 1) {
            drawable = getResources().getDrawable(R.mipmap.ic_company_1);
          } else {
            drawable = getResources().getDrawable(R.mipmap.ic_company_1_gray);
          }
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
          tvGrid1.setCompoundDrawables(null, drawable, null, null);
        } else {
          ToastUtils.showLong(resp.msg);
          finish();
        }
      }

      @Override
      public void onFailure(Object reasonObj) {
        ToastUtils.showLong("未查询到店铺信息");
        finish();
      }
    }, CompanyHomeResp.class);
  }

  @OnClick({R.id.tv_grid_1, R.id.tv_grid_2, R.id.tv_grid_3, R.id.tv_grid_4, R.id.tv_grid_5, R.id.tv_grid_6, R.id.rl_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_grid_1:
        // Taps on the first entry do nothing unless the loaded store has type 1.
        if (store_type == 1) {
          CompanyManagerActivity.startActivity(this, id);
        }
        break;
      case R.id.tv_grid_2:
        if (id != null) {
          // For example, a store of type 1 opens DesignerActivity, while any other type opens
          // PersonalEditDesignerActivity.
          if (store_type != 1) {
            PersonalEditDesignerActivity.startActivity(this, id);
          } else {
            DesignerActivity.startActivity(this, id);
          }
        } else {
          ToastUtils.showShort("未获取到店铺id");

        }
        break;
      case R.id.tv_grid_3:
        if (id == null) {
          ToastUtils.showShort("未获取到店铺id");
        } else {
          CaseManagerActivity.startActivity(this, id);
        }
        break;
      case R.id.tv_grid_4:
        if (id == null) {
          ToastUtils.showShort("未获取到店铺id");
        } else {
          BuildingSiteActivity.startActivity(this, id);
        }
        break;
      case R.id.tv_grid_5:
        if (id == null) {
          ToastUtils.showShort("未获取到店铺id");
        } else {
          CustomerManagerActivity.startActivity(this, id);
        }
        break;
      case R.id.tv_grid_6:
        final CallDialog dialog = new CallDialog(this);
        dialog.setClickListener((data, which, view1) -> {
          // Only the dialog action with which equal to 2 places a call. Other values leave the
          // handler without doing anything.
          if (which == 2) {
            // The permission is checked here because it may have been denied or revoked after the
            // request in initViews.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
              ToastUtil.showTextToast(getApplicationContext(), "没有拨打电话权限");
            } else {
              PhoneUtils.call("12345678900");
            }
          }
        });
        dialog.show();

        break;
      case R.id.rl_back:
        finish();
        break;
    }
  }
}
