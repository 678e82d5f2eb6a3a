/*
 * Shows a list of categories where each row has a title and, when the category has children, an
 * embedded grid of them filled by HomeItemAdapter. Tapping a grid cell opens the category list
 * screen for that child. Rows are recycled through a ViewHold stored in the view tag.
 */
package com.nw.ui.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lihang.ShadowLayout;
import com.nw.R;
import com.nw.activity.CategoryListActivity;
import com.nw.entity.CategoryResponse;

import java.util.List;

public class HomeAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryResponse.DataBean> foodDatas;
    public String title;
    public HomeAdapter(Context context, List<CategoryResponse.DataBean> foodDatas) {
        this.context = context;
        this.foodDatas = foodDatas;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return null != foodDatas ? foodDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return foodDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CategoryResponse.DataBean bean = foodDatas.get(position);
        ViewHold viewHold = null;
        // Only newly inflated rows look up their views; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_home, null);
            viewHold = new ViewHold();
            viewHold.gridView = convertView.findViewById(R.id.gridView);
            viewHold.blank = convertView.findViewById(R.id.blank);
            viewHold.layout_child = convertView.findViewById(R.id.layout_child);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.blank.setText(bean.type_name);
        // Both branches set visibility because a recycled row may still show the previous
        // category's grid.
        if (null != bean.child && 0 != bean.child.size()) {
            viewHold.layout_child.setVisibility(View.VISIBLE);
            // A new child adapter is created on every bind of the row.
            HomeItemAdapter adapter = new HomeItemAdapter(this.context, bean.child);
            viewHold.gridView.setAdapter(adapter);
            viewHold.gridView.setOnItemClickListener((parent1, view, position1, id) -> {
                // Passes the child's param_id as a string, false, and the child's index within
                // this category's grid, not the outer row position.
                CategoryListActivity.startActivity(this.context, "" + bean.child.get(position1).param_id, false, position1);
            });
        } else {
            viewHold.layout_child.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHold {
        private TextView blank;
        private ShadowLayout layout_child;
        private GridViewForScrollView gridView;
    }
}
