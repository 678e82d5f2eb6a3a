/*
 * Binds one community post per row: avatar, name, time, text, like count and state, a delete
 * button, and a media area. Delete opens a confirm dialog, sends the current user's id and the
 * post id to the server, and on success removes the row from the adapter's list. The media area
 * comes from `initImages`, which picks one of three layouts by image count. `previewPic` decides
 * what a tap on any image does. A video post shows its cover and plays `s.img` instead.
 */
package com.nw.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lib_common_ui.circle_image_view.CircleImageView;
import com.lib_common_ui.utils.ToastUtil;
import com.lib_network.okhttp.listener.DisposeDataListener;
import com.lib_network.okhttp.request.RequestParams;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.nw.R;
import com.nw.api.RequestCenter;
import com.nw.application.App;
import com.nw.dialog.CallDialog;
import com.nw.entity.BaseEntity;
import com.nw.entity.LoginResponse;
import com.nw.entity.user.circle.CircleListResp;
import com.nw.utils.GlideEngine;
import com.nw.utils.ImageLoadUtils;
import com.nw.utils.ObjectSaveUtil;
import com.nw.utils.PicUtils;
import com.nw.utils.SelectPicUtils;
import com.nw.widget.ECornerImageView;
import com.nw.widget.FullyGridLayoutManager;

import java.util.List;

public class CommunityManagementListAdapter extends BaseQuickAdapter<CircleListResp.DataBean.ListBean, BaseViewHolder> {

    public CommunityManagementListAdapter(int layoutResId, List<CircleListResp.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CircleListResp.DataBean.ListBean s) {
        CircleImageView ivHead = baseViewHolder.getView(R.id.ivHead);
        GlideEngine.createGlideEngine().loadHeadImage(getContext(), s.user_img, ivHead);
        baseViewHolder.setText(R.id.tvName,s.name);
        baseViewHolder.setText(R.id.tvTime,s.publish_time);
        baseViewHolder.setText(R.id.tvContent,s.content);
        // If setting the like count throws, the error is printed and binding continues with the
        // remaining views.
        try{
            baseViewHolder.setText(R.id.tvLike,s.c_number);
        }catch (Exception e){
            e.printStackTrace();
        }
        baseViewHolder.getView(R.id.tvLike).setSelected(s.favorites);
        // A new click listener is set on every bind, so a recycled row always acts on its current
        // item `s`.
        LinearLayout llDelete = baseViewHolder.getView(R.id.llDelete);
        llDelete.setOnClickListener(v -> {
            CallDialog callDialog = new CallDialog(getContext(),"确认删除该条内容？","取消","删除");
            callDialog.setClickListener((dialog, which, phone) -> {
                // Only `which == 2` sends the delete request; any other button value closes the
                // dialog without doing anything.
                switch (which){
                    case 2:
                        // The logged-in user is read from saved storage at click time, not at bind
                        // time.
                        LoginResponse.DataBean dataBean = (LoginResponse.DataBean) ObjectSaveUtil.readObject(App.getContext());
                        RequestParams requestParams = new RequestParams();
                        requestParams.put("userId",String.valueOf(dataBean.userId));
                        requestParams.put("circleId",s.id);
                        RequestCenter.circle_delete(requestParams, new DisposeDataListener() {
                            @Override
                            public void onSuccess(Object responseObj) {
                                BaseEntity baseEntity = (BaseEntity) responseObj;
                                if(baseEntity.success){
                                    // The position is looked up again when the response arrives,
                                    // because rows above may have been removed since the click.
                                    int i = getItemPosition(s);
                                    getData().remove(i);
                                    notifyItemRemoved(i);
                                    // 刷新后续条目的位置
                                    notifyItemRangeChanged(i, getItemCount());
                                }
                                // The server's message is shown whether or not `success` is set;
                                // only `onFailure` shows the fixed error text.
                                ToastUtil.showTextToast(getContext(),baseEntity.msg);
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                ToastUtil.showTextToast(getContext(),"系统异常");
                            }
                        },BaseEntity.class);
                        break;
                }
            });
            callDialog.show();
        });
        // A post counts as a video only when `video_cover` is non-null and non-empty.
        boolean isVideo = s.video_cover != null && s.video_cover.length() > 0;
        if (isVideo) {
            initImages(baseViewHolder, s.video_cover, true);
            // The cover is shown, but the tap plays the video itself, which img holds.
            baseViewHolder.getView(R.id.img_one).setOnClickListener(v -> PictureSelector.create((Activity) getContext()).externalPictureVideo(s.img));
        } else {
            initImages(baseViewHolder, s.img, false);
        }
    }

    /**
     * Shows the images parsed from `url` in one of three layouts and hides the other two. The
     * `rl_imgs` container is made visible on every call.
     */
    private void initImages(BaseViewHolder mHolder, String url, boolean isVideo) {
        List<LocalMedia> imgList = PicUtils.getImages(url);
        RecyclerView rv = mHolder.getView(R.id.recyclerview);
        mHolder.getView(R.id.rl_imgs).setVisibility(View.VISIBLE);
        // Case 1 is a single large image. Case 2 is two squares side by side. The default case
        // covers zero images and three or more, and uses a 3-column grid.
        switch (imgList.size()) {
            case 1:
                ECornerImageView img_one = mHolder.getView(R.id.img_one);
                // The play icon appears only here, for a single image on a video post.
                mHolder.getView(R.id.iv_play).setVisibility(isVideo ? View.VISIBLE : View.GONE);
                // The height is set inside `post` because the view's width is only known after
                // layout, and is 0 during binding.
                img_one.post(() -> {

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_one.getLayoutParams();
                    if (isVideo) {
                        // 16:9 for video: a width of 960 px gives a height of 960 × 9 / 16 = 540
                        // px. Photos get a square height equal to the width.
                        layoutParams.height = (img_one.getWidth() * 9) / 16;
                    } else {
                        layoutParams.height =  img_one.getWidth() ;
                    }
                    img_one.setLayoutParams(layoutParams);
                    ImageLoadUtils.loadImage(img_one, imgList.get(0).getPath());
                });
                img_one.setVisibility(View.VISIBLE);
                mHolder.getView(R.id.ll_two_pic).setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                img_one.setOnClickListener(v -> previewPic(imgList, 0, isVideo));
                break;
            case 2:
                mHolder.getView(R.id.ll_two_pic).setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                mHolder.getView(R.id.iv_play).setVisibility(View.GONE);
                mHolder.getView(R.id.img_one).setVisibility(View.GONE);
                ECornerImageView img_two = mHolder.getView(R.id.img_two);
                img_two.post(() -> {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_two.getLayoutParams();
                    layoutParams.height = img_two.getWidth();
                    img_two.setLayoutParams(layoutParams);
                    ImageLoadUtils.loadImage(img_two, imgList.get(0).getPath());
                });
                ECornerImageView img_three = mHolder.getView(R.id.img_three);
                img_three.post(() -> {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_three.getLayoutParams();
                    layoutParams.height = img_three.getWidth();
                    img_three.setLayoutParams(layoutParams);
                    ImageLoadUtils.loadImage(img_three, imgList.get(1).getPath());
                });
                img_two.setOnClickListener(v -> previewPic(imgList, 0, isVideo));
                img_three.setOnClickListener(v -> previewPic(imgList, 1, isVideo));
                break;
            default:
                mHolder.getView(R.id.iv_play).setVisibility(View.GONE);
                mHolder.getView(R.id.img_one).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_two_pic).setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);
                rv.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
                // Row views are recycled, so the spacing decoration is added only once; adding it
                // on each bind would stack the spacing.
                if (rv.getItemDecorationCount() == 0) {
                    rv.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(getContext(), 8), false));
                }
                // A new grid adapter is made on each bind, with the list passed through `setList`
                // rather than the constructor.
                GridImageConfirmAdapter adapter = new GridImageConfirmAdapter(this.getContext(), null);
                adapter.setOnItemClickListener((view, position) -> previewPic(imgList, position, isVideo));
                adapter.setList(imgList);
                rv.setAdapter(adapter);
                break;
        }
    }

    /**
     * For video, every tap plays the first entry's path, whatever `position` is. Photos open the
     * previewer at the tapped index.
     */
    private void previewPic(List<LocalMedia> imgList, int position, boolean isVideo) {
        if (isVideo) {
            PictureSelector.create((Activity) getContext()).externalPictureVideo(imgList.get(0).getPath());
        } else {
            SelectPicUtils.previewPic((Activity) getContext(), position, imgList, false);
        }
    }
}
