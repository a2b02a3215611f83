/*
 * Pay-way button handler that dismisses the popup and then reports choice 1 to the callback, if
 * one is set.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

class PopToPaySvipPayWayOneListener(
    private val window: PopupWindow,
    private val callBack: PopUtils.PayWayCallBack?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
        callBack?.onCallBack(1)
    }
}
