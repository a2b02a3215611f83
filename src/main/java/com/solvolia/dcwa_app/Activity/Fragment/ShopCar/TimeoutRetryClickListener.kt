/*
 * On tap, shows the loading callback first, then sends TIMEOUT_INDEX to the transport's load
 * callback.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.view.View
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback

internal class TimeoutRetryClickListener(private val transport: TimeoutOrNoNetTransport) : View.OnClickListener {
    override fun onClick(view: View?) {
        transport.host.mLoadService?.showCallback(LoadingCallback::class.java)
        transport.loadCallBack?.onLoadBack(transport.host.TIMEOUT_INDEX)
    }
}
