/*
 * Shows a shop's goods in tabs, one ThemeFragment per tab. loadData asks for the shop's goods
 * types, and when they arrive initTabs builds a "全部" tab with an empty type id plus one tab per
 * type, then attaches them to the pager. Each fragment gets shopId, its type id and the current
 * keyword as arguments. A keyboard search writes the new keyword into every fragment and reloads
 * those whose view exists.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.TitlePageFragmentAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.shopmanager.ShopManagerTypesResp;
import com.nw.fragment.ThemeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理: one tab of the shop's goods per goods type (after "全部"), a keyword search over them,
 * and "添加" to add goods. Each tab is a ThemeFragment.
 */
public class GoodsManagerActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read from the intent; sent with the types request and copied into the arguments of every
     * fragment.
     */
    String shopId;
    /**
     * Filled only by initTabs and read by the search listener. It is empty until the types answer
     * arrives, so a search made earlier reloads nothing.
     */
    List<ThemeFragment> fragments = new ArrayList<>();

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, GoodsManagerActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_manager_layout);
        tvTitile.setText("商品管理");
        tvRight.setText("添加");
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions are not consumed, so the keyboard handles them as usual.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            String keyword = etSearch.getText().toString();
            for (ThemeFragment fragment : fragments) {
                // Both the argument Bundle that newFragment created and the fragment's keyword
                // field get the new text.
                fragment.getArguments().putString("keyword", keyword);
                fragment.keyword = keyword;
                // Only fragments whose view exists reload now; the rest just receive the new
                // keyword.
                if (fragment.getView() != null) {
                    fragment.getGoods();
                }
            }
            return true;
        });
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        RequestCenter.shopManagerTypes(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerTypesResp resp = (ShopManagerTypesResp) responseObj;
                // On a failed or refused answer no tabs are built and the pager stays without an
                // adapter.
                if (resp.success && resp.data != null) {
                    initTabs(resp.data);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShopManagerTypesResp.class);
    }

    private void initTabs(List<ShopManagerTypesResp.DataBean> types) {
        // One extra slot holds "全部". For example, 3 types give 4 titles, with titles[1..3]
        // matching the types in order.
        String[] titles = new String[types.size() + 1];
        titles[0] = "全部";
        fragments.add(newFragment(""));
        for (int i = 0; i < types.size(); i++) {
            titles[i + 1] = types.get(i).type_name;
            // Type ids are turned into strings for the Bundle. Fragments are added in the same
            // order as titles, so tab i shows titles[i].
            fragments.add(newFragment(String.valueOf(types.get(i).id)));
        }
        // The list is copied into a List<Fragment> for the adapter. fragments itself keeps the
        // ThemeFragment type that the search listener needs.
        viewPager.setAdapter(new TitlePageFragmentAdapter(getSupportFragmentManager(), titles, new ArrayList<Fragment>(fragments)));
        tabLayout.setupWithViewPager(viewPager);
    }

    private ThemeFragment newFragment(String bigCategoryId) {
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        args.putString("bigCategoryId", bigCategoryId);
        // A new fragment starts with whatever text is in the search box when the types answer
        // arrives.
        args.putString("keyword", etSearch.getText().toString());
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                AddGoodsActivity.startActivity(this);
                break;
        }
    }
}
