/*
 * Click handler that passes the FragmentActivity, upcast to Activity, and the clicked view to
 * Utils().closeKeyBoard, then dismisses the popup.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Utils.Utils

internal class VideoTypeClickListener(private val activity: FragmentActivity, private val window: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils().closeKeyBoard(activity as Activity, v)
        window.dismiss()
    }
}
