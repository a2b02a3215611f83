/*
 * On tap, shows the loading callback first, then sends ERROR_INDEX to the transport's load
 * callback.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.view.View
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback

internal class ErrorRetryClickListener(private val transport: ErrorTransport) : View.OnClickListener {
    override fun onClick(view: View?) {
        transport.host.mLoadService?.showCallback(LoadingCallback::class.java)
        transport.loadCallBack?.onLoadBack(transport.host.ERROR_INDEX)
    }
}
