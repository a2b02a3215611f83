/*
 * Handles the result WeChat returns after a payment. onCreate creates the API and passes the
 * intent to handleIntent, and onNewIntent does the same, which leads to onResp. For a pay response
 * (type 5), errCode picks a toast. On success, flags stored under "WX" also decide whether
 * PaySuccessActivity opens and whether an order screen is closed. A MessageEvent tagged
 * Utils.WX_Pay_FLAG, with errCode as text, is then posted on the default EventBus. Any other
 * response type only shows a failure toast. The activity finishes after every response.
 */
package com.solvolia.dcwa_app.wxapi

import android.content.Intent
import android.os.Bundle
import android.util.Log

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus


/**
 * 微信支付回调
 */
class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {
    /**
     * Created in onCreate before handleIntent; onNewIntent relies on that with !!.
     */
    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, Utils.APPID)
        api!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api!!.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        // 5: WeChat pay response type
        if (resp.type == 5) {
            Log.e("resptype", "----===" + resp.errCode + "=====" + resp.errStr + "=====" + resp.transaction)
            // Codes other than these three show no toast, but the event below is still posted with
            // that code.
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {


                    // The "WX" flags are checked in order ("wx", then "wxx", then "wxc"), and only
                    // the first true one acts. The first two also close the matching order screen's
                    // static instance when it is set.
                    if (SharedPreferencesUtils().getShareInfoBool("WX", "wx")) {
                        val intent = Intent(this, PaySuccessActivity::class.java)
                        startActivity(intent)

                        OrderDetailsActivity.mOrderDetailsActivity?.finish()
                    } else if (SharedPreferencesUtils().getShareInfoBool("WX", "wxx")) {
                        val intent = Intent(this, PaySuccessActivity::class.java)
                        startActivity(intent)

                        OrderRecordDetailsActivity.mOrderRecordDetailsActivity?.finish()
                    } else if (SharedPreferencesUtils().getShareInfoBool("WX", "wxc")) {
                        val intent = Intent(this, PaySuccessActivity::class.java)
                        startActivity(intent)
                    }

                    // A value of "1" switches the toast to the sign-up text. It is then reset to
                    // "", so a later payment shows the plain payment text.
                    if (SharedPreferencesUtils().getShareInfoStr("WX", "course_wx_pay") == "1") {

                        CustomToast.showToast(this, "报名成功")

                        SharedPreferencesUtils().setShareInfoStr("WX", "course_wx_pay", "")
                    } else {

                        CustomToast.showToast(this, "支付成功")
                    }

                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {

                    // Cancel only shows a toast; no screen is opened or closed.
                    CustomToast.showToast(this, "支付取消")

                }
                BaseResp.ErrCode.ERR_COMM -> {

                    CustomToast.showToast(this, "支付失败")

                }
            }


            val event = MessageEvent()
            event.msgTitle = "微信支付"
            event.msgId = Utils.WX_Pay_FLAG
            // Subscribers get the code as a string, e.g. "0" for ERR_OK and "-2" for
            // ERR_USER_CANCEL.
            event.msgContent = resp.errCode.toString()
            EventBus.getDefault().post(event)
        } else {

            // Non-pay responses post no EventBus event.
            CustomToast.showToast(this, "支付失败")

        }
        // Called on both branches, so the activity never remains after handling one response.
        finish()
    }

}
