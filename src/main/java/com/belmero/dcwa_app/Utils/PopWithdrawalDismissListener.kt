/*
 * Dismiss listener that calls Utils().BackgroudAlpha with 1.0f for the given activity each time
 * the popup closes.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.Utils

class PopWithdrawalDismissListener(private val activity: BaseActivity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Utils().BackgroudAlpha(1.0f, activity as Activity)
    }
}
