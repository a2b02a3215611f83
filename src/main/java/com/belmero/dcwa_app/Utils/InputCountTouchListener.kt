/*
 * Calls Utils().closeKeyBoard with the activity and touched view on each touch, returning false so
 * normal touch handling continues.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.view.MotionEvent
import android.view.View

import com.solvolia.dcwa_app.Utils.Utils

internal class InputCountTouchListener(private val activity: Activity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        Utils().closeKeyBoard(activity, v)
        return false
    }
}
