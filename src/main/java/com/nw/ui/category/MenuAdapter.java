/*
 * Draws the menu of top-level categories and highlights one selected position. The selected row
 * gets a white background, green text and a visible indicator; every other row gets the background
 * color, black text and an invisible indicator. setSelectItem only stores the index, so the
 * highlight moves only when rows are next bound, for example after notifyDataSetChanged.
 */
package com.nw.ui.category;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nw.R;
import com.nw.entity.CategoryResponse;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private List<CategoryResponse.DataBean> list;
    private Context context;


    /**
     * Starts at the first row; it is not range-checked, so an index outside the list highlights no
     * row.
     */
    private int selectItem = 0;

    public MenuAdapter(Context context, List<CategoryResponse.DataBean> list) {
        this.list = list;
        this.context = context;

    }


    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;

    }


    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since size() is called on it
        // directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu, null);
            holder.tv_name = convertView.findViewById(R.id.item_name);
            holder.indicator = convertView.findViewById(R.id.indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets background, text color and indicator, because a recycled row keeps the
        // styling from its previous position.
        if (position == selectItem) {
            holder.tv_name.setBackgroundColor(Color.WHITE);
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.green));
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.bgcolor));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.black));
            holder.indicator.setVisibility(View.INVISIBLE);

        }

        // Row text is the category's type_name.
        holder.tv_name.setText(list.get(position).type_name);

        return convertView;
    }

    static class ViewHolder {
        private View indicator;
        private TextView tv_name;
    }

}
