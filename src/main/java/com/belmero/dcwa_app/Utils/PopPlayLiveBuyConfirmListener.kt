/*
 * Confirm-button handler that passes the current value of the shared choice holder to the
 * callback, if one is set, and only then dismisses the popup.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

import kotlin.jvm.internal.Ref

class PopPlayLiveBuyConfirmListener(
    private val callBack: PopUtils.PlayLiveBuyCallBack?,
    private val choice: Ref.IntRef,
    private val window: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callBack?.onCallBack(choice.element)
        window.dismiss()
    }

}
