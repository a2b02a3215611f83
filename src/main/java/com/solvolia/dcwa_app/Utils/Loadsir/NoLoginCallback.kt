/*
 * LoadSir state callback that shows layout_no_login; its getRootView override only defers to the
 * base class.
 */
package com.solvolia.dcwa_app.Utils.Loadsir

import android.view.View
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.callback.Callback

class NoLoginCallback : Callback(){
    override fun getRootView(): View {
        return super.getRootView()
    }

    override fun onCreateView(): Int {
        return R.layout.layout_no_login
    }
}
