/*
 * Lists the goods of the shop whose id arrives in the "shopId" extra, requested with state "0",
 * and lets the user pick one to hand back to the caller. initViews wires the list and
 * pull-to-refresh, and both refresh and load-more go through loadData into getGoods. A tap on a
 * row puts goodsId and goodsName into the result and closes the screen. pageNumber and hasMore are
 * shared between the refresh callbacks and the reply handler: pageNumber chooses between replacing
 * and appending, and hasMore gates load-more.
 */
package com.nw.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.shopmanager.ShopManagerGoodsListResp;
import com.nw.utils.GlideEngine;

public class SelectGoodsActivity  extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBank;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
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
    GooddsAdapter adapter;
    /**
     * Starts true so the first load-more is allowed; any successful reply sets it false, and
     * nothing in this class sets it back.
     */
    boolean hasMore = true;
    /**
     * Never sent with the request; it only tells the reply handler whether to replace the list (1)
     * or append to it (any later page).
     */
    int pageNumber = 1;
    private String shopId;

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_goods);
        tvTitile.setText("商品列表");
        // Read before any request is made, since getGoods sends it as the shop filter; a missing
        // extra leaves it null.
        shopId=getIntent().getStringExtra("shopId");
        adapter = new GooddsAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setCanRefresh(true);
        initRefresh();
        rlBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        // The list is emptied first so no stale rows remain, and pageNumber 1 makes the next
        // successful reply replace the list rather than append.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        loadData();
        refreshLayout.finishRefresh();
    }
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // Once a successful reply has set hasMore false, every later load-more stops here with a
        // toast and only ends the loading indicator.
        if (hasMore == false) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // A page above 1 makes the next successful reply append rather than replace.
        pageNumber++;
        loadData();
        refreshLayout.finishLoadMore();
    }
    @Override
    protected void loadData() {
        getGoods();
    }

    public void getGoods(){
        RequestParams params = new RequestParams();
        params.put("shopId",shopId);
        params.put("state","0");
        RequestCenter.shopManagerList(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerGoodsListResp resp=(ShopManagerGoodsListResp)responseObj;
                if (resp.success) {
                    // The request carries no page, so one reply already holds all there is to load.
                    hasMore = false;
                    if (pageNumber == 1) {
                        adapter.setList(resp.data);
                    }else {
                        adapter.addData(resp.data);
                    }
                }
            }

            // A failed request leaves the list and hasMore unchanged and shows nothing.
            @Override
            public void onFailure(Object reasonObj) {

            }
        },ShopManagerGoodsListResp.class);
    }
    class GooddsAdapter extends BaseQuickAdapter<ShopManagerGoodsListResp.DataBean, BaseViewHolder> {
        public GooddsAdapter() {
            // Starts with no data list; rows arrive later through setList or addData.
            super(R.layout.adapter_goods, null);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ShopManagerGoodsListResp.DataBean s) {
            if (s != null) {
                RoundedImageView imageView = (RoundedImageView)baseViewHolder.getView(R.id.iv1);
                GlideEngine.createGlideEngine().loadImage(getContext(), s.img, imageView);
                // Concatenating with an empty string turns a null goods name into the text "null"
                // instead of failing.
                baseViewHolder.setText(R.id.tvTitle, "" + s.goods_name);
                baseViewHolder.itemView.setOnClickListener(v->{
                    // The launching intent is reused as the result, so its original extras, such
                    // as shopId, go back to the caller along with goodsId and goodsName.
                    Intent intent=getIntent();
                    intent.putExtra("goodsId",s.id);
                    intent.putExtra("goodsName",s.goods_name);
                    setResult(RESULT_OK,intent);
                    finish();
                });
            }
        }
    }
}
