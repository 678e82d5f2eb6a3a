/*
 * Lists the current user's community circles as a paged, pull-to-refresh list. Each row opens a
 * community detail web page. getData reads the saved login data to get the user id, sends
 * RequestCenter.circle_list for the page in pageNumber, and appends the result, while hasMore
 * stops load-more after the last page. Refresh clears the list and starts again at page 1, and
 * load-more moves forward one page at a time.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.CommunityManagementListAdapter;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.circle.CircleListResp;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 社区管理
 */

public class CommunityManagementActivity extends NWBaseActivity {
    /**
     * Item clicks look up the tapped row in list by position, so the adapter's rows and list must
     * match.
     */
    CommunityManagementListAdapter adapter;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Set to false when a loaded page reaches totalPage. Only startRefresh sets it back to true.
     */
    boolean hasMore = true;
    List<CircleListResp.DataBean.ListBean> list;

    /**
     * Takes no extras, because the user is identified later from the saved login data.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CommunityManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_management);

        tvTitile.setText("社区管理");

        list = new ArrayList<>();
        adapter = new CommunityManagementListAdapter(R.layout.item_community_list, list);
        // The detail URL is NetUtils.sheQuDet with "&id=" and the row's id appended, so id 15
        // gives sheQuDet + "&id=15".
        adapter.setOnItemClickListener((adapter, view, i) -> WebViewActivity.startWebViewActivity(this,
                NetUtils.sheQuDet + "&id=" + list.get(i).id, "社区详情"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);
        initRefresh();
    }

    @Override
    protected void initVariables() {

    }

    /**
     * The only path that loads the first page here, since neither initViews nor onResume calls
     * getData.
     */
    @Override
    protected void loadData() {
        getData();
    }

    private void initRefresh(){
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                startRefresh(refreshLayout);
            }

            @Override
            public void loadMore() {
                startLoadMore(refreshLayout);
            }
        });
    }

    /**
     * Unlike the case list, returning to this screen does not reload, so the rows stay as they
     * were last loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Clears the rows and resets to page 1 before fetching, so the refreshed page is not appended
     * after the old rows.
     */
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
        refreshLayout.finishRefresh();
    }

    /**
     * With hasMore false, only the "all loaded" toast is shown and no request is sent.
     */
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        if (hasMore) {
            pageNumber++;
            getData();
            refreshLayout.finishLoadMore();
        } else {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * The page sent with the next request. It starts at 1, is incremented by load-more, and is
     * stepped back after a failed request.
     */
    int pageNumber = 1;

    private void getData() {
        // The user id comes from the login data saved to storage, so this screen needs a stored
        // login before it can request anything.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);

        RequestCenter.circle_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CircleListResp tempResp = (CircleListResp) responseObj;
                if (tempResp.success) {
                    // Same rule as the case list: no more load-more requests once the fetched page
                    // reaches totalPage.
                    if (tempResp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // New rows are appended after the existing ones, which is what lets load-more
                    // build up the list page by page.
                    adapter.addData(tempResp.data.list);
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed page is rolled back, so a later load-more retries it. Page 1 stays at
                // 1, so pageNumber never drops below 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, CircleListResp.class);
    }
}
