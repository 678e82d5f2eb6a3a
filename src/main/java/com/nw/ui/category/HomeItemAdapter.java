/*
 * Fills the grid of child categories inside a HomeAdapter row: each cell shows the child's name
 * and an image loaded with Glide. Inflated cells are reused through a ViewHold kept in the view
 * tag, so view lookups happen once per cell.
 */
package com.nw.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nw.R;
import com.nw.entity.CategoryResponse;

import java.util.List;

public class HomeItemAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryResponse.DataBean.ChildBean> foodDatas;

    public HomeItemAdapter(Context context, List<CategoryResponse.DataBean.ChildBean> foodDatas) {
        this.context = context;
        this.foodDatas = foodDatas;
    }

    @Override
    public int getCount() {
        return null != foodDatas ? foodDatas.size() : 10;
    }

    @Override
    public Object getItem(int position) {
        return foodDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The child is read by position before the view is reused or inflated.
        final CategoryResponse.DataBean.ChildBean bean = foodDatas.get(position);
        ViewHold viewHold = null;
        // A fresh cell gets its views looked up once and stored as its tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_home_category, null);
            viewHold = new ViewHold();
            viewHold.tv_name = convertView.findViewById(R.id.item_home_name);
            viewHold.iv_icon = convertView.findViewById(R.id.item_album);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.tv_name.setText(bean.type_name);
        // Glide loads the image asynchronously; on a reused cell the new request replaces the one
        // previously aimed at the same ImageView.
        Glide.with(this.context).load(bean.img).into(viewHold.iv_icon);
        return convertView;
    }

    private static class ViewHold {
        private TextView tv_name;
        private ImageView iv_icon;
    }
}
