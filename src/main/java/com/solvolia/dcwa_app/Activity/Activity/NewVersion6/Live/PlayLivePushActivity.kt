/*
 * Runs the host side of a live broadcast: a camera preview pushed as an RTMP stream, a chat panel,
 * and the products shown during the live. onCreate wires the buttons, loads the live's title and
 * cover for sharing, builds the pusher with the back camera active, loads the pinned product,
 * joins the IM room and caches a course image URL. Going live is two steps: the server call
 * openLive, then startPusher, which sets isLiving. Ending reverses this: closeLive, then
 * stopPusher, which finishes the screen. isLiving decides whether leaving needs a confirmation and
 * a server close.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter.IMAdapter
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter.IMGroupMessageModel
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.IM
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyLiveListActivity
import com.solvolia.dcwa_app.Adapter.LiveProductListModel
import com.solvolia.dcwa_app.Adapter.PlayLiveDetailModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.tencent.rtmp.ITXLivePushListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePushConfig
import com.tencent.rtmp.TXLivePusher

import java.util.ArrayList

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * All server calls use the live id from the intent extra "id", so that extra must be present for
 * every request and screen opened from here.
 */
class PlayLivePushActivity : BaseActivity() {

    /**
     * Created in initLive; every use is a safe call, so handlers running before creation do
     * nothing.
     */
    private var mLivePusher: TXLivePusher? = null
    /**
     * Only changed while the back camera is active; switching to the front camera resets it to
     * false.
     */
    private var isTurnOnFlashLight = false
    /**
     * Tracks which camera the pusher is using, because TXLivePusher is only told to switch and not
     * which side to use; initLive sets it to true.
     */
    private var isBackCamera = false

    /**
     * Becomes true only when startPusher gets 0 from the SDK. It makes the start/stop button and
     * back key ask before ending, and makes push errors call closeLive.
     */
    private var isLiving = false

    /**
     * Read from the "pushStreamUrl" extra in initLive and used only when pushing starts.
     */
    private var rtmpURL: String = ""

    /**
     * Cover and title from the live detail response; the share button passes them to the share
     * popup.
     */
    private var liveImg: String = ""
    private var liveTitle: String = ""

    /**
     * Per-live image URL cached in SPUtils by getCourseUrl.
     */
    private var imageUrl: String = ""

    /**
     * Refilled from the server each time the all-goods popup opens; the popup edits choiceFlag on
     * these items before postCheckedProduct reads them.
     */
    val allProductList: ArrayList<LiveProductListModel> = ArrayList()
    val checkedProductList: ArrayList<LiveProductListModel> = ArrayList()

    /**
     * Holds the server's pinned products; only element 0 is shown and opened from the top-goods
     * bar.
     */
    private val topProductList: ArrayList<LiveProductListModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the screen on so the device does not sleep while the camera is pushing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_play_live_push)

        initOnClick()
        initData()
        // Must run before anything that pushes, because it creates mLivePusher and reads rtmpURL.
        initLive()
        getTopProductAndShow()
        initIM()
        getCourseUrl()
    }

    override fun onDestroy() {
        super.onDestroy()

        // If the live list screen left a static reference to itself, it is closed too, so leaving
        // here does not return to that list.
        MyLiveListActivity.mMyLiveListActivity?.let {
            it.finish()
        }

        // The IM stop and leave-room messages are sent on every destroy, whether or not the live
        // was started.
        IM.sendStopLiveMessage()
        IM.sendOutRoomMessage()

        // Stops the stream and preview once more even if stopPusher already did, so exits through
        // finish, the back key or a push error all release the camera.
        mLivePusher?.stopPusher()
        mLivePusher?.stopCameraPreview(true)
    }


    private fun initOnClick() {
        findViewById<RelativeLayout>(R.id.backImage).setOnClickListener {
            backHint()
        }

        // Opens the viewer list for the same live id.
        findViewById<LinearLayout>(R.id.ll_look_man_count).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("id", intent.getStringExtra("id"))
            showActivity(PlayLiveLookManListActivity::class.java, bundle)
        }

        findViewById<TextView>(R.id.tv_all_goods).setOnClickListener {
            getAllProductListAndShow()
        }

        // One button both starts and ends: starting goes to the server first, ending goes through
        // the confirmation in backHint.
        findViewById<TextView>(R.id.tv_start_stop).setOnClickListener {
            if (isLiving) {
                backHint()
            } else {
                startLive()
            }
        }

        findViewById<LinearLayout>(R.id.ll_top_goods).setOnClickListener {
            // The bar only opens a product once getTopProductAndShow has filled the list.
            if (topProductList.isNotEmpty()) {
                val model = topProductList[0]
                toDetailActivity(model)
            }
        }

        findViewById<ImageView>(R.id.tv_goods_list).setOnClickListener {

            getCheckedProductListAndShow()
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            val pop = PopUtils()
            pop.newShare(this, liveTitle, "直播详情", "http://erp.shop.example/sharecl.html?&type=7&id=" + intent.getStringExtra("id"), liveImg)
        }

        findViewById<TextView>(R.id.tv_content).setOnClickListener {
            // Sending a chat message needs loginFlag 1; otherwise the not-logged-in popup opens.
            // nickname stays empty until getUserInfo's response arrives.
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(this, "1")
                return@setOnClickListener
            }
            IM.sendRoomMessage(nickname, 2)
        }

        findViewById<TextView>(R.id.tv_switch_camera).setOnClickListener {
            // The flag is flipped before the SDK switch, so it always names the camera now in use.
            isBackCamera = !isBackCamera
            mLivePusher?.switchCamera()
            // On the front camera the flash is forced off and the preview is mirrored; the back
            // camera is not mirrored.
            if (!isBackCamera) {
                isTurnOnFlashLight = false
                mLivePusher?.turnOnFlashLight(false)
                mLivePusher?.setMirror(true)
            } else {
                mLivePusher?.setMirror(false)
            }
        }

        findViewById<TextView>(R.id.tv_open_light).setOnClickListener {
            // Taps do nothing on the front camera, so the flash state only changes where a flash
            // is used.
            if (isBackCamera) {
                isTurnOnFlashLight = !isTurnOnFlashLight
                mLivePusher?.turnOnFlashLight(isTurnOnFlashLight)
            }
        }
    }

    private fun initData() {
        RestClientNew.getInstance().liveDetail(intent.getStringExtra("id"))
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        dismissLoadingDialog()
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        dismissLoadingDialog()
                        // A null parse result leaves liveImg and liveTitle empty. A null field
                        // inside a parsed model becomes the text "null" through the string
                        // template.
                        val model = JSON.parseObject(data, PlayLiveDetailModel::class.java)
                        model?.let {

                            liveImg = "${model.imageUrl}"
                            liveTitle = "${model.liveName}"
                        }
                    }
                })
    }

    private fun initLive() {
        val mLivePushConfig = TXLivePushConfig()

        mLivePusher = TXLivePusher(this)
        mLivePusher?.setConfig(mLivePushConfig)
        // The default config opens the front camera, so this switch moves to the back camera.
        // isBackCamera and the setMirror call below must stay consistent with that.
        mLivePusher?.switchCamera()
        // Set right after the switch so the flash and mirror handlers see the back camera as
        // active.
        isBackCamera = true

        mLivePusher?.startCameraPreview(findViewById(R.id.mPusherView))
        rtmpURL = intent.getStringExtra("pushStreamUrl")
        // The four values go straight to the SDK beauty settings; nothing else here depends on
        // them.
        mLivePusher?.setBeautyFilter(0, 7, 7, 7)
        mLivePusher?.setSpecialRatio(9f)
        mLivePusher?.setMirror(false)
        mLivePusher?.setPushListener(object : ITXLivePushListener {
            override fun onPushEvent(event: Int, param: Bundle) {
                when (event) {
                    // Any of these push errors ends the live the way the stop button does, so the
                    // server is told through closeLive; before the live starts, the screen just
                    // finishes. onDestroy still sends the IM stop and leave-room messages.
                    TXLiveConstants.PUSH_ERR_NET_DISCONNECT, TXLiveConstants.PUSH_ERR_INVALID_ADDRESS, TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL, TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL -> {
                        showToast("推流失败，停止推流")
                        if (isLiving) stopLive() else finish()
                    }
                    // A busy network only shows a warning; the push keeps running.
                    TXLiveConstants.PUSH_WARNING_NET_BUSY -> showToast("网络环境不佳，请尽快更换网络保证正常直播")
                }
            }

            override fun onNetStatus(status: Bundle) {

            }
        })
    }

    /**
     * 开始直播
     */
    private fun startLive() {
        // The dialog stays up until the server replies; startPusher runs only after openLive
        // succeeds, so the server knows about the live before the stream starts.
        showLoadingDialog()
        RestClientNew.getInstance().openLive(intent.getStringExtra("id"))
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        dismissLoadingDialog()
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        dismissLoadingDialog()

                        startPusher()
                    }
                })
    }

    /**
     * 结束直播
     */
    private fun stopLive() {
        // On error the push continues and the screen stays open, so the host can try to end again;
        // only success stops the pusher and finishes.
        showLoadingDialog()
        RestClientNew.getInstance().closeLive(intent.getStringExtra("id"))
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        dismissLoadingDialog()
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        dismissLoadingDialog()
                        stopPusher()
                    }
                })
    }

    private fun startPusher() {
        // A null result (no pusher) or any code other than 0 and -5 leaves isLiving false and the
        // button label unchanged, so the button still starts a live.
        val result = mLivePusher?.startPusher(rtmpURL)
        if (result == 0) {
            val tvStartStop = findViewById<TextView>(R.id.tv_start_stop)
            tvStartStop.text = "正在直播..."
            isLiving = true
        }

        // -5 is the only failure code that gets its own toast here.
        if (result == -5) {
            showToast("license 校验失败")
        }
    }

    private fun stopPusher() {
        // The preview is stopped as well as the stream because finish follows at once.
        mLivePusher?.stopPusher()
        mLivePusher?.stopCameraPreview(true)

        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is sent to backHint and super.onKeyDown is not called for it. Every other
        // key gets the default handling.
        var flag = false
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                backHint()
                flag = false
            }
            else -> {
                flag = super.onKeyDown(keyCode, event)
            }
        }
        return flag
    }

    private fun backHint() {
        // While pushing, leaving needs confirmation, and confirm goes through stopLive so the
        // server closes the live. Cancel keeps pushing.
        if (isLiving) {
            PopUtils().popupWindowAlertTwoBtn(this, true, "温馨提示", "确定退出直播？", "取消", "确定", object : PopUtils.BtnCallBack {
                override fun confirm() {
                    stopLive()
                }

                override fun cancel() {

                }
            })
        } else {
            finish()
        }
    }

    private fun getCourseUrl() {
        val id = intent.getStringExtra("id")
        // The cache key includes the live id, so each live keeps its own value.
        imageUrl = SPUtils.getShareString("xmzb_course_$id")
        // The server is asked only when the stored string equals the empty string. On success the
        // data is stored first and then read back, so the field always matches the cache.
        if (imageUrl == "") {
            RestClientNew.getInstance().getShareImagesUrl(id)
                    .enqueue(object : CallBackNew() {
                        override fun onSuccess(data: String, msg: String) {
                            SPUtils.setShareString("xmzb_course_$id", data)
                            imageUrl = SPUtils.getShareString("xmzb_course_$id")
                        }

                        override fun onError(msg: String) {

                        }
                    })
        }
    }

    /**
     * 获取所有产品列表
     */
    private fun getAllProductListAndShow() {

        // The button is disabled until the request ends, either way, so repeated taps cannot open
        // several popups or send duplicate requests.
        findViewById<TextView>(R.id.tv_all_goods).isEnabled = false
        showLoadingDialog()
        RestClientNew.getInstance().listLiveProduct(intent.getStringExtra("id"))
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        findViewById<TextView>(R.id.tv_all_goods).isEnabled = true
                        dismissLoadingDialog()
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        findViewById<TextView>(R.id.tv_all_goods).isEnabled = true
                        dismissLoadingDialog()
                        val list = JSON.parseArray(data, LiveProductListModel::class.java)
                        list?.let {
                            allProductList.clear()
                            allProductList.addAll(list)

                            val pop = PopUtils()
                            // Mode 0 opens the selectable list. Confirming returns the same items
                            // with their choiceFlag edited, and those are posted at once.
                            pop.popProduct(this@PlayLivePushActivity, 0, allProductList, object : PopUtils.LiveProductCallBack {
                                override fun onCallBack(list: ArrayList<LiveProductListModel>) {

                                    postCheckedProduct(list)
                                }

                                override fun onItemCLick(model: LiveProductListModel) {

                                }
                            })
                        }
                    }
                })
    }

    /**
     * 提交选择的产品信息
     */
    fun postCheckedProduct(allList: ArrayList<LiveProductListModel>) {
        // Collects ids whose choiceFlag is "1". Example: items with ids 5, 6, 7 and flags "1",
        // "0", "1" send ["5", "7"]. If nothing is chosen, an empty array is sent.
        val productList = mutableListOf<String>()

        allList.forEach {
            if (it.choiceFlag == "1") {
                productList.add("${it.productId}")
            }
        }

        val productId = productList.toTypedArray()
        val params = mutableMapOf<String, Any>()
        params["liveId"] = intent.getStringExtra("id")
        params["productIds"] = productId

        RestClientNew.getInstance().choiceProduct(params)
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        showToast("产品更新上架成功")

                        // After the server accepts the selection, viewers are told through IM, and
                        // the host's pinned bar reloads from the server.
                        IM.sendUpOrRefreshGoodsMessage()

                        getTopProductAndShow()
                    }
                })
    }

    /**
     * 获取已经上架的产品列表
     */
    private fun getCheckedProductListAndShow() {
        // Uses the same endpoint as the all-goods popup, but keeps only items with choiceFlag "1".
        // This list is read-only (mode 1), and tapping an item opens its details.
        RestClientNew.getInstance().listLiveProduct(intent.getStringExtra("id"))
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        // Cleared before parsing, so a null parse result leaves the list empty
                        // instead of stale.
                        checkedProductList.clear()

                        val list = JSON.parseArray(data, LiveProductListModel::class.java)
                        list?.let { it ->
                            list.forEach {
                                if (it.choiceFlag == "1") {
                                    checkedProductList.add(it)
                                }
                            }
                            val pop = PopUtils()
                            pop.popProduct(this@PlayLivePushActivity, 1, checkedProductList, object : PopUtils.LiveProductCallBack {
                                override fun onItemCLick(model: LiveProductListModel) {
                                    toDetailActivity(model)
                                }

                                override fun onCallBack(list: ArrayList<LiveProductListModel>) {

                                }
                            })
                        }
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    private fun getTopProductAndShow() {
        // Called on create, after posting a selection, and when IM reports a goods change; each
        // call replaces topProductList.
        RestClientNew.getInstance().listLiveTopProduct(intent.getStringExtra("id"))
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        findViewById<LinearLayout>(R.id.ll_top_goods).visibility = View.INVISIBLE
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        // Hidden first so a null parse or an empty list never leaves the previous
                        // product showing. The bar becomes visible only when an item exists.
                        findViewById<LinearLayout>(R.id.ll_top_goods).visibility = View.INVISIBLE

                        val list = JSON.parseArray(data, LiveProductListModel::class.java)
                        list?.let {
                            topProductList.clear()
                            topProductList.addAll(list)

                            if (topProductList.isNotEmpty()) {
                                findViewById<LinearLayout>(R.id.ll_top_goods).visibility = View.VISIBLE

                                val model = topProductList[0]
                                ImageLoaderManager.loadImage(this@PlayLivePushActivity, model.productImages, findViewById(R.id.iv_goods))
                                // The price text is the yuan sign followed by productPrice as the
                                // server sends it.
                                findViewById<TextView>(R.id.tv_price).text = "¥" + model.productPrice

                            } else {
                                findViewById<LinearLayout>(R.id.ll_top_goods).visibility = View.INVISIBLE
                            }
                        }
                    }
                })
    }

    fun toDetailActivity(model: LiveProductListModel) {
        val bundle = Bundle()
        // The live id goes with the product id so the details screen knows which live the product
        // was opened from.
        bundle.putString("id", "${model.productId}")
        bundle.putString("liveId", intent.getStringExtra("id"))

        showActivity(ProduceDetailsActivity::class.java, bundle)
    }

    private fun getUserInfo() {//获取用户的信息
        // Logged-out users are skipped, so nickname stays empty for them.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            return
        }
        RestClient.getInstance().myInfo().enqueue(object : CallBack("myInfo") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val body = response!!.body()
                val obj = JSONObject(body!!)
                val code = obj.getString("code")
                val msg = obj.getString("data")
                // Only code "0" sets nickname, read from data.name; any other code leaves it
                // unchanged.
                when (code) {
                    "0" ->
                    {
                        val dataObject = JSONObject(msg)
                        nickname = dataObject.getString("name")
                    }
                }
            }

            override fun onError(call: Call<String>) {
            }
        })
    }

    private var mIMAdapter: IMAdapter? = null
    /**
     * Backing list for IMAdapter; it is changed only on IM callbacks, and each change is followed
     * by notifyDataSetChanged.
     */
    private val mIMModels: ArrayList<IMGroupMessageModel> = ArrayList()
    private var nickname: String = ""
    private fun initIM() {

        getUserInfo()

        mIMAdapter = IMAdapter(this, mIMModels)
        // The list manager is set before the adapter, and both are set before IM.initIM, so early
        // messages have a place to land.
        findViewById<RecyclerView>(R.id.rv_message_list).layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        findViewById<RecyclerView>(R.id.rv_message_list).adapter = mIMAdapter

        IM.initIM(this, intent.getStringExtra("id"), object : IM.IMCallBack {
            @SuppressLint("SetTextI18n")
            override fun onAllCount(info: String) {

                // The count string is shown exactly as IM supplies it.
                findViewById<TextView>(R.id.tv_look_count).text = "观看人数: " + info + "人"
            }

            override fun onMessage(info: String) {
                val model = JSON.parseObject(info, IMGroupMessageModel::class.java)

                model?.let {
                    // Each new message is appended and the list scrolls to it; onMessage always
                    // adds one, so itemCount - 1 is at least 0 here.
                    mIMModels.add(it)
                    mIMAdapter?.notifyDataSetChanged()

                    mIMAdapter?.let {
                        findViewById<RecyclerView>(R.id.rv_message_list).scrollToPosition(it.itemCount - 1)
                    }
                }
            }

            override fun onMessageRecord(info: String) {
                // History replaces all current messages instead of merging with them.
                mIMModels.clear()
                mIMAdapter?.notifyDataSetChanged()

                val list = JSON.parseArray(info, IMGroupMessageModel::class.java)
                list?.let {
                    mIMModels.addAll(it)
                    mIMAdapter?.notifyDataSetChanged()

                    mIMAdapter?.let {
                        findViewById<RecyclerView>(R.id.rv_message_list).scrollToPosition(it.itemCount - 1)
                    }
                }
            }

            override fun onStopLive(info: String) {

            }

            override fun onUpOrRefreshGoods(info: String) {
                Log.e("sdsd", "ssss=zhubo")
                // A goods change from IM reloads the pinned product the same way as after the host
                // posts a selection.
                getTopProductAndShow()
            }
        })
    }
}
