/*
 * Builds the home screen: once the view exists it sets up a goods list with pull-to-refresh and
 * starts four separate requests (top banner, activity banner, navigation grid, category tabs), and
 * each callback fills only its own widgets. The activity banner drives the goods list: picking or
 * scrolling to an activity stores activityId, resets paging and loads that page into the shared
 * list shown by HomeGoodsAdapter, and load-more advances pageNumber with the same activityId. If
 * location permission is already granted, a location fix saves coordinates and city through
 * SavaUtils, shows the city and asks for the top banner again with the saved city id. Tapping buy
 * fetches the goods details and opens a bottom sheet to choose a model and quantity before order
 * creation starts.
 */
package com.nw.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.base.BaseActivity;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.MainActivity;
import com.nw.R;
import com.nw.activity.CategoryListActivity;
import com.nw.activity.SearchHomeGoodsActivity;
import com.nw.activity.WebViewActivity;
import com.nw.activity.goods.ActivityGoodsListActivity;
import com.nw.activity.goods.CreateOrderActivity;
import com.nw.activity.goods.GroupGoodsActivity;
import com.nw.activity.goods.ShopCarActivity;
import com.nw.activity.goods.SpikeListActivity;
import com.nw.adapter.DemoAdapter;
import com.nw.adapter.HomeGoodsAdapter;
import com.nw.adapter.HomeTopicPagerAdapter;
import com.nw.adapter.TopicAdapter;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.common.BannerAction;
import com.nw.entity.BannerResponse;
import com.nw.entity.CategoryResponse;
import com.nw.entity.GoodsDetailsResponse;
import com.nw.entity.HomeActivityBannerResp;
import com.nw.entity.HomeGoodsListResp;
import com.nw.entity.LoginResponse;
import com.nw.entity.NavigationIndexResponse;
import com.nw.ui.ScaleCircleNavigator;
import com.nw.utils.BannerClickUtils;
import com.nw.utils.GlideEngine;
import com.nw.utils.LocationUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.SavaUtils;
import com.nw.widget.AmountView;
import com.nw.widget.QMUIFloatLayout;
import com.nw.widget.ScaleTransformer;
import com.stx.xhb.androidx.XBanner;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends Fragment {
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.topicIndicator)
    MagicIndicator topicIndicator;
    @BindView(R.id.topicViewPager)
    ViewPager topicViewPager;
    @BindView(R.id.llVP)
    LinearLayout llVP;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.ff1)
    FrameLayout ff1;
    @BindView(R.id.ff2)
    FrameLayout ff2;
    @BindView(R.id.ff3)
    FrameLayout ff3;
    @BindView(R.id.ff4)
    FrameLayout ff4;
    @BindView(R.id.ivShopCar)
    ImageView ivShopCar;
    /**
     * Both offsets are overwritten on every scroll change by the scroll_view listener set in
     * onViewCreated.
     */
    int scrollPositionX;//记录滚动位置
    int scrollPositionY;
    /**
     * Cover image URLs of the activity banners, in response order; it is handed to DemoAdapter
     * when the adapter is built, and initHuodongBanners clears and refills it rather than creating
     * a new list.
     */
    List<String> title;
    /**
     * Built over list; the code clears adapter.getData() or appends to list and then calls
     * notifyDataSetChanged.
     */
    HomeGoodsAdapter adapter;
    @BindView( R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.pager_recycle_view)
    RecyclerView mPagerRecycleView;
    @BindView(R.id.banner1)
    XBanner xbanner3;
    /**
     * Stays null until the first initHuodongBanners call, which uses that null check to build the
     * gallery only once.
     */
    GalleryLayoutManager layoutManager1;
    DemoAdapter demoAdapter1;
    /**
     * Navigation entries from the last successful getNavigationIndex response, later cut into
     * pages by initTypeViewPager.
     */
    private ArrayList<NavigationIndexResponse.DataBean.HeadBean> mTopicData = new ArrayList<>();
    /**
     * Goods of the current activity; a position reported by the adapter's child click is used
     * directly as an index into this list in buy.
     */
    private List<HomeGoodsListResp.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Model picked in the buy sheet; both are reset to null whenever the sheet's view is built,
     * and stay null if no model gets selected.
     */
    private String mModelId, mModelName;
    /**
     * Quantity kept as a string because CreateOrderActivity.startActivity takes it that way;
     * starts at "1" and follows the AmountView listener.
     */
    private String mNumber = "1";
    /**
     * Cleared once the server reports totalPage not above the page just loaded; startLoadMore
     * checks it before asking for another page.
     */
    boolean hasMore = true;
    /**
     * One-based page for getActivityGoods: load-more adds one, a refresh or a new activity sets it
     * back to 1, and a failed request above page 1 steps it back.
     */
    int pageNumber = 1;
    /**
     * Activity whose goods are shown; startLoadMore reuses it to fetch the next page.
     */
    String activityId;
    /**
     * Stays null when fine-location permission was missing at view creation, until startLocation
     * creates it.
     */
    LocationUtils locationUtils;
    /**
     * Kept so the next initHuodongBanners call can remove it before adding a new one; otherwise
     * every refresh would add another listener that reloads goods.
     */
    private RecyclerView.OnScrollListener mActivityScrollListener;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bind call must come before onViewCreated, which uses the bound views right away.
        View inflate = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setCanRefresh(true);
        // The adapter works on the fragment's list, so goods requests only need to change list and
        // notify.
        adapter = new HomeGoodsAdapter(R.layout.item_homt_goods, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Only taps on the tvToBuy child are reported, and the position passed to buy indexes
        // list.
        adapter.addChildClickViewIds(R.id.tvToBuy);
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            buy(position);
        });
        initRefresh();
        // The cast gives the lambda the View.OnScrollChangeListener type that the View method
        // expects.
        scroll_view.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            scrollPositionX = scrollX;
            scrollPositionY = scrollY;
        });
        // title must exist before getServerData, because the activity banner callback calls
        // title.size().
        title = new ArrayList<>();
        // Clears goods left over from an earlier view of this same fragment instance.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        // This first round uses whatever city id SavaUtils already holds; the location callback
        // requests the top banner again once a fresh city id is saved.
        getServerData();

        // Location starts here only when permission is already held; otherwise just the request
        // (code 0) is made, and startLocation can begin tracking later.
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(App.mContext, perms)) {
            locationUtils = new LocationUtils(getActivity(), onLocationListener);
            locationUtils.initLocation();
        } else {
            EasyPermissions.requestPermissions(this, "申请权限", 0, perms);
        }
    }

    /**
     * Looks up full details of the tapped goods for the logged-in user, whose id comes from the
     * LoginResponse.DataBean stored by ObjectSaveUtil, then shows the model and quantity sheet; an
     * unsuccessful response or a failure shows nothing.
     */
    private void buy(int position) {
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(((LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext())).userId));
        params.put("goodsId", list.get(position).id);
        RequestCenter.get_goods(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GoodsDetailsResponse response = (GoodsDetailsResponse) responseObj;
                if (response.success) {
                    GoodsDetailsResponse.DataBean data = response.data;
                    BottomDialog bottomDialog = BottomDialog.create(getFragmentManager())
                            .setLayoutRes(R.layout.bottom_popuwindow);
                    // Runs when the sheet's layout is created; resetting quantity and model first
                    // keeps the choices of an earlier sheet from reaching the new order.
                    bottomDialog.setViewListener(view -> {
                        mNumber = "1";
                        mModelId = null;
                        mModelName = null;
                        AmountView amountView = view.findViewById(R.id.amount_view);
                        // Every quantity change overwrites mNumber, which the confirm button reads
                        // at click time.
                        amountView.setOnAmountChangeListener((view1, amount) -> {
                            mNumber = String.valueOf(amount);
                        });
                        ImageView ivGoods = view.findViewById(R.id.ivGoods);
                        GlideEngine.createGlideEngine().loadImage(getContext(), data.goods.img, ivGoods);
                        TextView tv_price = view.findViewById(R.id.tvPrice);
                        // Shows the goods price with a yuan sign; selecting a model replaces it
                        // with that model's price.
                        tv_price.setText("\u00A5" + data.goods.price);
                        TextView tv_stock = view.findViewById(R.id.tvStore);
                        TextView tv_selected = view.findViewById(R.id.tv_selected);
                        QMUIFloatLayout mFloatLayout = view.findViewById(R.id.qmui);
                        TextView tvConfirm = view.findViewById(R.id.tvConfirm);
                        // Confirm sends the values current at click time, so mModelId and
                        // mModelName are still null if no model was ever selected.
                        tvConfirm.setOnClickListener(v -> {
                            CreateOrderActivity.startActivity(getActivity(), String.valueOf(data.goods.shop_id), mNumber, mModelId, mModelName, data);
                            bottomDialog.dismiss();
                        });
                        if (data != null) {
                            List<GoodsDetailsResponse.DataBean.GoodsModelBean> goodsModel = data.goodsModel;
                            if (goodsModel != null) {
                                mFloatLayout.removeAllViews();
                                // One chip per model, each inflated from item_guige_layout with no
                                // parent and added to the float layout below.
                                for (GoodsDetailsResponse.DataBean.GoodsModelBean model : goodsModel) {
                                    View view2 = LayoutInflater.from(getContext()).inflate(R.layout.item_guige_layout, null);
                                    TextView tvGuige = view2.findViewById(R.id.tvGuige);
                                    tvGuige.setText(model.mode_name);
                                    // A chip tap first greys every TextView under the float
                                    // layout; a model with zero stock then stays unselected, so
                                    // the sheet keeps the previous model's fields.
                                    tvGuige.setOnClickListener(v -> {
                                        ArrayList<View> viewAllSonView = getAllChildren(mFloatLayout);
                                        for (View view3 : viewAllSonView) {
                                            if (view3 instanceof TextView) {
                                                ((TextView) view3).setTextColor(getResources().getColor(R.color.color_guige_gray));
                                                ((TextView) view3).setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                            }
                                        }
                                        if (model.stock == 0) {
                                            return;
                                        }
                                        // Selecting copies the model's stock, name, id and price
                                        // into the sheet and fields, caps AmountView at that stock
                                        // and resets the count to 1.
                                        if (tvGuige.getCurrentTextColor() != getResources().getColor(R.color.color_guige)) {
                                            tvGuige.setTextColor(getResources().getColor(R.color.color_guige));
                                            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                            tv_stock.setText("库存剩余" + model.stock);
                                            amountView.setGoods_storage(model.stock);
                                            tv_selected.setText("已选" + model.mode_name);
                                            mModelName = model.mode_name;
                                            mModelId = String.valueOf(model.id);
                                            tv_price.setText("\u00A5" + model.price);
                                            amountView.setCount("1");
                                        } else {
                                            tvGuige.setTextColor(getResources().getColor(R.color.color_guige_gray));
                                            tvGuige.setBackground(getResources().getDrawable(R.drawable.background_gray_round_26));
                                        }
                                    });
                                    mFloatLayout.addView(view2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                }
                                // Preselects the first model only when it has stock; if its stock
                                // is 0 the method returns with nothing selected and mModelId left
                                // null.
                                if (mFloatLayout.getChildCount() > 0) {
                                    if (goodsModel.get(0).stock == 0) {
                                        return;
                                    }
                                    // This cast requires the root of item_guige_layout to be a
                                    // TextView, because the float layout's children are those
                                    // roots.
                                    TextView childAt = (TextView) mFloatLayout.getChildAt(0);
                                    childAt.setTextColor(getResources().getColor(R.color.color_guige));
                                    childAt.setBackground(getResources().getDrawable(R.drawable.background_orange_round_26));
                                    tv_stock.setText("库存剩余" + goodsModel.get(0).stock);
                                    amountView.setGoods_storage(goodsModel.get(0).stock);
                                    tv_selected.setText("已选" + goodsModel.get(0).mode_name);
                                    mModelId = String.valueOf(goodsModel.get(0).id);
                                    mModelName = goodsModel.get(0).mode_name;
                                    tv_price.setText("\u00A5" + goodsModel.get(0).price);
                                    amountView.setCount("1");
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
     * Flattens a view tree by recursion: a view that is not a ViewGroup returns just itself, and a
     * ViewGroup adds itself once before each child's subtree. Example: a group g with leaf
     * children a and b gives [g, a, g, b]; an empty group gives an empty list. The chip handler
     * only recolours TextView entries, so repeats just paint the same view again.
     */
    private ArrayList<View> getAllChildren(View v) {
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll((getAllChildren(child)));

            result.addAll(viewArrayList);
        }
        return result;
    }


    /**
     * On a non-null fix it saves latitude, longitude, area code and city name, shows the city and
     * stops updates so only one fix is handled, then reloads the top banner, which sends the newly
     * saved city id. Failures are ignored.
     */
    LocationUtils.OnLocationListener onLocationListener = new LocationUtils.OnLocationListener() {
        @Override
        public void getAMapLocation(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                SavaUtils.saveLat(aMapLocation.getLatitude());
                SavaUtils.saveLon(aMapLocation.getLongitude());
                SavaUtils.saveCityId(aMapLocation.getAdCode());
                SavaUtils.saveCityName(aMapLocation.getCity());
                tvCity.setText(aMapLocation.getCity());
                locationUtils.stop();
                getBanner();
            }
        }

        @Override
        public void getLocationFail(int i) {

        }
    };

    /**
     * Does something only when a location helper exists. Showing the fragment with an empty goods
     * list reloads every section from page 1, and hiding it stops location updates.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (locationUtils != null) {
            if (!hidden) {
                if (adapter.getData().size() == 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    pageNumber = 1;
                    hasMore = true;
                    getServerData();
                    refreshLayout.finishRefresh();
                }
            } else {
                locationUtils.stop();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only if location was started, either at view creation or through
        // startLocation.
        if (locationUtils != null)
            locationUtils.stop();
    }

    /**
     * Splits mTopicData into pages of row times col entries, each shown as its own grid
     * RecyclerView. Example with row 2, col 5 and 13 entries: pageSize 10, 13 / 10 = 1 with
     * remainder 3, so pageCount is 2, covering entries 0 to 9 and then 10 to 12.
     */
    private void initTypeViewPager(int row, int col) {
        //数据源有多少页
        int pageSize = row * col;
        int pageCount = mTopicData.size() / pageSize;
        if (mTopicData.size() % pageSize > 0) {
            pageCount += 1;
        }

        // 每页创建一个RecyclerView
        ArrayList<RecyclerView> views = new ArrayList<>();
        int i = 0;
        while (i < pageCount) {
            RecyclerView rv = new RecyclerView(getContext());
            rv.setNestedScrollingEnabled(false);
            rv.setLayoutManager(new GridLayoutManager(getContext(), col));
            // startIndex is taken before i++ and endIndex after it, so each page covers [i *
            // pageSize, (i + 1) * pageSize), with the end clipped to the list size.
            int startIndex = i * pageSize;
            i++;
            int endIndex = i * pageSize;
            if (endIndex > mTopicData.size()) {
                endIndex = mTopicData.size();
            }
            //截取数据源
            ArrayList<NavigationIndexResponse.DataBean.HeadBean> subTopicList = new ArrayList<>(mTopicData.subList(startIndex, endIndex));
            TopicAdapter adapter = new TopicAdapter(getContext(), subTopicList);
            // Entries are routed by their display name: four fixed names open screens through
            // MainActivity or WebViewActivity, and any other entry goes to BannerAction.click. The
            // cast requires the host activity to be MainActivity.
            adapter.setOnItemClickListener(bean -> {
                MainActivity activity = (MainActivity) getActivity();
                switch (bean.name) {
                    case "设计师":
                        activity.toSjS();
                        break;
                    case "装修攻略":
                        activity.toSQ(2);
                        break;
                    case "效果图":
                        WebViewActivity.startWebViewActivity(getActivity(), NetUtils.EFFECT,"我的团队");
                        break;
                    case "装修案例":
                        WebViewActivity.startWebViewActivity(getActivity(), NetUtils.case_view,"我的团队");
                        break;
                    default:
                        BannerAction.click(getActivity(),bean);
                        break;
                }
            });
            rv.setAdapter(adapter);
            views.add(rv);
        }

        //初始化ViewPager适配器
        HomeTopicPagerAdapter pagerAdapter = new HomeTopicPagerAdapter(views);
        //给ViewPager设置适配器
        topicViewPager.setAdapter(pagerAdapter);

        // Each row is 100dp high; more than col entries means a second row is needed, so the pager
        // gets row rows, otherwise one. Example with col 5: 7 entries give 2 x 100dp, 4 entries
        // give 100dp.
        int dimen = dp2px(getActivity(), 100);//每行Item的高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mTopicData.size() > col ? dimen * row : dimen);
        topicViewPager.setLayoutParams(layoutParams);

        // A limit of pageCount - 1 keeps every page attached, so the grids are not rebuilt while
        // swiping; two pages give a limit of 1.
        topicViewPager.setOffscreenPageLimit(pageCount - 1);

        //初始化指示器
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getActivity());
        // One dot per page; tapping a dot jumps the pager there, and ViewPagerHelper.bind keeps
        // the selected dot in step with swipes.
        circleNavigator.setCircleCount(pageCount);//总共有多少页
        circleNavigator.setNormalCircleColor(getActivity().getResources().getColor(R.color.point_EEEEEE));
        circleNavigator.setSelectedCircleColor(getActivity().getResources().getColor(R.color.point_058261));
        //设置点击小圆圈跳转
        circleNavigator.setCircleClickListener(index -> topicViewPager.setCurrentItem(index));
        //给MagicIndicator设置适配器
        topicIndicator.setNavigator(circleNavigator);
        //让ViewPager和MagicIndicator产生联动
        ViewPagerHelper.bind(topicIndicator, topicViewPager);
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, float dpVal) {
        // Scales by the display density and truncates toward zero; example: 100dp at density 3.0
        // gives 300px, and 10.5dp at density 1.5 gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }


    /**
     * The four requests run on their own and may finish in any order; each callback writes only
     * its own widgets. Goods are not asked for here but come from the activity banner callback.
     */
    private void getServerData() {
        getBanner();
        getActivityBanner();
        getNavigationIndex();
        getData("");
    }

    /**
     * Sends id as the pid parameter; getServerData passes an empty string. On success with
     * non-null data the tabs are rebuilt: a fixed first tab, then one tab per category tagged with
     * its id, and tapping a category tab opens CategoryListActivity for it.
     */
    private void getData(String id) {
        RequestParams params = new RequestParams();
        params.put("pid", String.valueOf(id));
        RequestCenter.shop_goods_type(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CategoryResponse response = (CategoryResponse) responseObj;
                if (response.success) {
                    List<CategoryResponse.DataBean> data = response.data;
                    if (data != null) {
                        tabLayout.removeAllTabs();
                        TabLayout.Tab tab_home = tabLayout.newTab();
                        tab_home.setText("首页");
                        tabLayout.addTab(tab_home);

                        for (int i = 0; i < data.size(); i++) {
                            final CategoryResponse.DataBean bean = data.get(i);
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText(bean.type_name);
                            tab.setTag(bean.id);
                            tab.view.setOnClickListener(v -> CategoryListActivity.startActivity(getActivity(), "" + bean.id, true));
                            tabLayout.addTab(tab);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, CategoryResponse.class);
    }


    /**
     * 获取首页轮播图
     */
    private void getBanner() {
        // Asks for page 1 with up to 100 entries of type 0 for the city id saved in SavaUtils; it
        // runs from getServerData and again after each location fix.
        RequestParams params = new RequestParams();
        params.put("pageNumber", "1");
        params.put("pageSize", "100");
        params.put("type", "0");
        params.put("cityId", SavaUtils.getCityId());
        RequestCenter.home_banner_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BannerResponse response = (BannerResponse) responseObj;
                if (response.success) {
                    List<BannerResponse.DataBean> data = response.data;
                    initTopBanner(data);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, BannerResponse.class);
    }

    /**
     * 获取导航首页
     */
    private void getNavigationIndex() {
        // Needs a non-empty head list: head becomes a 2-row by 5-column paged grid, and the first
        // four body entries fill the four fixed shortcut tiles.
        RequestParams params = new RequestParams();
        RequestCenter.navigationIndex(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                NavigationIndexResponse response = (NavigationIndexResponse) responseObj;
                if (response.success && response.data.head.size() > 0) {
                    mTopicData.clear();
                    mTopicData.addAll(response.data.head);
                    initTypeViewPager(2, 5);

                    // body must hold at least four entries, since subList(0, 4) takes exactly the
                    // first four for the four tiles.
                    initHuodong(response.data.body.subList(0, 4));
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, NavigationIndexResponse.class);
    }

    /**
     * Banner images load from the same list given to setData, looked up by position, with 20px
     * rounded corners; a click passes that entry to BannerClickUtils.
     */
    private void initTopBanner(List<BannerResponse.DataBean> data) {
        xbanner.setData(data, null);
        xbanner.setmAdapter((XBanner.XBannerAdapter) (banner, model, view, position) ->
                Glide.with(requireActivity())
                        .load(data.get(position).img)
                        .apply(new RequestOptions().transforms(new RoundedCorners(20)))
                        .into((ImageView) view));
        xbanner.setOnItemClickListener((XBanner.OnItemClickListener) (banner, model, view, position) -> {
            BannerClickUtils.setBannerClick(getActivity(), data.get(position));
        });
    }


    /**
     * Shows the host's loading dialog, then asks for page pageNumber of 10 goods for the activity,
     * sending the saved latitude and longitude. The cast requires the host to be a BaseActivity.
     */
    private void getActivityGoods(String activityId) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.showLoading();

        RequestParams params = new RequestParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "10");
        params.put("activityId", activityId);
        params.put("lat", "" + SavaUtils.getLat());
        params.put("lon", "" + SavaUtils.getLon());
        RequestCenter.goodsList(params, new DisposeDataListener() {

            @Override
            public void onSuccess(Object responseObj) {
                baseActivity.dismissLoading();
                HomeGoodsListResp response = (HomeGoodsListResp) responseObj;
                if (response.success) {
                    // Example with totalPage 3: pages 1 and 2 leave hasMore set, page 3 clears it,
                    // so the next load-more only shows the no-more toast.
                    if (response.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // Page 1 replaces the list and later pages append, so the list stays in page
                    // order.
                    if (pageNumber == 1) {
                        list.clear();
                    }
                    list.addAll(response.data.list);
                    adapter.notifyDataSetChanged();
                } else {
                    baseActivity.dismissLoading();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                baseActivity.dismissLoading();
                // Stepping back makes the next load-more ask for the same page again; page 1 is
                // never lowered.
                if (pageNumber > 1) pageNumber--;
            }
        }, HomeGoodsListResp.class);
    }

    /**
     * A successful response is handed whole to initHuodongBanners, which sets up the gallery and
     * starts the goods load.
     */
    private void getActivityBanner() {
        RequestParams params = new RequestParams();
        RequestCenter.activityFeaturedlist(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                HomeActivityBannerResp response = (HomeActivityBannerResp) responseObj;
                if (response.success) {
                    initHuodongBanners(response.data);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, HomeActivityBannerResp.class);
    }


    /**
     * Rebuilds the activity gallery from the cover images, routes taps and scrolls to goods
     * loading for the chosen activity, and starts the first load.
     */
    private void initHuodongBanners(List<HomeActivityBannerResp.DataBean> data) {
        if (title.size() > 0) {
            title.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            title.add(data.get(i).cover_pic);
        }
        // Removes any fling listener on the RecyclerView before the gallery layout manager is
        // attached below.
        mPagerRecycleView.setOnFlingListener(null);
        // The layout manager and the adapter are created only on the first call; later calls
        // reuse them. The click listener is set on every call.
        if (layoutManager1 == null) {
            layoutManager1 = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
            layoutManager1.attach(mPagerRecycleView, 0);
            layoutManager1.setItemTransformer(new ScaleTransformer());
            demoAdapter1 = new DemoAdapter(title) {
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
                    return viewHolder;
                }
            };
        }
        // Set again on every call so a tap looks ids up in this call's data list; the tap scrolls
        // to the item, empties the goods and loads that activity's goods.
        demoAdapter1.setOnItemClickListener((view, position) -> {
            mPagerRecycleView.smoothScrollToPosition(position);
            adapter.getData().clear();
            activityId = data.get(position).id;
            getActivityGoods(data.get(position).id);
        });
        mPagerRecycleView.setAdapter(demoAdapter1);
        // With three or more covers the gallery scrolls to the second one, and the load happens
        // when that scroll settles, through the idle listener set below. With one or two, the
        // currently selected activity is loaded directly; with none, nothing loads.
        if (title.size() >= 3) {
            mPagerRecycleView.smoothScrollToPosition(1);
        } else if (data.size() > 0) {
            int position1 = layoutManager1.getCurSelectedPosition();
            activityId = data.get(position1).id;
            getActivityGoods(data.get(position1).id);
        }

        // The old listener read an older data list, so it is removed before the one for this call
        // is added; at the first call the field is still null.
        mPagerRecycleView.removeOnScrollListener(mActivityScrollListener);
        mActivityScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling stops, paging starts again from page 1 for whichever
                // activity the gallery has centred.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    adapter.getData().clear();
                    pageNumber = 1;
                    hasMore = true;
                    int position = layoutManager1.getCurSelectedPosition();
                    activityId = data.get(position).id;
                    getActivityGoods(data.get(position).id);
                }
            }
        };
        mPagerRecycleView.addOnScrollListener(mActivityScrollListener);
    }


    /**
     * Fills the four fixed tiles in order from the first four entries; fewer than four cannot be
     * shown.
     */
    private void initHuodong(List<NavigationIndexResponse.DataBean.BodyBean> data) {
        GlideEngine.createGlideEngine().loadRoundImage(getContext(), data.get(0).icon, iv1);
        GlideEngine.createGlideEngine().loadRoundImage(getContext(), data.get(1).icon, iv2);
        GlideEngine.createGlideEngine().loadRoundImage(getContext(), data.get(2).icon, iv3);
        GlideEngine.createGlideEngine().loadRoundImage(getContext(), data.get(3).icon, iv4);

        tv1.setText(data.get(0).name);
        tv2.setText(data.get(1).name);
        tv3.setText(data.get(2).name);
        tv4.setText(data.get(3).name);
    }


    @OnClick(R.id.tv_search_layout)
    public void search() {
        SearchHomeGoodsActivity.startActivity(getActivity());
    }

    @OnClick(R.id.ff1)
    public void ff1() {
        SpikeListActivity.startActivity(getContext());
    }

    @OnClick(R.id.ff2)
    public void ff2() {
        GroupGoodsActivity.startActivity(getContext());
    }

    @OnClick(R.id.ff3)
    public void ff3() {
        // The ff3 and ff4 tiles open the same list screen, told apart by type 1 or 2 and a title.
        ActivityGoodsListActivity.startActivity(getContext(), 1, "每日推新");
    }

    @OnClick(R.id.ff4)
    public void ff4() {
        ActivityGoodsListActivity.startActivity(getContext(), 2, "好评回购");
    }

    @OnClick(R.id.ivShopCar)
    public void toShopCar() {
        ShopCarActivity.startActivity(getContext());
    }

    /**
     * Switches the host MainActivity to tab index 1 instead of starting a new screen.
     */
    @OnClick(R.id.llAllType)
    public void toAllType() {
        ((MainActivity) getActivity()).setSelectTab(1);
    }

    /**
     * Pull-down refresh reloads every section, and pull-up loads the next goods page.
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
     * Empties the goods, resets paging and reloads all four sections; the spinner is closed right
     * away rather than when the responses arrive.
     */
    private void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getServerData();
        pullToRefreshLayout.finishRefresh();
    }

    /**
     * With no more pages it shows a toast and stops; otherwise it asks for the next page of the
     * current activity and closes the spinner at once.
     */
    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        if (!hasMore) {
            ToastUtil.showTextToast(getContext(), "全部加载完毕，没有更多了");
            pullToRefreshLayout.finishLoadMore();
            return;
        } else {
            pageNumber++;
            getActivityGoods(activityId);
            pullToRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Creates and starts the location helper if none exists yet, or resumes the existing one;
     * either way the fix arrives through onLocationListener.
     */
    public void startLocation() {
        if (locationUtils == null) {
            locationUtils = new LocationUtils(getActivity(), onLocationListener);
            locationUtils.initLocation();
        } else {
            locationUtils.start();
        }
    }
}
