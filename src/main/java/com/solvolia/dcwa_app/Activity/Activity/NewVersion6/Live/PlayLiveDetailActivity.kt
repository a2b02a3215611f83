/*
 * Shows one live session's details and lets the user buy its replay, then opens the video screen
 * once payment succeeds. onCreate wires the buttons and starts the detail request; its reply fills
 * the header image, time, HTML introduction and the fields that later feed the share pop-up, the
 * order and playback. Buying goes from the pay pop-up to initOrder, which asks the server for an
 * order and hands it to Alipay or WeChat. Alipay results come back through mHandler, and WeChat
 * results through the EventBus event in getEventMsg. Both success paths end in toPlay.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.PlayLiveDetailModel
import com.solvolia.dcwa_app.Adapter.WeChatPayModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_play_live_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlayLiveDetailActivity : BaseActivity() {


    //回看金额
    var replyFee = "0"
    //回看直播间名字
    private var liveName = ""
    //回放地址
    private var replayUrl = ""

    //直播图
    private var liveImg = ""
    //直播标题
    private var liveTitle = ""


    /**
     * initOnClick runs before initData returns, so the click handlers read replyFee and the other
     * fields when clicked, not when they are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_live_detail)
        Back().backBtn(this, "直播详情")
        initOnClick()
        initData()
    }


    /**
     * Handler() with no looper binds to the thread that builds the activity, so handleMessage runs
     * there. That lets the Alipay worker thread hand back its result for the toasts and
     * navigation.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                // msg.obj is the map returned by PayTask.payV2 in aliPay.
                val payResult = AliPayResult(msg.obj as Map<String, String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                val memo = payResult.memo
                // The code treats only status "9000" as success. Any other status shows the memo
                // text instead.
                if (TextUtils.equals(resultStatus, "9000")) {
                    showToast("支付成功")
                    toPlay()
                } else {
                    showToast(memo)
                }
            }
        }
    }

    private fun initOnClick() {
        // A liveStatus of "0" means the session has not started. The button then only shows a
        // label and gets no click handler.
        if (intent.getStringExtra("liveStatus") == "0") {
            tv_show.text = "待直播"
        } else {
            tv_show.text = "购买"
            tv_show.setOnClickListener {
                PopUtils().popPlayLiveBuy(this, replyFee, object : PopUtils.PlayLiveBuyCallBack {
                    override fun onCallBack(wxOrAli: Int) {
                        initOrder(wxOrAli)
                    }
                })

            }
        }
        tv_share.setOnClickListener {
            PopUtils().newShare(this, liveTitle, "直播详情", "http://erp.example/sharecl.html?&type=7&id=${intent.getStringExtra("id")}", liveImg)
        }

        // The play icon never plays directly. Unless the session has not started, it opens the
        // same buy pop-up as the button.
        iv_play.setOnClickListener {
            if (intent.getStringExtra("liveStatus") == "0") {
                showToast("该直播尚未开播，请耐心等待")
            } else {
                PopUtils().popPlayLiveBuy(this, replyFee, object : PopUtils.PlayLiveBuyCallBack {
                    override fun onCallBack(wxOrAli: Int) {
                        initOrder(wxOrAli)
                    }
                })
            }
        }
    }


    /**
     * The loading dialog is dismissed on both error and success, so a failed or empty reply never
     * leaves it showing.
     */
    private fun initData() {
        showLoadingDialog()
        val id = intent.getStringExtra("id")
        RestClientNew.instance.liveDetail(id).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                val model = JSON.parseObject(data, PlayLiveDetailModel::class.java)
                // If the reply does not parse to a model, nothing is filled in and all fields keep
                // their defaults.
                if (model == null) {
                    return
                } else {
                    val wh = Utils().getWH(this@PlayLiveDetailActivity)
                    //宽度
                    val layoutParams = iv_main.layoutParams
                    // The image spans the screen width minus 20dp, and its height keeps a 750:560
                    // ratio. For example, on a 1080px screen where 20dp is 60px, the width is 1020
                    // and the height is 1020*560/750 = 761 after integer division.
                    layoutParams.width = wh[0] - Utils.dp2px(this@PlayLiveDetailActivity, 20f)
                    layoutParams.height = layoutParams.width * 560 / 750
                    iv_main.layoutParams = layoutParams
                    ImageLoaderManager.loadImage(this@PlayLiveDetailActivity, "${model.imageUrl}", iv_main)

                    tv_time.text = "直播时间：${model.liveTime}"

                    // Adds a max-width style to every img tag so images in the introduction shrink
                    // to the WebView width.
                    var data = model.liveIntroduction.toString().replace("<img", "<img style=\"max-width:100%\"")
                    data = Utils.addHtmlHead(data)
                    Utils.setWevView(wv_deatil, data)

                    replyFee = "${model.replayFee}"
                    liveName = "${model.liveName}"

                    replayUrl = "${model.replayUrl}"

                    liveImg = "${model.imageUrl}"

                    liveTitle = "${model.liveName}"
                }
            }

        })

    }


    /**
     * 生成订单
     * 0 支付宝 1 微信
     */
    fun initOrder(wxOrAli: Int) {
        val id = intent.getStringExtra("id")
        val map = LinkedHashMap<String, String>()
        map.put("liveId", id)
        map.put("orderAmount", replyFee)
        map.put("payType", if (wxOrAli == 0) "1" else "0")
        RestClientNew.instance.buyLive(map).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                // The order is read from the "order" key of the reply. For Alipay it is passed on
                // as a string, and for WeChat it is parsed as JSON into WeChatPayModel.
                val order = "${JSON.parseObject(data).get("order")}"
                if (wxOrAli == 0) {
                    aliPay(order)
                } else {
                    val model = JSON.parseObject(order, WeChatPayModel::class.java)
                            ?: return
                    weChatPay(model)
                }
            }
        })
    }

    private fun weChatPay(model: WeChatPayModel) {
        // Each fields of PayReq is copied from the server's prepay model, and the app id comes
        // from Utils.APPID. The payment result does not come back here. It arrives later as a
        // MessageEvent in getEventMsg.
        val msgApi = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        msgApi!!.registerApp(Utils.APPID)
        val request = PayReq()
        request.appId = Utils.APPID
        request.partnerId = model.partnerid
        request.prepayId = model.prepayid
        request.packageValue = model.`package`
        request.nonceStr = model.noncestr
        request.timeStamp = model.timestamp
        request.sign = model.sign
        msgApi.sendReq(request)
    }



    /**
     * EventBus delivers this on the main thread. Only WX_Pay_FLAG events are handled: 0 counts as
     * success, -1 as failure and -2 as cancel. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventMsg(messageEvent: MessageEvent) {
        when (messageEvent.msgId) {
        //支付
            Utils.WX_Pay_FLAG -> {
                if (messageEvent.msgContent.toString().toInt() == 0) {
                    showToast("支付成功")
                    toPlay()
                } else if (messageEvent.msgContent.toString().toInt() == -1) {
                    showToast("支付失败")
                } else if (messageEvent.msgContent.toString().toInt() == -2) {
                    showToast("支付取消")
                }
            }
        }
    }

    /**
     * Passes the session id from the launching intent and the replay fields stored by initData to
     * the video screen.
     */
    private fun toPlay() {
        val bundle = Bundle()
        bundle.putString("id", intent.getStringExtra("id"))
        bundle.putString("liveName", liveName)
        bundle.putString("replayUrl", replayUrl)
        bundle.putString("liveImg", liveImg)
        showActivity(PlayLiveVideoPlayActivity::class.java, bundle)
    }


    /**
     * 支付宝
     */
    private fun aliPay(orderInfo: String) {
        // payV2 blocks while the Alipay flow runs, so it runs on a new thread. Its result is
        // posted to mHandler as what = 1.
        Thread {
            val alipay = PayTask(this@PlayLiveDetailActivity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }.start()

    }


}
