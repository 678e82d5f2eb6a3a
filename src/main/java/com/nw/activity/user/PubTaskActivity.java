/*
 * Hosts three order-publishing fragments in a pager with three tab labels and an underline bar
 * that follows the swipe. The starting tab comes from the launch Intent's "index" extra, which
 * defaults to 0. The underline moves by rewriting the left margin of its LinearLayout params: once
 * after layout from the measured widths, then on every scroll callback, while its horizontal scale
 * stretches mid-swipe. Tapping a label hides the keyboard and switches page.
 */
package com.nw.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.PageFragmentAdapter;
import com.nw.fragment.user.PubTaskDecorationFragment;
import com.nw.fragment.user.PubTaskFreightFragment;
import com.nw.fragment.user.PubTaskInstallFragment;
import com.nw.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class PubTaskActivity extends NWBaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.vp_view)
    ViewPagerSlide vpView;

    private List<Fragment> fragments = new ArrayList<>();

    private PageFragmentAdapter adapter;

    /**
     * The tab to open first; it is also used once to place the underline before any scroll
     * callback.
     */
    private int index;
    /**
     * Both widths stay 0 until the posted measurements run, and the margin formulas assume every
     * tab has tv1's width.
     */
    private int lineWidth = 0;
    private int btnWidth = 0;

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, PubTaskActivity.class));
    }

    public static void startActivity(Context mContext, int index) {
        Intent t = new Intent(mContext, PubTaskActivity.class);
        t.putExtra("index", index);
        mContext.startActivity(t);
    }

    @Override
    protected void initVariables() {
        index = getIntent().getIntExtra("index", 0);
    }

    @Override
    protected void loadData() {

    }

    private LinearLayout.LayoutParams params;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pub_task);
        tvTitile.setText("我要发单");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);
        // This same params object is kept and changed in place, then set back on tvLine so that
        // each new margin is applied.
        params = (LinearLayout.LayoutParams) tvLine.getLayoutParams();
        // Widths are 0 before layout, so both reads are posted to run after it. With btnWidth 120,
        // lineWidth 40 and index 2, the margin is 60 - 20 + 240 = 280, centring the bar under the
        // third label.
        tv1.post(() -> {
            btnWidth = tv1.getWidth();
            tvLine.post(() -> {
                lineWidth = tvLine.getWidth();
                params.leftMargin = (btnWidth / 2 - lineWidth / 2) + btnWidth * index;
                tvLine.setLayoutParams(params);
            });
        });
        fragments.add(PubTaskDecorationFragment.newInstance());
        fragments.add(PubTaskFreightFragment.newInstance());
        fragments.add(PubTaskInstallFragment.newInstance());
        vpView.setScanScroll(true);
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the bar continuously: position 0 at offset 0.5 with the same widths gives
                // 60 - 20 + 0 + 60 = 100, halfway between the first and second label centres.
                params.leftMargin = (int) (btnWidth / 2 - lineWidth / 2 + btnWidth * position + btnWidth * positionOffset);
                // The stretch peaks at 2 at mid-swipe and returns to 1 at either end; offsets 0.25
                // and 0.75 both give 1.5.
                if (positionOffset > 0.5) {
                    tvLine.setScaleX((float) 3 - positionOffset * 2);
                } else {
                    tvLine.setScaleX((float) 1 + positionOffset * 2);
                }
                tvLine.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        // A limit of 3 exceeds the largest distance between any two of the three pages, so every
        // fragment stays alive and keeps its state while switching.
        vpView.setOffscreenPageLimit(3);
        vpView.setCurrentItem(index);
    }

    @OnClick({R.id.rl_back, R.id.tv1, R.id.tv2, R.id.tv3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv1:
                // Closes any keyboard opened by a form on the current page before changing tab.
                KeyboardUtils.hideSoftInput(PubTaskActivity.this);
                vpView.setCurrentItem(0);
                break;
            case R.id.tv2:
                KeyboardUtils.hideSoftInput(PubTaskActivity.this);
                vpView.setCurrentItem(1);
                break;
            case R.id.tv3:
                KeyboardUtils.hideSoftInput(PubTaskActivity.this);
                vpView.setCurrentItem(2);
                break;
        }
    }

}
