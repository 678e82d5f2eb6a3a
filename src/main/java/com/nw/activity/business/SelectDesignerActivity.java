/*
 * Shows a paged list of designers for the id passed in the intent, loaded through
 * RequestCenter.designer_list into a SelectDesignListAdapter on a vertical RecyclerView. Each
 * onResume and each refresh clears the adapter, resets pageNumber to 1 and hasMore to true, then
 * calls getData. getData appends the returned page and shows an empty layout when the combined
 * list is empty. pageNumber and hasMore are shared by the refresh, load-more and response
 * callbacks, and a successful delete reruns the refresh path.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.SelectDesignListAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.BaseEntity;
import com.nw.entity.company.designer.DesignerListResp;

import java.util.ArrayList;
import java.util.List;

public class SelectDesignerActivity extends NWBaseActivity {

    /**
     * The extra is stored under "id", the same key initVariables reads back, so the two must
     * match.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, SelectDesignerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    private SelectDesignListAdapter adapter;
    private String id;
    private List<DesignerListResp.DataBean.ListBean> list;

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Set to false once a response reports totalPage no greater than the current pageNumber;
     * startLoadMore checks it before requesting another page.
     */
    boolean hasMore = true;

    /**
     * One-based page index sent with each request: raised before a load-more and lowered again on
     * failure, so a retry asks for the same page.
     */
    int pageNumber = 1;

    protected void initVariables() {
        id = getIntent().getStringExtra("id");

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_designer);
        tvTitile.setText("选择设计师");
        list = new ArrayList<>();
        adapter = new SelectDesignListAdapter(R.layout.item_select_designer_list, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        initRefresh();
        // Pull-to-refresh and load-more are both switched off, so the listener set in initRefresh
        // only fires if these flags change; with pageSize 1000 one page normally holds the whole
        // list.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setCanLoadMore(false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before reloading keeps addData from appending a second copy of the list each
        // time the screen resumes, for example on return from AddDesignerActivity.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
    }

    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "1000");
        RequestCenter.designer_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DesignerListResp resp = (DesignerListResp) responseObj;
                if (resp.success) {
                    // Example: with totalPage 1 and pageNumber 1, 1 <= 1 holds, so hasMore becomes
                    // false and any later load-more only shows the all-loaded toast.
                    if (resp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(resp.data.list);
                    // The check runs after addData, so it reflects the combined list rather than
                    // just this page.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made in startLoadMore; page 1 is never reduced.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, DesignerListResp.class);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.rl_right_img)
    public void toAdd() {
        AddDesignerActivity.startActivity(this);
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
        pageNumber = 1;
        hasMore = true;
        getData();
        // getData only sends the request and returns, so this runs before the response reaches the
        // listener.
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // The page is advanced before the request is sent, and onFailure rolls it back.
        pageNumber++;
        getData();
        refreshLayout.finishLoadMore();
    }

    /**
     * On success the list is reloaded from page 1 through startRefresh; otherwise the server's msg
     * is shown.
     */
    private void deleteDesigner(String userId, String designerId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("id", designerId);
        RequestCenter.designer_del(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success) {
                    startRefresh(refreshLayout);
                } else {
                    ToastUtil.showTextToast(getApplicationContext(), entity.msg);

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");

            }
        }, BaseEntity.class);
    }
}
