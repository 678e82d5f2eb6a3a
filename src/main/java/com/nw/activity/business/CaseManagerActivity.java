/*
 * Shows a store's cases as a paged, pull-to-refresh list, using the store id passed in through the
 * intent. Pages come from RequestCenter.case_list and are appended to the adapter, while
 * pageNumber and hasMore track how far paging has gone. onResume, pull-to-refresh and load-more
 * all go through getData; the first two first reset to an empty list at page 1. Row children offer
 * delete, which asks for confirmation and calls case_del, and edit, which opens EditCaseActivity.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.CaseManagerListAdapter;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.company.companycase.CaseListResp;
import com.nw.utils.NotchScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @name 案例管理
 */

public class CaseManagerActivity extends NWBaseActivity {
    /**
     * Item and child click handlers index both this adapter's data and list by the same position,
     * so the two must hold the same rows in the same order.
     */
    CaseManagerListAdapter adapter;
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
     * Becomes false once a loaded page reaches the server's totalPage, and only a refresh or
     * onResume sets it back to true.
     */
    boolean hasMore = true;
    List<CaseListResp.DataBean.ListBean> list;
    /**
     * Store id from the launching intent, sent as storeId with every list and delete request and
     * passed on to the add and edit screens.
     */
    String id;

    /**
     * The id extra is the only input, so a caller that leaves it null gets requests with a null
     * storeId.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, CaseManagerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Reads the extra into id before views are built, so the list requests have it from the
        // start.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_case_manager);

        tvTitile.setText("案例管理");
        tvRight.setText("添加");

        list = new ArrayList<>();
        adapter = new CaseManagerListAdapter(R.layout.item_case_manager_list, list);
        // The detail URL is built from the row's id, the status bar height and close=true. For
        // example, id 7 with a 60-pixel status bar appends "7&stateH=60&close=true" to
        // CASE_DETAILS.
        adapter.setOnItemClickListener((adapter, view, i) ->
                WebViewActivity.startWebViewActivity(this, NetUtils.CASE_DETAILS + list.get(i).id + "&stateH=" + NotchScreenUtil.getStatusBarHeight() + "&close=" + true, "我的团队"));

        // Only tvDelete and tvEdit taps reach onItemChildClick, and taps elsewhere on a row go to
        // the item click above.
        adapter.addChildClickViewIds(R.id.tvDelete, R.id.tvEdit);
        adapter.setOnItemChildClickListener((adapter, view, i) -> onItemChildClick(adapter, view, i));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);
        loadData();
        initRefresh();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position){
        switch (view.getId()) {
            case R.id.tvDelete:
                TiShiDialog dialog = new TiShiDialog(this);
                dialog.setDate("是否删除该案例？");
                dialog.setClickListener((obj, which, clickedView) -> {
                    // The delete request is sent only when the dialog reports which as 2. Any
                    // other value closes the dialog without a request.
                    if (which == 2) {
                        RequestParams params = new RequestParams();
                        params.put("id", String.valueOf(list.get(position).id));
                        params.put("storeId", id);

                        RequestCenter.case_del(params, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseEntity tempResp = (BaseEntity) responseObj;
                                if (tempResp.success) {
                                    // After the server confirms the delete, the row is removed
                                    // locally instead of reloading. The range change then rebinds
                                    // the rows that follow, so their positions shift down by one.
                                    adapter.getData().remove(position);
                                    adapter.notifyItemRemoved(position);
                                    adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                                } else {
                                    ToastUtils.showShort(tempResp.msg);
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                ToastUtils.showShort("删除失败");
                            }
                        }, BaseEntity.class);
                    }
                });
                break;
            case R.id.tvEdit:
                // Passes both the case id and the store id, so the edit screen can work on this
                // case within this store.
                EditCaseActivity.startActivity(this, String.valueOf(list.get(position).id), id);
                break;
        }
    }

    /**
     * Runs on the first display and on every return from the add or edit screens, discarding
     * loaded pages and fetching page 1 again, so changes made elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
    }

    int pageNumber = 1;

    /**
     * Requests the page in pageNumber, with CacheData.size as the page size. Each successful page
     * is appended, so callers must clear the data first when they start again at page 1.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("storeId", id);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);

        RequestCenter.case_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CaseListResp tempResp = (CaseListResp) responseObj;
                if (tempResp.success) {
                    // With totalPage 3, loading page 3 sets hasMore to false, so the next
                    // load-more only shows the "all loaded" toast.
                    if (tempResp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(tempResp.data.list);
                    // The empty view is only set when nothing has been loaded at all. Otherwise
                    // the list is redrawn with the new page.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made by load-more, so the next load-more asks for the same
                // page again. For example, a failed page 4 leaves pageNumber at 3, and page 1 is
                // never lowered to 0.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, CaseListResp.class);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void toAdd(){
        AddCaseActivity.startActivity(this, id);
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
     * Left empty. initViews calls it, but fetching actually starts from onResume.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Resets the paging state before requesting page 1. The refresh indicator is closed right
     * after the request is sent, not when the response arrives.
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
     * Moves to the next page only while hasMore is true. Either way the load-more indicator is
     * closed, so the gesture never stays spinning.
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
}
