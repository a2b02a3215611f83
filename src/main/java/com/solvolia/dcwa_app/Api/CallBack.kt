/*
 * Retrofit callback for string responses that first dismisses the optional activity's loading
 * dialog, then screens the body before handing it to the subclass through onError or onSuccess. A
 * body that is empty, null, the text "null" or not a JSON object goes to onError with the call. A
 * JSON object with code 501 clears the stored login and opens the login screen, and code 502
 * stores the msg value and opens registration. Any other non-empty code reaches onSuccess with the
 * whole Response, so the subclass reads the body again itself.
 */
package com.solvolia.dcwa_app.Api

import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log

import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity
import com.solvolia.dcwa_app.Activity.Activity.Account.RegisterActivity
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CallBack(functionName: String? = null, ac: BaseActivity? = null) :
    Callback<String>, CallBackMethods {

    /**
     * Used only as the log tag and log prefix. When ac is given, its loading dialog is dismissed
     * on both the failure and response paths.
     */
    val functionName: String?
    val ac: BaseActivity? = ac

    init {
        this.functionName = functionName
    }

    /**
     * Network or conversion failures skip all JSON handling and go straight to onError; the
     * throwable is not passed on.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        ac?.dismissLoadingDialog();
        onError(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>?) {
        ac?.dismissLoadingDialog();
        if (response == null) throw NullPointerException()
        val r = response!!.body();
        Log.e(functionName, functionName + ":" + r);
        // The literal text "null" is treated like a missing body, so it never reaches JSON
        // parsing.
        if (r == "" || r == null || r == "null") {
            onError(call)
            return
        }
        // Only a JSONException from parsing routes to onError, and the return leaves onResponse so
        // nothing below runs.
        val jsonObject = try { JSONObject(r) } catch (e: JSONException) { onError(call); return }
        val code = if (jsonObject.has("code"))
            jsonObject.getString("code") else "";
        // A response with no code key, or an empty one, ends here with neither onError nor
        // onSuccess called.
        if (code == "")
            return
        try {
            when (code) {
                "501" -> {
                    // Every non-null activity in the list is finished before the login screen is
                    // started.
                    val list = Utils.getAllActivity();
                    for (ac in list) {
                        if (ac != null) ac.finish();
                    }
                    SharedPreferencesUtils().setShareInfoInt("USER_INFO", "loginFlag", -1)
                    SharedPreferencesUtils().setShareInfoStr("USER_INFO", "userid", "")
                    CustomToast.showToast(DCWAApplication.getInstance()!!.getApplicationContext(), "登录过期")
                    // FLAG_ACTIVITY_NEW_TASK is required because the start goes through the
                    // application context rather than an activity.
                    DCWAApplication.getInstance()!!.getApplicationContext().startActivity(
                        Intent(DCWAApplication.getInstance()!!.getApplicationContext(),
                            LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    //登录过期，重新跳转登录
                    return
                }
                "502" -> {
                    // For 502 the msg field carries the id, which is saved as openid and passed as
                    // the wxid extra. If msg is absent, getString throws and the catch below
                    // swallows it.
                    val wx_id: String = jsonObject.getString("msg")
                    //未绑定手机号
                    SPUtils.setShareString("openid", wx_id)
                    CustomToast.showToast(
                        DCWAApplication.getInstance()!!.getApplicationContext(),
                        "账号尚未绑定手机号"
                    )
                    DCWAApplication.getInstance()!!.getApplicationContext().startActivity(
                        Intent(
                            DCWAApplication.getInstance()!!.getApplicationContext(),
                            RegisterActivity::class.java
                        ).putExtra("wxid", wx_id)
                            .putExtra("title", "验证手机号")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    return
                }
            }
            // Reached for every non-empty code other than 501 and 502, including error codes.
            onSuccess(call, response)
        } catch (e: Exception) {
            // Exceptions from the redirects or from onSuccess are printed and not rethrown, so no
            // further callback follows.
            e.printStackTrace()
        }
    }
}
