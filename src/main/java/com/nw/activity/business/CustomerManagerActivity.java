/*
 * Shows a paged list of customer records for the id passed in the launching intent, with
 * pull-to-refresh, load-more, a call button on each row, and ways to add or open a customer.
 * startActivity stores the id extra, initVariables reads it back, and initViews builds the
 * adapter, click handlers and refresh listener. onResume and pull-to-refresh both reset pageNumber
 * to 1 and hasMore to true before calling getData, so the list is refetched from the first page
 * whenever the screen returns to the front. getData's callback uses pageNumber to decide whether
 * to replace or append rows, and clears hasMore once the last page arrives.
 */
package com.nw.activity.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.CustomerListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.CallDialog;
import com.nw.entity.company.customer.CustomerRecordResp;

import java.util.ArrayList;
import java.util.List;

public class CustomerManagerActivity extends NWBaseActivity {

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
    CustomerListAdapter adapter;
    /**
     * Backing list given to the adapter at construction; the row-click handler reads from it by
     * position, while getData clears and fills rows through adapter.getData().
     */
    List<CustomerRecordResp.DataBean.ListBean> list;
    String id;
    /**
     * Set false only by getData when the server's totalPage is reached; startLoadMore checks it
     * before moving to the next page.
     */
    boolean hasMore = true;
    /**
     * 1-based page sent as pageNumber. It is reset to 1 on resume and refresh, incremented by
     * load-more, and stepped back when a request past page 1 fails.
     */
    int pageNumber = 1;

    /**
     * Puts id under the extra key "id", which initVariables reads back; a null id is forwarded as
     * it is.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, CustomerManagerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_manager);
        tvTitile.setText("客户管理");
        tvRight.setText("新增客户");
        list = new ArrayList<>();
        adapter = new CustomerListAdapter(R.layout.item_customer_layout,list);
        // Registering btn_call sends taps on that child view to the child-click listener below
        // rather than the row click.
        adapter.addChildClickViewIds(R.id.btn_call);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            String phone = adapter.getData().get(position).phone;
            CallDialog dialog = new CallDialog(this, "确认拨打客户电话？");
            dialog.setClickListener((view1, index, content) -> {
                if (index == 2) {//确定
                    // Without CALL_PHONE the call is skipped and a toast is shown; no permission
                    // request is made here.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.showTextToast(getApplicationContext(), "没有拨打电话权限");
                        return;
                    }
                    // The number is read from the adapter when the button is tapped, so it stays
                    // with the row that was tapped.
                    PhoneUtils.call(phone);
                }
            });
            dialog.show();
        });
        // Tapping a row opens AddCustomerActivity with that row's record; the title-bar text opens
        // it with null instead.
        adapter.setOnItemClickListener((adapter, view, position) -> AddCustomerActivity.startActivity(CustomerManagerActivity.this,list.get(position)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing paging state here means returning to this screen, for example after
        // AddCustomerActivity closes, always reloads from page 1.
        pageNumber = 1;
        hasMore = true;
        getData();
    }

    /**
     * Requests one page for id, using the current pageNumber and CacheData.size as page size, and
     * merges the reply into the adapter.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        RequestCenter.customer_record(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CustomerRecordResp resp = (CustomerRecordResp) responseObj;
                // A reply with success false changes nothing, not even hasMore.
                if (resp.success) {
                    // Example: with totalPage 3, pageNumber 3 clears hasMore while pages 1 and 2
                    // leave it true; totalPage 0 clears it on page 1.
                    if (resp.data.totalPage <= pageNumber)
                        hasMore = false;
                    // The first page replaces the adapter contents; later pages are appended.
                    if (pageNumber == 1)
                        adapter.getData().clear();
                    adapter.addData(resp.data.list);
                    // If nothing is left after merging, the empty_sc layout is shown; otherwise
                    // the whole list is redrawn.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
                // Rolls back a failed page advance so the same page is requested next time, while
                // page 1 stays 1. Example: a failure on page 3 leaves pageNumber at 2.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, CustomerRecordResp.class);
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                AddCustomerActivity.startActivity(this,null);
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    /*********************************************以下为上拉加载下拉刷新功能代码实现*********************************************/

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

    /**
     * 下拉刷新实现过程
     */
    private void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Rows are cleared before the request is sent, so the list shows empty until the reply
        // arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
        // finishRefresh runs right after the request is sent rather than in the callback, so the
        // spinner stops before the data comes back.
        pullToRefreshLayout.finishRefresh();
    }

    /**
     * 加载更多实现过程
     */
    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Once the last page has been reached, load-more only shows a toast and closes the footer.
        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            pullToRefreshLayout.finishLoadMore();
            return;
        }
        pageNumber++;
        loadData();
        pullToRefreshLayout.finishLoadMore();
    }
}
