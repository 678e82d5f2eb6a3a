/*
 * Shows one state tab of a shop's orders for the shop manager as a paged list, loading pages for
 * the stored shopId from RequestCenter.shopManagerOrderList into ShopOrderAdapter. onResume and
 * pull-to-refresh clear the rows and reload page 1, load-more advances pageNumber and getData
 * rolls it back on failure. Row buttons cancel an order, ship it with an express number from
 * InputDialog, open the after-sale screen, or approve an after-sale request; each change that
 * succeeds reloads from page 1. doAfterSale serves both approval and refusal, choosing the type
 * from whether a reason was given.
 */
package com.nw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.goods.PinTuanDetailsActivity;
import com.nw.activity.user.ApplyAfterSaleMainActivity;
import com.nw.adapter.ShopOrderAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.InputDialog;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.shopmanager.ShopManagerOrderListResp;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class ShopOrderFragment extends Fragment {

    /**
     * Backing list given to ShopOrderAdapter; the click handlers index it by adapter position.
     */
    private List<ShopManagerOrderListResp.DataBean.ListBean> mList = new ArrayList<>();

    @BindView(R.id.rvOrder)
    RecyclerView rvOrder;

    private ShopOrderAdapter adapter;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    /**
     * State filter from the "type" argument, a String here, sent as the "state" parameter.
     */
    private String type;

    private TiShiDialog dialog;

    /**
     * Collects the express number when an order is shipped.
     */
    private InputDialog inputDialog;

    /**
     * onViewCreated reads "type" from the Bundle set here, so the fragment needs to be created
     * through this method.
     */
    public static ShopOrderFragment newFragment(String position) {
        ShopOrderFragment fragment = new ShopOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        // Runs after onViewCreated has built the adapter; each resume drops the current rows and
        // reloads page 1, so changes made on screens opened from this list show up on return.
        super.onResume();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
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
        type = getArguments().getString("type");
        dialog = new TiShiDialog(getActivity());
        inputDialog = new InputDialog(getActivity());
        initRefresh();
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ShopOrderAdapter(R.layout.adapter_shop_order, mList);
        rvOrder.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3);
        // Only the three button ids registered above reach onItemChildClick.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> onItemChildClick(adapter, view1, position));
    }

    /**
     * Chooses the action from the tapped button and the row's state: tv_btn1 cancels a state 0
     * order or opens after-sale for state 4, tv_btn2 ships a state 1 order or approves a state 4
     * after-sale, and tv_btn3 opens the detail screen for any state. Every other combination does
     * nothing.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

            case R.id.tv_btn1:
                switch (mList.get(position).state) {

                    case 0:
                        dialog.setDate("是否确认取消该订单？");
                        dialog.setClickListener((target, which, dialogView) -> {
                            // Only which == 2 goes on to cancel.
                            if (which == 2) {
                                cancleOrder(String.valueOf(mList.get(position).id));
                            }
                        });
                        break;
                    case 1:

                        break;
                    case 2:

                        break;
                    case 3:
                        break;
                    case 4://申请售后
                        ApplyAfterSaleMainActivity.startActivity(getContext(), String.valueOf(mList.get(position).id));
                        break;
                    case 5:
                        break;
                }
                break;
            case R.id.tv_btn2:
                switch (mList.get(position).state) {

                    case 2:

                        break;
                    case 1:
                        inputDialog.setClickListener((target, which, dialogView) -> {
                            if (which == 2) {
                                // The toast appears as soon as the input is confirmed, before
                                // SendGoods hears back from the server; target's text becomes the
                                // express number.
                                ToastUtils.showShort("订单已发货");
                                SendGoods(String.valueOf(mList.get(position).id), target.toString());
                            }
                        });
                        inputDialog.show();
                        break;
                    case 3:
                        break;
                    case 4:
                        // Accepting sends an empty description, which doAfterSale sends as the
                        // approve code (type "1"); a refusal always has a reason (type "2").
                        dialog.setDate("是否接受该售后订单？");
                        dialog.setClickListener((target, which, dialogView) -> {
                            if (which == 2) {
                                doAfterSale(String.valueOf(mList.get(position).id), "");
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

    private void getData() {

        // Read on each call, so the request uses the shop stored at that moment.
        String shopId = SPUtils.getInstance().getString("shopId");

        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        params.put("state", String.valueOf(type));
        // Captures the page this request asks for, since pageNumber may change before the reply
        // arrives.
        final int page = pageNumber;
        RequestCenter.shopManagerOrderList(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShopManagerOrderListResp resp = (ShopManagerOrderListResp) responseObj;
                // A reply with success false leaves the list untouched and shows nothing.
                if (resp.success) {
                    // Paging ends once the requested page reaches totalPage. With totalPage 2,
                    // paging stops after page 2, and a totalPage of 0 stops it after page 1.
                    if (resp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // Appends to the current rows; a page 1 response replaces them.
                    if (page == 1) {
                        adapter.getData().clear();
                    }
                    adapter.addData(resp.data.list);
                    // The empty layout appears only when no rows remain after the append.
                    if(adapter.getData().size()==0){
                        adapter.setEmptyView(R.layout.empty_sc);
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Steps back by one whenever pageNumber is above 1, whichever page failed.
                // Example: a load-more to page 3 fails and pageNumber returns to 2, so the next
                // load-more asks for 3 again; a failed page 1 leaves it at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getContext(), "未查询到用户信息");
            }
        }, ShopManagerOrderListResp.class);
    }


    /**
     * Set false once a reply reaches totalPage and back to true by onResume or startRefresh;
     * startLoadMore checks it.
     */
    boolean hasMore = true;
    int pageNumber = 1;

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
     * Resets to page 1 and reloads; the refresh indicator is closed right after the request is
     * sent, not when the reply arrives. The cancel, ship and after-sale success paths call this
     * too.
     */
    private void startRefresh(final PullToRefreshLayout refreshLayout) {

        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;

        getData();
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(final PullToRefreshLayout refreshLayout) {
        // No request is made once hasMore is false; the indicator is still closed.
        if (!hasMore) {
            ToastUtil.showTextToast(getContext(), "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }

        // Advanced before the request and rolled back on failure, so the next load-more asks for
        // a page that failed again.
        pageNumber++;
        getData();
        refreshLayout.finishLoadMore();

    }

    /**
     * Sends the shopId with the order id; success reloads from page 1, a refused request shows the
     * server's msg.
     */
    private void cancleOrder(String id) {

        RequestParams params = new RequestParams();
        params.put("shopId", SPUtils.getInstance().getString("shopId"));
        params.put("orderId", id);

        RequestCenter.shopManagerOrderCancel(params, new DisposeDataListener() {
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
                ToastUtil.showTextToast(getContext(), "系统异常");
            }
        }, BaseEntity.class);

    }


    /**
     * Marks the order shipped with the given express number; replies are handled the same way as
     * in cancleOrder.
     */
    private void SendGoods(String id, String express_number) {

        RequestParams params = new RequestParams();

        params.put("shopId", SPUtils.getInstance().getString("shopId"));
        params.put("orderId", id);
        params.put("express_number", express_number);

        RequestCenter.shopManagerOrderShip(params, new DisposeDataListener() {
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
                ToastUtil.showTextToast(getContext(), "系统异常");
            }
        }, BaseEntity.class);

    }

    /**
     * Holds the most recent refuse dialog so doAfterSale can close it after a successful submit;
     * each initRefuseDialog call replaces it.
     */
    BottomDialog bottomDialog;

    /**
     * Builds a bottom sheet from bottom_input_popuwindow for one order; its submit button rejects
     * empty text with a toast and otherwise calls doAfterSale with the text, which makes the
     * request a refusal.
     */
    private void initRefuseDialog(String orderId) {
        bottomDialog = BottomDialog.create(getFragmentManager()).setLayoutRes(R.layout.bottom_input_popuwindow);
        bottomDialog.setViewListener(new BottomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                TextView tvTitle = v.findViewById(R.id.tvTitle);
                EditText etContent = v.findViewById(R.id.etContent);
                TextView tvSubmit = v.findViewById(R.id.tvSubmit);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = etContent.getText().toString();
                        if (text.isEmpty()) {
                            ToastUtils.showLong("请输入拒绝原因");
                            return;
                        }
                        doAfterSale(orderId, text);
                    }
                });
            }
        });
        bottomDialog.show();
    }

    /**
     * Example: reason "" sends type "1" with an empty description; reason "out of stock" sends
     * type "2" with that text. On a refused reply the server's msg is shown and any bottom dialog
     * stays open for another try.
     */
    private void doAfterSale(String orderId, String reason) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        params.put("type", reason.isEmpty() ? "1" : "2");
        params.put("description", reason);
        RequestCenter.shop_order_sales(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    // the bottom dialog only exists when the refuse dialog was opened
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    startRefresh(refreshLayout);
                } else {
                    ToastUtils.showShort(baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Failures show a fixed toast and leave the list and any dialog as they are.
                ToastUtils.showShort("操作失败");
            }
        }, BaseEntity.class);

    }
}
