/*
 * Shows the logged-in user's income and expense records as a paged list with pull-to-refresh,
 * optionally bounded by a start and end date picked from popups. A refresh empties the adapter,
 * advances requestGeneration, resets to page 1 and calls loadData; load-more increments pageNumber
 * unless hasMore is false. loadData captures the generation and page at request time, so replies
 * from before the latest refresh are dropped and a failed load-more can roll the page back.
 * Successful pages are appended to the adapter.
 */
package com.nw.activity;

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

import com.blankj.utilcode.util.ToastUtils;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.MingXiAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.entity.wallet.UserRecordResp;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PopWindowUtils;
import com.nw.utils.TimeHelpUtils;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class MingXiActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private MingXiAdapter adapter;
    /**
     * Initial backing list for the adapter; later pages are appended through addData.
     */
    private List<UserRecordResp.DataBean.ListBean> mList = new ArrayList<>();
    /**
     * Cleared once the server reports no page beyond the one just fetched; reset to true by each
     * refresh.
     */
    boolean hasMore = true;
    /**
     * Picked dates as day strings in yyyy-MM-dd form; null means no bound on that side.
     */
    private String startTime, endTime;
    /**
     * One-based page index sent to the server.
     */
    int pageNumber = 1;
    /**
     * Advanced by startRefresh so that replies to earlier requests are ignored.
     */
    private int requestGeneration = 0;


    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MingXiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        // Snapshots taken before the async call, since a refresh or load-more may change the
        // fields before the reply arrives.
        final int generation = requestGeneration;
        final int requestPage = pageNumber;
        // userId comes from the saved login object read from storage.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext())).userId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        if (startTime != null) {
            // The start date is widened to the beginning of its day and the end date to the end of
            // its day, so choosing the same day for both covers that whole day.
            params.put("startTime", startTime + " 00:00:00");
        }
        if (endTime != null) {
            params.put("endTime", endTime + " 23:59:59");
        }
        RequestCenter.account_details(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                UserRecordResp resp = (UserRecordResp) responseObj;
                // A refresh since this request was sent makes this reply stale, so its rows are
                // not appended to the new list.
                if (generation != requestGeneration) {
                    return;
                }
                if (resp.success) {
                    if (resp.data.list != null) {

                        // For example totalPage 3 and requestPage 3 clears hasMore, so the next
                        // load-more only shows the "all loaded" toast.
                        if ((resp.data.totalPage <= requestPage)) {
                            hasMore = false;
                        }

                        adapter.addData(resp.data.list);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (generation != requestGeneration) {
                    return;
                }
                // Rolls back only a later page that is still the current one; e.g. page 2 fails
                // while pageNumber is still 2, so it returns to 1 and the next load-more asks for
                // page 2 again. A failed first page never decrements.
                if (requestPage > 1 && pageNumber == requestPage) {
                    pageNumber--;
                }
                ToastUtils.showShort("加载失败");
            }
        }, UserRecordResp.class);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mingxi);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);
        tvTitile.setText("收支明细");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MingXiAdapter(R.layout.adapter_mingxi, mList);
        rvList.setAdapter(adapter);
        initRefresh();

    }


    @OnClick({R.id.rl_back, R.id.tv_end, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_end:
                PopWindowUtils.selectTimePop(MingXiActivity.this, "请选择结束日期", "", false, (date, v1, pickerView) -> {
                    //此处为起止时间选择器的数据处理
                    endTime = date.toString();
                    // The list refreshes only when the end date is not earlier than the start
                    // date.
                    if (TimeHelpUtils.dateTimeStamp(startTime, "yyyy-MM-dd") > TimeHelpUtils.dateTimeStamp(endTime, "yyyy-MM-dd")) {
                        ToastUtils.showShort("结束时间不能小于开始时间");
                    } else {
                        tvEnd.setText(date.toString());
                        startRefresh(refreshLayout);
                    }
                });
                break;
            case R.id.tv_start:
                PopWindowUtils.selectTimePop(MingXiActivity.this, "请选择起始日期", "", false, (date, v1, pickerView) -> {
                    //此处为起止时间选择器的数据处理
                    startTime = date.toString();
                    tvStart.setText(date.toString());
                    // Picking only a start date does not reload; a refresh happens once an end
                    // date exists and the order is valid.
                    if (endTime != null) {
                        if (TimeHelpUtils.dateTimeStamp(startTime, "yyyy-MM-dd") > TimeHelpUtils.dateTimeStamp(endTime, "yyyy-MM-dd")) {
                            ToastUtils.showShort("开始时间不能大于结束时间");
                        } else {
                            startRefresh(refreshLayout);
                        }
                    }
                });
                break;
        }
    }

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


    private void startRefresh(PullToRefreshLayout refreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // Advancing the generation makes every reply still in flight be ignored.
        requestGeneration++;
        pageNumber=1;
        hasMore = true;
        loadData();
        // The refresh indicator is closed as soon as the request is sent, not when the reply
        // arrives.
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // With no more pages, no request is made; the indicator is closed and the user is told
        // everything is loaded.
        if(!hasMore){
            ToastUtil.showTextToast(this,"全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // Page is advanced before loading; onFailure undoes this if the request fails.
        pageNumber++;
        loadData();
        refreshLayout.finishLoadMore();
    }


}
