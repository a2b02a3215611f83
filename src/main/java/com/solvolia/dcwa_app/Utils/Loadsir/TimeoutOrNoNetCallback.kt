/*
 * LoadSir state callback showing layout_timeout; its onReloadEvent returns false, whereas
 * LoadingCallback returns true for the same hook.
 */
package com.solvolia.dcwa_app.Utils.Loadsir

import android.content.Context
import android.view.View
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.callback.Callback

class TimeoutOrNoNetCallback : Callback(){
    override fun onCreateView(): Int {
        return R.layout.layout_timeout
    }

    override fun onReloadEvent(context: Context, view: View): Boolean {
        return false
    }
}
