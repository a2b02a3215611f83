/*
 * On popup dismissal, calls Utils().closeKeyBoard on the activity, then Utils().BackgroudAlpha
 * with 1.0f.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Utils.Utils

internal class StyleDismissListener(private val activity: Activity) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        Utils().closeKeyBoard(activity)
        Utils().BackgroudAlpha(1.0f, activity);
    }
}
