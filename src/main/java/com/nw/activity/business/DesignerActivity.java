/*
 * Shows a paged list of designers for the id passed in the launching intent, and lets the user
 * delete an entry after confirming, edit one, or open the add screen. Each full reload clears the
 * adapter, resets pageNumber to 1 and hasMore to true, then calls getData. Full reloads come from
 * onResume, pull-to-refresh and a successful delete. Load more raises pageNumber before calling
 * getData, which appends each returned page to the adapter. getData also clears hasMore once the
 * last page arrives, and rolls back pageNumber when a later page fails.
 */
package com.nw.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.DesignListAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.dialog.TiShiDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.company.designer.DesignerListResp;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

public class DesignerActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    /**
     * Read from the "id" intent extra in initVariables and sent as the "id" parameter of every
     * list request.
     */
    private String id;
    /**
     * Set to false once a page at or past totalPage has loaded, which makes load more stop; every
     * reload sets it back to true.
     */
    boolean hasMore = true;
    /**
     * 1-based number of the page last requested; load more raises it before the request, and a
     * failed request lowers it again unless it is 1.
     */
    int pageNumber = 1;
    private DesignListAdapter adapter;

    private List<DesignerListResp.DataBean.ListBean> list;

    /**
     * The caller must supply the id, which is stored under the "id" extra that initVariables reads
     * back.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, DesignerActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_designer);
        tvTitile.setText("设计师管理");
        tvRight.setText("添加");
        list = new ArrayList<>();
        adapter = new DesignListAdapter(R.layout.item_designer_list,list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);
        initRefresh();
        // Only these two child views pass clicks on to onItemChildClick; other taps inside a row
        // go to the item click listener, which does nothing.
        adapter.addChildClickViewIds(R.id.tvDelete, R.id.tvEdit);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * position indexes into list, so both branches rely on list holding the rows in the order they
     * are shown.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tvDelete:
                TiShiDialog dialog = new TiShiDialog(DesignerActivity.this);
                dialog.setDate("是否删除该设计师？");
                dialog.setClickListener((target, which, dialog1) -> {
                    // The delete request is sent only when the dialog reports which == 2; for any
                    // other value nothing happens here.
                    if (which==2){
                        // The user id comes from the login object read back through ObjectSaveUtil
                        // and cast to LoginResponse.DataBean; the designer id of the clicked row
                        // is sent as a string.
                        deleteDesigner(String.valueOf(((LoginResponse.DataBean)ObjectSaveUtil.readObject(App.getContext())).userId),String.valueOf(list.get(position).designer_id));
                    }
                });
                break;
            case R.id.tvEdit:
                EditDesignerActivity.startActivity(DesignerActivity.this,String.valueOf(list.get(position).designer_id));
                break;
        }
    }


    @Override
    protected void loadData() {

    }

    /**
     * Runs on first display and every time the screen returns, such as from the add or edit
     * screens, so the list is always reloaded from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
    }

    /**
     * Sends id, pageNumber and pageSize; the reply is cast to DesignerListResp, and a reply whose
     * success flag is false changes nothing.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", CacheData.size);
        RequestCenter.designer_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                DesignerListResp entity = (DesignerListResp) responseObj;
                if (entity.success) {
                    // Paging stops once the fetched page reaches totalPage. For example, with
                    // totalPage 3, load more is refused after page 3.
                    if (entity.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // Rows are appended, not replaced, so any caller that wants a fresh list must
                    // clear the adapter first, as onResume and startRefresh do.
                    adapter.addData(entity.data.list);
                    // The empty layout is set only when the list is still empty after appending,
                    // for example a first page that comes back with no rows.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
                // Undoing the increment made by load more means the next load more asks for the
                // same page again; for example, if page 3 fails, pageNumber goes back to 2.
                if (pageNumber > 1) {
                    pageNumber--;
                }

            }
        }, DesignerListResp.class);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(2131297875)
    public void toAdd() {
        AddDesignerActivity.startActivity(this);
    }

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
     * finishRefresh is called as soon as the request is sent, so the refresh indicator stops
     * before the response arrives.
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
        // When hasMore is false, no request is sent; the user gets a toast and the load-more
        // indicator is closed.
        if (!hasMore) {
            ToastUtil.showTextToast(this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        pageNumber++;
        getData();
        refreshLayout.finishLoadMore();


    }

    /**
     * userId identifies the logged-in user and id is the designer to remove; the server's msg is
     * shown as a toast when it reports failure.
     */
    private void deleteDesigner(String userId,String id){
        RequestParams params = new RequestParams();
        params.put("userId",userId);
        params.put("id",id);
        RequestCenter.designer_del(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                BaseEntity entity = (BaseEntity) responseObj;
                if (entity.success){
                    // A successful delete reloads from page 1, so pages that were already loaded
                    // are fetched again rather than having one row removed.
                    startRefresh(refreshLayout);
                }else {
                    ToastUtil.showTextToast(getApplicationContext(), entity.msg);
                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, BaseEntity.class);
    }
}
