/*
 * Shows a shop's bill records in a paged pull-to-refresh list, which can be narrowed by start and
 * end dates picked from popups. The pull-to-refresh, load-more and date handlers share the adapter
 * and the paging state (pageNumber, hasMore), and all of them end in getData. Refresh and an
 * accepted date change clear the adapter and go back to page 1, while load-more moves to the next
 * page. getData reads the shop id from shared preferences, sends the page number and any date
 * bounds, and appends the returned page to the adapter.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.ShopMingXiAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.shopmanager.ShopManagerBillResp;
import com.nw.utils.PopWindowUtils;
import com.nw.utils.TimeHelpUtils;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class BillRecordListActivity extends NWBaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, BillRecordListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;

    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Backing list handed to the adapter when it is created; paging appends to the adapter's data
     * instead of replacing it.
     */
    private List<ShopManagerBillResp.DataBean.ListBean> mList = new ArrayList<>();
    private ShopMingXiAdapter adapter;

    @Override
    protected void initVariables() {


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_mingxi);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);

        tvTitile.setText("账单明细");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopMingXiAdapter(R.layout.adapter_mingxi, mList);
        rvList.setAdapter(adapter);

        initRefresh();

    }

    @Override
    protected void loadData() {
        getData();
    }

    /**
     * Picked dates as yyyy-MM-dd strings; each stays null until the user picks it, and getData
     * leaves out the matching bound while it is null.
     */
    private String startTime;
    private String endTime;

    @OnClick({R.id.rl_back, R.id.tv_start, R.id.tv_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_start:
                PopWindowUtils.selectTimePop(this, "请选择起始日期", "", false, (date, v, dateView) -> {
                    startTime = date.toString();
                    tvStart.setText(date.toString());

                    // A new start date reloads the list only once an end date exists; before that
                    // it is just stored and shown.
                    if (endTime != null) {
                        long start = TimeHelpUtils.dateTimeStamp(startTime, "yyyy-MM-dd");
                        long end = TimeHelpUtils.dateTimeStamp(endTime, "yyyy-MM-dd");

                        if (start > end) {
                            ToastUtils.showShort("开始时间不能大于结束时间");
                        } else {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            pageNumber = 1;
                            getData();
                        }
                    }
                });
                break;
            case R.id.tv_end:

                PopWindowUtils.selectTimePop(this, "请选择结束日期", "", false, (date, v, dateView) -> {
                    endTime = date.toString();

                    // Both dates are parsed to timestamps with pattern yyyy-MM-dd and equal values
                    // pass, so choosing the same day twice gives a valid one-day range.
                    long start = TimeHelpUtils.dateTimeStamp(startTime, "yyyy-MM-dd");
                    long end = TimeHelpUtils.dateTimeStamp(endTime, "yyyy-MM-dd");

                    if (start > end) {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                    } else {

                        tvEnd.setText(date.toString());

                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        pageNumber = 1;
                        getData();
                    }

                });

                break;
            default:
        }
    }


    private void getData() {
        String shopId = SPUtils.getInstance().getString("shopId");

        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        requestParams.put("pageNumber", String.valueOf(pageNumber));
        // hasMore is reset only when page 1 is requested, so a fresh first page enables load-more
        // again after a previous list ran out.
        if (pageNumber == 1) {
            hasMore = true;
        }
        requestParams.put("pageSize", CacheData.size);

        // The time suffixes make both bounds cover whole days: a picked day D becomes D 00:00:00
        // through D 23:59:59.
        if (startTime != null) {
            requestParams.put("beginTime", startTime + " 00:00:00");
        }

        if (endTime != null) {
            requestParams.put("endTime", endTime + " 23:59:59");
        }

        RequestCenter.shopManagerTransaction(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                ShopManagerBillResp resp = (ShopManagerBillResp) responseObj;
                if (resp.success) {

                    // hasMore is cleared once this page number reaches totalPage. For
                    // example, with totalPage 3 it is cleared after page 3 loads, and later
                    // load-more attempts just show a toast. With totalPage 0 page 1 clears it.
                    if (resp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }

                    // Pages are appended in arrival order; refresh and date changes rely on having
                    // cleared the adapter beforehand.
                    adapter.addData(resp.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made by load-more so the next attempt asks for the same
                // page again; page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "未查询到账单信息");
            }
        }, ShopManagerBillResp.class);

    }

    /**
     * Paging state shared by getData, startRefresh and startLoadMore; pageNumber is the page last
     * requested, starting at 1.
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
        getData();
        // finishRefresh runs right after the asynchronous request is sent, not when its response
        // arrives.
        pullToRefreshLayout.finishRefresh();
    }

    //加载下一页
    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // Once the last page has loaded, load-more makes no request and only shows a toast and
        // closes the loading indicator.
        if (!hasMore) {
            ToastUtil.showTextToast(getApplicationContext(), "全部加载完毕，没有更多了");
            pullToRefreshLayout.finishLoadMore();
            return;
        }

        pageNumber++;
        getData();
        pullToRefreshLayout.finishLoadMore();
    }
}
