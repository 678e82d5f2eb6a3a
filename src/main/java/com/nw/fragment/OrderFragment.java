/*
 * Shows one order-state tab of the user's orders as a paged RecyclerView list, loading pages from
 * RequestCenter.order_list and appending them to OrderAdapter. onResume and pull-to-refresh clear
 * the rows and reset pageNumber to 1, load-more advances pageNumber, and getData stamps each
 * request with listGeneration so replies from an outdated page-1 load are dropped. Row buttons act
 * on the order's state: cancel and confirm-receipt go through a confirmation dialog and then
 * reload from page 1, while remind only shows the server's message. onViewCreated builds the
 * adapter and dialog, so it must run before onResume or any refresh.
 */
package com.nw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.goods.AfterSaleActivity;
import com.nw.activity.goods.ConfirmPayActivity;
import com.nw.activity.goods.PinTuanDetailsActivity;
import com.nw.adapter.OrderAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.OrderListResp;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends Fragment {

    /**
     * Handed to OrderAdapter as its data; the click handler reads rows from it by adapter
     * position, so it must stay the same list the adapter shows.
     */
    private List<OrderListResp.DataBean.ListBean> mList = new ArrayList<>();

    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;

    /**
     * Created in onViewCreated; onResume, the refresh methods and getData all use it.
     */
    public OrderAdapter adapter;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    /**
     * Order state filter read from the "type" argument and sent as the "state" request parameter.
     */
    private int type;

    /**
     * One confirmation dialog shared by the cancel and confirm-receipt actions; each click resets
     * its text and listener.
     */
    private TiShiDialog dialog;

    /**
     * onViewCreated reads "type" straight from getArguments(), so the fragment needs the Bundle
     * set here; the position given becomes the order state sent to the server.
     */
    public static OrderFragment newFragment(int position) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getArguments().getInt("type");
        dialog = new TiShiDialog(getActivity());
        initRefresh();
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderAdapter(R.layout.adapter_order, mList);
        rvOrder.setAdapter(adapter);
        // Only these three button ids are routed to onItemChildClick; taps elsewhere on a row are
        // not handled here.
        adapter.addChildClickViewIds(R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {

            onItemChildClick(adapter, view1, position);

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including a return from the payment, after-sale or detail screens opened
        // below, clears the rows and reloads page 1 with an empty keyword, so any earlier search
        // is dropped.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData("");

    }

    /**
     * Picks the action from the tapped button and the row's state. Example: tv_btn2 on a state 0
     * row opens payment with that order's fields, on state 2 it asks to confirm receipt, and on
     * state 1 it does nothing; tv_btn3 opens the detail screen for any state. States not listed do
     * nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

            case R.id.tv_btn1:
                switch (mList.get(position).state) {
                    case 0://取消拼团

                        dialog.setDate("是否确认取消该订单？");
                        dialog.setClickListener((target, which, dialogView) -> {
                            // Only which == 2 carries out the action; any other dialog result
                            // leaves the order alone.
                            if (which == 2) {
                                cancleOrder(String.valueOf(mList.get(position).id));
                            }
                        });
                        break;
                    case 1://提醒发货
                        remind_order(String.valueOf(mList.get(position).id));
                        break;
                    case 2://申请售后
                        AfterSaleActivity.startActivity(getContext(), String.valueOf(mList.get(position).id), mList.get(position));
                        break;
                }
                break;
            case R.id.tv_btn2:
                switch (mList.get(position).state) {
                    case 0:
                        ConfirmPayActivity.startActivity(getContext(), String.valueOf(mList.get(position).id), mList.get(position).order_number,
                                mList.get(position).publish_time, String.valueOf(mList.get(position).money), String.valueOf(mList.get(position).user_id),
                                mList.get(position).pay_type, mList.get(position).contactName);
                        break;
                    case 1:
                        break;
                    case 2:
                        dialog.setDate("是否确认收货？");
                        dialog.setClickListener((target, which, dialogView) -> {
                            if (which == 2) {
                                confirm_order(String.valueOf(mList.get(position).id));
                            }
                        });
                        break;
                }
                break;
            case R.id.tv_btn3:
                PinTuanDetailsActivity.startActivity(getContext(), String.valueOf(mList.get(position).id));
                break;

        }
    }

    /**
     * Sent as orderNumber, so a search matches on order number.
     */
    public String keyword;

    /**
     * keyword is saved so that refresh and load-more repeat the same search. pageNumber must
     * already be set by the caller; this method only steps it back when a later page fails.
     */
    public void getData(String keyWord) {

        keyword = keyWord;
        if (pageNumber == 1) {
            // A page-1 load starts a new generation. Example: two quick refreshes make generations
            // 4 and 5; if the first reply arrives after the second request, 4 != 5 and it is
            // ignored, so rows are not doubled. Load-more requests keep the current generation.
            listGeneration++;
        }
        final int generation = listGeneration;
        final int requestedPage = pageNumber;
        LoginResponse.DataBean user = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(user.userId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        params.put("state", String.valueOf(type));
        params.put("orderNumber",keyWord);
        RequestCenter.order_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                if (generation != listGeneration) {
                    return;
                }
                OrderListResp resp = (OrderListResp) responseObj;
                // A reply with success false changes nothing and shows no message.
                if (resp.success) {
                    // hasMore turns false once the page just requested reaches totalPage. With
                    // totalPage 3, load-more ends after page 3 arrives. A totalPage of 0 ends it
                    // after page 1.
                    if (resp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(resp.data.list);
                    // The empty layout is shown only when no rows exist after the append;
                    // otherwise the whole list is redrawn.
                    if(adapter.getData().size()==0){
                        adapter.setEmptyView(R.layout.empty_sc);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Rolls back only when pageNumber still points at the failed request. Example:
                // page 3 fails while pageNumber is 3, so it becomes 2; if a refresh already reset
                // pageNumber to 1 or started a new generation, it is left as is.
                if (generation == listGeneration && requestedPage > 1 && pageNumber == requestedPage) {
                    pageNumber = requestedPage - 1;
                }
                ToastUtil.showTextToast(getContext(), "系统异常");
            }
        }, OrderListResp.class);
    }


    public boolean hasMore = true;
    public int pageNumber = 1;
    /**
     * Counts page-1 loads; getData compares it with the value captured per request.
     */
    private int listGeneration;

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
     * Clears the rows, restarts at page 1 with the saved keyword, and closes the refresh indicator
     * right after sending the request rather than when the reply arrives.
     */
    private void startRefresh(final PullToRefreshLayout refreshLayout) {

        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;

        getData(keyword);
        refreshLayout.finishRefresh();

    }

    /**
     * pageNumber is advanced before the request and moved back on failure, so the next
     * load-more asks for the page that failed again.
     */
    private void startLoadMore(final PullToRefreshLayout refreshLayout) {
        // Once hasMore is false no request is made; the indicator is still closed so it does not
        // hang.
        if (!hasMore) {
            ToastUtil.showTextToast(getContext(), "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }

        pageNumber++;
        getData(keyword);
        refreshLayout.finishLoadMore();

    }

    /**
     * Cancels an order, then reloads from page 1 on success so the row shows its new state; a
     * refused request shows the server's msg.
     */
    private void cancleOrder(String id) {

        RequestParams params = new RequestParams();

        params.put("orderId",id);

        RequestCenter.cancel_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity resp = (BaseEntity) responseObj;
                if (resp.success) {
                    startRefresh(refreshLayout);
                } else {
                    ToastUtil.showTextToast(getContext(), resp.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getContext(),"系统异常");
            }
        }, BaseEntity.class);

    }


    /**
     * Shows the server's msg whether or not the reminder succeeded, and does not reload the list.
     */
    private void remind_order(String id) {

        RequestParams params = new RequestParams();

        params.put("orderId",id);

        RequestCenter.remind_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity resp = (BaseEntity) responseObj;
                ToastUtil.showTextToast(getContext(),resp.msg);
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getContext(),"系统异常");
            }
        }, BaseEntity.class);

    }



    /**
     * Confirms receipt; handled like cancleOrder, with a page-1 reload on success and the server's
     * msg otherwise.
     */
    private void confirm_order(String id) {
        RequestParams params = new RequestParams();
        params.put("orderId",id);
        RequestCenter.confirm_order(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity resp = (BaseEntity) responseObj;
                if (resp.success) {
                    startRefresh(refreshLayout);
                } else {
                    ToastUtil.showTextToast(getContext(), resp.msg);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getContext(),"系统异常");
            }
        }, BaseEntity.class);

    }




}
