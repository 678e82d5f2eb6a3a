/*
 * A fragment that shows a paged, sortable goods list for one typeId and lets the user open a goods
 * detail or buy straight from a row. onActivityCreated builds the adapter, marks the default sort
 * header and requests page 1. Pull-to-refresh and the sort headers go through startRefresh, which
 * clears the list and paging state, while load-more raises pageNumber before calling loadData.
 * Both list requests send pageNumber, typeId, order, keyword and location, and their callbacks
 * compare listGeneration so responses sent before a clear are dropped. buy fetches goods details
 * into a bottom sheet whose model chips and amount view fill mNumber, mModelId and mModelName for
 * CreateOrderActivity.
 */
package com.nw.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.adapter.CategoryGoodsListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.PaiXuDialog;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.LoginResponse;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SavaUtils;
import com.nw.widget.AmountView;
import com.nw.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class GoodsListFragment extends Fragment {

    public GoodsListFragment() {

    }

    /**
     * Returns a fragment with no arguments set. onViewCreated reads "typeId" from getArguments, so
     * the caller must give the fragment a bundle holding it before its view is created.
     */
    public static GoodsListFragment newInstance(String param1, String param2) {
        GoodsListFragment fragment = new GoodsListFragment();
        return fragment;
    }

    /**
     * Created in onActivityCreated. Its data list is the one loadData and searchData append to,
     * and the one startRefresh and searchData clear.
     */
    CategoryGoodsListAdapter adapter;
    /**
     * Filled in onViewCreated, which runs before onActivityCreated sends the first list request.
     */
    private String typeId;
    /**
     * Sort header views: each llN container takes the click, tvN gets an arrow drawable when it is
     * active, and ivIndicatorN is shown under it. resetTextview clears all of them before one
     * header is marked again.
     */
    @BindView(R.id.ivIndicator1)
    ImageView ivIndicator1;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ivIndicator2)
    ImageView ivIndicator2;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.ivIndicator3)
    ImageView ivIndicator3;
    @BindView(R.id.ivIndicator5)
    ImageView ivIndicator5;
    /**
     * Shows the adapter's rows in a vertical LinearLayoutManager set in onActivityCreated.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Its pull and load-more gestures reach startRefresh and startLoadMore through initRefresh.
     */
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    /**
     * Sent as "order" on every list request. ll2 sets "2" and ll3 sets "3", and a sort dialog pick
     * sets the position it reports, turned into text.
     */
    private String order = "1"; //排序
    /**
     * One dialog is shared by the ll1 and ll5 headers, which relabel its two choices before each
     * show.
     */
    private PaiXuDialog paiXuDialog;
    /**
     * Set from outside before loadData or searchData run. Both send it as "goodsName".
     */
    public String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs when a choice is picked. It resets the headers, puts arrows on tv1 and tv5, shows
        // ivIndicator1 whichever header opened the dialog, stores the position as order and
        // refreshes from page 1. The bound views are ready here because the dialog can only be
        // opened from a header click.
        paiXuDialog = new PaiXuDialog(getActivity(), new com.nw.interfaces.ItemListener() {
            @Override
            public void onListener(Object data, int position) {
                resetTextview();
                showIndicator(tv1);
                showIndicator(tv5);
                ivIndicator1.setVisibility(View.VISIBLE);
                order = position + "";
                startRefresh(refreshLayout);
                paiXuDialog.dissmiss();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        // Fills the @BindView fields and routes clicks on ll1 to ll5 to onViewClicked through
        // GoodsListFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if no argument bundle was set, because getArguments then returns null.
        typeId = (String) getArguments().get("typeId");
    }

    /**
     * Turned false when a page at or past totalPage loads. startLoadMore checks it, and
     * startRefresh and searchData set it back to true.
     */
    boolean hasMore = true;
    /**
     * The 1-based page of the latest list request. startLoadMore raises it, loadData's onFailure
     * lowers it again, and a refresh or search sets it back to 1.
     */
    int pageNumber = 1;
    /**
     * Bumped whenever the list is cleared, so responses to earlier requests are ignored.
     */
    private int listGeneration;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts empty. Rows arrive only through addData in the list callbacks.
        List<GoodsListResponse.DataBean.ListBean> list = new ArrayList<>();
        adapter = new CategoryGoodsListAdapter(R.layout.item_category_goods, list);
        // A row tap opens the detail screen, using the tapped item's id as text.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GoodsListResponse.DataBean.ListBean item = (GoodsListResponse.DataBean.ListBean) adapter1.getData().get(position);
            GoodsDeatilsActivity.startActivity(getActivity(), String.valueOf(item.id));
        });
        // Registering tvToBuy as a child click target sends a tap on that button to buy instead of
        // the row click.
        adapter.addChildClickViewIds(R.id.tvToBuy);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                buy(position);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);
        // The starting header look is the same one the sort dialog callback sets: arrows on tv1
        // and tv5, with ivIndicator1 shown.
        resetTextview();
        showIndicator(tv1);
        showIndicator(tv5);
        ivIndicator1.setVisibility(View.VISIBLE);
        // The first request goes out with pageNumber 1 and listGeneration 0. The refresh listener
        // is attached right after.
        loadData();
        initRefresh();

    }

    public void loadData() {
        // Captured when the request is sent, so the callbacks can tell whether the list was
        // cleared or the page changed while it was in flight.
        final int generation = listGeneration;
        final int requestedPage = pageNumber;
        RequestParams params = new RequestParams();
        // pageSize comes from CacheData.size. lat and lon are turned into text by string
        // concatenation.
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        params.put("typeId", typeId);
        params.put("order", order);
        params.put("goodsName", keyword);
        params.put("lat", SavaUtils.getLat() + "");
        params.put("lon", SavaUtils.getLon() + "");
        RequestCenter.goods_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // A startRefresh or searchData since sending raised listGeneration, so rows for
                // the old list or sort order are thrown away.
                if (generation != listGeneration) {
                    return;
                }
                GoodsListResponse response = (GoodsListResponse) responseObj;
                // An unsuccessful response or a null list leaves the rows and hasMore unchanged.
                if (response.success && response.data.list != null) {
                    // hasMore turns false once the page just loaded reaches totalPage. With
                    // totalPage 3, loading page 3 turns it off, and the next load-more only shows
                    // the toast.
                    if (response.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // addData appends, so the pages pile up in the order their responses arrive.
                    adapter.addData(response.data.list);
                    // The empty layout is set only when nothing is present even after appending,
                    // for example a page 1 with no rows.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Rolls back a failed load-more only if no refresh or newer load-more happened
                // since. If page 3 fails while pageNumber is still 3, it drops to 2, so the next
                // load-more asks for 3 again. Page 1 is never lowered.
                if (generation == listGeneration && pageNumber == requestedPage && pageNumber > 1) {
                    pageNumber--;
                }
            }
        }, GoodsListResponse.class);
    }

    /**
     * Starts over from page 1, clearing data and paging state before the request, then appends
     * like loadData.
     */
    public void searchData() {
        // Paging state is reset before the request, and ++listGeneration makes any in-flight
        // loadData response ignore itself.
        pageNumber = 1;
        adapter.getData().clear();
        hasMore = true;
        final int generation = ++listGeneration;
        RequestParams params = new RequestParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        params.put("typeId", typeId);
        params.put("order", order);
        params.put("goodsName", keyword);
        params.put("lat", SavaUtils.getLat() + "");
        params.put("lon", SavaUtils.getLon() + "");
        RequestCenter.goods_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GoodsListResponse response = (GoodsListResponse) responseObj;
                if (response.success && response.data.list != null) {
                    // The generation is checked only after the response passes the success test. A
                    // stale reply is dropped before it can touch hasMore or the rows.
                    if (generation != listGeneration) {
                        return;
                    }
                    // pageNumber is 1 here unless it changed while the request was in flight, so a
                    // result with a single total page turns hasMore off.
                    if (response.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(response.data.list);
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, GoodsListResponse.class);
    }

    /**
     * Routes the layout's pull gesture to startRefresh and its load-more gesture to startLoadMore.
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

    /**
     * Clears and notifies first, so the old rows disappear at once. It then resets paging and
     * raises listGeneration, so replies to earlier requests for the old sort order are ignored.
     * finishRefresh runs right after the request is sent, not when data arrives.
     */
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        //当下拉刷新时调用的方法，一般是重新获取服务器中的数据
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        listGeneration++;
        loadData();
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        //当上拉加载时调用的方法，一般是在原有的数据基础上再加载一些数据
        if (!hasMore) {
            ToastUtil.showTextToast(getActivity(), "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // The page is raised before loadData reads it. loadData's onFailure lowers it again if
        // that request fails.
        pageNumber++;
        loadData();
        refreshLayout.finishLoadMore();


    }

    /**
     * Removes the compound drawables from tv1, tv2, tv3 and tv5 and hides all four indicators.
     * Callers then mark the one header that is active.
     */
    private void resetTextview() {
        Drawable drawable = getResources().getDrawable(R.drawable.picture_icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv1.setCompoundDrawables(null, null, null, null);
        tv2.setCompoundDrawables(null, null, null, null);
        tv3.setCompoundDrawables(null, null, null, null);
        tv5.setCompoundDrawables(null, null, null, null);
        ivIndicator1.setVisibility(View.INVISIBLE);
        ivIndicator2.setVisibility(View.INVISIBLE);
        ivIndicator3.setVisibility(View.INVISIBLE);
        ivIndicator5.setVisibility(View.INVISIBLE);
    }

    /**
     * Bounds must be set because setCompoundDrawables draws with the drawable's own bounds.
     * Without them the arrow would have zero size. It goes in the right-hand slot.
     */
    private void showIndicator(TextView textView) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * ll1 and ll5 only open or close the sort dialog, so order changes later in its callback. ll2
     * and ll3 set order at once and refresh.
     */
    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                resetTextview();
                showIndicator(tv1);
                ivIndicator1.setVisibility(View.VISIBLE);
                // A second tap on the same header closes the open dialog rather than opening it
                // again.
                if (paiXuDialog != null) {
                    if (paiXuDialog.isShowing()) {
                        paiXuDialog.dissmiss();
                    } else {
                        // The choices are relabelled on every open because ll5 shares this dialog
                        // with its distance choices.
                        paiXuDialog.setHigh("价格从高到低", 4);
                        paiXuDialog.setLow("价格从低到高", 5);
                        paiXuDialog.showPopupWindow(ll1);
                    }
                }

                break;
            case R.id.ll2:
                resetTextview();
                showIndicator(tv2);
                ivIndicator2.setVisibility(View.VISIBLE);
                order = "2";
                startRefresh(refreshLayout);
                break;
            case R.id.ll3:
                resetTextview();
                showIndicator(tv3);
                ivIndicator3.setVisibility(View.VISIBLE);
                order = "3";
                startRefresh(refreshLayout);
                break;
            case R.id.ll5:
                resetTextview();
                showIndicator(tv5);
                ivIndicator5.setVisibility(View.VISIBLE);
                if (paiXuDialog != null) {
                    if (paiXuDialog.isShowing()) {
                        paiXuDialog.dissmiss();
                    } else {
                        paiXuDialog.setHigh("距离从远到近", 6);
                        paiXuDialog.setLow("距离从近到远", 7);
                        paiXuDialog.showPopupWindow(ll5);
                    }
                }
                break;

        }
    }

    /**
     * Selection passed to CreateOrderActivity on confirm. mNumber starts at "1" and follows the
     * amount view. These fields are cleared each time a sheet is bound.
     */
    private String mNumber = "1";
    private String mModelId;
    private String mModelName;

    /**
     * Loads the full goods record for the tapped row and shows it in a bottom sheet. A failed or
     * unsuccessful response shows nothing. The sheet's confirm button starts CreateOrderActivity
     * with the selection held in the m fields.
     */
    private void buy(int position) {
        GoodsListResponse.DataBean.ListBean data = (GoodsListResponse.DataBean.ListBean) adapter.getData().get(position);
        RequestParams params = new RequestParams();
        // userId comes from the login object stored by ObjectSaveUtil, cast to
        // LoginResponse.DataBean.
        params.put("userId", ((LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext())).userId + "");
        params.put("goodsId", data.id + "");
        RequestCenter.get_goods(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GoodsDetailsResponse response = (GoodsDetailsResponse) responseObj;
                if (response.success) {
                    GoodsDetailsResponse.DataBean bean = response.data;
                    BottomDialog dialog = BottomDialog.create(getFragmentManager())
                            .setLayoutRes(R.layout.bottom_popuwindow);
                    dialog.setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            mNumber = "1";
                            mModelId = null;
                            mModelName = null;
                            AmountView amountView = view.findViewById(R.id.amount_view);
                            // Keeps mNumber in step with the amount view, so confirm sends the
                            // count last shown.
                            amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                                @Override
                                public void onAmountChange(View view, int amount) {
                                    mNumber = String.valueOf(amount);
                                }
                            });
                            ImageView ivGoods = view.findViewById(R.id.ivGoods);
                            // The sheet first shows the goods-level image and price. Picking a
                            // model replaces the price with that model's price.
                            GlideEngine.createGlideEngine().loadImage(getContext(), bean.goods.img, ivGoods);
                            TextView tvPrice = view.findViewById(R.id.tvPrice);
                            tvPrice.setText("¥" + bean.goods.price);
                            TextView tvStore = view.findViewById(R.id.tvStore);
                            TextView tv_selected = view.findViewById(R.id.tv_selected);
                            QMUIFloatLayout qmui = view.findViewById(R.id.qmui);

                            TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                            // Confirm passes the shop id, count, model id and model name, plus the
                            // whole detail bean. The model fields stay null if no model was
                            // selected.
                            tvConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CreateOrderActivity.startActivity(getActivity(), String.valueOf(bean.goods.shop_id), mNumber, mModelId, mModelName, bean);
                                    dialog.dismiss();

                                }
                            });
                            if (bean != null) {
                                List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = bean.goodsModel;
                                if (goodsModel != null) {
                                    // Old chips are removed before one chip is inflated per model,
                                    // in list order.
                                    qmui.removeAllViews();
                                    for (GoodsDetailsResponse.DataBean.GoodsModelBean guige : goodsModel) {
                                        View childView = LayoutInflater.from(getContext()).inflate(R.layout.item_guige_layout, null);
                                        TextView tvGuige = childView.findViewById(R.id.tvGuige);
                                        tvGuige.setText(guige.mode_name);
                                        tvGuige.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Every TextView in the chip layout is greyed first,
                                                // so at most one chip is highlighted after the
                                                // click.
                                                ArrayList<View> allChildren = getAllChildren(qmui);
                                                for (View view1 : allChildren) {
                                                    if (view1 instanceof TextView) {
                                                        ((TextView) view1).setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                        ((TextView) view1).setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                    }
                                                }
                                                // A sold-out model stays grey, and the tap returns
                                                // before stock, price or selection change.
                                                if (guige.stock == 0) {
                                                    return;
                                                }
                                                // If the chip is not in the highlight colour, it is
                                                // selected: it shows its stock, caps the amount view
                                                // at that stock, records the model id and name,
                                                // shows its price and resets the count to 1.
                                                // Otherwise it is greyed.
                                                if (tvGuige.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
                                                    tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
                                                    tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                                    tvStore.setText("库存剩余" + guige.stock);
                                                    amountView.setGoods_storage(guige.stock);
                                                    tv_selected.setText("已选" + guige.mode_name);
                                                    mModelName = guige.mode_name;
                                                    mModelId = String.valueOf(guige.id);
                                                    tvPrice.setText("¥" + guige.price);
                                                    amountView.setCount("1");
                                                } else {
                                                    tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                    tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                                }
                                            }
                                        });

                                        // Each chip is added at wrap_content size, so the float
                                        // layout sizes them by their label.
                                        qmui.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                    // The first model is preselected unless its stock is 0. In
                                    // that case nothing is marked and no model is selected.
                                    if (qmui.getChildCount() > 0) {
                                        if (goodsModel.get(0).stock == 0) {
                                            return;
                                        }
                                        // The cast needs item_guige_layout's root to be the
                                        // TextView chip.
                                        TextView textView = (TextView) qmui.getChildAt(0);
                                        textView.setTextColor(getResources().getColor(R.color.color_guige));
                                        textView.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                        tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                                        amountView.setGoods_storage(goodsModel.get(0).stock);
                                        tv_selected.setText("已选" + goodsModel.get(0).mode_name);
                                        mModelId = String.valueOf(goodsModel.get(0).id);
                                        mModelName = goodsModel.get(0).mode_name;
                                        tvPrice.setText("¥" + goodsModel.get(0).price);
                                        amountView.setCount("1");
                                    }

                                }
                            }
                        }
                    });
                    // Shown only after the response succeeds. The view listener above runs when
                    // the sheet binds its layout.
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, GoodsDetailsResponse.class);
    }

    /**
     * Flattens a view tree by recursion. A leaf gives a list of just itself, and an empty group
     * gives an empty list. A group adds itself before each child's flattening, so a group holding
     * leaf chips A and B gives [group, A, group, B]. The chip click only changes entries that are
     * TextViews.
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }
        ArrayList<View> result = new ArrayList<View>();
        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }
}
