package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import com.kingja.loadsir.core.Transport

// Transport that does nothing
internal object NoLoginTransport : Transport {
    /**
     * Leaves the shown view untouched; no listeners are attached.
     */
    override fun order(context: Context?, view: View?) {
        // no operation
    }
}
