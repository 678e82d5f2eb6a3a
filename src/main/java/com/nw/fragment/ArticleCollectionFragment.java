/*
 * Shows the user's collected articles in a paged list with pull-to-refresh and load-more, and a
 * tap on a row's like-count view cancels that collection. pageNumber is the single piece of paging
 * state: refresh resets it to 1, load-more advances it, and getData asks for that page using the
 * CacheData page size. A successful reply appends rows and ends the spinner, while failures go
 * through endFailedRequest. mList is handed to the adapter at creation, and clicks, refresh and
 * removal read and change it directly.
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
import com.nw.adapter.ArticleCollectionItemAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.ArticleCollectionBean;
import com.nw.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleCollectionFragment extends Fragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Rows indexed by adapter position in the click handler, so they must stay in step with what
     * is displayed.
     */
    private List<ArticleCollectionBean.DataBean.ListBean> mList=new ArrayList<>();
    private  ArticleCollectionItemAdapter adapter;
    /**
     * Page being requested; it starts at 1 and refresh sets it back to 1.
     */
    private int   pageNumber=1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_collection_article, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new ArticleCollectionItemAdapter(mList);
        rvList.setAdapter(adapter);

        adapter.addChildClickViewIds(R.id.tv_like_num);
        // The row's id is turned into a string and passed along with its position, so the row can
        // be removed once the server confirms.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            removeCollect((mList.get(position).id) + "", position);
        });

        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Starts again from the first page and empties the rows first, so pages fetched
                // before the refresh are not kept next to the new ones.
                pageNumber=1;
                mList.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void loadMore() {
                // Advanced before the request and rolled back if the request fails.
                pageNumber++;
                getData();
            }
        });
        // The initial load uses page 1, so its reply ends through finishRefresh.
        getData();
    }
    private void getData(){
        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber+"");
        params.put("pageSize", CacheData.size);
        RequestCenter.collect_article(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ArticleCollectionBean bean= (ArticleCollectionBean) responseObj;
                // When success is false, the request is ended as a failure.
                if (bean.success){
                    adapter.addData(bean.data.list);
                    adapter.notifyDataSetChanged();
                    // On the last page, for example totalPage 3 and pageNumber 3, load-more is
                    // ended here. The branch below then ends the spinner for this request kind, so
                    // a first load that has only one page ends both.
                    if (bean.data.totalPage<=pageNumber){
                        refreshLayout.finishLoadMore();
                    }
                    if (pageNumber==1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    endFailedRequest();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getContext(),"查询异常");
                endFailedRequest();
            }
        },ArticleCollectionBean.class);
    }

    /**
     * Ends the spinner of the failed request. For a later page it also steps pageNumber back: a
     * failed page 3 returns it to 2, so the next load-more asks for page 3 again.
     */
    private void endFailedRequest() {
        if (pageNumber==1) {
            refreshLayout.finishRefresh();
        } else {
            pageNumber--;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 取消文章点赞
     */
    private void removeCollect (String id,  int position) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        RequestCenter.cancleCollectArticle(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity baseEntity = (BaseEntity) responseObj;
                if (baseEntity.success) {
                    ToastUtil.showTextToast(App.getContext(), baseEntity.msg);
                    // The row is removed only after the server confirms. Notifying the range after
                    // the removal rebinds the following rows, so their stored positions match the
                    // shortened list.
                    mList.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, mList.size());
                } else {
                    ToastUtil.showTextToast(App.getContext(), baseEntity.msg);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(App.getContext(), "请求异常，联系服务器");
            }
        }, BaseEntity.class);
    }
}
