/*
 * Shows the logged-in user's bank cards in a swipeable list. A card can be deleted by swiping,
 * picked by tapping to return it to the caller, or added through AddBankCardActivity. getData
 * fetches the list on every onResume, so it refreshes after returning from the add screen, and
 * again after each successful delete. The adapter's list is the shared state: the swipe menu and
 * item click handlers both index it by row position, and getData replaces its contents when a
 * reply arrives.
 */
package com.nw.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.exception.OkHttpException;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.BankListAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.wallet.BankListResp;
import com.nw.utils.ObjectSaveUtil;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BankCardListActivity extends NWBaseActivity {



    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.rl_right_img)
    RelativeLayout rlRightImg;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.recyclerview)
    SwipeRecyclerView recyclerView;//银行卡列表
    @BindView(R.id.llAdd)
    LinearLayout llAdd;//添加银行卡
    BankListAdapter adapter;
    /**
     * Builds the swipe menu for each row: a single red delete item on the right edge, 70dp wide by
     * the dimension resource and as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator=(leftMenu, rightMenu, viewType) -> {

        int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setBackground(R.drawable.selector_red)
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rightMenu.addMenuItem(deleteItem);
    };
    /**
     * Handles taps on swipe menu items. The menu is closed first so the row slides back before any
     * reload.
     */
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {

            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();

            int menuPosition = menuBridge.getPosition();

            // Only the right menu is populated, so a right-side tap means delete. The card id is
            // read from the adapter list at the tapped row's position.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {

                removeBankCard(adapter.getmList().get(position).id);
            }


        }
    };

    /**
     * Starts the list with no extras.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,BankCardListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_bank_card_list);
        tvTitile.setText("银行卡");
        // Starts empty and is filled by getData after the first onResume.
        List<BankListResp.DataBean> list=new ArrayList<>();
        // Turning off row swiping means a swipe only reveals the delete menu and does not remove
        // the row.
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener); // 菜单点击监听
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Tapping a row returns result code 3, with the card id under "result" and its number
        // under "cardNumber". The result only reaches a caller that started this screen for a
        // result, not one that used the startActivity helper.
        recyclerView.setOnItemClickListener((itemView, position) -> {

            Intent intent=new Intent();

            intent.putExtra("result",adapter.getmList().get(position).id);
            intent.putExtra("cardNumber",adapter.getmList().get(position).bank_card);
            setResult(3,intent);

            finish();


        });


        adapter=new BankListAdapter(this,list);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the user's cards with no parameters. A failed reply or request only shows a toast
     * and leaves the current rows in place.
     */
    private void getData(){

        //添加参数
        RequestParams params = new RequestParams();

        RequestCenter.bank_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                BankListResp bankListResp=(BankListResp)responseObj;

                if(bankListResp.success){

                    // The old rows are cleared before the new data is set, and the whole list is
                    // then redrawn.
                    adapter.getmList().clear();

                    adapter.setmList(bankListResp.data);

                    adapter.notifyDataSetChanged();

                }
                else {

                    ToastUtil.showTextToast(App.getContext(),bankListResp.msg);

                }

            }

            @Override
            public void onFailure(Object reasonObj) {

                OkHttpException e=(OkHttpException)reasonObj;

                ToastUtil.showTextToast(App.getContext(),"请求异常，联系服务器");

            }
        }, BankListResp.class);


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // Loading here rather than in loadData keeps the list current each time the screen comes
        // back, including after a card has been added.
        super.onResume();

        getData();//获取银行卡信息

    }

    /**
     * Deletes one card by id and sends the stored user id with it. On success the whole list is
     * fetched again rather than the row being removed locally.
     */
    private void removeBankCard(String bankcardId){
        LoginResponse.DataBean dataBean=(LoginResponse.DataBean)ObjectSaveUtil.readObject(App.getContext());
        //添加参数
        RequestParams params = new RequestParams();
        params.put("bank.id", bankcardId);
        params.put("bank.user_id", String.valueOf(dataBean.userId));


        RequestCenter.removeBankCard(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                BaseEntity baseEntity=(BaseEntity)responseObj;

                if(baseEntity.success){

                    ToastUtil.showTextToast(App.getContext(),baseEntity.msg);

                    getData();//重新获取
                }

                else {

                    ToastUtil.showTextToast(App.getContext(),baseEntity.msg);

                }
            }

            @Override
            public void onFailure(Object reasonObj) {

                OkHttpException e=(OkHttpException)reasonObj;

                ToastUtil.showTextToast(App.getContext(),"请求异常，联系服务器");



            }
        }, BaseEntity.class);



    }

    @OnClick({R.id.rl_back, R.id.llAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Passes an empty shop id, unlike the shop list, which passes its own.
            case R.id.llAdd:

                AddBankCardActivity.startActivity(this,"");

                break;
            default:
                break;
        }
    }
}
