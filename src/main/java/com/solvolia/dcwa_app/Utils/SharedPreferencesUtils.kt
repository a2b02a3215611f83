/*
 * Reads and writes typed preference values, but the caller names the preferences file through k on
 * every call, so one instance can reach several files. Each method throws NullPointerException
 * when DCWAApplication.getInstance() is null. Writes go through commit(), which blocks until the
 * value is saved.
 */
package com.solvolia.dcwa_app.Utils

import android.content.Context
import com.solvolia.dcwa_app.DCWAApplication

class SharedPreferencesUtils {
    fun setShareInfoStr(k: String, key: String, value: String) {
        val context = DCWAApplication.getInstance()
        // Throws NullPointerException when no application instance is available.
        if (null != context) {
            // k selects the file, so the same key under two different k values holds two
            // independent values.
            val share = context.getSharedPreferences(k, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putString(key,value).commit()
        } else {
            throw NullPointerException()
        }
    }

    fun setShareInfoBool(k: String, key: String, value: Boolean) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(k, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putBoolean(key,value).commit()
        } else {
            throw NullPointerException()
        }
    }

    fun setShareInfoInt(k: String, key: String, value: Int) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(k, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putInt(key,value).commit()
        } else {
            throw NullPointerException()
        }
    }

    fun getShareInfoStr(k: String, key: String): String {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(k, Context.MODE_PRIVATE)
            // A missing string comes back as an empty string, not null.
            return share.getString(key,"").toString()
        } else {
            throw NullPointerException()
        }
    }

    fun getShareInfoBool(k: String, key: String): Boolean {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(k, Context.MODE_PRIVATE)
            return share.getBoolean(key,false)
        } else {
            throw NullPointerException()
        }
    }

    fun getShareInfoInt(k: String, key: String): Int {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(k, Context.MODE_PRIVATE)
            // A missing int reads back as -1, unlike SPUtils.getShareInt which returns 0, so
            // callers can tell an absent key from a stored 0 unless -1 itself was saved.
            return share.getInt(key,-1)
        } else {
            throw NullPointerException()
        }
    }
}
