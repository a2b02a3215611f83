/*
 * Polls in the background for an upload URL. A Timer started in onCreate runs a task after one
 * minute and then every minute. The task calls getAppVersion only while the "uploadurl" entry in
 * USER_INFO preferences is empty. getAppVersion checks the network and then requests the app
 * version. A response with code "0" stores data.uploadurl and stops the service, whose onDestroy
 * cancels the timer. Without network, a failure notice is posted to the main thread and the next
 * tick tries again.
 */
package com.zalteno.zybg.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Utils.NetConnect
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils

import java.util.Timer
import java.util.TimerTask

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class UserCheckService : Service() {

    private var timer: Timer? = null
    private var task: TimerTask? = null

    override fun onBind(intent: Intent): IBinder? {

        return null
    }

    override fun onCreate() {
        super.onCreate()
        timer = Timer()
        task = object : TimerTask() {
            override fun run() {
                Log.e("getAppVersion", "getAppVersion====")
                if (SharedPreferencesUtils().getShareInfoStr("USER_INFO", "uploadurl") == "") {
                    getAppVersion()
                }

            }
        }
        // Both the delay and the period are 60,000 ms.
        timer!!.schedule(task, 1 * 60 * 1000, 1 * 60 * 1000) //延迟1分钟后开始执行，间隔1分钟

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling ends all future task runs; this relies on onCreate having created the timer.
        timer!!.cancel()
    }

    private fun getAppVersion() {
        if (!NetConnect.netIsConnected(this)) {
            // The timer thread has no looper, so the toast is shown from the main thread.
            Handler(Looper.getMainLooper()).post { Utils().NetFailed(this) }
            return
        }

        RestClient.instance.appVersion().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val infoString = response!!.body()

                Log.e("appVersion", "appVersion====" + infoString)
                // The body is parsed as JSON, and its "data" field is read as a string and parsed
                // again to get "uploadurl".
                val json = JSONObject(infoString)
                if (json.getString("code") == "0") {

                    SharedPreferencesUtils().setShareInfoStr("USER_INFO", "uploadurl", JSONObject(json.getString("data")).getString("uploadurl"))

                    // Once uploadurl is stored, later ticks would skip the request anyway, but
                    // stopping the service also cancels the timer.
                    stopSelf()

                }
            }

            override fun onError(call: Call<String>) {


            }
        })


    }


}
