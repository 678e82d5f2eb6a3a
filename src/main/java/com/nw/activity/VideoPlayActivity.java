/*
 * Full-screen video player screen. startActivity packs a video URL and cover image URL into the
 * intent, and initViews reads them back, stops any other player and starts playback through the
 * JZMediaExo media interface. The cover image is then shown as the poster. The lifecycle overrides
 * pause, resume and release playback in step with the activity.
 */
package com.nw.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.lib_common_ui.base.BaseActivity;
import com.nw.R;
import com.nw.utils.ImageLoadUtils;
import com.nw.widget.JZMediaExo;
import com.nw.widget.PlayerView;

import qiu.niorgai.StatusBarCompat;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.player_view)
    PlayerView playerView;

    public static void startActivity(Context context, String url, String coverPic) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("coverPic", coverPic);
        context.startActivity(intent);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_play);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.color_111111));
        // Any item click reported by the player view closes the screen.
        playerView.setItemClickListener((parent, child, position) -> {
            finish();
        });
        String url = getIntent().getStringExtra("url");
        String coverPic = getIntent().getStringExtra("coverPic");
        // Releases every other Jzvd player first so only this one plays; the media interface is
        // set after setUp and before startVideo, so playback starts on that interface.
        Jzvd.releaseAllVideos();
        playerView.setUp(url, "", 0);
        playerView.setTitle("");
        playerView.setMediaInterface(JZMediaExo.class);
        playerView.startVideo();
        ImageLoadUtils.loadImage(playerView.posterImageView, coverPic);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current Jzvd player with the activity; onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Playback is released before super.onDestroy runs.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
