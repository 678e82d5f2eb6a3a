/*
 * Shows goods categories as swipeable tabs, each a GoodsListFragment given its category id, and
 * lets the search box filter the visible tab. Launched from home, it loads the top-level
 * categories with an empty pid and opens the tab whose id matches the passed typeId. Otherwise it
 * loads the children of typeId and opens the passed position. The pager is built only after the
 * category request succeeds, so a search before then does nothing.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.CategoryResponse;
import com.nw.fragment.GoodsListFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/***
 * 分类列表
 */
public class CategoryListActivity extends NWBaseActivity {

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Meaning depends on isHome: the tab to open when true, the parent whose children are listed
     * when false.
     */
    String typeId;
    boolean isHome = true;
    /**
     * Tab to open outside the home flow; 0 when the launch gave none.
     */
    int position = 0;

    public static void startActivity(Context context, String typeId, boolean isHome) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("isHome", isHome);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String typeId, boolean isHome, int position) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("isHome", isHome);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        typeId = getIntent().getStringExtra("typeId");
        position = getIntent().getIntExtra("position", 0);
        isHome = getIntent().getBooleanExtra("isHome", true);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_category_list_layout);

        initEditText();
    }

    @Override
    protected void loadData() {
        // Home uses an empty pid for the top level; otherwise the passed typeId is the parent.
        if (isHome) {
            getData("");
        } else {
            getData(typeId);
        }
    }

    private void getData(String pid) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("pid", pid);
        RequestCenter.shop_goods_type(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CategoryResponse categoryResponse = (CategoryResponse) responseObj;
                if (categoryResponse.success && categoryResponse.data != null) {
                    // Stays 0 when no id matches, so for example a typeId of "7" missing from the
                    // results opens the first tab.
                    int p = 0;
                    FragmentPagerItems pages = new FragmentPagerItems(getApplicationContext());
                    for (int i = 0; i < categoryResponse.data.size(); i++) {
                        String typeId_f = String.valueOf(categoryResponse.data.get(i).id);
                        Bundle bundle = new Bundle();
                        bundle.putString("typeId", typeId_f);
                        pages.add(FragmentPagerItem.of(categoryResponse.data.get(i).type_name, GoodsListFragment.class, bundle));
                        if (typeId_f.equals(typeId)) {
                            p = i;
                        }
                    }
                    // Outside the home flow the id match is dropped and the passed position is
                    // used.
                    if (!isHome) {
                        p = position;
                    }

                    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
                    viewPager.setAdapter(adapter);
                    viewpagertab.setViewPager(viewPager);
                    viewPager.setCurrentItem(p);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CategoryResponse.class);

    }

    @OnClick(R.id.rl_back)
    public void goback() {
        finish();
    }

    //软件盘回调事件
    private void initEditText() {
        // Only the search action is handled; other actions return false, so the editor keeps its
        // default behaviour.
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = textView.getText().toString();
                // An empty keyword just hides the keyboard and consumes the action without
                // searching.
                if (TextUtils.isEmpty(keyword)) {
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(etSearch);
                    return true;
                }
                //隐藏软键盘
                KeyboardUtils.hideSoftInput(etSearch);

                FragmentPagerItemAdapter pagerAdapter = (FragmentPagerItemAdapter) viewPager.getAdapter();
                // The adapter is null until the category request has succeeded.
                if (pagerAdapter == null) {
                    return true;
                }
                int current = viewPager.getCurrentItem();   //当前界面的position
                //查找当前的Fragment
                GoodsListFragment fragment = (GoodsListFragment) pagerAdapter.getPage(current);
                fragment.keyword = keyword;
                fragment.searchData();
                handled = true;
            }
            return handled;
        });

    }
}
