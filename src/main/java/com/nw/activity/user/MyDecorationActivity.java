/*
 * Shows the signed-in user's decoration list as a paged, pull-to-refresh list under a header with
 * the avatar, name and badge passed in the launch Intent. Paging state lives in pageNumber and
 * hasMore. onResume and pull-down reset both and reload page 1, and pull-up advances pageNumber
 * and fetches the next page. getData sends the saved user's id and the page to
 * RequestCenter.me_index and appends each returned page to the adapter. The two header links open
 * web pages whose addresses are built from the saved user's id.
 */
package com.nw.activity.user;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.WebViewActivity;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.MyHomeListAdapter;
import com.nw.api.NetUtils;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.constants.CacheData;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.MyHomeResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.NotchScreenUtil;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDecorationActivity extends NWBaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    PullToRefreshLayout refreshLayout;
    @BindView(R.id.tvReceive)
    TextView tvReceive;
    @BindView(R.id.tvPub)
    TextView tvPub;

    /**
     * False once the server reports that the current page is the last; startLoadMore then sends no
     * request and only shows the no-more toast.
     */
    boolean hasMore = true;
    /**
     * One-based page sent with each request; onFailure steps it back so that a failed load-more
     * page is asked for again next time.
     */
    int pageNumber = 1;

    MyHomeListAdapter adapter;

    String headImg, name, verified;
    @BindView(R.id.ivHead)
    CircleImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivAuth)
    ImageView ivAuth;

    /**
     * Stores the three header values under the keys that initVariables reads back;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen.
     */
    public static void startActivity(Context mContext, String headImg, String name, String verified) {
        Intent t = new Intent(mContext, MyDecorationActivity.class);
        t.putExtra("headImg", headImg);
        t.putExtra("name", name);
        t.putExtra("verified", verified);
        t.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(t);
    }

    @Override
    protected void initVariables() {
        headImg = getIntent().getStringExtra("headImg");
        name = getIntent().getStringExtra("name");
        verified = getIntent().getStringExtra("verified");
    }

    @Override
    protected void loadData() {

    }

    /**
     * Backing list handed to the adapter; getData appends to it through adapter.addData, and the
     * reset paths clear it through adapter.getData().
     */
    List<MyHomeResp.DataBean.ListBean> list;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_decoration);
        tvTitile.setText("我的装修");
        list = new ArrayList<>();
        adapter = new MyHomeListAdapter(R.layout.item_my_home, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);

        initRefresh();
        GlideEngine.createGlideEngine().loadHeadImage(this, headImg, ivHead);
        tvName.setText(name);
        // verified must not be null, since switching on a null String throws NullPointerException;
        // any value other than the single case leaves the badge at its layout visibility.
        switch (verified) {
            // "2": verified, show the auth badge
            case "2":
                ivAuth.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick({R.id.rl_back, R.id.tvReceive, R.id.tvPub})
    public void onViewClicked(View view) {
        // The saved login object is read on each click, and its userId goes into both page
        // addresses, which are the base address, the id, then the status bar height as stateH.
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // 我的团队
            case R.id.tvReceive:
                WebViewActivity.startWebViewActivity(MyDecorationActivity.this, NetUtils.MY_RECEIVE + userInfo.userId + "&stateH=" + NotchScreenUtil.getStatusBarHeight(), "我的团队");
                break;
            case R.id.tvPub:
                // Opens with the same title as the receive link.
                WebViewActivity.startWebViewActivity(MyDecorationActivity.this, NetUtils.MY_PUB + userInfo.userId + "&stateH=" + NotchScreenUtil.getStatusBarHeight(), "我的团队");
                break;
        }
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


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, so the list is rebuilt from
        // page 1 each time.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
    }

    /**
     * 下拉刷新
     */
    private void startRefresh(PullToRefreshLayout refreshLayout) {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageNumber = 1;
        hasMore = true;
        getData();
        // The request is asynchronous, so the spinner stops here before the new page arrives; the
        // list fills in later from getData's callback.
        refreshLayout.finishRefresh();
    }

    /**
     * 上拉加载更多
     */
    private void startLoadMore(PullToRefreshLayout refreshLayout) {
        // With hasMore false the spinner is stopped and nothing is sent; otherwise the page number
        // advances before getData reads it.
        if (!hasMore) {
            ToastUtil.showTextToast(MyDecorationActivity.this, "全部加载完毕，没有更多了");
            refreshLayout.finishLoadMore();
            return;
        }
        pageNumber++;
        getData();

        refreshLayout.finishLoadMore();
    }

    private void getData() {
        LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", String.valueOf(userInfo.userId));
        requestParams.put("pageNumber", String.valueOf(pageNumber));
        // The page size comes from CacheData.size, so the server's totalPage counts pages of that
        // size.
        requestParams.put("pageSize", CacheData.size);
        RequestCenter.me_index(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MyHomeResp resp = (MyHomeResp) responseObj;
                // A response with success false changes neither the list nor the paging state.
                if (resp.success) {
                    // The last page is reached at totalPage. For example, with totalPage 3,
                    // hasMore turns false after page 3 loads.
                    if (resp.data.totalPage <= pageNumber) {
                        hasMore = false;
                    }
                    // Appends rather than replaces; the reset paths have already cleared the list
                    // before page 1 is requested.
                    adapter.addData(resp.data.list);
                    // The empty view is set only when nothing at all has loaded, for example
                    // totalPage 0 on page 1, which also made hasMore false above since 0 <= 1.
                    if (adapter.getData().size() == 0) {
                        adapter.setEmptyView(R.layout.empty_sc);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }


            }

            @Override
            public void onFailure(Object reasonObj) {
                // Page 1 is never stepped below 1; after a failed load of page 3, pageNumber
                // returns to 2, so the next pull-up asks for page 3 again.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                ToastUtil.showTextToast(getApplicationContext(), "系统异常");
            }
        }, MyHomeResp.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity after the base
        // onCreate has run.
        ButterKnife.bind(this);
    }
}
