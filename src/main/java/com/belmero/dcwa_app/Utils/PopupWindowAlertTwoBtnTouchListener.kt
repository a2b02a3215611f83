/*
 * Touch listener that always returns false, so it never consumes a touch.
 */
package com.belmero.dcwa_app.Utils

import android.view.MotionEvent
import android.view.View

object PopupWindowAlertTwoBtnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?) = false

}
