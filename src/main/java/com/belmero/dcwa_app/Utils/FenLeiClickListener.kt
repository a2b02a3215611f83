/*
 * Click handler that calls Utils().closeKeyBoard with the activity and clicked view, then
 * dismisses the held PopupWindow.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Utils.Utils

internal class FenLeiClickListener(private val activity: Activity, private val window: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils().closeKeyBoard(activity, v)
        window.dismiss()
    }
}
