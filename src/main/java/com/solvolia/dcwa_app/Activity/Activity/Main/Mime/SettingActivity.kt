/*
 * Drives the settings screen. It labels the login entry, opens the about, agreement and privacy
 * pages, shows the installed version, checks for updates and offers logout. Login state is the
 * "loginFlag" int in the "USER_INFO" preferences, where 1 means logged in; it is read when the
 * screen is built and sets both the login label and whether logout is usable. APPUpdate fetches
 * the server's version, compares it with the installed versionName, and shows an update popup with
 * the download URL when they differ.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingActivity : BaseActivity() {

    private lateinit var  tvAboutUs: TextView
    private lateinit var  tvUpdate: TextView
    private lateinit var  tvUpdateInfo: TextView
    private lateinit var tvAgree: TextView
    private lateinit var login: TextView
    private lateinit var  logout: Button

    private fun findViews(){
        login = findViewById(R.id.login)
        tvAboutUs = findViewById(R.id.tv_about_us)
        tvUpdate = findViewById(R.id.tv_update)
        tvUpdateInfo = findViewById(R.id.tv_update_info)
        tvAgree = findViewById(R.id.tv_agree)
        logout = findViewById(R.id.logout)
    }

    private fun initOnClick(){
        // Any value other than 1, including a missing flag, gives the login-prompt text.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO","loginFlag") !=1){
            login.text = "立即登录"
        }else {
            login.text = "切换账户"
        }

        login.setOnClickListener {
            startActivity(Intent(this@SettingActivity,
                LoginActivity::class.java))
        }

        tvAboutUs.setOnClickListener {
            startActivity(Intent(this@SettingActivity,
                AboutUsActivity::class.java))
        }

        tvAgree.setOnClickListener {
            // WebsActivity gets the page address in the "id" extra and its header text in "title".
            startActivity(Intent(this@SettingActivity, WebsActivity::class.java)
                .putExtra("id","https://api.app.example/agree.html")
                .putExtra("title","使用协议"))

        }
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener {
            startActivity(Intent(this@SettingActivity, WebsActivity::class.java)
                .putExtra("id","https://api.app.example/privacy.html")
                .putExtra("title","隐私政策"))
        }

        tvUpdate.setOnClickListener {
            APPUpdate()
        }
        // When logged out, logout is dimmed to 40% opacity and disabled. The logged-in branch
        // leaves alpha at its layout value.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO","loginFlag") != 1) {
            logout.alpha = 0.4f
            logout.isEnabled = false
            logout.isClickable = false
        } else {
            logout.isEnabled = true
            logout.isClickable = true
        }

        logout.setOnClickListener {
            PopWindows().isNotLogin(this@SettingActivity, "2")

        }
    }

    /**
     * Views are found before initOnClick uses them. The version label adds a V prefix, so
     * versionName "1.2.0" shows as "V1.2.0".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        Back().backBtn(this@SettingActivity, "设置")
        findViews()
        initOnClick()

        val packageManager:PackageManager = DCWAApplication.getInstance()!!.packageManager
        val info = packageManager.getPackageInfo(DCWAApplication.getInstance()!!.packageName,0)
        val version = info.versionName
        tvUpdateInfo.text = "V$version"
    }

    /**
     * The loading dialog is shown before the request and dismissed in both onResponse and
     * onFailure.
     */
    private fun APPUpdate() {
        checekNetIsConneted()
        showLoadingDialog()
        RestClient.getInstance().appVersion().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                dismissLoadingDialog()
                val resString = response!!.body()
                Log.d("appVersion", "appVers===$resString")
                // A null or empty body is reported through requestError, the same as a network
                // failure.
                if (resString != "" && resString != null) {
                    val jsonObject = JSONObject(resString)
                    val code = jsonObject.getString("code")
                    val message = jsonObject.getString("msg")
                    val dataJson = jsonObject.getString("data")
                    val datas = JSONObject(dataJson)
                    // "data" has already been parsed as a JSON object before this code check,
                    // whatever the code is.
                    if (code == "0") {
                        val downloadurl = datas.getString("downloadurl")
                        val version = datas.getString("version")

                        val packageManager:PackageManager = DCWAApplication.getInstance()!!.packageManager
                        val info = packageManager.getPackageInfo(DCWAApplication.getInstance()!!.packageName,0)
                        val oldVersion = info.versionName

                        // This is plain string inequality, not an ordering. Installed "1.3"
                        // against server "1.2" still shows the update popup.
                        if (oldVersion != version) {
                            // Waits one second on the callback's thread before opening the update
                            // popup.
                            Thread.sleep(1000)
                            PopWindows().AppUpdate(this@SettingActivity, downloadurl)
                        } else {
                            CustomToast.showToast(this@SettingActivity, "已是最新版本")
                        }
                    } else {
                        CustomToast.showToast(this@SettingActivity, message)
                    }
                } else {
                    Utils().requestError(this@SettingActivity)
                }
            }

            // The error is reported first, then the loading dialog is dismissed.
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                Utils().requestError(this@SettingActivity)
                dismissLoadingDialog()
            }
        })
    }
}
