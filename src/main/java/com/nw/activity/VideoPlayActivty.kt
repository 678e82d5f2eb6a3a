/*
 * Plays one video in a PlayerView using the JZMediaExo engine class. The launching intent supplies
 * the URL, title and poster, which initViews uses to set up and start playback at once. Back
 * presses go to the player first, and pausing releases every player.
 */
package com.nw.activity

import android.os.Bundle
import cn.jzvd.Jzvd
import com.lib_common_ui.base.BaseActivity
import com.nw.R
import com.nw.utils.ImageLoadUtils
import com.nw.widget.JZMediaExo
import com.nw.widget.PlayerView
import kotlinx.android.synthetic.main.activity_video_paly.*

class VideoPlayActivty : BaseActivity() {
    private var videoUrl=""
    private var videoName=""
    private var videoPic=""

    // When Jzvd.backPress() returns true the player has consumed the press, so the activity is not
    // finished.
    override fun onBackPressed() {
        if(Jzvd.backPress()){
            return
        }
        super.onBackPressed()
    }

    override fun initVariables() {
        // Each cast throws if its extra is absent; initViews reads these fields, so this must run
        // before it.
        videoUrl=intent.getStringExtra("videoUrl") as String
        videoName=intent.getStringExtra("videoName") as String
        videoPic=intent.getStringExtra("videoPic") as String
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_video_paly)
        (videoplayer as PlayerView).setUp(videoUrl, videoName,0,JZMediaExo::class.java)
        ImageLoadUtils.loadImage((videoplayer as PlayerView).posterImageView,videoPic)
        (videoplayer as PlayerView).startVideo()
        (videoplayer as PlayerView).setBack {  finish() }
    }


    override fun loadData() {

    }

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }
}
