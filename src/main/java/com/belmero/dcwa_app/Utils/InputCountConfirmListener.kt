/*
 * Confirm button for a count-entry popup: parses the EditText as an Int, rejects values of zero or
 * below, and only then dismisses and reports.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

internal class InputCountConfirmListener(private val text: EditText, private val activity: Activity,
                                         private val defaultCount: String, private val window: PopupWindow,
                                         private val callback: PopUtils.InputCountCallBack) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Empty, non-numeric or out-of-range text such as "99999999999" shows a toast and falls
        // back to defaultCount, which must itself parse.
        val count = try {
            Integer.parseInt(text.text.toString().trim())
        } catch (e: Exception) {
            e.printStackTrace()
            CustomToast.showToast(activity, "输入购买数量过大，请检查")
            Integer.parseInt(defaultCount)
        }
        Utils().closeKeyBoard(activity, v)
        // Example: "0" yields count 0, so a toast shows, the popup stays open and onCount is never
        // called.
        if (count <= 0) {
            CustomToast.showToast(activity, "请输入购买数量")
            return;
        }
        window.dismiss()
        callback.onCount(count)
    }
}
