/*
 * Shows the signed-in user's shopping cart above a two-column grid of suggested goods. loadData
 * fills the suggestion grid. onResume clears the cart and requests it again for the user read from
 * ObjectSaveUtil, so the cart is rebuilt each time the screen returns to the front. When the cart
 * reply is empty, an empty view takes the list's place, and tapping it closes the screen.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.GuessListAdapter;
import com.nw.adapter.ShopCarAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.LoginResponse;
import com.nw.entity.ShoppingListResponse;
import com.nw.entity.user.GuessLikeResp;
import com.nw.utils.ObjectSaveUtil;
import com.nw.widget.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends NWBaseActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerviewBottom)
    RecyclerView recyclerviewBottom;

    ShopCarAdapter adapter;
    GuessListAdapter guessListAdapter;
    /**
     * Backing list given to guessListAdapter; suggestions are added through the adapter, not to
     * this list directly.
     */
    List<GuessLikeResp.DataBean.ListBean> lists;

    /**
     * Takes no extras; the cart is looked up by the stored login, not by anything passed in.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.rl_back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_car);
        tvTitile.setText("购物车");

        List<ShoppingListResponse.DataBean> list = new ArrayList<>();
        // Starts empty; only the cart request in onResume fills it.
        adapter = new ShopCarAdapter(R.layout.item_shop_car_parent, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(linearLayoutManager);

        lists = new ArrayList<>();
        guessListAdapter = new GuessListAdapter(R.layout.item_shop_car_like, lists);
        // Span count 2 lays the suggestions out two per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
        recyclerviewBottom.setLayoutManager(manager);
        recyclerviewBottom.setAdapter(guessListAdapter);
    }

    @Override
    protected void loadData() {
        RequestParams params = new RequestParams();
        // Sends no parameters. Suggestions are appended, not replaced, so each successful call
        // adds its list below what is already shown.
        RequestCenter.youMayAlsoLike(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                GuessLikeResp resp = (GuessLikeResp) responseObj;
                if (resp.success) {
                    // A successful reply with null data leaves the grid as it is.
                    if (resp.data != null) {
                        guessListAdapter.addData(resp.data.list);
                        guessListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request only writes a log line; the grid keeps whatever it had.
                Log.i("eeeee", "11111111");
            }
        }, GuessLikeResp.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request keeps a return to this screen from stacking a second copy of
        // the cart below the first.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        // Precondition: a login object must already be saved, because its userId is read without a
        // null check.
        LoginResponse.DataBean bean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(getApplicationContext());
        RequestParams params = new RequestParams();
        params.put("userId", String.valueOf(bean.userId));
        RequestCenter.shopping_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                ShoppingListResponse response = (ShoppingListResponse) responseObj;
                if (response.success) {
                    if (response.data != null) {
                        adapter.addData(response.data);
                        // Because the list was cleared in onResume, a size of 0 here means the
                        // server sent an empty cart (for example data = []); that is the only case
                        // that installs the empty view.
                        if (adapter.getData().size() == 0) {
                            View emptyView = getLayoutInflater().inflate(R.layout.empty_shop_car, null);
                            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            adapter.setEmptyView(emptyView);
                            // Tapping the empty cart view closes the screen.
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed cart request leaves the cleared list empty and installs no empty view.
            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ShoppingListResponse.class);
    }
}
