/*
 * Confirms a purchase popup by reading the tab and payment-method IntRefs that other listeners
 * write, checking the code field, then reporting tab, method and entered text to the optional
 * callback and dismissing the window.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity

import kotlin.jvm.internal.Ref

internal class CourseBuyConfirmListener(private val tab:Ref.IntRef, private val et_code: EditText,
                                               private val activity: BaseActivity,
                                               private val zhifu: PopUtils.PlayCourseBuyCallBack?,
                                               private val payMethod:Ref.IntRef, private val window: PopupWindow): View.OnClickListener {
    override fun onClick(v: View?) {
        // Only tab 1 needs a code: the early return skips both the callback and the dismiss, so
        // the popup stays open, while tab 0 with an empty field still proceeds.
        if (tab.element == 1){
            if (et_code.text.toString() == ""){
                activity.showToast("请输入试听码")
                return
            }
        }
        if (zhifu!=null){
            zhifu.onCallBack(tab.element,payMethod.element,et_code.text.toString())
        }
        window.dismiss()
    }
}
