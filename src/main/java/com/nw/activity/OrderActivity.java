/*
 * Hosts a five-tab order screen: a ViewPager whose pages 0 to 3 are OrderFragment instances built
 * with those indexes and whose page 4 is an EvaluateListFragment, with tab labels, a sliding
 * underline and a search box. The field position is the shared state. It starts from the "type"
 * Intent extra and is updated by tab clicks and page selection. It places the underline and
 * decides which page a search refreshes.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.PageFragmentAdapter;
import com.nw.fragment.EvaluateListFragment;
import com.nw.fragment.OrderFragment;
import com.nw.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class OrderActivity extends NWBaseActivity {
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_dfu)
    TextView tvDfu;
    @BindView(R.id.tv_dfa)
    TextView tvDfa;
    @BindView(R.id.tv_ds)
    TextView tvDs;
    @BindView(R.id.tv_dp)
    TextView tvDp;
    @BindView(R.id.vp_view)
    ViewPagerSlide vpView;

    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Page order matters: indexes 0 to 3 must be OrderFragment and index 4 EvaluateListFragment,
     * because the search handlers cast the page at position to one of these types.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * lineWidth and btnWidth stay 0 until the first layout pass measures them; the zero checks
     * make each listener measure only once.
     */
    private int lineWidth = 0;
    private LinearLayout.LayoutParams params;
    private int position;
    private PageFragmentAdapter adapter;
    private int btnWidth = 0;

    /**
     * Opens the screen on the given tab index, with 4 being the evaluation page; the value reaches
     * position through the "type" extra.
     */
    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("type", position);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        position = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);

        initEditText();

        params = (LinearLayout.LayoutParams) tvLine.getLayoutParams();
        // Every tab is treated as being as wide as the first one, and its measured width becomes
        // the step between tab centres.
        tvAll.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (btnWidth == 0)
                btnWidth = tvAll.getWidth();
        });
        tvLine.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (lineWidth == 0) {
                lineWidth = tvLine.getWidth();
                // Centres the underline under the starting tab, e.g. btnWidth 200, lineWidth 40
                // and position 2 give 100 - 20 + 400 = 480. If btnWidth is still 0 here, this
                // branch is not repeated, because lineWidth is then nonzero; only onPageScrolled
                // recomputes the margin.
                params.leftMargin = btnWidth / 2 - lineWidth / 2 + btnWidth * position;
                tvLine.setLayoutParams(params);
            }
        });


        for (int i = 0; i < 4; i++) {
            fragments.add(OrderFragment.newFragment(i));
        }
        fragments.add(EvaluateListFragment.newFragment());
        vpView.setScanScroll(true);
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        vpView.setAdapter(adapter);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                params.leftMargin = (int) (btnWidth / 2 - lineWidth / 2 + btnWidth * position + btnWidth * positionOffset);
                // Scale rises from 1 at offset 0 to 2 at 0.5 and falls back toward 1 near offset
                // 1, e.g. 0.25 and 0.75 both give 1.5.
                if (positionOffset > 0.5)
                    tvLine.setScaleX(3 - 2*positionOffset);
                else
                    tvLine.setScaleX(1 + 2*positionOffset);
                tvLine.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int i) {
                // keep the search target in sync when the tab is changed by swiping
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This must follow setAdapter, because ViewPager ignores the requested item while it has
        // no adapter.
        vpView.setCurrentItem(position);
    }

    @Override
    protected void loadData() {
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.rl_back, R.id.tv_all, R.id.tv_dfu, R.id.tv_dfa, R.id.tv_ds, R.id.tv_dp})
    public void onViewClicked(View view) {
        // Each label id maps directly to a page index.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                vpView.setCurrentItem(0);
                position = 0;
                break;
            case R.id.tv_dfu:
                vpView.setCurrentItem(1);
                position = 1;
                break;
            case R.id.tv_dfa:
                position = 2;
                vpView.setCurrentItem(2);
                break;
            case R.id.tv_ds:
                position = 3;
                vpView.setCurrentItem(3);
                break;
            case R.id.tv_dp:
                vpView.setCurrentItem(4);
                position = 4;
                break;
        }
    }

    private void initEditText() {
        etSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Only the keyboard's search action is handled and consumed; any other action returns
            // false, so default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String searchKey = textView.getText().toString();
                KeyboardUtils.hideSoftInput(etSearch);
                // Every page except index 4 is searched as an order list.
                if (position != 4) {
                    refreshData(searchKey);
                } else {
                    refreshEvaluateData(searchKey);
                }
                return true;
            }
            return false;
        });
    }

    private void refreshData(String keyword) {
        // Restarts paging from page 1 with the keyword: loaded rows are cleared and shown empty,
        // then the fragment loads again. The search does nothing if the fragment has no list
        // adapter yet.
        OrderFragment fragment = (OrderFragment) adapter.getItem(position);
        if (fragment.adapter != null) {
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            fragment.pageNumber = 1;
            fragment.hasMore = true;
            fragment.getData(keyword);
        }
    }

    private void refreshEvaluateData(String keyword) {
        EvaluateListFragment fragment = (EvaluateListFragment) adapter.getItem(position);
        if (fragment.adapter != null) {
            fragment.adapter.getData().clear();
            fragment.adapter.notifyDataSetChanged();
            // Unlike the order lists, this page has no hasMore flag reset.
            fragment.pageNumber = 1;
            fragment.getData(keyword);
        }
    }
}
