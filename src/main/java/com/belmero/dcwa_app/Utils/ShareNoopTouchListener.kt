/*
 * Shared stateless touch listener that returns false, leaving every event unconsumed.
 */
package com.belmero.dcwa_app.Utils

import android.view.MotionEvent
import android.view.View

internal object ShareNoopTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
