/*
 * Reports whether the activity already holds a group of runtime permissions, without ever
 * requesting any. Each check adds a marker to a list for every permission that is not granted. The
 * method returns true only when that list stays empty. Below API 23 permissions are granted at
 * install time, so both checks return true at once.
 */
package com.solvolia.dcwa_app.Utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat

import java.util.ArrayList

class CheckPermission {
    /**
     * SDk23的动态权限判断 READ_PHONE_STATE
     */
    fun setPermisition(ac: Activity): Boolean {
        if (Build.VERSION.SDK_INT < 23) {//如果 SDK 版本小于23，返回true
            return true
        } else {
            // Only the size of this list is read, so the stored numbers act purely as markers and
            // repeated values still count once per missing permission.
            val checkList = ArrayList<Int>()
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//READ_PHONE_STATE权限
                checkList.add(1)
            }
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//READ_EXTERNAL_STORAGE权限
                checkList.add(2)
            }
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//WRITE_EXTERNAL_STORAGE权限
                checkList.add(3)
            }
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//ACCESS_FINE_LOCATION权限
                checkList.add(3)
            }
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//ACCESS_COARSE_LOCATION权限
                checkList.add(3)
            }
            // Example: if only the two location permissions are denied, the list holds [3, 3] and
            // the result is false.
            return checkList.size == 0
        }
    }

    /**
     * Same check, limited to storage read and write, so a denied phone-state or location
     * permission does not affect this result.
     */
    fun setPermisitionIMG(ac: Activity): Boolean {
        if (Build.VERSION.SDK_INT < 23) {//如果 SDK 版本小于23，返回true
            return true
        } else {
            val checkList = ArrayList<Int>()
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//READ_EXTERNAL_STORAGE权限
                checkList.add(1)
            }
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//WRITE_EXTERNAL_STORAGE权限
                checkList.add(2)
            }
            return checkList.size == 0
        }
    }
}
