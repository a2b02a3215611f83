/*
 * Click listener that only dismisses the purchase popup window passed to it.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

internal class PopUtilsPopPlayCourseBuyCancel(private val window: PopupWindow): View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
