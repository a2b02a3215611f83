/*
 * Base for the app's activities. onCreate colours the navigation bar, makes the status bar
 * transparent, creates one loading dialog and registers with EventBus; onDestroy dismisses that
 * dialog and unregisters. It also provides helpers to start activities, show toasts and check the
 * network. getTel and getTelToCall fetch a contact string by id with homeMenuModeTel and split it
 * into serverTel and wxStr, and getTelToCall then passes both to PopWindows().callTel.
 */
package com.solvolia.dcwa_app.Base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log

import com.gyf.barlibrary.ImmersionBar
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.NetConnect
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomLoadingDialog
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/// 默认获取数据逻辑写在BaseActivity和BaseFragment中在子类以调用的方式获取
open class BaseActivity : RxAppCompatActivity() {

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // navigationBarColor exists only from API 21, so older devices keep their default bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.color_textcolor_000000)
        }
        if (loadingDialog==null){
            loadingDialog = CustomLoadingDialog(this)
        }
    /*  ^      沉浸式状态栏透明颜色       */
        ImmersionBar.with(this).transparentStatusBar().init();

    /*  ^      eventBus注册        */
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because EventBus throws if the same subscriber
            // registers twice.
            EventBus.getDefault().register(this)
        }
    }
    /**
     * The dialog is rebuilt if it is null. It is shown only while the activity is alive and only
     * when it is not already showing, so repeated calls show it once.
     */
    open fun showLoadingDialog() {
        if (loadingDialog==null){
            loadingDialog = CustomLoadingDialog(this)
        }
        if (!this.isDestroyed && !this.isFinishing) {  //防止过度销毁
            if (loadingDialog != null && !loadingDialog!!.isShowing) {
                loadingDialog!!.show()
            }
        }
    }
    open fun dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }
    /**
     * Unregistering here stops EventBus from holding and posting to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
    /*  ^      EventBus  接收    */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun EventBusMessage(messageEvent: MessageEvent) {

        // EventBus.register fails for a class without any @Subscribe method, so this handler also
        // keeps the registration in onCreate working.
        Log.e("messageEvent",messageEvent.string())
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    fun showActivity(activity: Class<out BaseActivity>, data: Bundle?) {
        val intent = Intent(this, activity)
        if (data != null) {
            intent.putExtras(data)
        }
        startActivity(intent)
    }

    fun showActivity(activity: Class<out BaseActivity>) {
        startActivity(Intent(this, activity))
    }
    private var loadingDialog: Dialog? = null

    //判断是否有网络
    open fun checekNetIsConneted(): Boolean {
        // Returns false when offline, after Utils().NetFailed has told the user. Returns true
        // otherwise.
        return if (!NetConnect.netIsConnected(this)) {
            Utils().NetFailed(this)
            false
        } else {
            true
        }
    }
    //自定义toast
    fun showToast(msg: String) {
        CustomToast.showToast(this, msg)
    }

    @SuppressLint("CheckResult")
    @JvmField var serverTel = ""
    @JvmField var wxStr=""
    fun getServerTel() = serverTel
    fun getWxStr() = wxStr

    open fun getTel(id:String){
        // Both fields are cleared first so they read empty while the request is pending and stay
        // empty if it fails.
        serverTel = ""
        wxStr=""
        // The call is asynchronous: serverTel and wxStr change only when onSuccess runs, not when
        // getTel returns.
        RestClient.getInstance().homeMenuModeTel(id).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val str = response!!.body()
                Log.e("homeMenuModeTel", "homeMenuModeTel===$str")
                // The body must be a JSON object with string fields code, msg and data. getString
                // throws if any of them is missing.
                val jsonObject = JSONObject(str)

                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                //解析数据
                if (code != "0") {
                    CustomToast.showToast(this@BaseActivity,msg)
                    return
                }else{



                    val dataa = jsonObject.getString("data")
                    // An empty data value also leaves both fields empty.
                    if (dataa == "") return
                    // contains("@") guarantees at least two parts, so split[1] exists. "123@abc"
                    // gives serverTel "123" and wxStr "abc"; "123@" gives "123" and ""; "a@b@c"
                    // gives "a" and "b", dropping the rest.
                    if (dataa.contains("@")){

                        var data = jsonObject.getString("data")
                        var split = data.split("@")

                        serverTel = split[0]
                        wxStr = split[1]
                    }else{
                        serverTel = dataa
                        wxStr = ""

                    }



                }
            }

            override fun onError(call: Call<String>) {

            }
        })
    }

    /**
     * Parses the reply exactly as getTel does, but afterwards opens the call popup with the
     * result.
     */
    open fun getTelToCall(id:String) {
        serverTel = ""
        wxStr=""
        RestClient.getInstance().homeMenuModeTel(id).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val str = response!!.body()
                Log.e("homeMenuModeTel", "homeMenuModeTel===$str")
                val jsonObject = JSONObject(str)

                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                //解析数据
                if (code != "0") {
                    CustomToast.showToast(this@BaseActivity,msg)
                    return
                }else{



                    val dataa = jsonObject.getString("data")
                    if (dataa == "") return
                    if (dataa.contains("@")){

                        var data = jsonObject.getString("data")
                        var split = data.split("@")

                        serverTel = split[0]
                        wxStr = split[1]
                    }else{
                        serverTel = dataa
                        wxStr = ""

                    }

                    // Reached only when code is "0" and data is non-empty. A value without "@"
                    // gives an empty wxStr here.
                    PopWindows().callTel(this@BaseActivity,serverTel,wxStr)



                }
            }

            override fun onError(call: Call<String>) {

            }
        })
    }

}
