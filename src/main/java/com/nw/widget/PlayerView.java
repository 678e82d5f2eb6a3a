/*
 * A JzvdStd video player with its own layout. It looks up its back, play, full-screen, title and
 * hint views, hides the title and the right image, and wires the buttons. The play button moves
 * the base class through its states (normal, playing, pause, auto-complete), and its selected
 * state follows playback through the startVideo, onStatePlaying and onStatePause overrides. The
 * back and full-screen buttons exit or enter full screen and swap which of the title and right
 * image is shown. In normal screen, back is passed to an ItemClickListener supplied by the host,
 * and pause and reStart let the host control playback directly.
 */
package com.nw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.nw.R;
import com.nw.interfaces.ItemClickListener;

public class PlayerView extends JzvdStd{

    private RelativeLayout btnBack,btnMore,btnPlay;
    private ImageView btnQuanPing;
    private ImageView imgLeft, imgRight;
    /**
     * Receives back-button clicks outside full screen; it may be null, and then those clicks do
     * nothing.
     */
    private ItemClickListener mListener;
    private TextView tvTitle,tv_tishi;
    private LinearLayout layoutBottom;
    private RelativeLayout rlTop;


    public PlayerView(Context context) {
        super(context);
    }
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public int getLayoutId() {
        // init looks up ids in this layout; an id missing from it leaves a null field, and the
        // later setVisibility or setOnClickListener call on that field throws.
        return R.layout.player_view;
    }



    @Override
    public void init(final Context context) {
        // super.init runs first, so the views from getLayoutId exist before the lookups below.
        super.init(context);
        btnBack =(RelativeLayout) findViewById(R.id.btn_back);
        btnMore =(RelativeLayout) findViewById(R.id.btn_more);
        btnPlay =(RelativeLayout) findViewById(R.id.btn_play);
        btnQuanPing =(ImageView) findViewById(R.id.btn_fullscreen);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        rlTop = (RelativeLayout)findViewById(R.id.rl_top);
        tv_tishi = (TextView)findViewById(R.id.tv_tishi);
        imgLeft = (ImageView) findViewById(R.id.img_left);
        imgRight = (ImageView) findViewById(R.id.img_right);

        //默认隐藏标题
        tvTitle.setVisibility(GONE);
        imgRight.setVisibility(GONE);
        setClick();
    }

    /**
     * Hides each listed view by id; an id not found in this player gives null, and the
     * setVisibility call then throws.
     */
    public void setGoneView(int... id){
        for(int i = 0;i<id.length;i++){
            View v = findViewById(id[i]);
            v.setVisibility(GONE);
        }
    }


    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        if (screen == SCREEN_FULLSCREEN) {

        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        if (screen == SCREEN_FULLSCREEN) {
            post(() -> {

            });
        }
    }

    /**
     * Replaces the handler set in setClick, so back then neither exits full screen nor reaches
     * mListener.
     */
    public void setBack(OnClickListener listener){
        btnBack.setOnClickListener(listener);
    }

    @Override
    public void startVideo() {
        super.startVideo();
        btnPlay.setSelected(true);
    }


    @Override
    public void onStatePause() {
        super.onStatePause();
        btnPlay.setSelected(false);
        if (screen == SCREEN_FULLSCREEN) {

        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        btnPlay.setSelected(true);
        if (screen == SCREEN_FULLSCREEN) {

        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        tvTitle.setVisibility(GONE);
    }


    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);

        // The hint text shows and hides together with the loading progress indicator.
        tv_tishi.setVisibility(loadingPro);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }


    /**
     * Lets the host pause playback; it does nothing before a media interface exists, and the play
     * button updates through onStatePause.
     */
    public void pause() {
        if (mediaInterface == null) return;
        mediaInterface.pause();
        onStatePause();
    }

    public void reStart() {
        if (mediaInterface == null) return;
        // Does nothing while the loading indicator is visible, so the player is not asked to start
        // while it is still preparing or buffering.
        if (loadingProgressBar.getVisibility() == VISIBLE) return;
        mediaInterface.start();
        onStatePlaying();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isComplete() {
        return state == STATE_AUTO_COMPLETE;
    }

    private void setClick(){
        btnPlay.setOnClickListener(v -> {
            // With no source, an empty URL map or no current URL, a short no_url message is shown
            // and no playback is started.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (state == STATE_NORMAL) {
                // A URL that starts with neither "file" nor "/" is treated as remote; on a
                // connection other than Wi-Fi, before the tip has been shown, the Wi-Fi dialog
                // appears instead of playback.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") && !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (state == STATE_PLAYING) {
                mediaInterface.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
            } else if (state == STATE_AUTO_COMPLETE) {
                startVideo();
            }
        });
        btnBack.setOnClickListener(v -> {
            // In full screen, back exits full screen and restores the normal-screen views: the
            // title is hidden and the right image is shown again.
            if (screen == SCREEN_FULLSCREEN) {
                backPress();
                tvTitle.setVisibility(GONE);
                imgRight.setVisibility(VISIBLE);
            } else {
                if (mListener != null){
                    mListener.onItemClick("",0,btnBack);
                }
            }
        });
        btnQuanPing.setOnClickListener(v -> {
            // Full-screen toggling is ignored once playback has completed.
            if (state == STATE_AUTO_COMPLETE) return;
            if (screen == SCREEN_FULLSCREEN) {//直接退出全屏
                backPress();
                tvTitle.setVisibility(GONE);
                imgRight.setVisibility(VISIBLE);
            } else {
                // An exception from gotoFullscreen is caught and printed, and the title and right
                // image then stay as they were.
                try {
                    gotoFullscreen();
                    tvTitle.setVisibility(VISIBLE);
                    imgRight.setVisibility(GONE);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });


    }

    public void setTitle(String title){
        // Sets the title text; the full-screen button shows the title only in full screen, and it
        // is hidden again on exit and on completion.
        tvTitle.setText(title);
    }

    public void setItemClickListener(ItemClickListener listener){
        mListener = listener;
    }

}
