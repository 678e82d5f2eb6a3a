/*
 * Shows a paged, pull-to-refresh list of goods for one activity type, and opens a goods detail
 * screen when a row is tapped. The launcher passes a type and a title through the Intent, which
 * initVariables reads back. initViews builds an empty adapter and wires the refresh listener, and
 * loadData requests the page held in pageNumber and appends the result to the adapter. Refresh
 * resets pageNumber and hasMore and reloads page one. Load-more advances pageNumber only while
 * hasMore is true, and a failed request steps it back.
 */
package com.nw.activity.goods;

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
import com.nw.adapter.CommonGoodsListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.ActivityListResponse;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;

public class ActivityGoodsListActivity extends NWBaseActivity {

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
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;


    /**
     * Cleared once the server's totalPage is not above the page just loaded; startLoadMore checks
     * it before asking for another page.
     */
    boolean hasMore = true;
    /**
     * One-based page index sent as pageNumber; loadData, startRefresh and startLoadMore all read
     * or change it.
     */
    int pageNumber = 1;
    CommonGoodsListAdapter adapter;

    int type;
    String title;//活动名称

    /**
     * Puts the extras that initVariables reads back under the same keys, "type" and "title".
     */
    public static void startActivity(Context context, int type, String title) {
        Intent intent = new Intent(context, ActivityGoodsListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // Falls back to activity type 1 when the launching Intent has no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_goods_list);
        tvTitile.setText(title);

       ArrayList<ActivityListResponse.DataBean.ListBean> list=new ArrayList<>();
        adapter = new CommonGoodsListAdapter(R.layout.item_common_goods_list,list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The listener gets the adapter as a wildcard type, so the row is cast back to the
                // list entry type the adapter was built with.
                ActivityListResponse.DataBean.ListBean bean= (ActivityListResponse.DataBean.ListBean) adapter.getData().get(position);
                GoodsDeatilsActivity.startActivity(ActivityGoodsListActivity.this,String.valueOf(bean.id));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        initRefresh();
    }

    @Override
    protected void loadData() {

        RequestParams params = new RequestParams();
        // The user id comes from the login object stored by ObjectSaveUtil, and the cast expects a
        // LoginResponse.DataBean to be stored there.
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext())).userId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        params.put("activeType", String.valueOf(type));
        RequestCenter.ordinary_activity(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ActivityListResponse entity = (ActivityListResponse) responseObj;
                // An unsuccessful response or a null list changes nothing, not even hasMore.
                if (entity.success && entity.data.list != null) {
                    // Example: with totalPage 3, loading page 3 sets hasMore false, so the next
                    // load-more shows the toast instead of requesting page 4.
                    if (entity.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(entity.data.list);
                    // The empty view appears only when every page loaded so far together holds no
                    // rows.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made by startLoadMore, so the next load-more asks for the
                // same page again; page 1 is left as is.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(ActivityGoodsListActivity.this, "全部加载完毕，没有更多了");
            }
        }, ActivityListResponse.class);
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
        // Rows are cleared before the page-one request, so the appended result does not repeat
        // rows already shown.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber=1;
        hasMore=true;
        loadData();
        // The refresh indicator closes as soon as the request is sent; the rows arrive later, when
        // onSuccess runs.
        refreshLayout.finishRefresh();

    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {

        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // Advances before loading, so loadData sends the next page number; onFailure rolls it
        // back.
        pageNumber++;
        loadData();
        refreshLayout.finishLoadMore();
    }


    @OnClick(R.id.rl_back)
    public void goBack() {
        finish();
    }

}
