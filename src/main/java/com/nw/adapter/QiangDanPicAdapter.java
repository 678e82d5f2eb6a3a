/*
 * Shows image strings from the BaseQuickAdapter data in square grid cells. For each row, convert
 * posts a task that runs after layout, sets the image height to its measured width and then loads
 * the string through ImageLoadUtils.
 */
package com.nw.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.utils.ImageLoadUtils;
import com.nw.widget.ECornerImageView;

import java.util.List;

public class QiangDanPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public QiangDanPicAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ECornerImageView imageView = helper.getView(R.id.img_pic);
        // square cells: height follows the measured width
        imageView.post(() -> {
            // The cast needs img_pic to be the row root inside a RecyclerView using
            // GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) imageView.getLayoutParams();
            layoutParams.height = imageView.getWidth();
            imageView.setLayoutParams(layoutParams);
            ImageLoadUtils.loadImage(imageView, item);

        });
    }
}
