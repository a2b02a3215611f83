/*
 * Converts dp to pixels by multiplying by the screen density and rounding; 10 dp at 2.75 gives 28.
 */
package com.solvolia.dcwa_app.Utils

import android.content.Context

object DensityUtils {
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
