/*
 * Runs whenever its PopupWindow is dismissed: calls Utils().closeKeyBoard on the BaseActivity,
 * then Utils().BackgroudAlpha with 1.0f on that same activity.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.Utils

internal class DjListDismissListener(private val activity: BaseActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        Utils().closeKeyBoard(activity as Activity)
        Utils().BackgroudAlpha(1.0f, activity);
    }
}
