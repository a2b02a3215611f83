/*
 * On popup dismissal, calls Utils().BackgroudAlpha with 1.0f on the BaseActivity, without the
 * closeKeyBoard call other dismiss listeners make.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.Utils

internal class NewShareDismissListener(private val activity: BaseActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        Utils().BackgroudAlpha(1.0f, activity as Activity)
    }
}
