/*
 * Shows a seller's product orders as seven swipeable tabs, one ShopOrderFragment per order status.
 * initViews fills fragmentList with one fragment per status code and attaches PageAdapter to the
 * ViewPager. PageAdapter reads fragmentList for pages and the title array for labels, by the same
 * position. setupWithViewPager then makes one tab per page. The three collections are tied only by
 * position, so adding or moving a tab means editing the title array, the fragmentList calls and
 * getCount together.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.fragment.ShopOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单
 */
public class ShopOrderActivity extends NWBaseActivity {
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Position i of this array labels page i, so its order must match the order fragments are
     * added in initViews.
     */
    private String title[] = new String[]{"全部", "等待买家付款", "待发货", "待收货", "待评价", "已完成", "售后"};
    List<Fragment> fragmentList = new ArrayList<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ShopOrderActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_order);
        tvTitile.setText("商品订单");
        // The empty code is the "all" tab. The codes are not in ascending order: the sixth tab
        // (completed) gets "5" and the seventh (after-sale) gets "4", matching the status
        // numbering used by ShopOrderDetailsActivity.
        fragmentList.add(ShopOrderFragment.newFragment(""));
        fragmentList.add(ShopOrderFragment.newFragment("0"));
        fragmentList.add(ShopOrderFragment.newFragment("1"));
        fragmentList.add(ShopOrderFragment.newFragment("2"));
        fragmentList.add(ShopOrderFragment.newFragment("3"));
        fragmentList.add(ShopOrderFragment.newFragment("5"));
        fragmentList.add(ShopOrderFragment.newFragment("4"));
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void loadData() {

    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * An inner, non-static class so it can read the activity's fragmentList and title directly.
     */
    public class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 7 rather than taken from fragmentList.size(). If a tab is added or removed
            // without changing this, getItem or getPageTitle is asked for a position outside the
            // list or array.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
