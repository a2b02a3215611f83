/*
 * On popup dismissal, calls Utils().closeKeyBoard and then Utils().BackgroudAlpha with 1.0f, both
 * on the FragmentActivity upcast to Activity.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Utils.Utils

internal class VideoTypeDismissListener(private val activity: FragmentActivity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        Utils().closeKeyBoard(activity as Activity)
        Utils().BackgroudAlpha(1.0f, activity as Activity)
    }
}
