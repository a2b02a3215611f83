/*
 * Click handler for a popup that calls Utils().closeKeyBoard with the hosting BaseActivity and the
 * clicked view, then dismisses the PopupWindow it was built with.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.Utils

internal class DjListClickListener(private val activity: BaseActivity, private val window: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils().closeKeyBoard(activity as Activity, v)
        window.dismiss()
    }
}
