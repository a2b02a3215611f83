/*
 * A LoadSir transport that wires the retry button in a callback's view to an
 * ErrorRetryClickListener, built with this transport.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import android.widget.Button

import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.core.Transport

internal class ErrorTransport(val host: BaseFragment, val loadCallBack: BaseFragment.LoadCallBack?) : Transport {

    override fun order(context: Context?, view: View?) {
        // If the view is null or has no btn_retry button, no listener is set.
        view?.findViewById<Button>(R.id.btn_retry)?.setOnClickListener(ErrorRetryClickListener(this))
    }
}
