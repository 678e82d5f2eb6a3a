/*
 * Lists goods models in a vertical RecyclerView inside a dialog that fills four fifths of the
 * screen height. A tapped row's model goes to the listener with code 0, and setList replaces the
 * list contents in place.
 */
package com.nw.dialog;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.nw.R;
import com.nw.adapter.ModelsAdapter;
import com.nw.entity.request.ShopManagerAddGoodsModel;
import com.nw.interfaces.ItemListener;
import com.nw.utils.InitUtils;
import com.nw.utils.PxUtils;

import java.util.ArrayList;
import java.util.List;

public class ModelsDialog extends BaseDialog1 {

    private ModelsAdapter adapter;
    /**
     * The adapter is built on this same list object, so it must be changed in place and never
     * reassigned; otherwise setList and the click lookup by position fall out of step.
     */
    private List<ShopManagerAddGoodsModel> mList = new ArrayList<>();
    private RecyclerView rvList;

    public ModelsDialog(Context context, int layout, ItemListener listener) {
        super(context, layout);
        // 80 is the value of Gravity.BOTTOM.
        setGravity(80);
        // For example, a 2400 px tall screen gives 2400*4/5 = 1920 px.
        setHeight(PxUtils.getScreenHeight(context) * 4 / 5);

        rvList = getView().findViewById(R.id.rv_list);
        adapter = new ModelsAdapter(R.layout.adapter_models, mList);

        adapter.setOnItemClickListener((adapter, view, position) ->
                listener.onListener(mList.get(position), 0)
        );

        new InitUtils(context, rvList)
                .setLinearLayoutManager(RecyclerView.VERTICAL)
                .initAdapter(adapter, false);
    }

    public void setList(List<ShopManagerAddGoodsModel> list) {
        this.mList.clear();
        this.mList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
