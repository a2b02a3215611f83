/*
 * Click listener whose only action is dismissing the popup window it was built with.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

internal class PopUtilsNewShareProductCancel(private val window: PopupWindow): View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
