/*
 * Click handler that only dismisses its PopupWindow; any OnDismissListener registered on that
 * window then runs.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

internal class NewShareCancelClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }
}
