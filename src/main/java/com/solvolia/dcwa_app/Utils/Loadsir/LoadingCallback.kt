/*
 * LoadSir state callback showing layout_loading; its onReloadEvent returns true, whereas
 * TimeoutOrNoNetCallback returns false for the same hook.
 */
package com.solvolia.dcwa_app.Utils.Loadsir

import android.content.Context
import android.view.View
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.callback.Callback

class LoadingCallback: Callback(){
    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }

    override fun onReloadEvent(context: Context?, view: View?): Boolean {
        return true
    }
}
