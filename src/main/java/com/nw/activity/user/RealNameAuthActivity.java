/*
 * Shows the real-name verification form, which holds a name field, an ID number field and a
 * checkbox. One ButterKnife handler receives the back and submit clicks.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nw.R;
import com.nw.activity.base.NWBaseActivity;

/**
 * 实名认证
 */
public class RealNameAuthActivity extends NWBaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etIdentity)
    EditText etIdentity;
    @BindView(R.id.rb1)
    CheckBox rb1;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    /**
     * No extras are put in the Intent, so this screen needs nothing from its caller.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_name_auth);
        // The title is set in code, so the layout does not have to carry it.
        tvTitile.setText("实名认证");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only the ids listed in this annotation reach the switch. A new clickable view must be added
     * here as well as given a case.
     */
    @OnClick({R.id.rl_back, R.id.tvSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back only closes this screen, and nothing typed into the form is kept.
                finish();
                break;
            case R.id.tvSubmit:
                break;
        }
    }
}
