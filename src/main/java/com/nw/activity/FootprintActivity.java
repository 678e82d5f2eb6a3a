/*
 * Shows the user's browsing footprints page by page, grouped under headers. loadData fetches the
 * page held in pageNumber. It then buckets that page's items by their crt_at value in a TreeMap
 * ordered by MyComparator and appends one titled group per key to the adapter. Pull-to-refresh
 * clears the list and restarts at page 1. Load-more advances the page until hasMore turns false.
 * pageNumber and hasMore are the state these callbacks share.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.base.BaseActivity;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.adapter.FootprintAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.FootprintBean;
import com.nw.entity.FootprintItemBean;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.FootprintResp;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import qiu.niorgai.StatusBarCompat;

public class FootprintActivity extends BaseActivity {


    @BindView(R.id.tv_titile)
    TextView tvTitile;


    @BindView(R.id.rv_list)
    RecyclerView rvList;


    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;


    private FootprintAdapter adapter;
    private List<FootprintBean> mList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FootprintActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_footprint);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);
        tvTitile.setText("我的足迹");
        //设置列表类型
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only after the first loadData succeeds.
        adapter = new FootprintAdapter();
        rvList.setAdapter(adapter);
        rvList.scheduleLayoutAnimation();
        //刷新初始化
        initRefresh();
    }


    /**
     * Builds eight untitled groups, each holding four blank FootprintItemBean nodes.
     */
    private List<BaseNode> getEntity() {
        List<BaseNode> list = new ArrayList<>();


        for (int i = 0; i < 8; i++) {
            FootprintItemBean bean = new FootprintItemBean();
            FootprintItemBean bean1 = new FootprintItemBean();
            FootprintItemBean bean2 = new FootprintItemBean();
            FootprintItemBean bean3 = new FootprintItemBean();
            List<BaseNode> nodes = new ArrayList<>();
            nodes.add(bean);
            nodes.add(bean1);
            nodes.add(bean2);
            nodes.add(bean3);
            FootprintBean Bean = new FootprintBean();
            Bean.setList(nodes);
            list.add(Bean);
        }
        return list;
    }

    /**
     * Cleared once the server reports no page beyond the current one; only startRefresh sets it
     * back.
     */
    boolean hasMore = true;

    /**
     * One-based page number; load-more raises it before fetching and a failed fetch lowers it
     * again.
     */
    int pageNumber = 1;

    @Override
    protected void loadData() {
        // The user id comes from the login object stored by ObjectSaveUtil.
        LoginResponse.DataBean bean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(bean.userId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        RequestCenter.footprint(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                FootprintResp resp = (FootprintResp) responseObj;
                if (resp.success) {
                    // E.g. totalPage 3 and pageNumber 3 clear hasMore, so later load-more pulls
                    // only toast.
                    if (resp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // The first pass creates one empty bucket per distinct crt_at; a repeated date
                    // just replaces an empty bucket with another empty one.
                    TreeMap<String, List<FootprintResp.DataBean.ListBean>> treeMap = new TreeMap<>(new MyComparator());
                    for (FootprintResp.DataBean.ListBean item : resp.data.list) {
                        List<FootprintResp.DataBean.ListBean> list = new ArrayList<>();
                        treeMap.put(item.crt_at, list);
                    }
                    // The second pass drops each item into the bucket whose key equals its crt_at,
                    // keeping server order inside a bucket: items dated A, B, A give A with the
                    // first and third, and B with the second.
                    for (FootprintResp.DataBean.ListBean item : resp.data.list) {
                        for (String key : treeMap.keySet()) {
                            List<FootprintResp.DataBean.ListBean> list = treeMap.get(key);
                            if (item.crt_at.equals(key)) {
                                list.add(item);
                            }
                        }
                    }
                    // Each key becomes a group titled with that key; the raw cast lets the item
                    // list serve as the group's node list.
                    List<FootprintBean> fList = new ArrayList<>();
                    for (String key : treeMap.keySet()) {
                        FootprintBean bean = new FootprintBean();
                        bean.setTitle(key);
                        bean.setList((List) treeMap.get(key));
                        fList.add(bean);
                    }
                    // Groups are appended, not replaced, and each page is grouped on its own, so a
                    // date that spans two pages gets a header on each.
                    adapter.addData(fList);
                    // The empty layout is set only when the adapter holds nothing after this
                    // response.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Stepping back lets the next load-more ask for the same page again; page 1 is
                // never lowered.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(FootprintActivity.this, "查询异常");
            }
        }, FootprintResp.class);
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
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

    /**
     * Old rows are cleared before refetching page 1; finishRefresh runs right after the request
     * starts, without waiting for its reply.
     */
    private void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        loadData();
        pullToRefreshLayout.finishRefresh();
    }

    /**
     * When nothing is left the spinner is closed with a toast and no request is made.
     */
    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {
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
