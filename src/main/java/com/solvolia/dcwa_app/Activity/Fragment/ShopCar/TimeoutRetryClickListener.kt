package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.view.View
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback

internal class TimeoutRetryClickListener(private val transport: TimeoutTransport) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Show loading first, then reload with TIMEOUT_INDEX as the source.
        transport.sell.mLoadService?.showCallback(LoadingCallback::class.java)
        transport.loadCallBack?.onLoadBack(transport.sell.TIMEOUT_INDEX)
    }
}
