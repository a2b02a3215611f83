package com.solvolia.dcwa_app.Utils

import android.app.Activity
import android.view.View

class StatusUtils {
    /** Makes the placeholder view as tall as the status bar (immersive status bar). */
    fun setActivityHigh(ac: Activity, view: View?) {
        if (view == null) return
        val lp = view.layoutParams
        lp.height = Utils.getStatusBarHeightInAcivity(ac)
        view.layoutParams = lp
    }
}
