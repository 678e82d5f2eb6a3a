/*
 * Shows the collection screen as two swipeable tabs. Each title in titles becomes a tab, and the
 * fragment at the same index becomes its page. TitlePageFragmentAdapter pairs titles with
 * fragments for the pager. The page-change listener and setupWithViewPager keep tab selection and
 * pager position in step in both directions.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.TitlePageFragmentAdapter;
import com.nw.fragment.ArticleCollectionFragment;
import com.nw.fragment.GoodsCollectionFragment;
import com.nw.widget.EnhanceTabLayout;
import com.nw.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * 我的收藏
 */
public class CollectionActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.enhance_tab_layout)
    EnhanceTabLayout mEnhanceTabLayout;
    @BindView(R.id.vp_view)
    ViewPagerSlide vpView;

    /**
     * Must match fragments in length and order: index 0 is the goods page, index 1 the article
     * page.
     */
    private String[] titles={"宝贝","内容"};
    /**
     * Filled once in initViews; calling initViews again would append duplicate pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TitlePageFragmentAdapter adapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        tvTitile.setText("我的收藏");
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.text_ffffff));
        qiu.niorgai.StatusBarCompat.changeToLightStatusBar(this);
        for (String title : titles) {
            mEnhanceTabLayout.addTab(title);
        }
        fragments.add(new GoodsCollectionFragment());
        fragments.add(new ArticleCollectionFragment());
        vpView.setScanScroll(true);
        // Built after both fragments are added, so the adapter sees both pages from the start.
        adapter = new TitlePageFragmentAdapter(getSupportFragmentManager(), titles, fragments);
        vpView.setAdapter(adapter);
        // Pager swipes move the tab indicator, while setupWithViewPager below makes tab taps move
        // the pager.
        vpView.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mEnhanceTabLayout.getTabLayout()));
        mEnhanceTabLayout.setupWithViewPager(vpView);
    }

    @Override
    protected void loadData() {

    }

    /**
     * The back control only closes this screen; its click wiring lives in the view binding class.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
