/*
 * Runs a phone sign-up screen, which also serves to bind a phone number when the intent carries a
 * "wxid" extra. The code button calls getCode, which requests a verification code for the entered
 * number. On success it starts a countdown in mCodeHandlerV that keeps the button disabled. The
 * confirm button calls register, which validates the fields and submits them. On success it saves
 * the returned user id and a login flag, then closes the login screen and this one. The isBindTel
 * flag, set once in init, hides the password rows and skips their checks.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.StatusUtils
import com.solvolia.dcwa_app.Utils.Utils
import kotlinx.android.synthetic.main.activity_register.*

/**
 * Account -> RegisterActivity
 *
 */
class RegisterActivity: BaseActivity() {

    private var isBindTel: Boolean = false
    // Seconds left before a new code may be requested; the handler resets it to 60 when it reaches
    // zero.
    private var count = 60
    /*获取验证码Handler*/
    val mCodeHandlerV: Handler = object : Handler (){
        // Each message 1 decrements count and reposts itself after 1000 ms. From 60 the button
        // shows "59s" down to "0s" over 60 ticks. The next tick finds count at 0, resets it and
        // re-enables the button.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                if (count > 0) {
                    count--
                    tv_get_verification_code.isEnabled=false
                    tv_get_verification_code.text = "${count}s"
                    this.sendEmptyMessageDelayed(1,1000)
                }else{
                    count = 60
                    tv_get_verification_code.isEnabled=true
                    tv_get_verification_code.text = "重新获取"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        StatusUtils().setActivityHigh(this,tv_action_bar)
        Back().backBtn(this,intent.getStringExtra("title"))
        initOnClick()
        init()
    }

    override fun onDestroy() {
        // Clears the self-reposting countdown so it stops touching views after the activity is
        // destroyed.
        mCodeHandlerV.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun init() {
        // Must run after setContentView, since it changes views from the inflated layout.
        isBindTel = intent.hasExtra("wxid")
        if (isBindTel) {
            ll_pwd.visibility = View.GONE
            v_pwd.visibility = View.GONE
            ll_confirm_pwd.visibility = View.GONE
            v_confirm_pwd.visibility = View.GONE
        }else{
            ll_pwd.visibility = View.VISIBLE
            v_pwd.visibility = View.VISIBLE
            ll_confirm_pwd.visibility = View.VISIBLE
            v_confirm_pwd.visibility = View.VISIBLE
        }
    }

    private fun initOnClick() {
        tv_get_verification_code.setOnClickListener {
            Utils().closeKeyBoard(this)
            getCode()
        }
        tv_confirm.setOnClickListener {
            Utils().closeKeyBoard(this)
            register()
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        val mobil = et_phone_num.text.toString()
        // Only an empty number is rejected here; the 11-character length check exists only in
        // register.
        if ("" == mobil) {
            showToast("请输入手机号")
            return
        }
        showLoadingDialog()
        // Disabled before the request so repeated taps cannot send a second one. It is re-enabled
        // only on error; on success the countdown keeps it disabled.
        tv_get_verification_code.isEnabled=false
        RestClient.getInstance().appRegisterCode(mobil).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                showToast("验证码获取成功，请注意查收")
                // Sends with no delay, so the first tick shows "59s" at once.
                mCodeHandlerV.sendEmptyMessage(1)
            }
            override fun onError(msg: String) {
                tv_get_verification_code.isEnabled=true
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }


    /**
     * 注册
     */
    private fun register(){
        val mobil = et_phone_num.text.toString()
        val code = et_ver_code.text.toString()
        // The text of et_code becomes the first argument of appRegister.
        val type = et_code.text.toString()
        val pwd = et_pwd.text.toString()
        val compareNe = et_confirm_pwd.text.toString()

        // Checks only the length of exactly 11 characters, not that they are digits.
        if ("" == mobil || 11 != mobil.length) {
            showToast("请输入正确手机号")
            return
        }
        if ("" == code) {
            showToast("请输入验证码")
            return
        }
        // In bind mode pwd is not checked and is sent as typed, possibly empty.
        if (!isBindTel) {
            if ("" == pwd) {
                showToast("请输入密码")
                return
            }
            if ("" == compareNe) {
                showToast("请输入确认密码")
                return
            }
            if (pwd != compareNe) {
                showToast("2次输入的密码不匹配")
                return
            }
        }

        showLoadingDialog()
        // Without a WeChat binding there is no "wxid" extra
        RestClient.getInstance().appRegister(type,mobil,intent.getStringExtra("wxid") ?: "",pwd,code,"","","","","","").enqueue(object : CallBackNew("appRegister"){
            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                // The success data string is stored as the user id, and loginFlag is set to 1 in
                // the same USER_INFO store.
                SharedPreferencesUtils().setShareInfoStr("USER_INFO","userid",data)
                SharedPreferencesUtils().setShareInfoInt("USER_INFO","loginFlag",1)
                // Closing LoginActivity through its static reference, when set, keeps the user
                // from returning to login after registering.
                LoginActivity.loginActivity?.finish()
                finish()
            }
            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }
}
