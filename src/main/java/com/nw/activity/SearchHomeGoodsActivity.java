/*
 * Searches goods by name and lists the results page by page, then lets the user buy a listed item
 * through a spec-picking bottom sheet. A search from the keyboard, a pull-to-refresh and a
 * load-more all go through search(), which shares pageNumber, hasMore and mKeyword with them.
 * Callers reset or advance pageNumber first, and the response appends rows to the adapter. Tapping
 * a row opens the goods details screen. Tapping its buy button calls buy(), which fetches the
 * goods details, fills the sheet and preselects the first spec, and the confirm button hands shop,
 * quantity and chosen spec to CreateOrderActivity.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.activity.goods.GoodsDeatilsActivity;
import com.nw.adapter.CategoryGoodsListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.GoodsListResponse;
import com.nw.entity.LoginResponse;
import com.nw.utils.GlideEngine;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.AmountView;
import com.nw.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import qiu.niorgai.StatusBarCompat;

public class SearchHomeGoodsActivity extends NWBaseActivity {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private CategoryGoodsListAdapter adapter;
    private TiShiDialog dialog;



    /**
     * Launches the search screen with no extras, so it opens with an empty list and waits for a
     * typed query.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchHomeGoodsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    /**
     * Builds the list and its click handling, then focuses the search box and raises the keyboard
     * so the user can type at once. The adapter is created over mList, which starts empty, and
     * rows appear only once a search response arrives, since loadData does nothing.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_order);

        //状态栏变为白色
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.text_ffffff));
        //白色的状态栏使用深色图标
        StatusBarCompat.changeToLightStatusBar(this);
        initEditText();
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CategoryGoodsListAdapter(R.layout.item_category_goods, mList);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row is read back from the adapter's data at the clicked position, and its
                // numeric id is passed as a string to the details screen.
                GoodsListResponse.DataBean.ListBean listBean = (GoodsListResponse.DataBean.ListBean) adapter.getData().get(position);
                GoodsDeatilsActivity.startActivity(SearchHomeGoodsActivity.this, listBean.id + "");
            }
        });
        // Registering tvToBuy sends its clicks to the child-click listener below, which opens the
        // buy sheet for that row's goods.
        adapter.addChildClickViewIds(R.id.tvToBuy);
        adapter.setOnItemChildClickListener((adapter , view ,  position)->{
            buy(position);
        });
        rvOrder.setAdapter(adapter);

        // Focus plus showSoftInput puts the cursor in the box and shows the keyboard when the
        // screen opens; onDestroy hides it again.
        etSearch.setFocusable(true);
        KeyboardUtils.showSoftInput(etSearch);

        initRefresh();
    }

    /**
     * Runs a new search when the keyboard's search action fires. Empty text is rejected with a
     * toast. Otherwise the shown rows are cleared and paging restarts at page 1 before the
     * request, so rows of the old query are not mixed with the new one. Returning true marks the
     * action as handled; other actions return false and keep their default behavior.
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
                    search(string);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Requests one page of goods whose name matches the text, at the current pageNumber, and
     * appends that page to the list. It records the text in mKeyword so later load-more calls page
     * through the same query. Callers set pageNumber first: 1 for a new search or a refresh, one
     * more for load-more.
     */
    private void search(String string) {
        mKeyword = string;
        //执行搜索
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageNumber", String.valueOf(pageNumber));
        requestParams.put("pageSize", CacheData.size);
        requestParams.put("goodsName", string);
        requestParams.put("order", "1");

        RequestCenter.goods_list(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Rows are appended only when success is set and the list is present; otherwise
                // nothing changes and no message is shown.
                GoodsListResponse goodsListResponse = (GoodsListResponse) responseObj;
                if (goodsListResponse.success) {
                    List<GoodsListResponse.DataBean.ListBean> listBeans = goodsListResponse.data.list;

                    if (listBeans != null) {
                        // Paging ends when the page just loaded is the last one, e.g. totalPage 3
                        // after page 3 is loaded, or totalPage 0 after page 1.
                        if (goodsListResponse.data.totalPage <= pageNumber) {
                            hasMore = false;
                        }
                        adapter.addData(listBeans);
                        // The empty layout is set only when nothing at all has been loaded, e.g.
                        // page 1 of a query that matches no goods; an empty later page keeps the
                        // earlier rows.
                        if (adapter.getData().size() == 0) {
                            adapter.setEmptyView(R.layout.empty_sc);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // Undoes the increment made by load-more so the same page is asked for again next
                // time, e.g. a failed page 3 sets pageNumber back to 2. Page 1 is never lowered,
                // so a failed first search stays at 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtils.showShort("加载失败，请重试");
            }
        }, GoodsListResponse.class);
    }



    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // The keyboard raised in initViews is hidden as the screen goes away so it is not left
        // open.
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
    /**
     * Initial list handed to the adapter; it starts empty.
     */
    private List<GoodsListResponse.DataBean.ListBean> mList = new ArrayList<>();
    boolean hasMore = true; //是否还有更多
    int pageNumber = 1; //当前列表的第几页
    /**
     * Last text passed to search(). Load-more pages with it, so it changes on every submitted
     * search and on every refresh.
     */
    private String mKeyword = "";

    /**
     * Connects the pull gestures: pulling down reloads page 1, and pulling up asks for the next
     * page.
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
        // Resets to page 1 and clears the rows, then searches with whatever text is now in the
        // box. Unlike the keyboard search there is no empty check here, so an empty box sends an
        // empty goodsName.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        //编辑框
        String trim = etSearch.getText().toString();
        search(trim);
        // The refresh indicator is stopped right after the request is sent, not when its result
        // arrives.
        refreshLayout.finishRefresh();
    }

    //加载每一页
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        //如果还有更多
        if (hasMore) {
            // Advanced before the request so search() fetches the next page. The last submitted
            // text is used, so paging follows the query whose rows are shown.
            pageNumber++;
            search(mKeyword);
            refreshLayout.finishLoadMore();

        } else {
            // With hasMore false no request is made; the user only gets a toast and the load-more
            // indicator is closed.
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
        }

    }
    /**
     * Choice made in the buy sheet: the spec id and name of the selected chip and the quantity
     * text from the AmountView. buy() resets them each time a sheet opens, spec taps and amount
     * changes update them, and confirm passes them on to the order screen.
     */
    private String mModelId;
    private String mModelName;
    private String mNumber = "1";
    //搜索页面的立即购买
    private void buy(int position){
        // Looks up the row's goods by id for the logged-in user, then builds the sheet from the
        // full details. The saved login object must be a LoginResponse.DataBean, since it is cast
        // and its userId is read directly.
        GoodsListResponse.DataBean.ListBean listBean = (GoodsListResponse.DataBean.ListBean) adapter.getData().get(position);
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(this)).userId));
        requestParams.put("goodsId", "" + listBean.id);
        RequestCenter.get_goods(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                //根据id获取商品详情
                GoodsDetailsResponse goodsDetailsResponse = (GoodsDetailsResponse) responseObj;
                if (goodsDetailsResponse.success) {
                    GoodsDetailsResponse.DataBean data = goodsDetailsResponse.data;
                    // Clears the spec and quantity left from a sheet opened earlier, so an order
                    // does not carry a spec picked for other goods.
                    mModelId = null;
                    mModelName = null;
                    mNumber = "1";
                    BottomDialog finalBottomDialog = BottomDialog.create(getSupportFragmentManager())
                            .setLayoutRes(R.layout.bottom_popuwindow);
                    // The view listener runs when the sheet's layout is created, so every view
                    // lookup and handler below is tied to this sheet instance.
                    finalBottomDialog.setViewListener(bottomDialog -> {
                        AmountView amountView = bottomDialog.findViewById(R.id.amount_view);
                        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                            @Override
                            public void onAmountChange(View view, int amount) {
                                // Each change in the amount widget is stored at once, so confirm
                                // always sends the count now shown.
                                mNumber = String.valueOf(amount);
                            }
                        });
                        ImageView ivGoods = bottomDialog.findViewById(R.id.ivGoods);
                        GlideEngine.createGlideEngine().loadImage(SearchHomeGoodsActivity.this, data.goods.img + "?x-oss-process=style/mark", ivGoods);
                        TextView price = bottomDialog.findViewById(R.id.tvPrice);
                        price.setText("\u00A5" + data.goods.price);
                        TextView store = bottomDialog.findViewById(R.id.tvStore);
                        TextView tv_selected = bottomDialog.findViewById(R.id.tv_selected);

                        QMUIFloatLayout qmuiFloatLayout = bottomDialog.findViewById(R.id.qmui);
                        TextView tvConfirm = bottomDialog.findViewById(R.id.tvConfirm);
                        tvConfirm.setOnClickListener(v -> {
                            // Confirm sends whatever mNumber, mModelId and mModelName hold at that
                            // moment; if no spec was ever selected, the two spec values are still
                            // null.
                            CreateOrderActivity.startActivity(SearchHomeGoodsActivity.this, data.goods.shop_id + "", mNumber, mModelId, mModelName, data);

                            finalBottomDialog.dismiss();
                        });
                        if (data != null) {
                            List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = data.goodsModel;
                            if (goodsModel != null) {
                                // Removes any chips from an earlier fill of this layout, then adds
                                // one chip per spec in server order. Each chip gets a listener
                                // that carries the sheet's stock, amount, selected and price
                                // views.
                                qmuiFloatLayout.removeAllViews();
                                for (GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean : goodsModel) {
                                    View view = LayoutInflater.from(SearchHomeGoodsActivity.this).inflate(R.layout.item_guige_layout, null);
                                    TextView tvGuige = view.findViewById(R.id.tvGuige);
                                    tvGuige.setText(goodsModelBean.mode_name);
                                    tvGuige.setOnClickListener(new SearchHomeGoodsClickListener(SearchHomeGoodsActivity.this, qmuiFloatLayout, goodsModelBean, tvGuige, store, amountView, tv_selected, price));
                                    qmuiFloatLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }

                                if (qmuiFloatLayout.getChildCount() > 0) {

                                    // If the first spec has no stock, the sheet opens with no chip
                                    // highlighted and no spec chosen, and the user must tap one.
                                    if (goodsModel.get(0).stock == 0) {
                                        return;
                                    }
                                    // Otherwise the first chip is shown as selected, its stock,
                                    // name, id and price fill the sheet, the amount widget
                                    // receives that stock, and the count is reset to 1.
                                    TextView tvGuige = (TextView) qmuiFloatLayout.getChildAt(0);
                                    tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
                                    tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));

                                    store.setText("库存剩余" + goodsModel.get(0).stock);
                                    amountView.setGoods_storage(goodsModel.get(0).stock);
                                    tv_selected.setText("已选" + goodsModel.get(0).mode_name);
                                    mModelId = String.valueOf(goodsModel.get(0).id);
                                    mModelName = goodsModel.get(0).mode_name;
                                    price.setText("\u00A5" + goodsModel.get(0).price);
                                    amountView.setCount("1");

                                }
                            }
                        }


                    });
                    finalBottomDialog.show();

                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, GoodsDetailsResponse.class);
    }

    /**
     * A tap on a spec chip of the buy sheet (SearchHomeGoodsClickListener); v is the chip.
     */
    public void onGoodsViewClicked(QMUIFloatLayout qmuiFloatLayout, GoodsDetailsResponse.DataBean.GoodsModelBean goodsModelBean,
                                   TextView tvGuige, TextView store, AmountView amountView, TextView tv_selected,
                                   TextView price, View v) {
        // Every TextView under the chip layout is greyed out first, so at most one chip looks
        // selected after the tap. A spec with zero stock stops here, leaving every chip grey and
        // the earlier mModelId and mModelName unchanged.
        ArrayList<View> allChildren = getAllChildren(qmuiFloatLayout);
        for (View view1 : allChildren) {
            if (view1 instanceof TextView) {
                TextView textView = (TextView) view1;
                textView.setTextColor(getResources().getColor(R.color.color_guige_gray));
                textView.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
            }
        }
        if (goodsModelBean.stock == 0) {
            return;
        }
        // The tapped chip is tested against the selected colour. When it does not have it, the
        // chip takes the orange look, its stock, name, id and price replace the sheet's values,
        // and the count goes back to 1.
        if (tvGuige.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
            tvGuige.setTextColor(getResources().getColor(R.color.color_guige));

            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
            store.setText("库存剩余" + goodsModelBean.stock);
            amountView.setGoods_storage(goodsModelBean.stock);
            tv_selected.setText("已选" + goodsModelBean.mode_name);
            mModelName = goodsModelBean.mode_name;
            mModelId = String.valueOf(goodsModelBean.id);
            price.setText("\u00A5" + goodsModelBean.price);
            amountView.setCount("1");
        } else {
            // Otherwise the chip is switched back to the grey look, and the stored spec id and
            // name are left as they were.
            tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
        }
    }

    //下边用来重置颜色用的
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
