/*
 * Adds a withdrawal account of one of two kinds, 支付宝 or WeChat, and closes the screen once the
 * server accepts it. Two tabs swap which form is visible and set index, and each form's confirm
 * button starts its own path. The 支付宝 path checks the two text fields and posts them at once
 * through addWithdrawalAccount. The WeChat path only sends an authorization request to the WeChat
 * app. The resulting code arrives later as a MessageEvent, and getEventMsg hands it to
 * bindWeChatAccount, which posts it through the same call.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Wallet

import android.os.Bundle
import android.view.View
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_add_my_withdrawal_account.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新增提现账户
 */
class MyAddWithdrawalAccountActivity : BaseActivity() {
    /**
     * Selected tab: starts at 0, is set to 0 by the 支付宝 tab and to 1 by the WeChat tab.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_my_withdrawal_account)
        Back().backBtn(this,"新增提现账号")
        initOnClick()
    }

    private fun initOnClick() {
        // Each tab highlights its own label and underline and dims the other's. It shows its own
        // form and sets the other form to GONE so that form takes no space.
        ll_zfb.setOnClickListener {
            index = 0
            tv_zfb.setTextColor(this.resources.getColor(R.color.color_login))
            v_zfb.visibility = View.VISIBLE
            tv_wx.setTextColor(this.resources.getColor(R.color.font_color))
            v_wx.visibility = View.INVISIBLE
            ll_zfb_main.visibility = View.VISIBLE
            ll_wx_main.visibility = View.GONE
        }
        ll_wx.setOnClickListener {
            index = 1
            tv_zfb.setTextColor(this.resources.getColor(R.color.font_color))
            v_zfb.visibility = View.INVISIBLE
            tv_wx.setTextColor(this.resources.getColor(R.color.color_login))
            v_wx.visibility = View.VISIBLE
            ll_zfb_main.visibility = View.GONE
            ll_wx_main.visibility = View.VISIBLE
        }
        btn_zfb_confirm.setOnClickListener {
            bindAliAccount()
        }
        btn_wx_confirm.setOnClickListener {
            initBindWeChatAccount()
        }
    }

    private fun bindAliAccount() {
        // Only an exactly empty field is rejected; text made only of spaces passes and is sent
        // unchanged.
        if (edt_account.text.toString()==""){
            showToast("请输入您的支付宝号")
            return
        }
        if (edt_name.text.toString()==""){
            showToast("请输入您的姓名")
            return
        }
        // Both callbacks dismiss this dialog, so it stays up until the request ends either way;
        // success finishes the activity, and failure keeps the form for another try.
        showLoadingDialog()
        val map: MutableMap<String, String> = mutableMapOf()
        map["aliAccount"] = edt_account.text.toString()
        map["aliUsername"] = edt_name.text.toString()
        // "type" tells the account kinds apart: "0" here with an empty code, "1" on the WeChat
        // path with empty ali fields. Both send the same four keys; the lists show type 0 as 支付宝.
        map["code"] = ""
        map["type"] = "0"
        RestClientNew.getInstance()
            .addWithdrawalAccount(map)
            .enqueue(object :CallBackNew(){
                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }
                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    finish()
                }

            })
    }

    private fun initBindWeChatAccount(){
        //判断是否安装
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        api.registerApp(Utils.APPID)
        if (!api.isWXAppInstalled) {
            showToast("未安装微信，无法使用")
        } else {
            val req =  SendAuth.Req()
            req.scope="snsapi_userinfo"
            req.state="wechat_sdk_xmdj_zb"
            // No code comes back from this call; binding happens only when an event with
            // Utils.WX_Auth_FLAG reaches getEventMsg.
            api.sendReq(req);
        }
    }

    /**
     * 获取Event通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventMsg(messageEvent: MessageEvent) {
        // Events with any other msgId are ignored.
        when(messageEvent.msgId){
            Utils.WX_Auth_FLAG -> {
                // The string template turns msgContent into text, so a null content would be sent
                // as the string "null".
                bindWeChatAccount("${messageEvent.msgContent}")
            }
        }
    }

    private fun bindWeChatAccount(code: String) {
        showLoadingDialog()
        val map: MutableMap<String, String> = mutableMapOf()
        map["aliAccount"] = ""
        map["aliUsername"] = ""
        map["code"] = code
        map["type"] = "1"
        RestClientNew.getInstance()
            .addWithdrawalAccount(map)
            .enqueue(object :CallBackNew(){
                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }
                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    finish()
                }

            })
    }

}
