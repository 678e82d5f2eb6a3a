/*
 * Lists the user's addresses and deletes the ticked ones. The adapter starts empty. Each time the
 * screen resumes, the list fetched from address_list replaces the adapter's rows, so a return from
 * the add screen shows the change. Deleting sends one delete_address request per ticked row. A row
 * leaves the adapter only when its own request succeeds.
 */
package com.nw.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.nw.R;
import com.nw.activity.base.NWBaseActivity;
import com.nw.adapter.AddressAdapter;
import com.nw.api.RequestCenter;
import com.nw.entity.AddressListResp;
import com.nw.entity.BaseEntity;
import com.nw.entity.DefaultAddressResponse;

import java.util.ArrayList;

/**
 * 地址管理: the user's addresses, refetched on every resume; a row's edit and the add button open
 * AddAddressActivity, and "删除" deletes the ticked rows.
 */
public class AddressListActivity extends NWBaseActivity {

    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created empty in initViews; onResume replaces its rows and delete removes from them.
     */
    AddressAdapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, AddressListActivity.class));
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout is set before the title and list are touched, since those fields come from
        // it.
        setContentView(R.layout.activity_address_list_layout);
        tvTitile.setText("地址管理");
        tvRight.setText("删除");
        adapter = new AddressAdapter(R.layout.item_address_list, new ArrayList<>());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed in onResume rather than loadData so the list is fetched again on every return to
        // this screen. A failure is ignored and the previous rows stay on screen.
        RequestCenter.address_list(new RequestParams(), new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                AddressListResp response = (AddressListResp) responseObj;
                if (response.success) {
                    // Replaces rather than appends, so repeated resumes never duplicate rows; when
                    // success is false nothing changes.
                    adapter.setList(response.data);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, AddressListResp.class);
    }

    private void delete() {
        boolean none = true;
        // Walks a copy of the rows because the callbacks call adapter.remove, so removals never
        // alter the list being walked.
        for (DefaultAddressResponse.DataBean item : new ArrayList<>(adapter.getData())) {
            if (!item.isChecked) {
                continue;
            }
            // none stays true only when no row is ticked; for example, three rows with none ticked
            // send no request and show the prompt.
            none = false;
            RequestParams params = new RequestParams();
            params.put("addressId", item.id);
            // Each ticked row gets its own request. With two rows ticked and one request failing,
            // only the other row is removed, and a toast reports the failure.
            RequestCenter.delete_address(params, new DisposeDataListener() {
                @Override
                public void onSuccess(Object responseObj) {
                    BaseEntity entity = (BaseEntity) responseObj;
                    if (entity.success) {
                        // Removes the captured item rather than a position, so earlier removals
                        // cannot shift which row goes.
                        adapter.remove(item);
                    } else {
                        ToastUtils.showShort(entity.msg);
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    ToastUtils.showShort("删除失败");
                }
            }, BaseEntity.class);
        }
        if (none) {
            ToastUtils.showShort("请选择要删除的地址");
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_right, R.id.tvAddAddress})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_right:
                delete();
                break;
            case R.id.tvAddAddress:
                AddAddressActivity.startActivity(this, null);
                break;
        }
    }
}
