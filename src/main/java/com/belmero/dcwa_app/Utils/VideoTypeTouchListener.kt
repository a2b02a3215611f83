/*
 * On each touch, calls Utils().closeKeyBoard with the FragmentActivity upcast to Activity and the
 * view, returning false so the event is not consumed.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View

import com.solvolia.dcwa_app.Utils.Utils

internal class VideoTypeTouchListener(private val activity: FragmentActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        Utils().closeKeyBoard(activity as Activity, v)
        return false
    }
}
