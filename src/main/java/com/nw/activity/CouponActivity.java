/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more, adding each page's
 * rows to the adapter. When started with a money amount, tapping a coupon checks whether it
 * applies, posts it on EventBus as a SelectedCouponEvent and closes the screen; without an amount,
 * taps do nothing. pageNumber and hasMore are shared by loadData and the refresh handlers, which
 * set the page before each request.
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

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.base.BaseActivity;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.adapter.CouponAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.entity.user.CouponResp;
import com.nw.event.SelectedCouponEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qiu.niorgai.StatusBarCompat;

public class CouponActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private List<CouponResp.DataBean.ListBean> mList = new ArrayList<>();
    private CouponAdapter adapter;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    boolean hasMore=true;
    /**
     * Page last requested, starting at 1; hasMore turns false once this reaches the server's
     * totalPage.
     */
    int pageNumber=1;

    /**
     * Order amount as text from the launching intent; null when the screen is opened with the
     * one-argument startActivity, which turns selection off.
     */
    private String money;



    @Override
    protected void initVariables() {
        money=getIntent().getStringExtra("money");
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }
    public static void startActivity(Context context,String money) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("money",money);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        StatusBarCompat.changeToLightStatusBar(this);
        tvTitile.setText("我的优惠券");
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter(R.layout.adapter_coupon, mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(money!=null){
                    CouponResp.DataBean.ListBean  data= (CouponResp.DataBean.ListBean) adapter.getData().get(position);
                    // new BigDecimal throws NumberFormatException if condition or money is not a
                    // plain decimal number.
                    BigDecimal decimal=new BigDecimal(data.condition);
                    BigDecimal  decimal1=new BigDecimal(money);//金额
                    switch (data.type){
                        case 1:
                            // Type 1 needs the amount to reach the threshold: compareTo greater
                            // than -1 means money >= condition, so 100 against 99 or 100 is
                            // accepted and 50 against 99 gets the toast. Type 2 is accepted with
                            // no check, and other types are ignored.
                            if (decimal1.compareTo(decimal)>-1) {
                                EventBus.getDefault().post(SelectedCouponEvent.getInstance(data));
                                finish();
                            }else {
                                ToastUtils.showLong("购买商品未满"+data.condition);
                            }
                            break;
                        case 2:
                            EventBus.getDefault().post(SelectedCouponEvent.getInstance(data));
                            finish();
                            break;
                        default:
                            break;
                    }

                }
            }
        });
        rvList.setAdapter(adapter);

        initRefresh();
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber+"");
        params.put("pageSize", CacheData.size);
        RequestCenter.coupon(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CouponResp response=(CouponResp) responseObj;
                if (response.success) {
                    // For example, with totalPage 3 the answer for page 3 sets hasMore to false,
                    // and later load-more pulls only show a toast.
                    if(response.data.totalPage<=pageNumber){
                        hasMore=false;
                    }
                    adapter.addData(response.data.list);
                    // The empty view is set only when no coupon has been loaded at all.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Page 1 is kept at 1 when its request fails.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(CouponActivity.this, "查询异常");
            }
        }, CouponResp.class);
    }

    @OnClick({R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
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

    private void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Clearing the adapter first makes the reloaded page 1 the whole list.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber=1;
        hasMore=true;
        loadData();
        // The refresh spinner is closed right after loadData returns, not when the response
        // arrives.
        pullToRefreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Once hasMore is false, load-more shows a toast and closes the spinner without sending a
        // request.
        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            pullToRefreshLayout.finishLoadMore();
            return;
        }
        // The page number advances before the request, and a failed request rolls it back.
        pageNumber++;
        loadData();
        pullToRefreshLayout.finishLoadMore();
    }
}
