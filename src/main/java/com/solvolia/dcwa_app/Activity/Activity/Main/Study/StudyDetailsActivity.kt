/*
 * Loads the URL passed in the "id" extra into an AgentWeb view and exposes a JavaScript object
 * named "android" to that page. When loading reaches 100% the user id is pushed into the page
 * through loadToken. When the page's script signals onEnd, the Handler either pushes it again or
 * shows a not-logged-in popup. The WebView's pause, resume and destroy are forwarded from the
 * activity lifecycle.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Study

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AndroidInterfaceWeb
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.just.agentweb.AgentWeb

class StudyDetailsActivity : BaseActivity() {
    lateinit var mAgentWeb: AgentWeb
    @SuppressLint("HandlerLeak")
    private val hanlder: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Any loginFlag other than 1 shows the not-logged-in popup and skips postToken.
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(this@StudyDetailsActivity, "1")
                return
            }
            postToken()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_details)

        val title = intent.getStringExtra("title")

        Back().backBtn(this, title)
        initOnclick()
        init()
    }

    @SuppressLint("NewApi")
    private fun initOnclick() {
        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            val img = intent.getStringExtra("img")
            // The shared link is the loaded URL (the "id" extra) with "&showMore=1" appended.
            PopUtils().newShare(this, intent.getStringExtra("title"), "视频详情", intent.getStringExtra("id") + "&showMore=1", img)
        }
    }

    private fun init() {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<LinearLayout>(R.id.container), LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient)//设置 WebChromeClient
                .createAgentWeb()
                .ready()
                .go(intent.getStringExtra("id"))
        // The object is registered under the name "android", which page scripts use to call onEnd.
        mAgentWeb.jsInterfaceHolder
                .addJavaObject("android", AndroidInterfaceWeb(object : AndroidInterfaceWeb.JSToJavaCallBack {
                    override fun onEnd() {
                        hanlder.sendEmptyMessage(0)
                    }
                }))
    }

    override fun onPause() {
        mAgentWeb.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onResume() {
        mAgentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Cache is cleared before AgentWeb's own destroy runs.
        mAgentWeb.clearWebCache()
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()

    }

    /**
     * Although declared after init in the source, this property is initialized during
     * construction, so it is already set when onCreate calls init.
     */
    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {

            // Every progress callback at or above 100 calls postToken, so it may run more than
            // once for a page.
            if (newProgress >= 100) {
                postToken()
            }
        }
    }

    private fun postToken() {
        // Starts as the literal text "null", so a logged-out user produces loadToken('null'). A
        // null userid lookup also prints as null in the template.
        var id: String? = "null"
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") == 1) {
            id = SharedPreferencesUtils().getShareInfoStr("USER_INFO", "userid")
            Log.e("cnbjks", "cnbjks$id")
        }
        val loadtoken = "loadToken('$id')"
        mAgentWeb.jsAccessEntrace.quickCallJs(loadtoken)
    }
}
