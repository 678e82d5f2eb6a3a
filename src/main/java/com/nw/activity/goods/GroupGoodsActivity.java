/*
 * Shows the group-buy list page by page from group_goods_list. pageNumber and hasMore are the
 * paging state shared by the refresh listener and loadData. Refreshing clears the rows and
 * restarts at page 1. Load-more advances the page only while hasMore holds. Each response appends
 * its page, and a failed request rolls the page back so the next load-more asks for it again.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.GroupGoodsListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.GroupGoodsResponse;

import java.util.ArrayList;

/**
 * 拼团商品: the group-buy goods, page by page; a row opens its group-buy details.
 */
public class GroupGoodsActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    GroupGoodsListAdapter adapter;

    /**
     * Turns false once a response's totalPage is at most the current page; refresh sets it true
     * again.
     */
    boolean hasMore = true;
    /**
     * Counted from 1 and sent as a string.
     */
    int pageNumber = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GroupGoodsActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_goods_list);
        tvTitile.setText("拼团商品");
        adapter = new GroupGoodsListAdapter(R.layout.item_group_goods_list, new ArrayList<>());
        // Opens the details with the row's id and active_id, both as strings.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GroupGoodsResponse.DataBean.ListBean bean = (GroupGoodsResponse.DataBean.ListBean) adapter.getData().get(position);
            PingTuanGoodsDeatilsActivity.startActivity(this, String.valueOf(bean.id), String.valueOf(bean.active_id));
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The rows are cleared and the paging reset before the request, so the first page
                // is appended to an empty list rather than after old rows.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                pageNumber = 1;
                hasMore = true;
                loadData();
                // The spinner is stopped straight away; the rows arrive later through loadData's
                // callback.
                refreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                // After the last page only the toast shows and no request is sent, but
                // finishLoadMore still runs below.
                if (!hasMore) {
                    ToastUtil.showTextToast(GroupGoodsActivity.this, "全部加载完毕，没有更多了");
                } else {
                    pageNumber++;
                    loadData();
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        // CacheData.size, "10", as the page size.
        params.put("pageSize", CacheData.size);
        RequestCenter.group_goods_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GroupGoodsResponse response = (GroupGoodsResponse) responseObj;
                // When success is false or list is null, nothing is added and hasMore is left as
                // it was.
                if (response.success && response.data.list != null) {
                    // Example: with totalPage 3, hasMore turns false when page 3 arrives (3 <= 3);
                    // with totalPage 0, paging stops after page 1.
                    if (response.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // Appends, so pages build up until a refresh clears them.
                    adapter.addData(response.data.list);
                    // The empty view is set only when the list is still empty after the append,
                    // that is, when the first page came back with no rows.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Example: load-more moved to page 3 and failed, so the page goes back to 2 and
                // the next load-more asks for page 3 again; page 1 never goes below 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(GroupGoodsActivity.this, "加载失败，请稍后重试");
            }
        }, GroupGoodsResponse.class);
    }

    @OnClick(R.id.rl_back)
    public void goBack() {
        finish();
    }
}
