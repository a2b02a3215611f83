/*
 * Sells the yearly course SVIP membership. The fee from getMemberFee is shown and stored in money.
 * Tapping open shows a pay-method popup, and the choice goes to openMember with that amount. The
 * returned "order" goes to Alipay when payType is 1 and to WeChat Pay otherwise. Alipay runs on a
 * worker thread and sends its result map back through mHandler. The WeChat result arrives later as
 * a MessageEvent in getEventMsg. Either success path shows a toast and closes the activity.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.api.RestClientNew
import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.WeChatPayModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_my_s_vip.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MySVIPActivity : BaseActivity() {

    /**
     * Fee text exactly as getMemberFee returned it; it is shown in tv_price and sent unchanged as
     * orderAmount.
     */
    private var money=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_s_vip)
        Back().backBtn(this, "课程SVIP开通")
        initOnClick()
        getVipPrice()
    }

    private fun initOnClick() {
        tv_open.setOnClickListener {
            // The popup's callback value becomes payType; initOrder treats 1 as Alipay and any
            // other value as WeChat.
            PopUtils().popToPaySVIP(this,object :PopUtils.PayWayCallBack{
                override fun onCallBack(wxOrAli: Int) {
                    initOrder(wxOrAli)
                }
            })
        }
    }

    /**
     * 获取vip价格
     */
    private fun getVipPrice() {
        RestClientNew.getInstance().getMemberFee().enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: String, msg: String) {
                money=data
                tv_price.text = "¥$data/年"
            }
        })
    }

    /**
     * 下单
     */
    fun initOrder(wxOrAli: Int) {


        val map = mutableMapOf<String, String>()
        map["orderAmount"] = money
        map["payType"] = "$wxOrAli"

        RestClientNew.getInstance().openMember(map).enqueue(object : CallBackNew() {
            override fun onSuccess(data: String, msg: String) {
                // The "order" field is turned into text: Alipay gets that string as its order
                // info, while WeChat parses it again as a JSON object.
                val order= "${JSON.parseObject(data).get("order")}"
                //1支付宝，其他微信
                if (wxOrAli == 1) {
                    aliPay(order)
                } else {
                    val resultObject = JSON.parseObject(order, WeChatPayModel::class.java)
                    // If parsing yields null, onSuccess just returns and no WeChat request is
                    // sent.
                    weChatPay(resultObject?:return)
                }
            }

            override fun onError(msg: String) {
                showToast(msg)
            }
        })
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        @Suppress("UNCHECKED_CAST")
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            // what 1 is the only message handled; aliPay sends it with the result map in obj.
            when (msg.what) {
                1 -> {
                    val payResult = AliPayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    val resultMsg = payResult.memo
                    // Alipay reports success as resultStatus "9000"; any other status shows the
                    // memo text instead.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("报名成功")
                        finish()
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showToast(resultMsg)
                    }
                }
            }
        }
    }

    private fun weChatPay(model: WeChatPayModel) {
        // The WeChat API is created and registered with Utils.APPID before sendReq, and the same
        // id goes into the request.
        val wxapi = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        wxapi ?: throw NullPointerException()
        wxapi.registerApp(Utils.APPID)
        // Copies the server's prepay fields one-to-one into the WeChat PayReq; the request carries
        // no other values.
        val weChatPayReq: PayReq = PayReq().apply {
            appId = Utils.APPID
            partnerId = model.partnerid
            prepayId = model.prepayid
            packageValue = model.`package`
            nonceStr = model.noncestr
            timeStamp = model.timestamp
            sign = model.sign
        }
        wxapi.sendReq(weChatPayReq)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventMsg(messageEvent: MessageEvent) {
        // Only events tagged WX_Pay_FLAG are handled; their content is read as an integer, with 0
        // for success, -1 for failure and -2 for cancel, and other codes do nothing.
        if (messageEvent.msgId != null && messageEvent.msgId == Utils.WX_Pay_FLAG) {
            if ("${messageEvent.msgContent}".toInt() == 0) {
                showToast("会员开通成功")
                finish()
            } else if ("${messageEvent.msgContent}".toInt() == -1) {
                showToast("支付失败")
            } else if ("${messageEvent.msgContent}".toInt() == -2) {
                showToast("支付取消")
            }
        }
    }

    private fun aliPay(orderInfo: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than on the
        // main thread.
        val runnable = Runnable {
            val alipay = PayTask(this@MySVIPActivity)
            val result = alipay.payV2(orderInfo, true)
            Log.e("Alipay", result.toString())
            // The result map rides in obj with what 1, matching the cast to Map in mHandler.
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val thread = Thread(runnable)
        thread.start()
    }

}
