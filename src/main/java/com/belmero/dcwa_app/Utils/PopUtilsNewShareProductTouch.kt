/*
 * Stateless touch listener that never consumes events: returning false lets the view's normal
 * touch handling continue.
 */
package com.belmero.dcwa_app.Utils

import android.view.MotionEvent
import android.view.View

internal object PopUtilsNewShareProductTouch: View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

}
