package com.solvolia.dcwa_app.Utils

import android.webkit.JavascriptInterface

/**
 * JS bridge registered as "android": the page calls android.onEnd().
 */
class AndroidInterfaceWeb(private val callBack: JSToJavaCallBack) {

    interface JSToJavaCallBack {
        fun onEnd()
    }

    @JavascriptInterface
    fun onEnd() {
        callBack.onEnd()
    }
}
