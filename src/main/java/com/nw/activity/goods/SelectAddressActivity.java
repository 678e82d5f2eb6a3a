/*
 * Lists the signed-in user's addresses so one can be picked for an order. Each time the screen
 * resumes, the list is cleared and refetched from the server, so changes made on the add or edit
 * screens show up on return. Tapping a row posts the chosen address on the default EventBus and
 * closes the screen. The pull-to-refresh and load-more helpers only reset paging state and finish
 * the indicators, because loadData() does nothing and both gestures are disabled in initViews().
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nw.adapter.SelectAddressAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.AddressListResp;
import com.nw.entity.DefaultAddressResponse;
import com.nw.entity.LoginResponse;
import com.nw.event.SelectedAddressEvent;
import com.nw.utils.ObjectSaveUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAddressActivity extends NWBaseActivity {
  /**
   * Paging state read by startRefresh() and startLoadMore().
   */
  boolean hasMore = true;
  int pageNumber = 1;
  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.img_right)
  ImageView imgRight;
  @BindView(R.id.rl_right_img)
  RelativeLayout rlRightImg;
  @BindView(R.id.tv_right)
  TextView tvRight;
  @BindView(R.id.rl_title)
  RelativeLayout rlTitle;
  @BindView(R.id.tv_titile)
  TextView tvTitile;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.refreshLayout)
  PullToRefreshLayout refreshLayout;
  @BindView(R.id.llAddAddress)
  LinearLayout llAddAddress;
  /**
   * Created in initViews() with an empty list; onResume() fills it from the server.
   */
  SelectAddressAdapter adapter;
  public static void startActivity(Context context) {
    Intent intent = new Intent(context, SelectAddressActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initVariables() {

  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    setContentView(R.layout.activity_select_address);
    tvTitile.setText("选择地址");
    tvRight.setText("编辑");
    List<DefaultAddressResponse.DataBean> list = new ArrayList<>();
    adapter = new SelectAddressAdapter(R.layout.item_select_address_list, list);
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter's data is the same list that onResume() fills, so position indexes the
        // tapped address directly.
        List<DefaultAddressResponse.DataBean> list = (List<DefaultAddressResponse.DataBean>) adapter.getData();
        // Subscribers receive the selected address before the screen closes; nothing is returned
        // through the activity result.
        EventBus.getDefault().post(SelectedAddressEvent.getInstance(list.get(position)));
        finish();
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this,
        LinearLayoutManager.VERTICAL, false);
    recyclerview.setAdapter(adapter);
    recyclerview.setLayoutManager(layoutManager);
    // Both gestures are off, so the refresh listener would never fire even if it were registered.
    refreshLayout.setCanLoadMore(false);
    refreshLayout.setCanRefresh(false);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clears the old rows before refetching so that returning from another screen does not append
    // duplicates; onResume() also runs on first display, so this is where the initial load
    // happens.
    if (adapter.getData().size() > 0) {
      adapter.getData().clear();
      adapter.notifyDataSetChanged();
    }
    // Reads the saved login to get userId; the cast is unchecked and userId is read without a null
    // test.
    LoginResponse.DataBean userInfo = (LoginResponse.DataBean) ObjectSaveUtil.readObject(
        SelectAddressActivity.this);
    RequestParams params = new RequestParams();
    params.put("userId", String.valueOf(userInfo.userId));
    RequestCenter.address_list(params, new DisposeDataListener() {
      @Override
      public void onSuccess(Object responseObj) {
        AddressListResp response = (AddressListResp) responseObj;
        if (response.success) {
          // addData appends the server list to the just-cleared data, so the adapter ends up
          // holding exactly the latest response.
          adapter.addData(response.data);
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFailure(Object reasonObj) {
        // On failure the list stays empty and only a toast is shown.
        ToastUtil.showTextToast(SelectAddressActivity.this, "地址加载失败");
      }
    }, AddressListResp.class);
  }

  /**
   * Empty, so the paging helpers below make no request of their own.
   */
  @Override
  protected void loadData() {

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
   * Empties the list and resets to the first page before asking for data, then ends the refresh
   * indicator at once without waiting for a response.
   */
  private void startRefresh(PullToRefreshLayout refreshLayout) {
    adapter.getData().clear();
    adapter.notifyDataSetChanged();
    pageNumber = 1;
    loadData();
    refreshLayout.finishRefresh();
  }

  /**
   * When hasMore is false, shows a toast and ends the indicator without advancing the page.
   * Otherwise it increments pageNumber, for example from 1 to 2, before calling loadData().
   */
  private void startLoadMore(PullToRefreshLayout refreshLayout) {
    if (!hasMore) {
      ToastUtil.showTextToast(SelectAddressActivity.this, "全部加载完毕，没有更多了");
      refreshLayout.finishLoadMore();
      return;
    }
    pageNumber++;
    loadData();
    refreshLayout.finishLoadMore();
  }

  /**
   * One handler serves all three views and dispatches on the clicked view's id.
   */
  @OnClick({R.id.rl_back, R.id.tv_right, R.id.llAddAddress})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.llAddAddress:
        // The new address appears in the list when onResume() reloads it after the add screen
        // closes.
        AddAddressActivity.startActivity(SelectAddressActivity.this, null);
        break;
      case R.id.tv_right:
        // The right-hand "编辑" button opens the address list screen for editing rather than editing
        // in place.
        AddressListActivity.startActivity(this);

        break;
      case R.id.rl_back:
        finish();
        break;
    }
  }
}
