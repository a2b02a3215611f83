/*
 * Makes a stable UUID from the device's ANDROID_ID.
 */
package com.solvolia.dcwa_app.Utils.DeviceIdUtils.FirstWay

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

object FirstDeviceIdUtils {
    /** UUID made from ANDROID_ID; throws when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUUID(context: Context): UUID {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrEmpty()) throw IllegalStateException("no ANDROID_ID")
        // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same UUID.
        return UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
    }
}
