/*
 * Single-button alert handler that dismisses the popup first and then calls confirm on the
 * required callback.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

class PopupWindowAlertOneBtnConfirmListener(
    private val window: PopupWindow,
    private val callBack: PopUtils.BtnCallBack
) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
        callBack.confirm()
    }
}
