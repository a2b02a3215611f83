/*
 * A LoadSir Transport for the timeout or no-network view: order wires its btn_retry button, if
 * present, to a TimeoutRetryClickListener built with this transport, whose host and loadCallBack
 * are public.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import android.widget.Button

import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.core.Transport

// class Transport for retry button
internal class TimeoutOrNoNetTransport(val host: BaseFragment, val loadCallBack: BaseFragment.LoadCallBack?) : Transport {

    override fun order(context: Context?, view: View?) {
        view?.findViewById<Button>(R.id.btn_retry)?.setOnClickListener(TimeoutRetryClickListener(this))
    }
}
