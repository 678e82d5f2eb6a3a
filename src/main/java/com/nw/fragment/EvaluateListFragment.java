/*
 * Shows a paged list for the logged-in user from be_evaluate and opens EvaluateActivity for a
 * tapped row. pageNumber and hasMore hold the paging state. onResume and pull-to-refresh reset
 * both and clear the rows before requesting page 1, while load-more advances pageNumber only while
 * hasMore is true. getData appends each successful page through the adapter, and a failed later
 * page steps pageNumber back. The spinners are ended right after a request is sent, not when its
 * reply arrives.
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

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.EvaluateActivity;
import com.nw.adapter.EvaluateListAdapter;
import com.nw.api.RequestCenter;
import com.nw.constants.CacheData;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.EvaluateListResp;
import com.nw.entity.LoginResponse;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

public class EvaluateListFragment extends Fragment {

    /**
     * Builds the fragment with no arguments; all of its state comes from the fields below.
     */
    public static EvaluateListFragment newFragment() {
        EvaluateListFragment evaluateListFragment = new EvaluateListFragment();
        return evaluateListFragment;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvOrder;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    public EvaluateListAdapter adapter;
    private int type;
    private String keyWord;
    private TiShiDialog dialog;
    private List<EvaluateListResp.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Becomes false when the reply's totalPage is at most pageNumber; load-more checks it before
     * asking for another page.
     */
    public boolean hasMore = true;
    public int pageNumber = 1;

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
        dialog = new TiShiDialog(getActivity());
        initRefresh();
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EvaluateListAdapter(R.layout.item_evaluate_list_layout, mList);
        rvOrder.setAdapter(adapter);
        // The tapped row is taken from mList at the clicked position and handed to
        // EvaluateActivity.
        adapter.setOnItemClickListener((adapter1, view1, position) -> EvaluateActivity.startActivity(getContext(), mList.get(position)));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment, for example coming back from EvaluateActivity, drops the
        // shown rows and reloads from page 1 with an empty order number.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData("");
    }

    public void getData(String orderNumber) {
        // The user id is read from the login object saved through ObjectSaveUtil.
        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getContext());
        RequestParams params = new RequestParams();
        params.put("userId", dataBean.userId + "");
        params.put("pageNumber", pageNumber + "");
        params.put("pageSize", CacheData.size);
        // orderNumber is sent as given; onResume passes an empty string.
        params.put("orderNumber", orderNumber);
        RequestCenter.be_evaluate(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                EvaluateListResp bean = (EvaluateListResp) responseObj;
                // When success is false, nothing is added and pageNumber stays where it was.
                if (bean.success) {
                    // A totalPage of 0, or one already passed, also ends paging.
                    if (bean.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    adapter.addData(bean.data.list);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getContext(), "未查询到用户信息");
                // Steps back a failed later page: a failed page 3 returns pageNumber to 2, so the
                // next load-more asks for 3 again. Page 1 is never decremented.
                if (pageNumber > 1) {
                    pageNumber--;
                }
            }
        }, EvaluateListResp.class);
    }


    /**
     * 下拉刷新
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

    private void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData(keyWord);
        // The spinner is stopped as soon as the request is sent, before its reply arrives.
        pullToRefreshLayout.finishRefresh();
    }

    private void startLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Once hasMore is false no request is made. A toast says everything is loaded and the
        // spinner is ended.
        if (!hasMore) {
            ToastUtil.showTextToast(getContext(), "全部加载完毕，没有更多了");
            pullToRefreshLayout.finishLoadMore();
            return;
        }
        // Advanced before the request and rolled back if the request fails.
        pageNumber++;
        getData(keyWord);
        pullToRefreshLayout.finishLoadMore();
    }
}
