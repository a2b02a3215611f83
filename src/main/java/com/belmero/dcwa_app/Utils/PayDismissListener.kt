/*
 * On payment popup dismissal, calls Utils().BackgroudAlpha with 1.0f on the activity; no keyboard
 * call is made.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Utils.Utils

internal class PayDismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        Utils().BackgroudAlpha(1.0f, activity);
    }
}
