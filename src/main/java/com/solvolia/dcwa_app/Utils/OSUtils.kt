/*
 * Sorts the device's ROM into one of six tags. getSystem tries four vendor version properties
 * through prop and returns on the first non-empty one. Only when all are empty does it match the
 * lower-cased manufacturer name, and for one tag the build display text, before falling back to
 * sys_other.
 */
package com.solvolia.dcwa_app.Utils

import android.os.Build

object OSUtils {
    /** The phone's ROM: "sys_emui", "sys_miui", "sys_flyme", "sys_oppo", "sys_vivo" or "sys_other". */
    @JvmStatic
    fun getSystem(): String {
        if (prop("ro.build.version.emui") != "") return "sys_emui"
        if (prop("ro.miui.ui.version.name") != "") return "sys_miui"
        if (prop("ro.build.version.opporom") != "") return "sys_oppo"
        if (prop("ro.vivo.os.version") != "") return "sys_vivo"
        val brand = (Build.MANUFACTURER ?: "").toLowerCase()
        return when {
            brand.contains("huawei") || brand.contains("honor") -> "sys_emui"
            brand.contains("xiaomi") -> "sys_miui"
            brand.contains("meizu") || (Build.DISPLAY ?: "").toLowerCase().contains("flyme") -> "sys_flyme"
            brand.contains("oppo") -> "sys_oppo"
            brand.contains("vivo") -> "sys_vivo"
            else -> "sys_other"
        }
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) by reflection. Any failure or a null
     * result gives an empty string, which getSystem treats as absent.
     */
    private fun prop(key: String): String {
        return try {
            val c = Class.forName("android.os.SystemProperties")
            (c.getMethod("get", String::class.java, String::class.java).invoke(null, key, "") as String?) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
