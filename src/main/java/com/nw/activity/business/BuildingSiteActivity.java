/*
 * Lists the construction sites of the store whose id arrives in the "id" intent extra, as a paged
 * pull-to-refresh list. The right-hand title button opens AddBuildingSiteActivity for the same
 * store. Loading starts from onResume rather than loadData, so the list is rebuilt from page 1
 * each time the screen returns to the foreground, for example after a site is added. onResume,
 * pull-to-refresh and load-more share the adapter, pageNumber and hasMore, and all of them call
 * getData, which appends each returned page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.BuilidingSiteListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.company.engineering.EngineeringListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 工程管理
 */
public class BuildingSiteActivity extends NWBaseActivity {


    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, BuildingSiteActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_titile)
    TextView tvTitile;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    BuilidingSiteListAdapter adapter;
    List<EngineeringListResp.DataBean.ListBean> list;

    String id;

    @Override
    protected void initVariables() {
        // Store id used as the storeId request parameter and passed on to the add screen; it is
        // null if the extra was not supplied.
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_building_site);
        tvTitile.setText("工地管理");

        tvRight.setText("添加");

        list = new ArrayList<>();
        adapter = new BuilidingSiteListAdapter(R.layout.item_building_site_list, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);

        initRefresh();
    }

    /**
     * Left empty because onResume already performs the initial load.
     */
    @Override
    protected void loadData() {


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Clears the list and resets paging each time the activity resumes, so pages are never
        // appended twice across visits.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();

    }

    /**
     * Paging state: pageNumber is the page last requested, and hasMore becomes false once a
     * response reports no further pages.
     */
    boolean hasMore = true;
    int pageNumber = 1;

    //初始化刷新
    private void initRefresh() {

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

    //刷新
    private void startRefresh(PullToRefreshLayout pullToRefreshLayout) {

        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        // This screen resets hasMore here and in onResume, because getData itself never sets it
        // back to true.
        hasMore = true;
        getData();
        pullToRefreshLayout.finishRefresh();
    }

    //加载下一页
    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            pullToRefreshLayout.finishLoadMore();
            return;
        }

        // finishLoadMore runs right after the asynchronous request is sent, not when its response
        // arrives.
        pageNumber++;
        getData();
        pullToRefreshLayout.finishLoadMore();
    }


    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                AddBuildingSiteActivity.startActivity(this, id);
                break;
        }
    }


    private void getData() {

        RequestParams requestParams = new RequestParams();
        // Sent as storeId together with the page number and the shared page size from CacheData.
        requestParams.put("storeId", id);
        requestParams.put("pageNumber", String.valueOf(pageNumber));
        requestParams.put("pageSize", CacheData.size);
        RequestCenter.engineering_list(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                EngineeringListResp resp = (EngineeringListResp) responseObj;

                if (resp.success) {

                    // hasMore is cleared once this page number reaches totalPage. Once
                    // cleared, load-more shows a toast instead of requesting again.
                    if (resp.data.totalPage <= pageNumber) {

                        hasMore = false;
                    }

                    adapter.addData(resp.data.list);
                    // The empty layout is shown only when the combined list is still empty after
                    // appending, such as a first page with no sites.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // Rolls back a load-more increment on failure so the same page can be requested
                // again; page 1 stays at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, EngineeringListResp.class);
    }
}
