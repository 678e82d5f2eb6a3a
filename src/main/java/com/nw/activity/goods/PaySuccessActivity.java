/*
 * Shows the result screen for a successful payment, with the same flow as the failure screen. A
 * static starter packs the order number, pay type code, name and amount into the intent.
 * initVariables reads them back and maps the pay type to a label, and initViews writes them into
 * the bound views. Back closes the screen; continue and the right-title button open MainActivity
 * and close this screen.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;

public class PaySuccessActivity extends NWBaseActivity {

  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.tv_titile)
  TextView tvTitile;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.img_right)
  ImageView imgRight;
  @BindView(R.id.rl_right_img)
  RelativeLayout rlRightImg;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.tvOrderNumber)
  TextView tvOrderNumber;
  @BindView(R.id.tvPayType)
  TextView tvPayType;
  @BindView(R.id.tvName)
  TextView tvName;
  @BindView(R.id.tvMoney)
  TextView tvMoney;
  @BindView(R.id.tvContinue)
  TextView tvContinue;

  String orderNumber;
  String payType;
  String payTypeStr;
  String name;
  String money;

  /**
   * Takes the same four String extras under the same keys as the failure screen, so callers can
   * pass identical arguments to either one.
   */
  public static void startActivity(Context context, String orderNumber,
      String payType, String name, String money) {
    Intent intent = new Intent(context, PaySuccessActivity.class);
    intent.putExtra("orderNumber", orderNumber);
    intent.putExtra("payType", payType);
    intent.putExtra("name", name);
    intent.putExtra("money", money);
    context.startActivity(intent);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_pay_success);
    tvTitile.setText("支付成功");
    tvRight.setText("完成");
    // These fields are set in initVariables, so this relies on it having run before initViews.
    tvOrderNumber.setText(orderNumber);
    tvPayType.setText(payTypeStr);
    tvName.setText(name);
    tvMoney.setText("¥" + money);
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void initVariables() {
    orderNumber = getIntent().getStringExtra("orderNumber");
    payType = getIntent().getStringExtra("payType");
    name = getIntent().getStringExtra("name");
    money = getIntent().getStringExtra("money");

    // Maps the pay type code to its display label; codes other than alipay, wxpay and balance
    // leave payTypeStr null.
    switch (payType) {
      case "alipay":
        payTypeStr = "支付宝";
        break;
      case "wxpay":
        payTypeStr = "微信支付";
        break;
      case "balance":
        payTypeStr = "余额";
        break;
    }

  }

  @OnClick({R.id.rl_back, R.id.tvContinue, R.id.tv_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_back:
        finish();
        break;
      case R.id.tvContinue:
      case R.id.tv_right:
        // Opens MainActivity and then calls finish(), so this screen closes as well. The failure
        // screen's matching buttons only open MainActivity.
        MainActivity.startActivity(this);
        finish();
        break;
    }
  }
}
