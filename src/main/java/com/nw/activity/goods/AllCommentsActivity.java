/*
 * Shows one goods item's comments as a paged list, under a header with the goods name, star rating
 * and positive-rating percentage passed in through the launch Intent. startActivity packs the
 * extras, initVariables reads them back, initViews fills the header and attaches an empty adapter,
 * and loadData fetches the page named by pageNumber and appends it. Pull-to-refresh clears the
 * list and resets pageNumber to 1 before reloading; load-more increments pageNumber unless hasMore
 * was cleared by an earlier response. The refresh callbacks and the network callback share
 * pageNumber and hasMore.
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
import com.nw.adapter.AllCommentsAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.CommonListResp;
import com.nw.entity.LoginResponse;
import com.nw.utils.CommonUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.MyStarsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论
 */
public class AllCommentsActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tvGoodsName)
    TextView tvGoodsName;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.stars)
    MyStarsView stars;
    @BindView(R.id.tvHaoPing)
    TextView tvHaoPing;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    String goodsId, goodsName, haoping;
    int star;
    /**
     * Starts true so the first load-more is allowed; cleared in onSuccess once the last page has
     * arrived, and set back to true by startRefresh.
     */
    boolean hasMore = true;
    /**
     * 1-based page index sent with each request; after two successful load-mores from a fresh list
     * it is 3.
     */
    int pageNumber = 1;
    AllCommentsAdapter adapter;

    /**
     * The extra keys written here must match the ones read in initVariables, or the header fields
     * come back null (or 0 for star).
     */
    public static void startActivity(Context context, String goodsId, String goodsName, int star, String haoping) {
        Intent intent = new Intent(context, AllCommentsActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsName", goodsName);
        intent.putExtra("star", star);
        intent.putExtra("haoping", haoping);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        goodsId = getIntent().getStringExtra("goodsId");
        goodsName = getIntent().getStringExtra("goodsName");
        // Defaults to 0 when the extra is missing.
        star = getIntent().getIntExtra("star", 0);
        haoping = getIntent().getStringExtra("haoping");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_all_comments);

        tvTitile.setText("全部评论");
        tvGoodsName.setText(goodsName);
        // haoping is a plain string with "%" appended, so "98" shows as 好评率98%.
        tvHaoPing.setText("好评率" + haoping + "%");
        stars.setStars(CommonUtils.getStar(star));
        // The stars are display-only here.
        stars.setIsClickable(false);

        // The list starts empty; loadData fills it through adapter.addData, and startRefresh
        // clears it through adapter.getData().
        final List<CommonListResp.DataBean.ListBean> dataList = new ArrayList<>();
        adapter = new AllCommentsAdapter(R.layout.item_comments_list, dataList);
        // Item taps are accepted but do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);

        initRefresh();
    }

    @Override
    protected void loadData() {
        // The user id comes from the login object saved earlier by ObjectSaveUtil, not from the
        // Intent.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("goodsId", goodsId);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        // The response is parsed as CommonListResp before either callback runs.
        RequestCenter.goods_comments(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CommonListResp listResp = (CommonListResp) responseObj;
                if (listResp.success) {
                    // Example: totalPage 3 and pageNumber 3 gives hasMore false, so the next
                    // load-more only shows a toast and sends no request. A totalPage of 0 also
                    // clears it on page 1.
                    if (listResp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }

                    // Pages are appended, so a refresh must clear the list first or page 1 would
                    // follow the old rows.
                    adapter.addData(listResp.data.list);
                    // The empty view is set only when the combined list is still empty after
                    // adding this page.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made in startLoadMore, so the next load-more asks for the
                // same page again. Page 1 is never decremented, so pageNumber stays at least 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(AllCommentsActivity.this, "加载失败，请重试");
            }
        }, CommonListResp.class);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    //初始化刷新组件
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

    //开始刷新
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        // Reset hasMore, the list and pageNumber before loadData, because loadData reads
        // pageNumber and appends to whatever the adapter already holds.
        hasMore = true;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        pageNumber = 1;
        loadData();
        refreshLayout.finishRefresh();
    }

    //开始加载更多
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // Once the last page has been seen, stop the load-more spinner without a request.
        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }

        // Advance to the next page before loadData reads pageNumber; onFailure steps it back if
        // the request fails.
        pageNumber++;
        loadData();
        refreshLayout.finishLoadMore();
    }
}
