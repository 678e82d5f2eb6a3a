/*
 * Binds each case to a card showing the designer's avatar and name, the case name, a style, unit
 * type and acreage line, the view count and up to three case pictures. The picture string is split
 * into URLs by PicUtils.getStringImages, and those URLs fill three fixed image slots in order.
 */
package com.nw.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.nw.R;
import com.nw.entity.company.companycase.CaseListResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;

import java.util.List;

public class CaseManagerListAdapter extends BaseQuickAdapter<CaseListResp.DataBean.ListBean, BaseViewHolder> {


    public CaseManagerListAdapter(int layoutResId, @Nullable List<CaseListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseListResp.DataBean.ListBean s) {
        List<String> caseImages = PicUtils.getStringImages(s.picture);
        CircleImageView ivHead = helper.getView(R.id.ivHead);
        GlideEngine.createGlideEngine().loadHeadImage(getContext(), s.designer_avatar, ivHead);
        RoundedImageView iv1 = helper.getView(R.id.iv1);
        RoundedImageView iv2 = helper.getView(R.id.iv2);
        RoundedImageView iv3 = helper.getView(R.id.iv3);
        // With fewer than three images, all slots are cleared first, because a recycled card could
        // still show pictures from an earlier case. An empty list matches no case in the switch
        // and leaves all three slots blank.
        if (caseImages.size() < 3) {
            iv1.setImageDrawable(null);
            iv2.setImageDrawable(null);
            iv3.setImageDrawable(null);
            switch (caseImages.size()) {
                case 1:
                    GlideEngine.createGlideEngine().loadImage(getContext(), caseImages.get(0) + "?x-oss-process=style/mark", iv1);
                    break;
                case 2:
                    GlideEngine.createGlideEngine().loadImage(getContext(), caseImages.get(0), iv1);
                    GlideEngine.createGlideEngine().loadImage(getContext(), caseImages.get(1), iv2);
                    break;
            }
        } else {
            GlideEngine.createGlideEngine().loadImage(getContext(), caseImages.get(0), iv1);
            GlideEngine.createGlideEngine().loadImage(getContext(), caseImages.get(1), iv2);
            GlideEngine.createGlideEngine().loadImage(getContext(), caseImages.get(2), iv3);
        }

        helper.setText(R.id.tvCaseName, s.name);
        // The three values are joined with bars, so style "modern", unit type "3BR" and acreage
        // "120" give "modern|3BR|120".
        helper.setText(R.id.tvDetails, s.style + "|" + s.unit_type + "|" + s.acreage);
        helper.setText(R.id.tvName, s.designer_name);
        helper.setText(R.id.tvCount, String.valueOf(s.pageviews));
    }
}
