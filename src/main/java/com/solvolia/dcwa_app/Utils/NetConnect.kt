/*
 * Reports whether the device has a connected active network; a null context, a missing
 * connectivity service or no active network info all give false.
 */
package com.solvolia.dcwa_app.Utils

import android.content.Context
import android.net.ConnectivityManager

object NetConnect {
    /** True when an active network is connected. */
    @JvmStatic
    fun netIsConnected(context: Context?): Boolean {
        if (context == null) return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val info = cm.activeNetworkInfo
        return info != null && info.isConnected
    }
}
