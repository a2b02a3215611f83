/*
 * Starts turn-by-turn routing in an installed map app by building its URI scheme and sending a
 * view intent to that package. Callers check the install helpers first, because the intents name
 * one package each.
 */
package com.solvolia.dcwa_app.Utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.solvolia.dcwa_app.DCWAApplication

/**
 * Navigation through the AMap (高德) or Baidu map app.
 */
object MapNaviUtils {
    private const val PN_GAODE_MAP = "com.autonavi.minimap"
    private const val PN_BAIDU_MAP = "com.baidu.BaiduMap"

    /**
     * Reports whether a package is installed by asking for its info and treating
     * NameNotFoundException as not installed.
     */
    private fun isInstalled(packageName: String): Boolean {
        return try {
            // Throws if the application instance is not yet set.
            DCWAApplication.getInstance()!!.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isGdMapInstalled(): Boolean = isInstalled(PN_GAODE_MAP)

    @JvmStatic
    fun isBaiduMapInstalled(): Boolean = isInstalled(PN_BAIDU_MAP)

    /** Route from (slat, slon, sname) — the current position when 0 — to (dlat, dlon, dname). */
    @JvmStatic
    fun openGaoDeNavi(context: Context, slat: Double, slon: Double, sname: String?, dlat: Double, dlon: Double, dname: String) {
        val sb = StringBuilder("amapuri://route/plan?sourceApplication=dcwa")
        // Only slat is tested, so a start with latitude 0 and any longitude is left out of the
        // URI.
        if (slat != 0.0) sb.append("&sname=").append(sname ?: "").append("&slat=").append(slat).append("&slon=").append(slon)
        sb.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(dname)
            .append("&dev=0&t=0")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
        // The intent is bound to this package, so starting it without AMap installed throws
        // ActivityNotFoundException.
        intent.setPackage(PN_GAODE_MAP)
        // NEW_TASK lets a non-activity context, such as the application, start the map.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openBaiDuNavi(context: Context, slat: Double, slon: Double, sname: String?, dlat: Double, dlon: Double, dname: String) {
        // coord_type gcj02 tells the Baidu map app that the coordinates given are in GCJ-02.
        val sb = StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02")
        if (slat != 0.0) sb.append("&origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(sname ?: "")
        // For example, dlat 39.9, dlon 116.4 and name X give destination=latlng:39.9,116.4|name:X.
        sb.append("&destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(dname)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
        intent.setPackage(PN_BAIDU_MAP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // As with AMap, this throws if the Baidu map app is not installed.
        context.startActivity(intent)
    }
}
