/*
 * On dismissal of its popup, calls Utils().BackgroudAlpha with 1f on the stored activity and keeps
 * no other state.
 */
package com.belmero.dcwa_app.Utils

import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.Utils

internal class PopUtilsPopPlayCourseBuyDismiss(private val activity: BaseActivity): PopupWindow.OnDismissListener {
    override fun onDismiss() {
        Utils().BackgroudAlpha(1f,activity)
    }
}
