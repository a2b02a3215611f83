/*
 * Signs the user in by one of three ways: phone plus SMS code, phone plus password, or WeChat
 * authorization. Taps on the three mode rows set loginWay, which decides what the login button
 * does and how the shared code/password field looks. The code and password paths call RestClient
 * directly. The WeChat path sends an auth request through IWXAPI and resumes when EventBus
 * delivers a MessageEvent on the main thread, then exchanges the returned code with the server.
 * Each successful path stores the returned id and loginFlag 1 under USER_INFO, posts the push
 * token, and finishes one second later through mCodeHandler, which also runs the resend countdown.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Push.PostPushTokenUtils
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.StatusUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录
 */
class LoginActivity : BaseActivity() {

    /**
     * Only 0 and 1 have a branch in the login button handler, so while this is 2 (WeChat auth
     * pending) tapping login does nothing.
     */
    private var loginWay = 0//登陆方式0：验证码、1：密码、2：微信
    /**
     * Saved just before switching to WeChat, so a cancelled auth or a missing WeChat app can put
     * the previous mode back.
     */
    private var prevLoginWay = 0
    private var api :IWXAPI?=null
    /**
     * Seconds left before a code can be requested again; it is set back to 60 once it reaches
     * zero.
     */
    private var count = 60
    // 验证码倒计时，每秒刷新一次按钮文字
    private  val mCodeHandler = object : Handler() {
        // Each message 1 lowers count and reposts itself one second later, so one
        // sendEmptyMessage(1) runs the whole countdown. Starting at 60, the first tick shows "59s"
        // and the sixtieth shows "0s". The next tick finds count 0, resets it to 60 and re-enables
        // the button, so the button stays locked for about 61 seconds.
        override fun handleMessage(msg: Message) {
            try {
                if (msg.what == 1) {
                    if (count > 0) {
                        count--
                        findViewById<TextView>(R.id.tv_get_verification_code).isEnabled = false
                        findViewById<TextView>(R.id.tv_get_verification_code).text = "${count}s"
                        sendEmptyMessageDelayed(1, 1000)
                    } else {
                        count = 60
                        findViewById<TextView>(R.id.tv_get_verification_code).isEnabled = true
                        findViewById<TextView>(R.id.tv_get_verification_code).text = "重新获取"
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Holds the latest created instance so it can be reached without a reference passed in.
     * onDestroy clears it only when it still points at the instance being destroyed.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var loginActivity: LoginActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        StatusUtils().setActivityHigh(this,tv_action_bar)
        Back().backBtn(this,"")
        loginActivity = this
        // Exceptions here are printed and swallowed. If initOnClick throws, init never runs, api
        // stays null, and a WeChat tap then takes the not-installed branch.
        try {
            initOnClick()
            init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Drops pending countdown ticks and any delayed finish posted by a login callback, so none
        // of them run after destruction.
        mCodeHandler.removeCallbacksAndMessages(null)
        if (loginActivity === this) loginActivity = null
        super.onDestroy()
    }

    /**
     * 初始化化
     */
    private fun init() {
        // Creates the WeChat API object for Utils.APPID and registers that id, so requests sent
        // through api carry it.
        api = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        api?.registerApp(Utils.APPID)
    }

    /**
     * 设置点击事件
     */
    private fun initOnClick() {
        tv_get_verification_code.setOnClickListener {
            Utils().closeKeyBoard(this)
            getCode()
        }
        tv_login.setOnClickListener {
            Utils().closeKeyBoard(this)
            // Reads loginWay at tap time, so the action always matches the last selected mode.
            when(loginWay){
                0->codeLogin()
                1->pwdLogin()
            }
        }
        tv_to_register.setOnClickListener {
            startActivity(Intent(this@LoginActivity, RegisterActivity::class.java).putExtra("title","注册"))//跳转
        }
        tv_forget_password.setOnClickListener {
            showActivity(ForGetPasswordActivity::class.java)
        }
        // Choosing a mode only swaps the three icons and reconfigures the input field. The WeChat
        // row below does neither.
        ll_code_login.setOnClickListener {
            loginWay=0
            iv_code_login.setImageResource(R.mipmap.icon_yzm_logined)
            iv_pwd_login.setImageResource(R.mipmap.icon_pwd)
            iv_wechat_login.setImageResource(R.mipmap.icon_wx)
            loginTypeSet()
        }
        ll_pwd_login.setOnClickListener {
            loginWay=1
            iv_code_login.setImageResource(R.mipmap.icon_yzm_login)
            iv_pwd_login.setImageResource(R.mipmap.icon_pwded)
            iv_wechat_login.setImageResource(R.mipmap.icon_wx)
            loginTypeSet()
        }
        ll_wechat_login.setOnClickListener {
            Utils().closeKeyBoard(this)
            prevLoginWay=loginWay
            loginWay=2
            weChatLogin()
        }
    }

    /**
     * 调整登陆方式界面
     */
    private fun loginTypeSet() {
        try {
            // Both modes share et_code_password. Switching modes clears it, so text typed in one
            // mode is not submitted in the other, and password mode hides the get-code button.
            if (loginWay == 0) {
                findViewById<TextView>(R.id.tv_get_verification_code).visibility=View.VISIBLE
                findViewById<EditText>(R.id.et_code_password).hint="验证码"
                // Plain text input type here also removes the password masking set by mode 1.
                findViewById<EditText>(R.id.et_code_password).inputType=InputType.TYPE_CLASS_TEXT
                findViewById<EditText>(R.id.et_code_password).setText("")
            }else if(loginWay==1){//密码登录
                findViewById<TextView>(R.id.tv_get_verification_code).visibility=View.GONE
                findViewById<EditText>(R.id.et_code_password).hint="密码"
                findViewById<EditText>(R.id.et_code_password).inputType=InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                findViewById<EditText>(R.id.et_code_password).setText("")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        try {
            val phoneNum = et_phone_num.text.toString()
            // Only an empty field is rejected; the number's format is left to the server.
            if (phoneNum == "") {
                showToast("请输入手机号")
                return
            }
            showLoadingDialog()
            // Disabled before the request so repeated taps cannot send more codes. onError
            // re-enables it; after success the countdown re-enables it.
            tv_get_verification_code.isEnabled=false
            val params = mutableMapOf<String, String>()
            params["PhoneNumber"] = phoneNum
            RestClient.instance.sendcode(params).enqueue(object :CallBackNew(){
                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    showToast("验证码获取成功，请注意查收")
                    mCodeHandler.sendEmptyMessage(1)
                }

                override fun onError(msg: String) {
                    tv_get_verification_code.isEnabled=true
                    dismissLoadingDialog()
                    showToast(msg)
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 登陆
     */
    private fun codeLogin(){
        try {
            val phoneNum = et_phone_num.text.toString()
            if (phoneNum == "") {
                showToast("请输入手机号")
                return
            }
            val verificationCode = et_code_password.text.toString()
            if (verificationCode == "") {
                showToast("请输入验证码")
                return
            }
            showLoadingDialog()
            val params = mutableMapOf<String, String>()
            params["PhoneNumber"] = phoneNum
            params["VerCode"] = verificationCode
            // Also sends whatever value SPUtils holds under "openid" along with the phone and
            // code.
            params["WXOPENID"] = SPUtils.getShareString("openid")
            RestClient.instance.phonelogin(params).enqueue(object :CallBackNew("phonelogin"){
                override fun onSuccess(data: String, msg: String) {
                    // The response data is stored as the user id, and loginFlag 1 marks the
                    // session as logged in. Both other success paths use the same three steps.
                    SharedPreferencesUtils().setShareInfoStr("USER_INFO", "userid", data)//用户ID
                    SharedPreferencesUtils().setShareInfoInt("USER_INFO","loginFlag",1)
                    PostPushTokenUtils.postPushTokenInLogin()
                    // The finish is posted on mCodeHandler, so onDestroy's removal cancels it if
                    // the activity is already going away.
                    mCodeHandler.postDelayed({
                        dismissLoadingDialog()
                        finish()
                    }, 1000)
                }

                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 密码登陆
     */
    private fun pwdLogin(){
        try {
            val phoneNum = et_phone_num.text.toString()
            if (phoneNum == "") {
                showToast("请输入手机号")
                return
            }
            val passWord = et_code_password.text.toString()
            if (passWord == "") {
                showToast("请输入密码")
                return
            }
            showLoadingDialog()
            // Phone and password are passed as separate arguments here rather than as a params
            // map.
            RestClient.instance.appLogin(phoneNum,passWord).enqueue(object :CallBackNew(){
                override fun onSuccess(data: String, msg: String) {
                    SharedPreferencesUtils().setShareInfoStr("USER_INFO", "userid", data)//用户ID
                    SharedPreferencesUtils().setShareInfoInt("USER_INFO","loginFlag",1)
                    PostPushTokenUtils.postPushTokenInLogin()
                    mCodeHandler.postDelayed({
                        dismissLoadingDialog()
                        finish()
                    }, 1000)
                }

                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 调起微信授权去获取微信登陆
     */
    private fun weChatLogin(){
        try {
            showLoadingDialog()
            // Set before WeChat is launched. A later successful login overwrites it with 1.
            SharedPreferencesUtils().setShareInfoInt("USER_INFO","loginFlag",-1)//微信授权标志
            // A null api, for example when init did not run, is handled the same way as WeChat not
            // being installed.
            if (api != null && api!!.isWXAppInstalled) {//api不等于null
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                // The request asks for the snsapi_userinfo scope and carries this fixed state
                // value.
                req.state = "wechat_sdk_xmdj"
                api?.sendReq(req)
            } else {//未安装微信
                loginWay = prevLoginWay
                dismissLoadingDialog()
                CustomToast.showToast(this, "用户未安装微信，无法使用")
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 接收微信授权结果事件
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventMsg(messageEvent: MessageEvent) {
        try {
            dismissLoadingDialog()
            // The loading dialog is dismissed for any event. Only events whose msgId equals
            // Utils.WX_Auth_FLAG are handled as auth results: empty content means the user
            // cancelled, and anything else is used as the auth code.
            if (messageEvent.msgId != null && messageEvent.msgId == Utils.WX_Auth_FLAG) {
                // A string template turns null content into the text "null", so null goes to
                // appLoginWeChat instead of being treated as a cancel.
                if ("${messageEvent.msgContent}" == "") {
                    loginWay = prevLoginWay
                    showToast("授权取消")
                } else {
                    appLoginWeChat("${messageEvent.msgContent}")
                }
            }else{
                // Any other event sets the mode back to 0 without updating the icons or the input
                // field.
                loginWay=0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 微信授权登陆
     */
    private fun appLoginWeChat(code:String){
        try {
            showLoadingDialog()
            // Sends the WeChat auth code to the server, which answers with the user id on success.
            RestClient.instance.appLoginWeChat(code).enqueue(object :CallBackNew(){
                override fun onSuccess(data: String, msg: String) {
                    SharedPreferencesUtils().setShareInfoStr("USER_INFO", "userid", data)//用户ID
                    SharedPreferencesUtils().setShareInfoInt("USER_INFO","loginFlag",1)
                    PostPushTokenUtils.postPushTokenInLogin()
                    mCodeHandler.postDelayed({
                        dismissLoadingDialog()
                        finish()
                    }, 1000)
                }

                override fun onError(msg: String) {
                    // On failure the mode goes back to 0, not to prevLoginWay, and the icons and
                    // input field are left unchanged.
                    loginWay=0
                    dismissLoadingDialog()
                    showToast(msg)
                }
            })
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
