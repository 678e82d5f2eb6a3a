/*
 * Binds editable detail rows, each an image plus a text field, and writes text edits straight back
 * into the adapter's list. convert shows the image or a fallback, fills the text, and attaches a
 * text watcher and a delete button. Both find their entry through the holder's current adapter
 * position.
 */
package com.nw.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nw.R;
import com.nw.entity.AddDetailsBean;
import com.nw.utils.ImageLoadUtils;
import com.nw.widget.ECornerImageView;

import java.util.List;

public class AddDetailsAdapter extends BaseQuickAdapter<AddDetailsBean, BaseViewHolder> {

    public AddDetailsAdapter(int layoutResId, @Nullable List<AddDetailsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddDetailsBean addDetailsBean) {
        ECornerImageView eCornerImageView = helper.getView(R.id.iv_img);

        // An empty or null image string shows the bundled placeholder resource instead of loading
        // a URL.
        if (TextUtils.isEmpty(addDetailsBean.getImg())) {
            eCornerImageView.setImageResource(R.mipmap.icon_id_card_zhengmian);
        } else {
            ImageLoadUtils.loadImage(eCornerImageView, addDetailsBean.getImg());
        }



        helper.setText(R.id.et_content,addDetailsBean.getContent());
        ((EditText)helper.getView(R.id.et_content)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The entry is looked up by the holder's current position, not by the bound item,
                // so the text lands on whatever entry now sits at that index.
                getData().get(helper.getAdapterPosition()).setContent(s.toString());
            }
        });

        helper.getView(R.id.tv_del).setOnClickListener(v -> {
            // Notifying the whole data set after removal rebinds every row, so each holder's
            // position matches the shortened list again.
            getData().remove(helper.getAdapterPosition());
            notifyDataSetChanged();
        });


    }
}
