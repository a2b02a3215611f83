package com.solvolia.dcwa_app.Utils.DeviceIdUtils.SecondWay

import android.content.Context
import android.os.Build
import java.util.UUID

object SecondDeviceIdUtils {
    /** Id built from the build fields, stored on first use so it stays the same. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val sp = context.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE)
        var id = sp.getString("id", "") ?: ""
        if (id == "") {
            val seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT
            id = UUID.nameUUIDFromBytes((seed + System.nanoTime()).toByteArray(Charsets.UTF_8)).toString()
            sp.edit().putString("id", id).apply()
        }
        return id
    }
}
