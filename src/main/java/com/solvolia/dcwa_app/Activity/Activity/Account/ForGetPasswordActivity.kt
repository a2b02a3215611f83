/*
 * Resets a forgotten password with the phone number, an SMS code and a new password typed twice.
 * getCode asks the server for a code and, on success, starts the countdown in mCodeHandlerV, which
 * keeps the get-code button disabled; editPassword checks the fields in order and sends them,
 * closing the screen on success. onDestroy clears the handler's queue so no tick touches views
 * after the screen is gone.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account

import android.os.Bundle
import android.os.Handler
import android.os.Message

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.StatusUtils
import com.solvolia.dcwa_app.Utils.Utils
import kotlinx.android.synthetic.main.activity_forget_password.*

/**
 * Account -> ForGetPasswordActivity
 * 忘记密码：手机号 + 短信验证码重设密码
 */
class ForGetPasswordActivity : BaseActivity() {

    // Seconds left on the resend countdown; restored to 60 when it runs out.
    private var count = 60
    /*获取验证码Handler*/
    val mCodeHandlerV: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            // Each tick lowers count and schedules the next one in 1 s. From success at t=0 the
            // button shows 59s, 58s and so on down to 0s at t=59; at t=60 count is 0, so it resets
            // and the button is enabled again.
            if (msg.what == 1) {
                if (count > 0) {
                    count--
                    tv_get_verification_code.isEnabled = false
                    tv_get_verification_code.text = "${count}s"
                    this.sendEmptyMessageDelayed(1, 1000)
                } else {
                    count = 60
                    tv_get_verification_code.isEnabled = true
                    tv_get_verification_code.text = "重新获取"
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        StatusUtils().setActivityHigh(this, tv_action_bar)
        Back().backBtn(this, "忘记密码")
        initOnClick()
    }

    override fun onDestroy() {
        mCodeHandlerV.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initOnClick() {
        tv_get_verification_code.setOnClickListener {
            Utils().closeKeyBoard(this)
            getCode()
        }
        tv_confirm.setOnClickListener {
            Utils().closeKeyBoard(this)
            editPassword()
        }
    }

    /**
     * 获取验证码
     */
    private fun getCode() {
        val mobil = et_phone_num.text.toString()
        // Only emptiness is checked here; the 11-digit rule applies at confirm.
        if ("" == mobil) {
            showToast("请输入手机号")
            return
        }
        showLoadingDialog()
        // Disabled before the request so repeat taps send nothing; only onError enables it again,
        // and on success the countdown keeps it off.
        tv_get_verification_code.isEnabled = false
        RestClient.instance.app_editpw_code(mobil).enqueue(object : CallBackNew("app_editpw_code") {
            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                showToast("验证码获取成功，请注意查收")
                mCodeHandlerV.sendEmptyMessage(1)
            }

            override fun onError(msg: String) {
                tv_get_verification_code.isEnabled = true
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }

    /**
     * 重设密码
     */
    private fun editPassword() {
        val mobil = et_phone_num.text.toString()
        val code = et_ver_code.text.toString()
        val pwd = et_pwd.text.toString()
        val compareNe = et_confirm_pwd.text.toString()

        // Checks run in this order and the first failure shows its toast; a 10-digit number stops
        // here.
        if ("" == mobil || 11 != mobil.length) {
            showToast("请输入正确手机号")
            return
        }
        if ("" == code) {
            showToast("请输入验证码")
            return
        }
        if ("" == pwd) {
            showToast("请输入密码")
            return
        }
        if ("" == compareNe) {
            showToast("请输入确认密码")
            return
        }
        // Compared exactly, so a trailing space makes the two differ.
        if (pwd != compareNe) {
            showToast("2次输入的密码不匹配")
            return
        }

        showLoadingDialog()
        RestClient.instance.app_editpw(mobil, pwd, code).enqueue(object : CallBackNew("app_editpw") {
            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                showToast("密码修改成功，请重新登录")
                finish()
            }

            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }
}
