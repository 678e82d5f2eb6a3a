/*
 * Shows one shop's page: a header with banner, name, address with distance and star rating,
 * followed by a paged list of that shop's goods in one of three sort orders. The header is
 * inflated by hand and added to the goods adapter, so it scrolls with the list. loadData sends the
 * shop details request and asks for the first goods page. Pull-to-refresh, load-more and the three
 * sort tabs each reset or advance pageNumber and then call getGoodsList, and goodsListGeneration
 * drops any reply that belongs to a list already restarted.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.exception.OkHttpException;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.CategoryGoodsListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShopDetailsResp;
import com.nw.utils.CommonUtils;
import com.nw.utils.MoneyUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SavaUtils;
import com.nw.widget.MyStarsView;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsActivity extends NWBaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Its data list holds only goods; the header is kept apart from it, so clearing the data
     * leaves the header in place.
     */
    CategoryGoodsListAdapter adapter;
    String shopId;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Set false once the page just loaded reaches totalPage; every path that restarts at page 1
     * sets it back to true.
     */
    boolean hasMore = true;
    /**
     * The page the next getGoodsList call asks for; the value 1 also starts a new generation.
     */
    int pageNumber = 1;
    TextView tvShopName;
    TextView tvStart;
    MyStarsView stars;
    TextView tvAddress;
    TextView tv1;
    LinearLayout ll1;
    TextView tv2;
    LinearLayout ll2;
    LinearLayout ll3;
    ImageView ivIndicator1;
    ImageView ivIndicator2;
    ImageView ivIndicator3;
    XBanner xbanner;
    View headerview;
    ImageView ivClose;

    /**
     * Sort value sent with each goods request; the tabs set "1", "2" or "3", and the default
     * equals the value ll1 sets.
     */
    private String order = "1";

    /**
     * Bumped whenever the list restarts from page 1, so responses for an earlier list are ignored.
     */
    private int goodsListGeneration;

    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        // Kept for every request, since getShopDetails and getGoodsList both send it.
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_details);

        List<GoodsListResponse.DataBean.ListBean> lists = new ArrayList<>();
        adapter = new CategoryGoodsListAdapter(R.layout.item_category_goods, lists);
        // Opens the goods details screen with the tapped item's id as a string.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GoodsDeatilsActivity.startActivity(ShopDetailsActivity.this, String.valueOf(((GoodsListResponse.DataBean.ListBean) adapter1.getData().get(position)).id));
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);
        initRefresh();

        // Inflated without a parent, then added to the adapter at the end of this method, after
        // all its child views are looked up and wired.
        headerview = LayoutInflater.from(this).inflate(R.layout.shop_details_header_layout, null);
        xbanner = (XBanner) headerview.findViewById(R.id.xbanner);
        ivClose = (ImageView) headerview.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(v -> {
            finish();
        });
        tvShopName = (TextView) headerview.findViewById(R.id.tvShopName);
        tvStart = (TextView) headerview.findViewById(R.id.tvStart);
        stars = (MyStarsView) headerview.findViewById(R.id.stars);
        // The rating is display-only.
        stars.setIsClickable(false);
        tvAddress = (TextView) headerview.findViewById(R.id.tvAddress);
        ll1 = (LinearLayout) headerview.findViewById(R.id.ll1);
        ll2 = (LinearLayout) headerview.findViewById(R.id.ll2);
        ll3 = (LinearLayout) headerview.findViewById(R.id.ll3);
        ivIndicator1 = (ImageView) headerview.findViewById(R.id.ivIndicator1);
        ivIndicator2 = (ImageView) headerview.findViewById(R.id.ivIndicator2);
        ivIndicator3 = (ImageView) headerview.findViewById(R.id.ivIndicator3);
        // Each tab follows the same steps: show only its own indicator, reset hasMore, empty the
        // list, return to page 1 and set its order before fetching. Because pageNumber is 1,
        // getGoodsList bumps the generation, so a reply still pending for the previous order is
        // discarded instead of being mixed in.
        ll1.setOnClickListener(v -> {
            ivIndicator1.setVisibility(View.VISIBLE);
            ivIndicator2.setVisibility(View.INVISIBLE);
            ivIndicator3.setVisibility(View.INVISIBLE);

            hasMore = true;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

            pageNumber = 1;
            order = "1";
            getGoodsList();


        });
        ll2.setOnClickListener(v -> {

            ivIndicator1.setVisibility(View.INVISIBLE);
            ivIndicator2.setVisibility(View.VISIBLE);
            ivIndicator3.setVisibility(View.INVISIBLE);

            hasMore = true;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();

            pageNumber = 1;
            order = "2";
            getGoodsList();
        });
        ll3.setOnClickListener(v -> {

            ivIndicator1.setVisibility(View.INVISIBLE);
            ivIndicator2.setVisibility(View.INVISIBLE);
            ivIndicator3.setVisibility(View.VISIBLE);

            hasMore = true;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            pageNumber = 1;
            order = "3";
            getGoodsList();
        });
        adapter.addHeaderView(headerview);
    }

    @Override
    protected void loadData() {
        // Two independent requests: a failed details request closes the screen, while a failed
        // goods request only shows a toast.
        getShopDetails();
        getGoodsList();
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
     * Same reset as the tabs but keeps the current order, so a refresh reloads page 1 in the same
     * sort.
     */
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getGoodsList();
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // With hasMore false no request is sent; the toast shows and the loading footer is closed.
        if (hasMore == false) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // The page is raised before the request; onFailure lowers it again if this request is
        // still the latest, so a retry asks for the same page.
        pageNumber++;
        getGoodsList();
        refreshLayout.finishLoadMore();
    }

    private void getShopDetails() {
        // Precondition: a login object must already be saved, because its userId is read without a
        // null check.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(ShopDetailsActivity.this);

        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(dataBean.userId));
        params.put("shopId", String.valueOf(shopId));

        // The coordinates from SavaUtils are turned into strings by concatenation.
        params.put("lat", SavaUtils.getLat() + "");
        params.put("lon", SavaUtils.getLon() + "");
        RequestCenter.shop_details(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopDetailsResp resp = (ShopDetailsResp) responseObj;
                if (resp.success) {
                    initTopBanner(resp.data.banner);
                    tvShopName.setText(resp.data.shop_name);
                    // Province, city, area and street address are joined with no separators,
                    // followed by the distance formatted by MoneyUtils.getTwoDecimal and a "km"
                    // suffix.
                    tvAddress.setText(resp.data.provinces + resp.data.citys + resp.data.areas + resp.data.address + "   " + MoneyUtils.getTwoDecimal(resp.data.distance) + "km");
                    // The same star_number drives both the star widget, through
                    // CommonUtils.getStar, and the numeric label.
                    stars.setStars(CommonUtils.getStar(resp.data.star_number));
                    tvStart.setText("" + resp.data.star_number);
                } else {
                    // An unsuccessful reply only shows the server's message and keeps the screen
                    // open.
                    ToastUtil.showTextToast(ShopDetailsActivity.this, resp.msg);

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                OkHttpException exception = (OkHttpException) reasonObj;
                // A failed request shows a toast and then closes the screen.
                ToastUtil.showTextToast(ShopDetailsActivity.this, "获取店铺详情失败");
                finish();
            }
        }, ShopDetailsResp.class);
    }

    private void initTopBanner(String images) {
        // A null image string leaves the banner without data; otherwise PicUtils.getStringImages
        // turns it into a list with one entry per slide, and each slide loads its entry with Glide
        // by position.
        if (images != null) {
            List<String> stringImages = PicUtils.getStringImages(images);
            xbanner.setData(stringImages, null);
            xbanner.setmAdapter((banner, model, view, position) -> {
                Glide.with(ShopDetailsActivity.this)
                        .load(stringImages.get(position))
                        .into((ImageView) view);
            });
        }
    }

    private void getGoodsList() {
        // Only page 1 starts a new generation; load-more pages reuse the current one because they
        // extend the same list.
        if (pageNumber == 1) {
            goodsListGeneration++;
        }
        // Both values are captured when the request is sent, because pageNumber and the generation
        // can change before the reply arrives.
        final int generation = goodsListGeneration;
        final int requestPage = pageNumber;
        RequestParams params = new RequestParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        // Page size comes from CacheData.size and is the same for every page.
        params.put("pageSize", CacheData.size);
        params.put("shopId", shopId);
        params.put("order", order);
        RequestCenter.goods_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // A reply from an older generation, such as the previous sort after a tab switch,
                // is dropped without touching the list or hasMore.
                if (generation != goodsListGeneration) {
                    return;
                }
                GoodsListResponse response = (GoodsListResponse) responseObj;
                if (response.success) {
                    // A null list adds nothing and leaves hasMore as it was.
                    if (response.data.list != null) {
                        // Paging stops when the page just loaded reaches totalPage. For example,
                        // with totalPage 3, pages 1 and 2 keep hasMore true and page 3 sets it
                        // false. With totalPage 0 page 1 stops it.
                        if (response.data.totalPage <= requestPage) {
                            hasMore = false;
                        }
                        adapter.addData(response.data.list);
                        adapter.notifyDataSetChanged();


                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (generation != goodsListGeneration) {
                    return;
                }
                // Undoes the load-more increment only for a later page, and only when no newer
                // page request has moved pageNumber on. For example, if page 3 fails while
                // pageNumber is still 3, it goes back to 2, so the next load-more asks for page 3
                // again; a failed page 1 leaves it at 1.
                if (requestPage > 1 && pageNumber == requestPage) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(ShopDetailsActivity.this, "获取商品列表失败");
            }
        }, GoodsListResponse.class);
    }
}
