/*
 * Shows a web page inside this screen, loaded from the URL passed in the "id" extra, with the back
 * bar titled from the "title" extra. Once the page reaches full progress, or when its script calls
 * onEnd on the object registered as "android", the activity calls the page's loadToken function
 * with the stored "userid" or the text null. The onEnd path first checks the "loginFlag"
 * preference and calls PopWindows().isNotLogin instead when the flag is not 1. Activity pause,
 * resume and destroy events are passed on to AgentWeb's lifecycle, so mAgentWeb must be set in
 * onCreate before those callbacks run.
 */
package com.solvolia.dcwa_app.Activity.Activity.Webs

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout

import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AndroidInterfaceWeb
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.just.agentweb.AgentWeb

open class AgentWebActivity : BaseActivity() {
    /**
     * Set only by init(); any access before onCreate has run throws an uninitialized-property
     * error.
     */
    lateinit var mAgentWeb: AgentWeb



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actvity_agent_web)

        val getTitle = intent.getStringExtra("title")
        Back().backBtn(this as AppCompatActivity, getTitle)

        init()
    }

    private fun init() {

        // mWebChromeClient is declared lower in the class, but property initializers run during
        // construction, so it is already non-null when onCreate reaches this line.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.container), LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("id"))

        mAgentWeb.jsInterfaceHolder.addJavaObject(
            "android",
            AndroidInterfaceWeb(object : AndroidInterfaceWeb.JSToJavaCallBack {
                override fun onEnd() {
                    // WebView runs JavaScript interface calls on its own background thread;
                    // posting to hanlder moves the login check and the script call onto the thread
                    // that built the activity.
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
        // AgentWeb如果不需要使用,请调用以下代码.
        mAgentWeb.clearWebCache()
        mAgentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }
    private val hanlder: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(this@AgentWebActivity, "1")
            } else {
                postToken()
            }
        }
    }

    private fun postToken() {
        // When not logged in, the literal text null is sent, so the page receives
        // loadToken('null').
        var tokens:String="null"
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") == 1){
            tokens= SharedPreferencesUtils().getShareInfoStr("USER_INFO", "userid").toString()
            Log.e("cnbjks","cnbjks$tokens")
        }
        // The value is placed raw between single quotes; for example, userid 42 gives
        // loadToken('42').
        val callstr = "loadToken(" + "'" + tokens + "'" + ")"
        mAgentWeb.jsAccessEntrace.quickCallJs(callstr)
    }

    private val mWebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Runs each time progress reaches 100, including on later page loads, so the token may
            // be sent more than once.
            if (newProgress >= 100) {
                postToken()
            }
        }
    }
}
