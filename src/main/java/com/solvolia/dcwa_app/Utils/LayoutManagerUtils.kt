/*
 * Factory helpers that create RecyclerView layout managers with a caller-given orientation, which
 * should be one of the LinearLayoutManager constants HORIZONTAL or VERTICAL.
 */
package com.solvolia.dcwa_app.Utils

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager

object LayoutManagerUtils {
    fun LinearLayout(context: Context, orientation: Int): LinearLayoutManager {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = orientation
        return layoutManager
    }

    fun GirdLayout(context: Context, orientation: Int, column: Int): GridLayoutManager {
        // column is the span count: the cells per row in vertical orientation, or per column in
        // horizontal.
        val gridLayoutManager = GridLayoutManager(context, column)
        gridLayoutManager.orientation = orientation
        return gridLayoutManager
    }
}
