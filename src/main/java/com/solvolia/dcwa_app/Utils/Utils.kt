/*
 * Gathers app-wide helpers. The companion holds constants and static functions; instances carry
 * window, keyboard, layout, date and media helpers. Several helpers fall back to the
 * DCWAApplication instance when given a null context and then assert it is non-null, so they throw
 * if neither exists. The parsing date helpers use fixed patterns and turn a parse failure into a
 * fixed result instead of throwing.
 */
package com.solvolia.dcwa_app.Utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.View.CustomToast
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.*

/**
 * Shared helpers: the companion holds the constants and static helpers, the instance part the
 * window/keyboard helpers.
 */
class Utils {

    companion object {
        /** WeChat app id (the real id is not in the sources). */
        const val APPID = "wx0000000000000000"
        const val VideoAppId = 0

        /** EventBus MessageEvent.msgId values. */
        const val CHANGE_FLAG = 1001
        const val CHOOSE_ACCOUNT_FLAG = 1002
        const val WX_Auth_FLAG = 1003
        const val WX_Pay_FLAG = 1004

        const val REQUEST_CODE_SCAN = 0x0011

        /**
         * Both base URLs are read once from JVM system properties when the companion is
         * initialised, with a fixed default when a property is unset.
         */
        @JvmField
        val webBaseUrl: String = System.getProperty("dcwa.webBaseUrl", "http://127.0.0.1:8080/")
        @JvmField
        val webBaseUrlNew: String = System.getProperty("dcwa.webBaseUrlNew", "http://127.0.0.1:8080/")

        /** Live activities, tracked by DCWAApplication. */
        @JvmStatic
        fun getAllActivity(): List<Activity?> = ArrayList(DCWAApplication.activities)

        /**
         * The 0.00 pattern always prints two decimals: 5.0 gives 5.00 and 3.14159 gives 3.14.
         */
        @JvmStatic
        fun getStringTo00(d: Double): String = DecimalFormat("0.00").format(d)

        /**
         * Adds 0.5 before truncating so that positive results round to nearest. For example, 16 dp
         * at density 3.0 gives 48.5 and then 48, and 1 dp at density 1.5 gives 2.
         */
        @JvmStatic
        fun dp2px(context: Context?, dp: Float): Int {
            val ctx = context ?: DCWAApplication.getInstance()
            return (dp * ctx!!.resources.displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun getStatusBarHeightInAcivity(ac: Activity): Int = statusBarHeight(ac)

        @JvmStatic
        fun getStatusBarHeightInFragment(fragment: Fragment): Int =
            statusBarHeight(fragment.activity ?: DCWAApplication.getInstance()!!)

        /**
         * Looks up the platform's status_bar_height dimension. getIdentifier returns 0 when the
         * resource is missing, and the height is then 0.
         */
        private fun statusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }

        /** True when date a (yyyy-MM-dd) is not after date b. */
        @JvmStatic
        fun compareDate(a: String, b: String): Boolean {
            val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            return try {
                // Equal dates are not after each other, so equal strings return true; a string
                // that fails to parse makes the result false.
                !f.parse(a).after(f.parse(b))
            } catch (e: Exception) {
                false
            }
        }

        @JvmStatic
        fun getNowTimeYMD(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

        /** yyyyMMdd -> yyyy-MM-dd */
        @JvmStatic
        fun dToD(d: String): String {
            return try {
                SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(d))
            } catch (e: Exception) {
                // Input that is not in yyyyMMdd form comes back unchanged.
                d
            }
        }

        @JvmStatic
        fun addHtmlHead(body: String): String =
            "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,user-scalable=no\">" +
                    "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>"

        @JvmStatic
        fun setWevView(webView: WebView, html: String) {
            webView.settings.javaScriptEnabled = true
            webView.loadDataWithBaseURL(null, addHtmlHead(html), "text/html", "utf-8", null)
        }
    }

    /** [0] screen width, [1] screen height, in px. */
    fun getWH(ac: Context?): List<Int> {
        val dm: DisplayMetrics = (ac ?: DCWAApplication.getInstance()!!).resources.displayMetrics
        return listOf(dm.widthPixels, dm.heightPixels)
    }

    /** Dims the window behind popups (1f restores it). */
    fun BackgroudAlpha(alpha: Float, ac: Activity?) {
        if (ac == null) return
        val lp = ac.window.attributes
        lp.alpha = alpha
        // Only exactly 1f removes the dim flag; any other value, even 0.99f, keeps or adds it. The
        // changed attributes take effect only once they are written back below.
        if (alpha == 1f) ac.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        else ac.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        ac.window.attributes = lp
    }

    fun closeKeyBoard(ac: Activity?) {
        closeKeyBoard(ac, ac?.currentFocus)
    }

    fun closeKeyBoard(ac: Activity?, v: View?) {
        if (ac == null) return
        val imm = ac.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The token comes from the given view, else the focused view, else the window's decor
        // view, so there is always a view to take a token from.
        val token = (v ?: ac.currentFocus ?: ac.window.decorView).windowToken
        imm.hideSoftInputFromWindow(token, 0)
    }

    fun openKeyBoard(ac: Activity?) {
        if (ac == null) return
        val imm = ac.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // shown can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun requestError(context: Context?) {
        CustomToast.showToast(context, "请求失败，请稍后重试")
    }

    fun NetFailed(context: Context?) {
        CustomToast.showToast(context, "网络连接失败，请检查网络")
    }

    /** Days from start to end (yyyy-MM-dd). */
    fun getDays(start: String, end: String): Long {
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        // Counts whole days by integer division of the millisecond gap, truncated toward zero. A
        // 36-hour gap gives 1, an end before the start gives a negative count, and a parse failure
        // gives 0.
        return try {
            (f.parse(end).time - f.parse(start).time) / (24L * 60 * 60 * 1000)
        } catch (e: Exception) {
            0
        }
    }

    fun getImageContentUri(context: Context, file: File?): Uri? {
        if (file == null) return null
        val path = file.absolutePath
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ", arrayOf(path), null
        )
        // use closes the cursor even on the early return inside it, which hands back the content
        // URI of the matching row.
        cursor?.use {
            if (it.moveToFirst()) {
                val id = it.getInt(it.getColumnIndex(MediaStore.MediaColumns._ID))
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
            }
        }
        // When no row matches, a file missing from disk gives null. A file that exists is inserted
        // as a new image row, and the insert's URI is returned.
        if (!file.exists()) return null
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DATA, path)
        return context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    }

    fun getJson(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader().use { it.readText() }

    /** Width = screen width - margin (dp), height = width * h / w. */
    fun toSetWH(ac: Context?, view: View?, w: Int, h: Int, margin: Int) {
        if (view == null) return
        // For example, a 1080 px screen with a 30 dp margin at density 3.0 gives width 990. With w
        // 16 and h 9 the height is 990 * 9 / 16 = 556 after integer division; w must not be 0.
        val width = getWH(ac)[0] - dp2px(ac, margin.toFloat())
        val lp = view.layoutParams
        lp.width = width
        lp.height = width * h / w
        view.layoutParams = lp
    }

    fun toSetViewWH(ac: Context?, view: View?, w: Int, h: Int) {
        if (view == null) return
        val lp = view.layoutParams
        lp.width = w
        lp.height = h
        view.layoutParams = lp
    }

    /** Sets the player box to w x h px; margin (dp) on the sides when it is not zero. */
    fun toSetWHOfCourse(ac: Context?, view: View?, w: Int, h: Int, margin: Int) {
        if (view == null) return
        val lp = view.layoutParams
        lp.width = w
        lp.height = h
        // Only margin-capable params get margins. Left and right are always overwritten, so a
        // margin of 0 sets them to 0, while top and bottom keep their values.
        if (lp is android.view.ViewGroup.MarginLayoutParams) {
            val m = dp2px(ac, margin.toFloat())
            lp.setMargins(m, lp.topMargin, m, lp.bottomMargin)
        }
        view.layoutParams = lp
    }
}
