/*
 * Binds a mixed list of collected articles whose item type picks one of three layouts: text only,
 * text with an image grid, or a video cover. convert sets title, user name and like count for
 * every type, then branches on the holder's view type. Image rows parse img into a three-column
 * grid with full-screen preview. Video rows show a cover and launch VideoPlayActivty with the URL,
 * title and cover as intent extras.
 */
package com.nw.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nw.R;
import com.nw.activity.VideoPlayActivty;
import com.nw.entity.ArticleCollectionBean;
import com.nw.utils.GlideEngine;
import com.nw.utils.PicUtils;
import com.nw.widget.FullyGridLayoutManager;

import java.util.List;

public class ArticleCollectionItemAdapter extends BaseMultiItemQuickAdapter<ArticleCollectionBean.DataBean.ListBean, BaseViewHolder> {


    /**
     * 视频
     */
    public static final int VIDEO = 3;
    /**
     * 图文
     */
    public static final int IMAGES = 2;
    /**
     * 文字
     */
    public static final int TEXT = 1;





    /**
     * The adapter chooses layouts from the item type each entry reports, so only types 1, 2 and 3
     * map to a registered layout.
     */
    public ArticleCollectionItemAdapter(List<ArticleCollectionBean.DataBean.ListBean> data) {
        super(data);
        //第一步，注册布局
        addItemType(TEXT, R.layout.item_text_view);// 文字
        addItemType(IMAGES, R.layout.item_image_view);// 图文
        addItemType(VIDEO, R.layout.item_video_view);// 视频
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleCollectionBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_table, item.user_name);
        // Appending an empty string turns the count into text; an int passed to setText would be
        // taken as a string resource id.
        helper.setText(R.id.tv_like_num, item.c_number + "");
        switch (helper.getItemViewType()) {
            // 1 is the TEXT type, which needs nothing beyond the shared fields.
            case 1:
                // 文字
                break;
            case IMAGES:
                initImages(helper, item.img);
                break;
            case VIDEO:
                // img is used both as the thumbnail source, with the fixed suffix, and as the
                // videoUrl extra, while video_cover travels separately as videoPic.
                GlideEngine.createGlideEngine().loadImage(getContext(), item.img + "?x-oss-process=style/mark", (ImageView) helper.getView(R.id.img_video));
                helper.getView(R.id.rl_video).setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), VideoPlayActivty.class);
                    intent.putExtra("videoUrl", item.img);
                    intent.putExtra("videoName", item.title);
                    intent.putExtra("videoPic", item.video_cover);
                    getContext().startActivity(intent);
                });
                break;
        }
    }

    /**
     * Same grid set-up as the comments list: the layout manager is reset on each bind, spacing is
     * added only when the RecyclerView has no decoration, and a fresh preview-enabled adapter is
     * fed from PicUtils.getImages.
     */
    private void initImages(BaseViewHolder baseViewHolder, String img) {
        RecyclerView recyclerview = baseViewHolder.getView(R.id.recyclerview);
        recyclerview.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 8), false));
        }
        GridImageConfirmAdapter gridImageAdapter = new GridImageConfirmAdapter(getContext(), null);
        gridImageAdapter.setOnItemClickListener((view, position) -> {

            List<LocalMedia> selectList = gridImageAdapter.getData();
            if (selectList.size() > 0) {
                PictureSelector.create((Activity) getContext())
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList);
            }
        });
        gridImageAdapter.setList(PicUtils.getImages(img));
        recyclerview.setAdapter(gridImageAdapter);
    }
}
