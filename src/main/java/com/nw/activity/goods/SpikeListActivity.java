/*
 * Shows a paged list of spike goods with pull-to-refresh and load-more. initViews builds an empty
 * adapter and wires the refresh listener, and loadData fetches the page named by pageNumber and
 * appends it to the adapter. Refresh resets pageNumber and hasMore before reloading page 1, and
 * load-more advances pageNumber only while hasMore holds. A failed request rolls pageNumber back.
 * The pageNumber and hasMore fields are the shared state that ties these callbacks together.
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
import com.nw.adapter.SpikeGoodsListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.entity.SpikeResponse;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;

/**
 * 秒杀商品
 */
public class SpikeListActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Holds the displayed rows; loadData only appends to them, and only startRefresh clears them.
     */
    SpikeGoodsListAdapter adapter;

    /**
     * Paging state. pageNumber is 1-based and is sent as "pageNumber". hasMore turns false once
     * the server's totalPage is at most the page just loaded.
     */
    boolean hasMore = true;
    int pageNumber = 1;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SpikeListActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_spike_list);
        tvTitile.setText("秒杀商品");
        // The list starts empty, and rows arrive later through adapter.addData in loadData.
        ArrayList<SpikeResponse.DataBean.ListBean> list = new ArrayList<>();
        adapter = new SpikeGoodsListAdapter(R.layout.item_spike_goods_list,list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked row's id and active_id are passed as strings to open the spike goods
                // details screen.
                SpikeResponse.DataBean.ListBean bean = (SpikeResponse.DataBean.ListBean) adapter.getData().get(position);
                MiaoShaGoodsDeatilsActivity.startActivity(SpikeListActivity.this,String.valueOf(bean.id),String.valueOf(bean.active_id));
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        initRefresh();
    }


    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        // userId comes from the login object saved by ObjectSaveUtil, so a logged-in user must
        // already be stored before this screen loads.
        params.put("userId", String.valueOf(((LoginResponse.DataBean)ObjectSaveUtil.readObject(getApplicationContext())).userId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        RequestCenter.spike_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                SpikeResponse response = (SpikeResponse) responseObj;
                if(response.success && response.data.list != null){
                    // Paging ends once totalPage is at most the loaded page. For example, totalPage 3
                    // after loading page 3 sets hasMore to false.
                    if(response.data.totalPage <= pageNumber){
                        hasMore = false;
                    }
                    // New rows are appended rather than replacing the list, which is how
                    // successive load-more pages accumulate.
                    adapter.addData(response.data.list);
                    // The empty view is set only when no rows exist after appending, for example
                    // when page 1 returns an empty list.
                    if(adapter.getData().size() == 0){
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment from startLoadMore so the next load-more asks for the same
                // page again. For example, a failed page 3 sets pageNumber back to 2, and the next
                // pull raises it to 3 again. pageNumber never drops below 1.
                if(pageNumber > 1){
                    pageNumber--;
                }
                ToastUtil.showTextToast(SpikeListActivity.this,"加载失败，请重试");
            }
        },SpikeResponse.class);
    }

    @OnClick(R.id.rl_back)
    public void goBack(){
        finish();
    }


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

    //下拉刷新
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        // The rows must be cleared and pageNumber and hasMore reset before loadData runs.
        // Otherwise page 1 would be appended after the old rows, or load-more would stay blocked
        // by a stale hasMore.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        loadData();
        // The refresh indicator is closed as soon as loadData returns, not from the response
        // callback.
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // Once hasMore is false, no request is sent, but the spinner is still closed so the layout
        // leaves its loading state.
        if(!hasMore){
            ToastUtil.showTextToast(this,"全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // Advances to the next page before loadData reads pageNumber; onFailure reverses this if
        // the request fails.
        pageNumber++;
        loadData();
        refreshLayout.finishLoadMore();
    }

}
