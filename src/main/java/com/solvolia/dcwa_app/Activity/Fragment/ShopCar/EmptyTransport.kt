/*
 * A LoadSir transport whose order does nothing, for callbacks that need no view setup.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View

import com.kingja.loadsir.core.Transport

internal object EmptyTransport : Transport {

    override fun order(context: Context?, view: View?) {
        // no-op 
    }
}
