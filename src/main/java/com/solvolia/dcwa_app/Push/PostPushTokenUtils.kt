/*
 * Saves device push tokens and uploads them to the backend, choosing the vendor route by the
 * system type OSUtils reports. postPushToken routes a fresh token, while postPushTokenInLogin
 * re-sends the token last stored under that vendor's key in the PUSH_IDS preferences. Each vendor
 * method logs the token, stores it, then enqueues a RestClient call whose callbacks are empty, so
 * upload results are ignored here. Any system other than emui, miui or flyme uses the JiGuang
 * route.
 */
package com.solvolia.dcwa_app.Push

import android.util.Log
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Utils.OSUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import retrofit2.Call
import retrofit2.Response

object PostPushTokenUtils {

    /**
     * 功能：按系统类型上传推送token（OPPO、VIVO及其他系统走极光推送）
     */
    fun postPushToken(token : String) {
        // OSUtils.getSystem() is called again in each test; for example, "sys_vivo" fails three
        // tests before reaching the JiGuang upload.
        if (OSUtils.getSystem()=="sys_emui"){
            postHuaWeiToken(token)
        }else if (OSUtils.getSystem()=="sys_miui"){
            postXiaoMiToken(token)
        }else if (OSUtils.getSystem()=="sys_flyme"){
            postMeiZuToken(token)
        }else if(OSUtils.getSystem()=="sys_oppo"){
            postJiGuangToken(token)
        }else if(OSUtils.getSystem()=="sys_vivo"){
            postJiGuangToken(token)
        }else {
            postJiGuangToken(token)
        }
    }

    /**
     * 功能：登录时用已保存的推送token重新上传
     */
    fun postPushTokenInLogin() {
        if (OSUtils.getSystem()=="sys_emui"){
            // Reads the id saved by the matching post method below, so logging in re-uploads the
            // last token that this route received.
            postHuaWeiToken(SharedPreferencesUtils().getShareInfoStr("PUSH_IDS","HuaWeiPushId"))
        }else if (OSUtils.getSystem()=="sys_miui"){
            postXiaoMiToken(SharedPreferencesUtils().getShareInfoStr("PUSH_IDS","XiaoMiPushId"))
        }else if (OSUtils.getSystem()=="sys_flyme"){
            postMeiZuToken(SharedPreferencesUtils().getShareInfoStr("PUSH_IDS","MeiZuPushId"))
        }else if(OSUtils.getSystem()=="sys_oppo"){
            postJiGuangToken(SharedPreferencesUtils().getShareInfoStr("PUSH_IDS","JiGuangPushId"))
        }else if(OSUtils.getSystem()=="sys_vivo"){
            postJiGuangToken(SharedPreferencesUtils().getShareInfoStr("PUSH_IDS","JiGuangPushId"))
        }else {
            postJiGuangToken(SharedPreferencesUtils().getShareInfoStr("PUSH_IDS","JiGuangPushId"))
        }
    }

    /**
     * 功能：保存并上传极光推送的token
     */
    fun postJiGuangToken(token: String) {
        Log.e("v3GetJiguangUserToken", "v3GetJiguangUserToken=mRegId=$token")
        // The token is stored before the request, so postPushTokenInLogin can still re-send it
        // even if this upload fails.
        SharedPreferencesUtils().setShareInfoStr("PUSH_IDS","JiGuangPushId",token)
        // enqueue runs the request asynchronously, so this method returns before the server
        // answers, and neither callback reacts to the outcome.
        RestClient().v3GetJiguangUserToken(token).enqueue(object : CallBack("v3GetJiguangUserToken") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {}
            override fun onError(call: Call<String>) {}
        })
    }

    /**
     * 功能：保存并上传华为推送的token
     */
    fun postHuaWeiToken(token: String) {
        Log.e("v3GetHuaweiUserToken", "v3GetHuaweiUserToken=mRegId=$token")
        // The Huawei route uses the same store-then-upload order under the HuaWeiPushId key, which
        // the emui branch of postPushTokenInLogin reads back.
        SharedPreferencesUtils().setShareInfoStr("PUSH_IDS","HuaWeiPushId",token)
        RestClient().v3GetHuaweiUserToken(token).enqueue(object : CallBack("v3GetHuaweiUserToken") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {}
            override fun onError(call: Call<String>) {}
        })
    }


    /**
     * 功能：保存并上传小米推送的token
     */
    fun postXiaoMiToken(token: String) {
        Log.e("v3GetXiaomiUserToken", "v3GetXiaomiUserToken=mRegId=$token")
        SharedPreferencesUtils().setShareInfoStr("PUSH_IDS","XiaoMiPushId",token)
        RestClient().v3GetXiaomiUserToken(token).enqueue(object : CallBack("v3GetXiaomiUserToken") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {}
            override fun onError(call: Call<String>) {}
        })
    }

    /**
     * 功能：保存并上传魅族推送的token
     */
    fun postMeiZuToken(token: String) {
        Log.e("v3GetMeizuUserToken", "v3GetMeizuUserToken=mRegId=$token")
        SharedPreferencesUtils().setShareInfoStr("PUSH_IDS","MeiZuPushId",token)
        RestClient().v3GetMeizuUserToken(token).enqueue(object : CallBack("v3GetMeizuUserToken") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {}
            override fun onError(call: Call<String>) {}
        })
    }

    fun postOppoToken(token: String) {

    }

    fun postVivoToken(token: String) {

    }

}
