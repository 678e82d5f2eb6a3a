/*
 * Shows the user's system messages as a paged list with pull-to-refresh and load-more. The fields
 * pageNumber and hasMore are shared between loadData and the refresh listener. A refresh resets to
 * page 1 and clears the adapter data, a load-more moves to the next page, and each loadData call
 * appends the page it gets back. hasMore turns false once a page comes back shorter than
 * NetUtils.pageSize, and a failed load-more moves pageNumber back so the same page is requested
 * the next time.
 */
package com.nw.activity.user;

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
import com.nw.adapter.SystemMessageAdapter;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.LoginResponse;
import com.nw.entity.SystemMessageEntity;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */
public class SystemMsgActivity extends NWBaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titile)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    SystemMessageAdapter adapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Passed to the adapter when it is built, as the starting list of rows.
     */
    List<SystemMessageEntity.DataBean.ListBean> list = new ArrayList<>();
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SystemMsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_msg_layout);
        tvTitle.setText("系统消息");
        initRefresh();
        adapter = new SystemMessageAdapter(R.layout.item_system_msg_layout, this, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);
    }

    /**
     * Page numbers start at 1. A refresh sets this back to 1, and each load-more adds 1.
     */
    int pageNumber = 1;
    boolean hasMore = true;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {
        // The userId comes from the user saved through ObjectSaveUtil.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams p = new RequestParams();
        // The page is captured so the failure handler knows which page this particular request was
        // for.
        final int requestedPage = pageNumber;
        p.put("pageNumber", String.valueOf(pageNumber));
        p.put("pageSize", NetUtils.pageSize);
        p.put("userId", String.valueOf(userInfo.userId));
        RequestCenter.system_message_list(p, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SystemMessageEntity entity = (SystemMessageEntity) responseObj;
                if (entity.success) {
                    // With a page size of 10, a reply of 7 items sets hasMore to false. A reply of
                    // exactly 10 keeps it true, so the next load-more may return 0 items and only
                    // then stop.
                    if (entity.data.list.size() < Integer.valueOf(NetUtils.pageSize)) {
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    // Rows are appended, so a fresh list depends on startRefresh clearing the data
                    // before it reloads.
                    adapter.addData(entity.data.list);
                    // The empty view is set only when no rows are loaded at all, after this page
                    // has been appended.
                    if (adapter.getData().size()==0) {
                        adapter.setEmptyView(R.layout.empty_sc );
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
                // A failure on page 3 while pageNumber is still 3 moves it back to 2. The value is
                // left alone if it is page 1 or if a refresh has changed pageNumber since the
                // request went out.
                if (requestedPage > 1 && pageNumber == requestedPage) {
                    pageNumber = requestedPage - 1;
                }
            }
        }, SystemMessageEntity.class);
    }

    @OnClick(R.id.rl_back)
    public void goBack() {
        finish();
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
     * finishLoadMore is called right away, before the data arrives, so the load-more indicator
     * never waits on the network.
     */
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        if (!hasMore) {
            ToastUtil.showTextToast(SystemMsgActivity.this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        this.pageNumber = pageNumber + 1;
        refreshLayout.finishLoadMore();
        loadData();
    }

    /**
     * The rows are cleared before the request, so if the request fails the list stays empty.
     */
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        hasMore = true;
        pageNumber = 1;
        adapter.getData().clear();
        refreshLayout.finishRefresh();
        loadData();
    }
}
