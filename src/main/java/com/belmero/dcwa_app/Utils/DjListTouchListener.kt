/*
 * On every touch event, calls Utils().closeKeyBoard with the BaseActivity and the touched view,
 * and returns false so the event is not consumed.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.view.MotionEvent
import android.view.View

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.Utils

internal class DjListTouchListener(private val activity: BaseActivity) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        Utils().closeKeyBoard(activity as Activity, v)
        return false
    }
}
