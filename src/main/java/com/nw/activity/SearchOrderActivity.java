/*
 * Searches the user's orders by order number, filtered by the state passed at launch, and shows
 * the matches page by page. A keyboard search, a pull-to-refresh and a load-more each set
 * pageNumber and hasMore and then call getData. The response appends rows to the adapter and stops
 * paging at the last page. Every request reads the text now in the box. The row buttons set a
 * prompt and a click handler on the shared TiShiDialog, depending on the row's state or type.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.OrderAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.OrderListResp;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class SearchOrderActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private OrderAdapter adapter;
    private TiShiDialog dialog;
    /**
     * Order state filter from the launch intent; it is null when the screen is started through the
     * one-argument startActivity.
     */
    private String type;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with an order state in the "type" extra, which initVariables reads into
     * type.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, SearchOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_order);

        //状态栏变为白色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        //白色的状态栏使用深色图标
        StatusBarCompat.changeToLightStatusBar(this);

        // Both listeners touch the adapter only when they fire, so they can be set up before the
        // adapter is created below.
        initRefresh();
        initEditText();

        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(R.layout.adapter_order, mList);
        rvOrder.setAdapter(adapter);
        // One dialog is shared by every row; each button tap replaces its text and click listener.
        dialog = new TiShiDialog(this);


        adapter.addChildClickViewIds(R.id.tv_btn1, R.id.tv_btn2);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });

        etSearch.setFocusable(true);
        KeyboardUtils.showSoftInput(etSearch);
    }

    /**
     * Starts a new search from the keyboard's search action, and empty input only gets a toast.
     * Otherwise rows are cleared and paging restarts at page 1 before getData, and true is
     * returned so the action counts as handled.
     */
    private void initEditText() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String string = v.getText().toString();
                    if (TextUtils.isEmpty(string)) {
                        ToastUtils.showShort("搜索的内容不能为空");
                        return true;
                    }
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    pageNumber = 1;
                    hasMore = true;

                    KeyboardUtils.hideSoftInput(etSearch);
                    getData(string);
                    return true;
                }
                return false;
            }
        });
    }

    //刷新列表
    private void search() {
        adapter.notifyDataSetChanged();
    }

    //获取订单搜索列表
    private void getData(String searchKey) {
        //读取登录用户信息
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(this);
        //请求服务端
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(dataBean.userId));

        requestParams.put("pageNumber", String.valueOf(pageNumber));
        requestParams.put("pageSize", CacheData.size);
        // String.valueOf turns a null type into the text "null", so a screen started without a
        // type still sends a state value.
        requestParams.put("state", String.valueOf(type));
        requestParams.put("orderNumber", searchKey);


        RequestCenter.order_list(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                OrderListResp orderListResp = (OrderListResp) responseObj;
                if (orderListResp.success) {
                    // Paging ends when the loaded page reaches totalPage, e.g. page 2 of 2, or when
                    // there are no pages at all.
                    if (orderListResp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(orderListResp.data.list);
                    // The empty layout appears only when no rows have been loaded at all, e.g. a
                    // first page with no matching orders.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // Rolls back the load-more increment so the failed page is requested again, e.g. a
                // failed page 2 leaves pageNumber at 1; a failed first page keeps 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(SearchOrderActivity.this, "系统异常");
            }
        }, OrderListResp.class);


    }

    /**
     * Handles the two row buttons. The first acts only on rows whose state is 1, and the second
     * only on rows whose type is 3. Each sets the shared dialog's text and a listener that shows a
     * toast when which is 2. Rows are read from mList by adapter position.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                if (mList.get(position).state == 1) {
                    //取消订单
                    dialog.setDate("是否确认取消该订单？");
                    dialog.setClickListener((o, which, dialogView) -> {
                        if (which == 2) {
                            ToastUtils.showShort("订单已取消");
                        }
                    });
                }
                break;
            case R.id.tv_btn2:
                if (mList.get(position).type == 3) {
                    dialog.setDate("是否确认收货？");
                    dialog.setClickListener((o, which, dialogView) -> {
                        if (which == 2) {
                            ToastUtils.showShort("订单已收货");
                        }

                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard raised in initViews when the screen is destroyed.
        super.onDestroy();
        //隐藏键盘
        KeyboardUtils.hideSoftInput(etSearch);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    //上拉加载
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    private List<OrderListResp.DataBean.ListBean> mList = new ArrayList<>();
    boolean hasMore = true; //是否还有更多
    int pageNumber = 1; //当前列表的第几页

    /**
     * Pulling down reloads page 1, and pulling up asks for the next page if any remain.
     */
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


    //刷新获取第一页
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        // Clears the rows, resets paging and searches again with the box's current text. There is
        // no empty check here, so an empty box sends an empty orderNumber. The refresh indicator
        // stops as soon as the request is sent.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        //编辑框
        String trim = etSearch.getText().toString();
        getData(trim);
        refreshLayout.finishRefresh();
    }

    //加载每一页
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        //如果还有更多
        if (hasMore) {
            // Advances before the request so getData asks for the next page. It reads the box's
            // current text, not the text of the last submitted search, so paging uses whatever the
            // box holds now.
            pageNumber++;
            String trim = etSearch.getText().toString();
            getData(trim);
            refreshLayout.finishLoadMore();

        } else {
            // Once hasMore is false no request is made; the user gets a toast and the load-more
            // indicator closes.
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
        }

    }

}
