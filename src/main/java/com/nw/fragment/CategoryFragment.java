/*
 * Shows goods categories as a menu list, each category backed by its own child fragment, together
 * with a banner and a search entry. getData appends each category to menuList and a matching
 * fragment to fragments in the same order, so menu position i selects fragments.get(i), and then
 * shows the first fragment. A menu tap marks the row, swaps the visible child through
 * transientToFragment and only afterwards stores the tap as lastSelIndex. getBanner is requested
 * separately and hands the banner list to initTopBanner.
 */
package com.nw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.SearchHomeGoodsActivity;
import com.nw.api.RequestCenter;
import com.nw.entity.BannerResponse;
import com.nw.entity.CategoryResponse;
import com.nw.ui.category.MenuAdapter;
import com.nw.utils.BannerClickUtils;
import com.nw.utils.SavaUtils;
import com.stx.xhb.androidx.XBanner;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {

    @BindView(R.id.lv_menu)
    ListView lv_menu;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    private MenuAdapter menuAdapter;
    /**
     * menuList and fragments are filled together in getData and must keep the same length and
     * order.
     */
    private List<CategoryResponse.DataBean> menuList=new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the child fragment currently shown; transientToFragment reads it to find the one to
     * hide.
     */
    private int lastSelIndex = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_category, container, false);
        ButterKnife.bind(this, view);
        

        return view;
    }

    /**
     * Needs a non-empty fragments list, since it reads fragments.get(lastSelIndex) to hide the old
     * child. On the first call lastSelIndex is 0 and the target is fragments.get(0), which is not
     * yet added, so nothing is hidden and the target is added into R.id.container; later calls
     * only show it. commitAllowingStateLoss commits even after the host has saved its state, where
     * commit would throw.
     */
    private void transientToFragment(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragments.get(lastSelIndex).isAdded()) {
            transaction.hide(fragments.get(lastSelIndex));
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuAdapter = new MenuAdapter(getActivity(), menuList);
        lv_menu.setAdapter(menuAdapter);
        lv_menu.setOnItemClickListener((adapterView, view1, i, l) -> {
            // The selection is set and the list redrawn before the swap. lastSelIndex is updated
            // after the swap because transientToFragment must still see the old index in order to
            // hide it.
            menuAdapter.setSelectItem(i);
            menuAdapter.notifyDataSetInvalidated();
            transientToFragment(fragments.get(i));
            lastSelIndex = i;
        });
        getData();
        getBanner();
    }

    @OnClick(R.id.llSearch)
    public void toSearch(){
        SearchHomeGoodsActivity.startActivity(getActivity());
    }

    /**
     * 获取商品分类数据
     */
    private void getData(){
        RequestParams params = new RequestParams();
        params.put("pid", "0");
        RequestCenter.shop_goods_type(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                CategoryResponse categoryResponse=(CategoryResponse) responseObj;
                // A reply with success false or no data is ignored, as is a failure, which leaves
                // the menu empty.
                if (categoryResponse.success&&categoryResponse.data!=null){
                    for (int i=0;i<categoryResponse.data.size();i++){
                        CategoryResponse.DataBean dataBean=categoryResponse.data.get(i);
                        menuList.add(dataBean);
                        fragments.add(CategoryItemFragment.Companion.newFragment(dataBean.id,dataBean.type_name));
                    }
                    // Keeps transientToFragment from reading an empty fragments list when no
                    // category came back.
                    if (!fragments.isEmpty()) {
                        transientToFragment(fragments.get(0));
                    }
                    menuAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Object reasonObj) {

            }
        },CategoryResponse.class);
    }

    /**
     * 设置顶部广告banner
     *
     * @param bannerList
     */
    private void initTopBanner(List<BannerResponse.DataBean> bannerList) {
        // Images are loaded from bannerList by position with rounded corners of radius 20, and a
        // click passes the banner at that position to BannerClickUtils.
        xbanner.setData(bannerList,null);
        xbanner.setmAdapter((banner, model, view, position) -> {
            Glide.with(getActivity()).load(bannerList.get(position).img)
                    .apply(new RequestOptions().transforms(new RoundedCorners(20)))
                    .into((ImageView) view);
        });
        xbanner.setOnItemClickListener((banner, model, view, pp) -> {
            BannerClickUtils.setBannerClick(getActivity(),bannerList.get(pp));
        });
    }

    /**
     * 广告
     */
    private void getBanner(){
        RequestParams params = new RequestParams();
        params.put("pageNumber", "1");
        // Fetches up to 100 banners in one page for the saved city.
        params.put("pageSize", "100");
        params.put("type", "2");
        params.put("cityId", SavaUtils.getCityId());
        RequestCenter.home_banner_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BannerResponse bannerResponse=(BannerResponse) responseObj;
                if (bannerResponse.success){
                    initTopBanner(bannerResponse.data);
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
            }
        },BannerResponse.class);

    }
}
