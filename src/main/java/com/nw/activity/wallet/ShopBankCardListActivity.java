/*
 * Works like the personal card list but is scoped to one shop. The shop id from the launching
 * intent is sent with the list fetch and with each delete, and is forwarded to the add screen.
 * getData runs on every onResume and after each successful delete, replacing the adapter's
 * contents. The swipe menu, the delete handler and the item click all index that adapter list by
 * row position, and tapping a row returns the chosen card to the caller and closes the screen.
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
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.BankListAdapter;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.entity.BaseEntity;
import com.nw.entity.wallet.BankListResp;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShopBankCardListActivity extends NWBaseActivity {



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
     * Defaults to "0", but initVariables overwrites it with the intent extra, which is null if the
     * activity is launched without one.
     */
    private String shopId="0";

    /**
     * Backing list handed to the adapter in initViews. It stays empty until the first getData
     * reply.
     */
    private List<BankListResp.DataBean> list=new ArrayList<>();

    /**
     * Creates one red delete item on the right of each row, 70dp wide by the dimension resource
     * and as tall as the row.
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
    private OnItemMenuClickListener mMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {

            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();

            int menuPosition = menuBridge.getPosition();

            // A tap on any right-side menu item deletes the card at that row position in the
            // adapter list.
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {

                removeBankCard(adapter.getmList().get(position).id);
            }


        }
    };

    /**
     * Always puts the shopId extra, so initVariables reads the value given here.
     */
    public static void startActivity(Context context,String shopId){
        Intent intent=new Intent(context,ShopBankCardListActivity.class);

        intent.putExtra("shopId",shopId);

        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

        shopId=getIntent().getStringExtra("shopId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setContentView(R.layout.activity_bank_card_list);
        tvTitile.setText("银行卡");

        // Turning off row swiping means a swipe only opens the delete menu.
        recyclerView.setItemViewSwipeEnabled(false);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(mMenuItemClickListener); // 菜单点击监听
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Returns result code 3, with the card id as "result" and the number as "cardNumber". It
        // is delivered only to a caller that started this screen for a result.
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
     * Asks for the cards of shopId. On success the old rows are cleared, the new data set and the
     * list redrawn. On any failure a toast is shown and the current rows stay.
     */
    private void getData(){

        //添加参数
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);

        RequestCenter.shop_bank_list(params, new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

                BankListResp bankListResp=(BankListResp)responseObj;

                if(bankListResp.success){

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


                ToastUtil.showTextToast(App.getContext(),"请求异常，联系服务器");

            }
        }, BankListResp.class);


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        // Refetching on each resume brings in a card added on AddBankCardActivity, which finishes
        // itself after a successful save.
        super.onResume();

        getData();//获取银行卡信息

    }

    /**
     * Deletes by card id, sending the shop id rather than a user id. Success triggers a full
     * reload through getData.
     */
    private void removeBankCard(String bankcardId){

        //添加参数
        RequestParams params = new RequestParams();
        params.put("bank.id", bankcardId);
        params.put("bank.shopId", shopId);


        RequestCenter.removeShopBankCard(params, new DisposeDataListener() {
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
            case R.id.llAdd:

                // Forwards the shop id, so the add request carries this shop's id.
                AddBankCardActivity.startActivity(this,shopId);

                break;
            default:
                break;
        }
    }
}
