/*
 * Click handler that only dismisses the given popup, with no callback or result.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

class PopWithdrawalDismissClickListener(private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        window.dismiss()
    }

}
