/*
 * Shows a course's detail page: it loads the course, builds its chapter list and keeps the
 * selected chapter as a JSON string in chooseModel, which later steps each parse again. Video
 * chapters (fileType 0) play in mSuperPlayerView and audio chapters play in mAudioPlayer; unpaid
 * previews start courseHandler, a one-second countdown from 180 that stops playback and shows a
 * purchase notice at zero. Buying goes through a popup that either redeems a code or creates an
 * order for Alipay (result returned through mHandler) or WeChat Pay (result returned as an
 * EventBus MessageEvent). Each success path calls getData again to refresh isBuy. Full-screen
 * toggles swap the orientation and resize the player using the screen size measured once in
 * getInitWH.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayCourseChapterListAdapter
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.PlayCourseChildrenChapterModel
import com.solvolia.dcwa_app.Adapter.PlayCourseDetailModel
import com.solvolia.dcwa_app.Adapter.WeChatPayModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.AudioPlayer
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.liteav.demo.play.SuperPlayerModel
import com.tencent.liteav.demo.play.SuperPlayerView
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_play_course_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Several fields below are shared state written by network callbacks and read by click handlers,
 * so their values depend on which requests have already returned.
 */
class PlayCourseDetailActivity : BaseActivity() {

    /**
     * Measured once in getInitWH; screenHeight also includes the status bar height.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * JSON of the selected chapter in PlayCourseChildrenChapterModel form; it stays empty until
     * initShow or a chapter tap fills it.
     */
    private var chooseModel = ""
    /**
     * Filled by getCourseVIP when member info returns; until then the buy popup and initOrder see
     * the empty string.
     */
    private var courseFee = ""
    /**
     * Text form of the server's isBuy; play compares it with "1" to bypass the preview limit.
     */
    private var isBuy = ""
    private var mAudioPlayer: AudioPlayer? = null
    /**
     * Starts true, and onResume restarts audio only while it is true, so a pause chosen by the
     * user survives leaving and returning.
     */
    private var audioIsPause = true//为true时点击暂停音频
    private var courseTitle = ""
    private var courseImg = ""
    /**
     * Share image URL, taken from the SPUtils cache or written by getCourseUrl after its request
     * returns.
     */
    private var imageUrl = ""


    /**
     * init must create mAudioPlayer and the player callbacks before any click handler from
     * initOnClick can reach play; getData and getCourseUrl then run concurrently and fill state
     * asynchronously.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_course_detail)

        // A generic title is shown first; initShow replaces it with the course name once the data
        // arrives.
        Back().backBtn(this, "课程详情")
        getInitWH()
        init()
        initOnClick()
        getData()
        getCourseUrl()
    }

    private fun initOnClick(){
        ll_collection.setOnClickListener{
            collection()
        }
        ll_share.setOnClickListener{
            // A selected chapter's cover replaces the course cover in the share card; with no
            // chapter chosen, the cover stored by getData is used.
            if (chooseModel != ""){
                val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
                courseImg = "${model.chapterCover}"
            }
            PopUtils().newShare(this,courseTitle,"课程详情","http://share.example/sharecl.html?type=6&id=${intent.getStringExtra("id")}",courseImg)
        }
        iv_audio_pause.setOnClickListener{
            setAudioPlayOrStop()
        }
        iv_play.setOnClickListener{
            play()
        }
        tv_try_look.setOnClickListener{
            play()
        }
        // The popup reports index 1 for code redemption; any other index is a payment, and
        // initOrder sends wxOrAli 0 to Alipay and any other value to WeChat Pay.
        tv_buy.setOnClickListener {
            PopUtils().popPlayCourseBuy(this@PlayCourseDetailActivity,0,courseFee,object : PopUtils.PlayCourseBuyCallBack {
                override fun onCallBack(index: Int, wxOrAli: Int, code: String) {
                    if (index == 1) {
                        useCode(code)
                    } else {
                        initOrder(wxOrAli)
                    }

                }
            })
        }
        // The intro and menu tabs exclude each other: each shows its own content and underline and
        // hides the other's.
        ll_intro.setOnClickListener{
            rv_chapter_list.visibility = View.GONE
            wv_intro.visibility = View.VISIBLE
            tv_intro.setTextColor(resources.getColor(R.color.color_login))
            v_intro.visibility = View.VISIBLE
            tv_menu.setTextColor(resources.getColor(R.color.font_color))
            v_menu.visibility = View.INVISIBLE
        }
        ll_menu.setOnClickListener{
            rv_chapter_list.visibility = View.VISIBLE
            wv_intro.visibility = View.GONE
            tv_intro.setTextColor(resources.getColor(R.color.font_color))
            v_intro.visibility = View.INVISIBLE
            tv_menu.setTextColor(resources.getColor(R.color.color_login))
            v_menu.visibility = View.VISIBLE
        }
    }

    private fun init(){
        // The audio player receives the seek bar and both time labels, so it updates those views
        // itself.
        mAudioPlayer = AudioPlayer(mSeekBar, tv_audio_time, tv_audio_all_time)

        // The entry and exit callbacks route to openFull and closeFull. Both close buttons reset
        // the player and then finish the activity.
        mSuperPlayerView.setPlayerViewCallback(object : SuperPlayerView.OnSuperPlayerViewCallback {
            override fun onStartFullScreenPlay() {
                openFull()
            }

            override fun onStopFullScreenPlay() {
                closeFull()
            }

            /**
             * 关闭悬浮窗的回调
             */
            override fun onClickFloatCloseBtn() {
                mSuperPlayerView!!.resetPlayer()
                finish()

            }

            override fun onClickSmallReturnBtn() {
                mSuperPlayerView!!.resetPlayer()
                finish()
            }

            /**
             * 开启悬浮窗的回调
             */
            override fun onStartFloatWindowPlay() {
                // Opens the home screen, so only the player's floating window stays in view.
                val intent = Intent(Intent.ACTION_MAIN)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                //回到桌面
                intent.addCategory(Intent.CATEGORY_HOME)
                startActivity(intent)
            }
        })
    }

    /**
     * Calls Utils().getWH twice and then adds the status bar height to the height. For example,
     * 1080 by 1920 with a 72 px status bar gives screenHeight 1992, which openFull later passes as
     * the player's first dimension.
     */
    private fun getInitWH(){
        screenWidth = Utils().getWH(this)[0]
        screenHeight = Utils().getWH(this)[1]
        val statusBarHeight = Utils.getStatusBarHeightInAcivity(this)
        screenHeight += statusBarHeight
    }

    /**
     * Pausing also removes the pending countdown tick, so a preview's remaining seconds freeze.
     * Resuming posts a tick at once, so the countdown continues from the current count instead of
     * restarting.
     */
    private fun setAudioPlayOrStop(){
        if (audioIsPause){
            audioIsPause = false
            iv_audio_pause.setImageResource(R.mipmap.icon_yp_bf)
            mAudioPlayer?.pause()
            courseHandler.removeMessages(1)
        }else{
            audioIsPause = true
            iv_audio_pause.setImageResource(R.mipmap.icon_yp_zt)
            mAudioPlayer?.play()
            courseHandler.sendEmptyMessage(1)
        }
    }

    private fun openFull(){
        // changeScreenOrientation flips the orientation based on the current configuration, and
        // the landscape request below then makes the result landscape whichever branch ran.
        changeScreenOrientation()
        this.hideNavigationBar();
        ll_main.setBackgroundColor(resources.getColor(R.color.color_textcolor_000000))
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        ll_top.visibility = View.GONE
        ll_other.visibility = View.GONE
        ll_bottom.visibility = View.GONE
        ll_share_collection.visibility = View.GONE
        // Passes screenHeight before screenWidth with a last argument of 0, which swaps the
        // portrait measurements for the landscape layout.
        Utils().toSetWHOfCourse(this,rl_play,screenHeight,screenWidth,0)
    }

    /**
     * 全屏隐藏虚拟按键
     */
    private fun hideNavigationBar() {
        // API 12 to 18 get only the basic hide flags. From API 19 the immersive and layout flags
        // are added, and the navigation bar is made translucent.
        if (Build.VERSION.SDK_INT in 12..18) {// lower api
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * 获取焦点时，非竖屏状态下隐藏虚拟按键
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Any orientation other than portrait triggers this, and it runs on both gaining and
        // losing focus.
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
            this.hideNavigationBar()
        }
    }

    private fun closeFull(){
        // Portrait is requested only through changeScreenOrientation, which switches to portrait
        // only when the current orientation is landscape.
        changeScreenOrientation()
        ll_main.setBackgroundColor(resources.getColor(R.color.white))
        ll_top.visibility = View.VISIBLE
        ll_other.visibility = View.VISIBLE
        ll_bottom.visibility = View.VISIBLE
        ll_share_collection.visibility = View.VISIBLE
        // The player box becomes the screen width minus 20 dp by 180 dp, with a last argument of
        // 10. At density 3 on a 1080 px screen, that gives 1020 by 540.
        Utils().toSetWHOfCourse(this,rl_play,screenWidth - Utils.dp2px(this,20.0f),Utils.dp2px(this,180.0f),10)
    }

    /**
     *  切换屏幕方向
     */
    private fun changeScreenOrientation() {
        val orientation = this.resources.configuration.orientation
        // Only landscape and portrait are handled; an undefined orientation leaves
        // requestedOrientation unchanged.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun getData(){
        // Loads the course by the intent's id extra. On success it stores the title, cover and
        // purchase state, rebuilds the chapter list, starts the fee lookup and fills the page. It
        // runs again after any successful payment or code redemption.
        RestClientNew.getInstance().getCourseInfo(intent.getStringExtra("id")).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                val model = JSON.parseObject(data, PlayCourseDetailModel::class.java)
                model?.let {
                    courseTitle = "${it.courseName}"
                    courseImg = "${it.courseCover}"
                    isBuy = "${it.isBuy}"
                    initMenu(model)
                    getCourseVIP(model)
                    initShow(it)
                }

            }

            override fun onError(msg: String) {
                showToast(msg)
            }

        })
    }

    private fun getCourseVIP(model:PlayCourseDetailModel){
        RestClientNew.getInstance().getMemberInfo().enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                // isVip is compared as text, so the number 1 and the string "1" both select the
                // member fee. Any other value, including a missing key rendered as "null", selects
                // the regular fee. On error courseFee keeps its previous value.
                val isVip = JSON.parseObject(data).get("isVip")
                courseFee = if ("$isVip" == "1"){
                    "${model.memberCourseFee}"
                }else{
                    "${model.courseFee}"
                }
            }

            override fun onError(msg: String) {
            }

        })
    }

    private fun collection(){
        val map = mutableMapOf<String,String>()
        val id = intent.getStringExtra("id")
        map.put("courseId",id)
        // The server's reply decides the icon: "1" shows the starred image and any other reply the
        // unstarred one.
        RestClientNew.getInstance().updateStar(map).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                iv_collection.setImageResource(if (data == "1"){
                    R.mipmap.icon_play_sced
                }else{
                    R.mipmap.icon_play_sc
                })
            }

            override fun onError(msg: String) {
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initShow(model: PlayCourseDetailModel){
        ImageLoaderManager.loadImage(this,model.courseCover,iv_play_back)
        if ("${model.isStar}" == "0"){
            iv_collection.setImageResource(R.mipmap.icon_play_sc)
        }else{
            iv_collection.setImageResource(R.mipmap.icon_play_sced)
        }
        // Picks the default chapter. If the first top-level chapter has a fileUrlChapter
        // containing "http", that same object gets fileUrl set from it, so it matches the
        // child-chapter shape. Otherwise the first child of the first chapter is used. If neither
        // exists, chooseModel keeps its previous value.
        model.courseChapters?.let {
            if (it.isEmpty()) return@let
            if ("${it[0].fileUrlChapter}".contains("http")){
                val chapterModel = it[0]
                chapterModel.fileUrl = it[0].fileUrlChapter
                val chapterJsonStr = JSON.toJSONString(chapterModel)
                chooseModel = chapterJsonStr
            }else{
                val children = it[0].childrenChapter
                if (children.isNullOrEmpty()) return@let
                val chapterJsonStr = JSON.toJSONString(children[0])
                chooseModel = chapterJsonStr
            }
        }

        // The hint and buy bar appear only when isBuy is exactly "0". setData, called at the end,
        // then sets tv_hint's visibility again from the chapter's previewFlag, so the chapter has
        // the final say on the hint.
        if ("${model.isBuy}" == "0"){
            tv_hint.visibility = View.VISIBLE
            ll_bottom.visibility = View.VISIBLE
        }else{
            tv_hint.visibility = View.GONE
            ll_bottom.visibility = View.GONE
        }
        Back().backBtn(this, "${model.courseName}")
        tv_buy_count.text = "购买人数：${model.buyCount}"
        // Adds a max-width style to every img tag so intro images stay within the WebView width.
        val html = "${model.courseIntroduction}".replace("<img", "<img style=\"max-width:100%\"")
        Utils.setWevView(wv_intro, html)
        tv_ori_price.text = "¥${model.courseFee}"
        tv_vip_price.text = "会员免费"

        // Type "0" hides the chapter menu tab; any other value, including a missing type rendered
        // as "null", shows it.
        ll_menu.visibility = if ("${model.type}" == "0"){
            View.GONE
        }else{
            View.VISIBLE
        }

        setData()
    }

    private fun initMenu(model:PlayCourseDetailModel){
        // Without chapters no adapter is set. The adapter reports two kinds of tap: a top-level
        // chapter with its own file, and a child chapter item.
        model.courseChapters ?: return
        val adapter = PlayCourseChapterListAdapter(this, model.courseChapters!!, object : PlayCourseChapterListAdapter.OnClick {
            override fun onChapterClick(position: Int) {
                // Chapters whose URL lacks "http" are ignored. A playable one is saved in SPUtils
                // as chapterId and converted to the child shape by copying fileUrlChapter into
                // fileUrl. Then the countdown is reset, changeCourse stops the old media and
                // setData refreshes the labels.
                if ("${model.courseChapters!![position].fileUrlChapter}".contains("http")) {
                    val chapterId = model.courseChapters!![position].id.toString()
                    if (chapterId != ""){
                        SPUtils.setShareString("chapterId",chapterId)
                    }
                    model.courseChapters!![position].fileUrl = model.courseChapters!![position].fileUrlChapter
                    chooseModel = JSON.toJSONString(model.courseChapters!![position])
                    resetHandler()
                    changeCourse()
                    setData()
                }
            }

            override fun onChapterItemClick(modelItem: PlayCourseChildrenChapterModel) {
                // Same sequence for a child chapter, whose fileUrl already holds the playable
                // link.
                if ("${modelItem.fileUrl}".contains("http")) {
                    val chapterId = modelItem.id.toString()
                    if (chapterId != ""){
                        SPUtils.setShareString("chapterId",chapterId)
                    }
                    chooseModel = JSON.toJSONString(modelItem)
                    resetHandler()
                    changeCourse()
                    setData()
                }
            }
        })
        rv_chapter_list.layoutManager = LayoutManagerUtils.LinearLayout(this, RecyclerView.VERTICAL)
        rv_chapter_list.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun changeCourse(){
        // Stops both players and returns to the cover image with its play button, so the new
        // chapter starts only when play is tapped. resetPlayer is skipped in playMode 3, the same
        // check used in onPause and onDestroy.
        mSuperPlayerView.release()
        if (mSuperPlayerView.playMode != 3)
            mSuperPlayerView.resetPlayer()
        if (mAudioPlayer != null) mAudioPlayer?.stop()
        mSuperPlayerView.visibility = View.GONE
        mAudioPlayerView.visibility = View.GONE
        iv_play_back.visibility = View.VISIBLE
        iv_play.visibility = View.VISIBLE
        // The loading dialog is dismissed by showHandler about 300 ms later, whatever the image
        // load does.
        showLoadingDialog()
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
        val imgUrl = "${model?.chapterCover}"

        ImageLoaderManager.loadImage(this,imgUrl,iv_play_back)
        mNestedScrollView.scrollTo(0,0)
        showHandler.sendEmptyMessageDelayed(1,300)
        courseHandler.removeMessages(1)
    }

    @SuppressLint("SetTextI18n")
    private fun setData(){
        // fileType "0" gets the video icon and labels; any other value, including a missing type,
        // gets the audio ones. The preview hint and try button show only when previewFlag is "1".
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)

        tv_title_info.text = "${model?.title}"
        iv_yp_sp.setImageResource(if ("${model?.fileType}" == "0") R.mipmap.icon_sp else R.mipmap.icon_yp)
        tv_type_time.text = if ("${model?.fileType}" == "0") "视频 ${model?.createTime}" else "音频 ${model?.createTime}"
        tv_look_count.text = "${model?.viewCount}人观看"
        tv_hint.text = if ("${model?.fileType}" == "0") "可试看" else "可试听"
        tv_try_look.text = if ("${model?.fileType}" == "0") "试看" else "试听"
        tv_hint.visibility = if ("${model?.previewFlag}" == "1") View.VISIBLE else View.GONE
        tv_try_look.visibility = if ("${model?.previewFlag}" == "1") View.VISIBLE else View.GONE

    }

    private fun addViewCount(){
        // Records one view for the current course and chapter; play reaches this each time
        // playback starts, and both callbacks ignore the reply.
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
        val courseId = intent.getStringExtra("id")
        val chapterId = "${model?.id}"
        val map = mutableMapOf<String,String>()
        map.put("courseId",courseId)
        map.put("chapterId",chapterId)
        RestClientNew.getInstance().addViewCount(map).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {

            }

            override fun onError(msg: String) {

            }

        })
    }

    @SuppressLint("ObsoleteSdkInt")
    override fun onResume() {
        // A video with playState 1 is resumed, and playMode 3 is switched back to mode 1. In mode
        // 2 the hide flags are reapplied, using IMMERSIVE_STICKY on API 19 and above instead of
        // the flags hideNavigationBar sets.
        super.onResume()
        //重新显示时，继续播放视频
        if (mSuperPlayerView!!.playState == 1) {
            mSuperPlayerView!!.onResume()
            if (mSuperPlayerView!!.playMode == 3)
                mSuperPlayerView!!.requestPlayMode(1)
        }

        if (mSuperPlayerView!!.playMode == 2) {
            val _window = window
            val v = _window.decorView
            val uiOptions: Int
            if (Build.VERSION.SDK_INT in 12..18) {// lower api
                v.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                v.systemUiVisibility = uiOptions
            }

        }
        // Restarts audio only when audioIsPause is true, the state left by the last resume in
        // setAudioPlayOrStop.
        if (mAudioPlayer != null && audioIsPause) mAudioPlayer?.play()
    }

    override fun onPause() {
        super.onPause()
        // Video is paused only outside mode 3 and while the activity is not finishing or
        // destroyed; exceptions from the player are caught and printed.
        if (mSuperPlayerView.playMode != 3 && !isFinishing && !isDestroyed) {
            try {
                mSuperPlayerView.onPause()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        // Audio is paused without touching audioIsPause, which lets onResume restore the previous
        // state.
        if (mAudioPlayer != null) mAudioPlayer?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player, resets it unless it is in mode 3, stops audio and clears every
        // courseHandler message, so no countdown tick runs after destruction.
        mSuperPlayerView.release()
        if (mSuperPlayerView.playMode != 3)
        //回收
            mSuperPlayerView.resetPlayer()
        if (mAudioPlayer != null) mAudioPlayer?.stop()
        courseHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Any message dismisses the loading dialog; changeCourse posts one 300 ms after switching
     * chapters.
     */
    val showHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            dismissLoadingDialog()
        }
    }

    /**
     * Message code used by aliPay's worker thread to hand its result to mHandler.
     */
    private val SDK_PAY_FLAG = 1

    /**
     * Runs on the main thread with the map returned by PayTask.payV2. Status "9000" counts as
     * success and reloads the course; any other status shows the memo text.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {

                    val payResult = AliPayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    val memo = payResult.memo
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("支付成功")
                        getData()
                    } else {
                        showToast(memo)
                    }
                }
            }
        }
    }

    /**
     * Set by play before a preview starts; it only selects the wording of the end-of-preview
     * notice.
     */
    private var isVideo = true//判断听视频还是音频
    /**
     * Seconds left in a preview. Starting from 180, the notice appears after 180 ticks of about
     * one second, i.e. three minutes of unpaused time.
     */
    private var count = 180//音视频可试看倒计时

    /**
     * Each what=1 message decrements count and schedules the next tick 1000 ms later. At zero it
     * sets count back to 180, pauses video outside mode 3, stops audio and shows a one-button
     * notice whose callbacks do nothing. The tick is not tied to playback progress, so only
     * removeMessages calls elsewhere pause it.
     */
    val courseHandler = @SuppressLint("HandlerLeak")
    object : Handler(){
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                try {
                    if (count > 0) {
                        count--
                        sendEmptyMessageDelayed(1, 1000)
                    } else {
                        count = 180
                        if (mSuperPlayerView.playMode != 3)
                            mSuperPlayerView.onPause()
                        if (mAudioPlayer != null) mAudioPlayer?.stop()
                        val str = if (!isVideo) {
                            "试听结束\n完整版请购买或开通会员"
                        }else{
                            "试看结束\n完整版请购买或开通会员"
                        }
                        PopUtils().popupWindowAlertOneBtn(this@PlayCourseDetailActivity,true,"温馨提示",str,object : PopUtils.BtnCallBack{
                            override fun confirm() {

                            }

                            override fun cancel() {

                            }

                        })
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 发起购买
     */
    internal fun initOrder(wxOrAli: Int) {

        // Builds the order from the intent id and the current courseFee. payType maps wxOrAli 0 to
        // "1" and any other value to "0". liveId is sent as an empty string when the intent has
        // none.
        val courseId = intent.getStringExtra("id")
        val map = mutableMapOf<String,String>()
        map.put("courseId",courseId)
        map.put("orderAmount",courseFee)
        map.put("payType",if (wxOrAli == 0) "1" else "0")
        val liveId = if (intent.hasExtra("liveId")) intent.getStringExtra("liveId") else ""
        map.put("liveId",liveId)
        RestClientNew.getInstance().buyCourse(map).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                // The order field is used two ways: for Alipay it is the order string passed
                // straight to payV2, and for WeChat it is parsed into WeChatPayModel. A null parse
                // result returns without paying.
                val orderId = "${JSON.parseObject(data).get("order")}"
                if (wxOrAli == 0) {
                    aliPay(orderId)
                } else {
                    val weChatPayModel = JSON.parseObject(orderId, WeChatPayModel::class.java) ?: return
                    weChatPay(weChatPayModel)
                }
            }

            override fun onError(msg: String) {
                showToast(msg)
            }
        })

    }

    /**
     * 微信支付
     */
    private fun weChatPay(wxPayModel: WeChatPayModel) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        val msgApi = WXAPIFactory.createWXAPI(this, Utils.APPID, true)

        //将应用的appId注册到微信
        msgApi.registerApp(Utils.APPID)
        // Filled field by field from the server's prepay data, with the app id from Utils. sendReq
        // only hands the request to WeChat; the outcome arrives later in getEventMsg.
        val request = PayReq()
        request.appId = Utils.APPID
        request.partnerId = wxPayModel.partnerid
        request.prepayId = wxPayModel.prepayid
        request.packageValue = wxPayModel.`package`
        request.nonceStr = wxPayModel.noncestr
        request.timeStamp = wxPayModel.timestamp
        request.sign = wxPayModel.sign
        msgApi.sendReq(request)
    }

    /**
     * Receives WeChat pay results on the main thread. Only WX_Pay_FLAG events are handled: 0
     * reloads the course, -1 reports failure, -2 reports cancellation, and other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventMsg(messageEvent: MessageEvent) {
        if (messageEvent.msgId == Utils.WX_Pay_FLAG) {
            when {
                messageEvent.msgContent.toString().toInt() == 0 -> {
                    this.showToast("支付成功")
                    getData()
                }
                messageEvent.msgContent.toString().toInt() == -1 -> {
                    this.showToast("支付失败")
                }
                messageEvent.msgContent.toString().toInt() == -2 -> {
                    this.showToast("支付取消")
                }
            }
        }
    }

    /**
     * 调用支付宝支付
     */
    private fun aliPay(orderInfo: String) {
        // payV2 is kept off the main thread. Its result map is wrapped in a Message tagged
        // SDK_PAY_FLAG and posted to mHandler, which updates the UI.
        val payRunnable = Runnable {
            val alipay = PayTask(this@PlayCourseDetailActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 在子线程中调用支付
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    internal fun useCode(code: String) {
        // Redeems a code for the course and the selected chapter, so a chapter must already be
        // chosen, because model.id is read without a null check. A reply of "0" shows the server's
        // message; anything else counts as success and reloads the course.
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
        val courseId = intent.getStringExtra("id")
        val chapterId = model.id.toString()
        val map = mutableMapOf<String,String>()
        map.put("courseId",courseId)
        map.put("chapterId",chapterId)
        map.put("code",code)
        RestClientNew.getInstance().useCode(map).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                if (data == "0"){
                    showToast(msg)
                }else{
                    showToast("使用成功")
                    getData()

                }
            }

            override fun onError(msg: String) {

            }

        })

    }

    private fun play(){
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
        // Video needs a fileUrl containing "http". The checks run in order: freeFlag 1, then isBuy
        // "1", then previewFlag 1. Only the preview case starts courseHandler; other chapters get
        // a toast.
        if (model != null && model.fileType == 0) {//视频
            if ("${model.fileUrl}".contains("http")) {
                mSuperPlayerView.visibility = View.VISIBLE
                mAudioPlayerView.visibility = View.GONE

                iv_play_back.visibility = View.GONE
                iv_play.visibility = View.GONE
                tv_hint.visibility = View.GONE
                if (model.freeFlag == 1) {
                    playVideo()
                    return
                }
                //是否已购买
                if (isBuy == "1") {
                    playVideo()
                    return
                }
                //可试看
                if (model.previewFlag == 1) {//可试看
                    // Example: a preview starting with count 180 posts a tick immediately, so the
                    // end notice appears about 180 seconds later unless it is paused or the
                    // chapter changes.
                    isVideo = true
                    courseHandler.sendEmptyMessage(1)
                    playVideo()
                } else {
                    showToast("付费视频，请购买后观看")
                }
            }
        } else if (model != null && model.fileType == 1) {//音频
            // The audio path checks only isBuy and previewFlag, and the cover image stays visible
            // behind the audio controls.
            if ("${model.fileUrl}".contains("http")) {
                mSuperPlayerView.visibility = View.GONE
                mAudioPlayerView.visibility = View.VISIBLE

                iv_play_back.visibility = View.VISIBLE

                iv_play.visibility = View.GONE
                tv_hint.visibility = View.GONE
                if (isBuy == "1") {
                    playAudio()
                } else {
                    if (model.previewFlag == 1) {
                        isVideo = false
                        courseHandler.sendEmptyMessage(1)
                        playAudio()
                    } else {
                        showToast("付费视频，请购买后观看")
                    }
                }
            }
        }
    }

    /**
     * Restores the full 180 seconds and drops the pending tick; chapter taps call it before
     * changeCourse.
     */
    private fun resetHandler() {
        count = 180
        courseHandler.removeMessages(1)
    }

    /**
     * 播放音频
     */
    private fun playAudio() {
        // Stops any current track first, then streams fileUrl and records a view.
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
        val audioUrl = "${model?.fileUrl}"
        if (mAudioPlayer != null) {
            mAudioPlayer?.stop()
        }
        mAudioPlayer?.startPlayByUrl(audioUrl)
        addViewCount()

    }
    /**
     * 播放视频
     */
    private fun playVideo() {
        // Plays fileUrl with an empty title and a single quality label. model is dereferenced
        // without a null check, so this relies on play having confirmed a parsed chapter.
        val model = JSON.parseObject(chooseModel, PlayCourseChildrenChapterModel::class.java)
        val mPlayerModel = SuperPlayerModel()
        mPlayerModel.title = ""
        mPlayerModel.url = "${model.fileUrl}"
        mPlayerModel.qualityName = "原画"
        mSuperPlayerView.playWithModel(mPlayerModel)
        addViewCount()
    }
    private fun getCourseUrl(){
        // Caches the share image URL per course id in SPUtils. The network is asked only when the
        // cached value is empty; on success the value is written and then read back into imageUrl.
        val shareId = intent.getStringExtra("id")
        imageUrl = SPUtils.getShareString("xmzb_course_$shareId")
        if (imageUrl == ""){
            val instance: RestClientNew = RestClientNew.getInstance()
            instance.getShareImagesUrl(shareId).enqueue(object : CallBackNew() {
                override fun onSuccess(data: String, msg: String) {
                    SPUtils.setShareString("xmzb_course_$shareId",data)
                    imageUrl = SPUtils.getShareString("xmzb_course_$shareId")
                }

                override fun onError(msg: String) {
                }
            })
        }
    }

}
