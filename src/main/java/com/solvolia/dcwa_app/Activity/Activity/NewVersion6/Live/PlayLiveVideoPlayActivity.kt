/*
 * Plays a live video in a full-screen SuperPlayerView, taking the title and stream URL from the
 * launching intent's extras and starting playback as soon as the view's callback is set in
 * onCreate. Player UI callbacks either finish the activity or send the user to the home screen. A
 * share button releases the player and opens a share popup. onResume, onPause and onDestroy drive
 * the player by its play state and play mode.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import kotlinx.android.synthetic.main.activity_play_live_video_play.*

/**
 * desc   : 视频直播播放界面
 */
class PlayLiveVideoPlayActivity : BaseActivity() {

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides the status bar for the whole activity; onResume also hides the navigation bar, but
        // only in play mode 2.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_play_live_video_play)

        // Leaving full screen finishes the activity directly. The float-close and small-return
        // buttons reset the player first, then finish.
        mSuperPlayerView.setPlayerViewCallback(object : SuperPlayerView.OnSuperPlayerViewCallback {
            override fun onStartFullScreenPlay() {
                //开始全屏操作
            }

            override fun onStopFullScreenPlay() {
                //返回小屏操作
                finish()
            }

            override fun onClickFloatCloseBtn() {
                //点击小窗口的关闭按钮的点击事件处理
                mSuperPlayerView!!.resetPlayer()
                finish()
            }

            override fun onClickSmallReturnBtn() {
                //点击小屏的返回
                mSuperPlayerView!!.resetPlayer()
                finish()
            }

            override fun onStartFloatWindowPlay() {
                //点击悬浮
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            }
        })
        // The callback is registered before this call, so player events from the start of playback
        // already reach it.
        playVideoModel()

        //分享
        tv_share.setOnClickListener {
            //回收播放器
            mSuperPlayerView?.release()
            // The player is released before the popup opens. The title, image and id extras feed
            // the share text and link.
            val liveTitle = intent.getStringExtra("liveName")
            val liveImg = intent.getStringExtra("liveImg")
            val popUtils = PopUtils()
            popUtils.newShare(this, liveTitle, "直播详情", "http://share.example/sharecl.html?&type=7&id=" + intent.getStringExtra("id"), liveImg)
        }
    }

    /**
     * 设置视频源
     */
    private fun playVideoModel(){
        // The URL comes from the "replayUrl" extra and the title from "liveName"; the quality name
        // is a fixed label.
        val mSuperPlayerModel = SuperPlayerModel()
        mSuperPlayerModel.appId = Utils.VideoAppId
        mSuperPlayerModel.title = intent.getStringExtra("liveName")
        mSuperPlayerModel.url = intent.getStringExtra("replayUrl")
        // 设置它的清晰度名称
        mSuperPlayerModel.qualityName = "原画"
        mSuperPlayerView!!.playWithModel(mSuperPlayerModel)
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onResume() {
        super.onResume()
        // Only play state 1 resumes the player. A player in mode 3 is then switched to mode 1.
        if (mSuperPlayerView!!.playState == 1) {
            Log.e("sdsd", "onResume state :" + mSuperPlayerView!!.playState)
            mSuperPlayerView!!.onResume()
            if (mSuperPlayerView!!.playMode == 3) {
                mSuperPlayerView!!.requestPlayMode(1)
            }
        }
        if (mSuperPlayerView!!.playMode == 2) {
            // With no decor view the method stops here and the system bars are left as they are.
            val decorView = window.decorView ?: return
            // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists from API 19, so SDK 12 to 18 set only the hide
            // flags and SDK 11 and below change nothing.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // In mode 3 the player is not paused.
        if (mSuperPlayerView!!.playMode != 3) {
            mSuperPlayerView!!.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is always released on destroy. It is also reset, except in mode 3.
        mSuperPlayerView!!.release()
        if (mSuperPlayerView!!.playMode != 3) {
            mSuperPlayerView!!.resetPlayer()
        }
    }
}
