package com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

/**
 * 案例详情: the case page whose url arrives as "id", titled "title". "aid" is the case id, whose
 * props (案例道具) open in the PopUtils list popup; "img" is the share picture. Callers may pass
 * "isOpen"; public and private cases show the same page.
 */
class CaseShowDetailsActivity : BaseActivity() {
    private var wvCase: WebView? = null
    private var tvDj: TextView? = null
    private var ivShare: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_case_show_details)
        Back().backBtn(this, if (intent.hasExtra("title")) intent.getStringExtra("title") else "")
        findViews()
        init()
    }

    private fun findViews() {
        wvCase = findViewById(R.id.wv_case)
        tvDj = findViewById(R.id.tv_dj)
        ivShare = findViewById(R.id.iv_share)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        val url = if (intent.hasExtra("id")) intent.getStringExtra("id") else ""
        wvCase!!.settings.javaScriptEnabled = true
        wvCase!!.webViewClient = WebViewClient()
        wvCase!!.loadUrl(url)
        //案例道具
        tvDj!!.setOnClickListener {
            PopUtils().initPopupWindowDJList(this, if (intent.hasExtra("aid")) intent.getStringExtra("aid") else "")
        }
        //分享
        ivShare!!.setOnClickListener {
            PopUtils().newShare(this, if (intent.hasExtra("title")) intent.getStringExtra("title") else "", "案例详情", url,
                    if (intent.hasExtra("img")) intent.getStringExtra("img") else "")
        }
    }
}
