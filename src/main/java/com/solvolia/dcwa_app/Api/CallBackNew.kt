/*
 * Retrofit callback that parses a JSON string body into a code, a message and a data string, and
 * reports through two abstract hooks, onSuccess(data, msg) and onError(msg). A missing response,
 * an empty or "null" body, unparsable JSON and a missing code all give onError with the shared
 * default msg. Codes 200 and 0 succeed. Codes 501 and 502 redirect to login or registration in the
 * same way as CallBack. Any other code reports the server's msg through onError.
 */
package com.solvolia.dcwa_app.Api

import android.content.Intent
import android.util.Log

import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity
import com.solvolia.dcwa_app.Activity.Activity.Account.RegisterActivity
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CallBackNew (funName: String? = null) : Callback<String> {
    /**
     * Used only as the log tag and log prefix.
     */
    val funName: String?

    init {
        this.funName = funName
    }

    abstract fun onError(msg: String)
    abstract fun onSuccess(data: String, msg: String)

    override fun onFailure(call: Call<String>, t: Throwable) {
        // The throwable is dropped, so subclasses only ever receive the default text here.
        onError(msg)
    }

    override fun onResponse(call: Call<String>, response: Response<String>?) {
        if (response == null) {
            onError(msg)
            return
        }
        val r = response!!.body();
        Log.e(funName, funName + "=" + r);
        if (r == "" || r == null || r == "null") {
            onError(msg)
            return
        }
        // Any parse exception, not only JSONException, falls back to onError with the default
        // text.
        val jsonObject = try { JSONObject(r) } catch (e: Exception) { onError(msg); return }
        // getString also turns a numeric code into text, so both 200 and "200" match the branches
        // below.
        val code = if (jsonObject.has("code"))
            jsonObject.getString("code") else "";
        if (code == "") {
            onError(msg)
            return
        }
        // Prefers the server's msg, so error codes surface the server text; without a msg key, the
        // default is used.
        val showMsg = if (jsonObject.has("msg"))
            jsonObject.getString("msg") else msg
        // getString turns a nested object or array into its JSON text, so data always reaches the
        // subclass as a string.
        val data = if (jsonObject.has("data"))
            jsonObject.getString("data") else "";
        try {
            when (code) {
                "200" -> {
                    // Example: {"code":200,"rows":"[1]"} passes "[1]". With "data":"x" added, the
                    // non-empty data replaces rows and "x" is passed.
                    var l = if (jsonObject.has("rows"))
                        jsonObject.getString("rows") else ""
                    if (data != "") l = data
                    onSuccess(l, showMsg)
                    return
                }
                "0" -> {
                    // Code 0 passes data only and ignores rows; data may be empty.
                    onSuccess(data, showMsg)
                    return
                }
                "501" -> {
                    val list = Utils.getAllActivity();
                    for (ac in list) {
                        if (ac != null) ac.finish();
                    }
                    SharedPreferencesUtils().setShareInfoInt("USER_INFO", "loginFlag", -1)
                    SharedPreferencesUtils().setShareInfoStr("USER_INFO", "userid", "")
                    CustomToast.showToast(DCWAApplication.getInstance()!!.getApplicationContext(), "登录过期")
                    DCWAApplication.getInstance()!!.getApplicationContext().startActivity(
                        Intent(DCWAApplication.getInstance()!!.getApplicationContext(), LoginActivity::class.java).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK))
                    //登录过期，重新跳转登录
                    return
                }
                "502" -> {
                    val wx_id: String = jsonObject.getString("msg")
                    //未绑定手机号
                    SPUtils.setShareString("openid", wx_id)
                    CustomToast.showToast(
                        DCWAApplication.getInstance()!!.getApplicationContext(),
                        "账号尚未绑定手机号"
                    )
                    DCWAApplication.getInstance()!!.getApplicationContext().startActivity(
                        Intent(
                            DCWAApplication.getInstance()!!.getApplicationContext(), RegisterActivity::class.java
                        ).putExtra("wxid", wx_id).putExtra("title", "验证手机号").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    return
                }
                else -> {
                    // Any other code, for example 500, goes to onError with showMsg.
                    onError(showMsg)
                }
            }

        } catch (e: Exception) {
            // Exceptions thrown inside onSuccess or onError land here and are only printed.
            e.printStackTrace()
        }
    }
}
