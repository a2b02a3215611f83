/*
 * Stores and reads typed values in one private SharedPreferences file named by MAIN_KEY, reached
 * through the application instance so callers need no Context. Every accessor fetches
 * DCWAApplication.getInstance() and throws NullPointerException when it is null, so calls made
 * before that instance exists fail rather than doing nothing. Setters write with commit(), which
 * blocks until the value is on disk, while removeKey uses apply(), which writes in the background.
 */
package com.solvolia.dcwa_app.Utils

import android.content.Context
import com.solvolia.dcwa_app.DCWAApplication

object SPUtils {
    /**
     * This is the preferences file name shared by all accessors; changing it would leave
     * previously saved values unreachable.
     */
    private var MAIN_KEY = "SHARE_MAIN_KEY"

    fun setShareString(key: String, value: String) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putString(key, value)
            // commit() writes synchronously on the calling thread and returns a success flag,
            // which is discarded here.
            edit.commit()
        } else {
            throw NullPointerException()
        }
    }

    fun setShareBoolean(key: String, value: Boolean) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putBoolean(key, value)
            edit.commit()
        } else {
            throw NullPointerException()
        }
    }

    fun setShareInt(key: String, value: Int) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putInt(key, value)
            edit.commit()
        } else {
            throw NullPointerException()
        }
    }

    fun setShareFloat(key: String, value: Float) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putFloat(key, value)
            edit.commit()
        } else {
            throw NullPointerException()
        }
    }

    fun setShareLong(key: String, value: Long) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            val edit = share.edit()
            edit.putLong(key, value)
            edit.commit()
        } else {
            throw NullPointerException()
        }
    }

    fun getShareString(key: String): String {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            // A missing key yields an empty string; toString() converts the nullable platform
            // return type into a non-null String.
            return share.getString(key, "").toString()
        } else {
            throw NullPointerException()
        }
    }

    fun getShareBoolean(key: String): Boolean {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            // Defaults differ by type (false here, 0 for Int and Long, 0f for Float), so a stored
            // false or zero cannot be told apart from an absent key.
            return share.getBoolean(key, false)
        } else {
            throw NullPointerException()
        }
    }

    fun getShareInt(key: String): Int {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            // Reading a key that was stored with a different setter, such as setShareLong, makes
            // SharedPreferences throw ClassCastException.
            return share.getInt(key, 0)
        } else {
            throw NullPointerException()
        }
    }

    fun getShareFloat(key: String): Float {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            return share.getFloat(key, 0f)
        } else {
            throw NullPointerException()
        }
    }

    fun getShareLong(key: String): Long {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val share = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            return share.getLong(key, 0)
        } else {
            throw NullPointerException()
        }
    }

    fun removeKey(key: String) {
        val context = DCWAApplication.getInstance()
        if (null != context) {
            val prefs = context.getSharedPreferences(MAIN_KEY, Context.MODE_PRIVATE)
            // apply() updates the in-memory copy at once and writes to disk asynchronously, so a
            // read right after this call already sees the removal.
            prefs.edit().remove(key).apply()
        } else {
            throw NullPointerException()
        }
    }
}
