/*
 * Shows the signed-in user's favorited goods as a paged list with swipe-to-delete and a buy button
 * on each row. getData requests the page given by pageNumber for the stored user and appends it to
 * the adapter. Pull-to-refresh clears the list and restarts at page 1, while load-more advances
 * pageNumber until hasMore is cleared. A right swipe menu removes a favorite remotely and then
 * from mList. Buying fetches the goods details and opens a bottom dialog whose chosen model and
 * amount are kept in mNumber, mModelId and mModelName and passed to CreateOrderActivity.
 */
package com.nw.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.adapter.GoodsCollectionItemAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.BaseEntity;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.FavoritesResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.AmountView;
import com.nw.widget.QMUIFloatLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

public class GoodsCollectionFragment extends Fragment {

    /**
     * Created in onViewCreated over mList, so it is null before the view exists.
     */
    private GoodsCollectionItemAdapter adapter;

    /**
     * List handed to the adapter at construction; the swipe menu indexes into it by adapter
     * position, and removeCollect searches and removes from it by goods id.
     */
    private List<FavoritesResp.DataBean.ListBean> mList = new ArrayList<>();
    @BindView(R.id.rvList)
    SwipeRecyclerView rvList;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;

    /**
     * Paging state shared by getData, startRefresh and startLoadMore: pageNumber is the 1-based
     * page the next getData call requests, and hasMore becomes false once that page reaches the
     * server's totalPage.
     */
    boolean hasMore = true;
    int pageNumber = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_goods, container, false);
        // Binding must happen here, before onViewCreated touches rvList and refreshLayout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*
         * RecyclerView 禁用条目滑动删除
         */
        rvList.setItemViewSwipeEnabled(false);
        // 配置组件
        rvList.setSwipeMenuCreator(swipeMenuCreator);
        // Swipe menu taps are routed to mMenuItemClickListener, which only acts on the right-hand
        // menu.
        rvList.setOnItemMenuClickListener(mMenuItemClickListener);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GoodsCollectionItemAdapter(R.layout.item_category_goods, mList);
        rvList.setAdapter(adapter);
        // Only clicks on the tvToBuy child reach the listener below, and the position it gets
        // indexes adapter.getData() in buy.
        adapter.addChildClickViewIds(R.id.tvToBuy);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {//去购买
            buy(position);
        });
        // Loads page 1 as soon as the view exists; the refresh listener is attached afterwards.
        getData();
        initRefresh();
    }

    /**
     * Builds the request from the cached login object's userId, the current pageNumber and the
     * page size in CacheData.size, so callers set pageNumber before calling.
     */
    private void getData() {
        //获取用户信息
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(dataBean.userId));
        requestParams.put("pageNumber", String.valueOf(pageNumber));
        requestParams.put("pageSize", CacheData.size);
        RequestCenter.favorites_goods(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                FavoritesResp favoritesResp = (FavoritesResp) responseObj;
                if (favoritesResp.success) {
                    //如果请求到了最后一页，设置标记为false
                    if (favoritesResp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    //显示数据
                    adapter.addData(favoritesResp.data.list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made by startLoadMore, e.g. a failed request for page 3
                // sets pageNumber back to 2 so the next load-more asks for page 3 again; page 1 is
                // never lowered to 0.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getContext(),"查询异常");
            }
        }, FavoritesResp.class);
    }

    /**
     * Gives every row the same right-side menu with a single red delete item whose width is the
     * dp_70 dimension and whose height fills the row.
     */
    private SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        int height = getResources().getDimensionPixelSize(R.dimen.dp_70);
        // 添加右侧的，如果不添加，则右侧不会出现菜单。

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                .setBackground(R.drawable.selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };

    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();
            // 左侧还是右侧菜单：
            int direction = menuBridge.getDirection();
            // Any direction other than -1 falls through the switch and does nothing.
            switch (direction) {
                //-1->右侧
                case -1:
                    // The goods id is sent as a string; removeCollect locates the row again by
                    // that id rather than trusting this position.
                    removeCollect(mList.get(adapterPosition).id + "", adapterPosition);
                    break;
            }
        }
    };

    /**
     * 取消收藏商品
     *
     * @param id
     * @param position
     */
    private void removeCollect(String id, int position) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("goodsId", id);
        RequestCenter.cancleCollectGoods(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity collectResponse = (BaseEntity) responseObj;
                if (collectResponse.success) {
                    ToastUtil.showTextToast(App.getContext(), collectResponse.msg);
                    //刷新界面数据
                    int index = -1;
                    for (int i = 0; i < mList.size(); i++) {
                        if ((mList.get(i).id + "").equals(id)) {
                            index = i;
                            break;
                        }
                    }
                    // Index stays -1 when the row is gone, for example after a refresh emptied the
                    // list, and then nothing is removed.
                    if (index >= 0) {
                        mList.remove(index);
                        adapter.notifyItemRemoved(index);
                        // Rebinds the rows from index onward so their positions match the
                        // shortened list.
                        adapter.notifyItemRangeChanged(index, mList.size());
                    }
                } else {
                    ToastUtil.showTextToast(App.getContext(), collectResponse.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(App.getContext(), "请求异常，联系服务器");
            }
        }, BaseEntity.class);
    }


    /**
     * Connects the pull-down and pull-up gestures to startRefresh and startLoadMore.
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
     * Resets to page 1 with hasMore true and requests it; finishRefresh runs right after the
     * request is sent, not when the response arrives.
     */
    private void startRefresh(PullToRefreshLayout refreshLayout) {

        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
        refreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // Once the last page has loaded, the gesture is closed without a request and pageNumber
        // stays unchanged.
        if (!hasMore) {
            ToastUtil.showTextToast(getContext(), "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        // The page number is advanced before the request and is rolled back if the request
        // fails.
        pageNumber++;
        getData();
        refreshLayout.finishLoadMore();
    }


    /**
     * Selection state for the buy dialog: reset each time the dialog view is built, updated by the
     * amount and model listeners, and read when confirm is tapped.
     */
    private String mNumber = "1";
    private String mModelId, mModelName;

    /**
     * 购买
     *
     * @param position
     */
    private void buy(int position) {
        // Takes the row at the clicked position, requests its full goods details for the stored
        // user, and builds the dialog only when the response reports success; failures are
        // ignored.
        FavoritesResp.DataBean.ListBean data = adapter.getData().get(position);
        RequestParams requestParams = new RequestParams();
        //获取用户信息
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        requestParams.put("userId", String.valueOf(dataBean.userId));
        requestParams.put("goodsId", data.id + "");
        RequestCenter.get_goods(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GoodsDetailsResponse goodsDetailsResponse = (GoodsDetailsResponse) responseObj;
                if (goodsDetailsResponse.success) {
                    GoodsDetailsResponse.DataBean dataBean = goodsDetailsResponse.data;
                    BottomDialog bottomDialog = BottomDialog.create(getFragmentManager())
                            .setLayoutRes(R.layout.bottom_popuwindow);
                    // Runs when the dialog view is created, so every opening starts from amount
                    // "1" and no model.
                    bottomDialog.setViewListener(dialog -> {
                        mNumber = "1";
                        mModelId = null;
                        mModelName = null;
                        AmountView amount_view = dialog.findViewById(R.id.amount_view);
                        // Every amount change is kept as a string, which becomes the quantity
                        // passed to CreateOrderActivity.
                        amount_view.setOnAmountChangeListener((view, amount) -> {
                            mNumber = String.valueOf(amount);
                        });
                        ImageView ivGoods = dialog.findViewById(R.id.ivGoods);
                        GlideEngine.createGlideEngine().loadImage(getContext(), dataBean.goods.img, ivGoods);
                        TextView tvPrice = dialog.findViewById(R.id.tvPrice);
                        tvPrice.setText("¥" + dataBean.goods.price);
                        TextView tvStore = dialog.findViewById(R.id.tvStore);
                        TextView tv_selected = dialog.findViewById(R.id.tv_selected);
                        QMUIFloatLayout qmui = dialog.findViewById(R.id.qmui);
                        TextView tv_confirm = dialog.findViewById(R.id.tvConfirm);
                        tv_confirm.setOnClickListener(view -> {
                            // Passes the current field values, so mModelId and mModelName are null
                            // if no model has been chosen in this dialog. mNumber is "1" unless
                            // the amount listener changed it.
                            CreateOrderActivity.startActivity(getActivity(), String.valueOf(dataBean.goods.shop_id), mNumber, mModelId, mModelName, dataBean);
                            bottomDialog.dismiss();
                        });
                        // Builds one selectable chip per goods model inside the float layout,
                        // clearing earlier chips first.
                        if (dataBean != null) {
                            List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = dataBean.goodsModel;
                            if (goodsModel != null) {
                                qmui.removeAllViews();
                                for (GoodsDetailsResponse.DataBean.GoodsModelBean modelBean : goodsModel) {
                                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_guige_layout, null);
                                    TextView tvGuige = view.findViewById(R.id.tvGuige);
                                    tvGuige.setText(modelBean.mode_name);
                                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    tvGuige.setOnClickListener(view1 -> {
                                        // getAllChildren returns the float layout and all its
                                        // descendants, so every chip's TextView is painted gray
                                        // before the tapped one is judged.
                                        ArrayList<View> allChildren = getAllChildren(qmui);
                                        for (View v : allChildren) {
                                            if (v instanceof TextView) {
                                                TextView item = (TextView) v;
                                                item.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                item.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                            }
                                        }
                                        //表示无库存，不能选择
                                        if (modelBean.stock == 0) {
                                            return;
                                        }
                                        int color = getResources().getColor(R.color.color_guige);
                                        // Selecting a chip shows its stock, caps the amount view
                                        // at that stock, shows its name and price, stores its id
                                        // and name, and resets the count to "1".
                                        int currentTextColor = tvGuige.getCurrentTextColor();
                                        if (currentTextColor != color) {
                                            tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
                                            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                            tvStore.setText("库存剩余" + modelBean.stock);
                                            amount_view.setGoods_storage(modelBean.stock);
                                            tv_selected.setText("已选" + modelBean.mode_name);
                                            mModelName = modelBean.mode_name;
                                            mModelId = String.valueOf(modelBean.id);
                                            tvPrice.setText("¥" + modelBean.price);
                                            amount_view.setCount("1");
                                        } else {
                                            tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                        }
                                    });
                                    qmui.addView(view, params);
                                }
                                // Preselects the first model when it has stock; if its stock is 0
                                // the method returns with no chip highlighted and mModelId still
                                // null.
                                if (qmui.getChildCount() > 0) {
                                    //表示无库存，不能选择
                                    if (goodsModel.get(0).stock == 0) {
                                        return;
                                    }
                                    TextView item = (TextView) qmui.getChildAt(0);
                                    item.setTextColor(getResources().getColor(R.color.color_guige));
                                    item.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                    tvStore.setText("库存剩余" + goodsModel.get(0).stock);
                                    amount_view.setGoods_storage(goodsModel.get(0).stock);
                                    tv_selected.setText("已选" + goodsModel.get(0).mode_name);
                                    mModelId = String.valueOf(goodsModel.get(0).id);
                                    mModelName = goodsModel.get(0).mode_name;
                                    tvPrice.setText("¥" + goodsModel.get(0).price);
                                    amount_view.setCount("1");
                                }
                            }
                        }
                    });
                    bottomDialog.show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, GoodsDetailsResponse.class);
    }

    /**
     * Collects a view and its descendants recursively: a non-group returns a one-element list of
     * itself, but a group adds itself once before each child's subtree. Example: group G with leaf
     * children A and B gives [G, A, G, B], and a group with no children gives an empty list.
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
            // 再次 调用本身（递归）
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));
            result.addAll(viewArrayList);
        }
        return result;
    }
}
