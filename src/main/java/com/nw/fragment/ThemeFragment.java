/*
 * Shows a shop's goods, filtered by shop id, keyword and big category, in a vertical list and lets
 * the user act on one row. The list is fetched again from the server on every resume. Tapping a
 * row records its position, starts a detail request for that goods id and opens a bottom dialog at
 * once. In that dialog, the first option opens the goods editor; the second opens an activity
 * manager dialog, but only after the details have arrived. Detail replies are matched against the
 * most recently requested id, so replies for an earlier tap are dropped.
 */
package com.nw.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.business.EditGoodsActivity;
import com.nw.adapter.ShopManagerTypesListAdapter;
import com.nw.api.RequestCenter;
import com.nw.dialog.ActivityManagerDialog;
import com.nw.dialog.BottomDialog;
import com.nw.entity.shopmanager.ShopManagerGoodsDetailsResp;
import com.nw.entity.shopmanager.ShopManagerGoodsListResp;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends Fragment {
    ShopManagerTypesListAdapter adapter;
    String shopId;
    String bigCategoryId;
    public String keyword;
    private ShopManagerGoodsDetailsResp.DataBean goodsDetails;
    /**
     * Id of the latest detail request; both detail callbacks compare their own id against it.
     */
    private String detGoodsId;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myfragment, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Bundle args = getArguments();
        // These three values are only stored here and are sent as request parameters by getGoods.
        shopId = args.getString("shopId");
        bigCategoryId = args.getString("bigCategoryId");
        keyword = args.getString("keyword");
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list starts empty and is filled by getGoods, which is called from onResume after
        // this method.
        List<ShopManagerGoodsListResp.DataBean> resp = new ArrayList<>();

        initDialog();
        adapter = new ShopManagerTypesListAdapter(R.layout.item_shop_maganer_goods, resp);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            // The position is kept so the bottom dialog's callback can find the same row later.
            // The dialog opens while the detail request is still pending.
            selPosition = position;
            getGoodsDet("" + ((ShopManagerGoodsListResp.DataBean) adapter.getData().get(position)).id);
            mDialog.show();
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);

    }

    private BottomDialog mDialog;
    /**
     * Starts at 0 and is overwritten on every row tap.
     */
    private int selPosition = 0;
    private ActivityManagerDialog managerDialog;

    private void initDialog() {
        mDialog = new BottomDialog(getActivity(), R.layout.dialog_report, (object, position) -> {
            if (adapter.getData() != null) {
                ShopManagerGoodsListResp.DataBean dataBean = adapter.getData().get(selPosition);
                // Option 0 edits the goods and option 1 opens activity management. Any other
                // option only dismisses the dialog.
                switch (position) {
                    case 0:
                        EditGoodsActivity.startActivity(getActivity(), String.valueOf(dataBean.id));
                        break;
                    case 1:
                        // goodsDetails stays null while the detail request for the tapped row is
                        // pending or after it failed. In either case option 1 shows a toast
                        // instead of opening the dialog.
                        if (goodsDetails == null) {
                            ToastUtils.showShort("数据获取失败");
                            break;
                        }
                        managerDialog.setGoodsId("" + dataBean.id);
                        managerDialog.show();

                        break;
                }
                mDialog.dismiss();
            } else {
                ToastUtils.showShort("数据获取失败");
            }

        });
        // Created after the bottom dialog, but its callback only runs on a click, so the field is
        // set by then.
        managerDialog = new ActivityManagerDialog(getActivity(), R.layout.dialog_activity_manager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the list, so returning from the editor shows current data.
        getGoods();
    }

    private void getGoodsDet(String id) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("goodsId", id);
        // Clearing the details here blocks option 1 until this particular request succeeds.
        goodsDetails = null;
        detGoodsId = id;
        RequestCenter.shopManagerGoodsDetail(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object obj) {
                ShopManagerGoodsDetailsResp resp = (ShopManagerGoodsDetailsResp) obj;
                // Example: tap id 5, then id 7; when 5's reply arrives, detGoodsId is already "7",
                // so it is ignored.
                if (resp.success == true && id.equals(detGoodsId)) {
                    goodsDetails = resp.data;
                    managerDialog.setList(goodsDetails.models);
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (id.equals(detGoodsId)) {
                    ToastUtils.showShort("数据获取失败");
                }
            }
        }, ShopManagerGoodsDetailsResp.class);
    }

    public void getGoods() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shopId", shopId);
        requestParams.put("keyWord", keyword);
        requestParams.put("bigCategory", bigCategoryId);

        RequestCenter.shopManagerList(requestParams, new DisposeDataListener() {
            @Override
            public void onSuccess(Object obj) {
                ShopManagerGoodsListResp resp = (ShopManagerGoodsListResp) obj;
                if (resp.success == true) {
                    // The adapter's contents are replaced rather than appended to, so repeated
                    // resumes never duplicate rows.
                    adapter.getData().clear();
                    adapter.addData(resp.data);
                    adapter.notifyDataSetChanged();
                }
            }

            // On failure the list keeps whatever it showed before.
            @Override
            public void onFailure(Object obj) {

            }
        }, ShopManagerGoodsListResp.class);
    }
}
