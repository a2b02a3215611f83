/*
 * Plays one course video full-screen in SuperPlayerView, using the address passed in the VideoUrl
 * extra. onCreate makes the window full-screen, sets up the back button, asks for runtime
 * permissions and registers the player callbacks, and only then calls playVideoModel. The
 * callbacks close the activity when full-screen, small-window or floating playback ends, and they
 * move the app to the home screen when floating playback starts. The lifecycle methods pass
 * resume, pause and destruction on to the player, and they skip the pause and reset steps while
 * playMode is 3.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion4

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView

import kotlinx.android.synthetic.main.activity_online_course_details.*

class OnlineCourseDetailsActivity : BaseActivity() {

    // Prefix for the state logs written in onResume and onPause.
    private val TAG = "OnlineCourseDetailsActivity:"

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        this.setContentView(
            R.layout.activity_online_course_details
        )
        Back().backBtn(this, "")

        // The permission request is asynchronous, so playback setup below continues without
        // waiting for the user's answer.
        checkPermission()
        mSuperPlayerView.setPlayerViewCallback(object : SuperPlayerView.OnSuperPlayerViewCallback {
            override fun onStartFullScreenPlay() {
                // Hides the page content while the player fills the screen; onStopFullScreenPlay
                // shows it again.
                ll_main.visibility = View.GONE
            }

            override fun onStopFullScreenPlay() {
                ll_main.visibility = View.VISIBLE
                // Leaving full screen closes the activity rather than returning to an embedded
                // player.
                finish()
            }

            override fun onClickFloatCloseBtn() {
                // The player is reset before finish, separately from the release and reset that
                // onDestroy performs.
                mSuperPlayerView.resetPlayer()
                finish()
            }

            override fun onClickSmallReturnBtn() {
                mSuperPlayerView.resetPlayer()
                finish()
            }

            override fun onStartFloatWindowPlay() {
                // Opens the launcher home screen in a new task, which moves this activity into the
                // background.
                val intent =
                    Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            }
        })
        playVideoModel()
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions: MutableList<String> =
                ArrayList()
            val addPermission = { permission: String ->
                if (ActivityCompat.checkSelfPermission(
                        this,
                        permission
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                )
                    permissions.add(permission)
            }

            addPermission(Manifest.permission.CAMERA)
            addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)



            // Only permissions that are not yet granted are collected, so no request is made when
            // both are already granted.
            if (permissions.size != 0) {
                // 100 is the request code that Android hands back with the result of this request.
                ActivityCompat.requestPermissions(
                    this, permissions.toTypedArray(),
                    100
                )
            }
        }
    }

    private fun playVideoModel() {
        val model = SuperPlayerModel()
        model.appId = Utils.VideoAppId
        model.title = ""
        // Without the VideoUrl extra, the model gets an empty url; the FileId extra that the list
        // also sends is not read here.
        model.url = if (intent.hasExtra("VideoUrl")) {
            intent.getStringExtra("VideoUrl")
        } else {
            ""
        }
        // A single stream is played, with this fixed quality label.
        model.qualityName = "原画"
        mSuperPlayerView.playWithModel(model)

    }

    /********************************************** 生命周期函数 */
    @SuppressLint("ObsoleteSdkInt")
    override fun onResume() {
        super.onResume()
        // The player is resumed only when playState equals 1, and in that case playMode 3 is
        // switched to 1.
        if (mSuperPlayerView.playState == 1) {
            Log.e(TAG, "onResume state :" + mSuperPlayerView.playState)
            mSuperPlayerView.onResume()
            if (mSuperPlayerView.playMode == 3) {
                mSuperPlayerView.requestPlayMode(1)
            }
        }

        //重新设置全屏的Flag
        if (mSuperPlayerView.playMode == 2) {
            // In playMode 2 the system bars are hidden again, and the method returns early if
            // there is no decor view; API 12–18 get the plain hide flags, 19 and later also get
            // IMMERSIVE_STICKY, and API 11 and below get nothing.
            val decorView = window.decorView ?: return
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                val newUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                decorView.systemUiVisibility = newUiOptions
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e(TAG, "onPause state :" + mSuperPlayerView.playState)
        // In playMode 3 the player is not paused when the activity leaves the foreground.
        if (mSuperPlayerView.playMode != 3) {
            mSuperPlayerView.onPause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // release always runs first; reset follows only when playMode is not 3.
        mSuperPlayerView.release()
        if (mSuperPlayerView.playMode != 3) {
            mSuperPlayerView.resetPlayer()
        }
    }

}
