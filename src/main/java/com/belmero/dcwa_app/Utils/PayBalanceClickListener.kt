/*
 * Dismisses the payment popup first, then calls pay.onBalance(), so the callback runs after the
 * window closes.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

internal class PayBalanceClickListener(private val window: PopupWindow, private val pay: PopUtils.Pay) : View.OnClickListener {

    override fun onClick(v: View?) {
        window.dismiss()
        pay.onBalance()
    }
}
