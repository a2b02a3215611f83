/*
 * Builds five equal-width text tabs in code and colours the selected one. The companion field
 * holds the bar last created or attached, so the static setIndicator can reach it without a
 * reference. A tap goes through onClick, which reads the tab index back from the view's tag.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.solvolia.dcwa_app.R

/**
 * Bottom tab bar with five tabs: home, study, play, shopping car, mine (0 to 4). A tap marks the
 * tab and calls the listener; setIndicator marks a tab without calling it.
 */
class ViewIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), View.OnClickListener {

    interface OnIndicateListener {
        fun onIndicate(view: View?, which: Int)
    }

    companion object {
        private val TITLES = arrayOf("首页", "学习", "直播", "购物车", "我的")
        /**
         * Set in init and again on attach, and cleared on detach only if it still points to the
         * detaching bar, so a newer bar is not lost when an older one leaves. While it is null,
         * setIndicator does nothing.
         */
        private var current: ViewIndicator? = null

        /** Marks tab [which] on the bar in use. */
        @JvmStatic
        fun setIndicator(which: Int) {
            current?.select(which)
        }
    }

    private val tabs = ArrayList<TextView>()
    private var listener: OnIndicateListener? = null

    init {
        orientation = HORIZONTAL
        for (i in TITLES.indices) {
            val tv = TextView(context)
            tv.text = TITLES[i]
            tv.gravity = Gravity.CENTER
            // Padding is in raw pixels: 24 above and 24 below.
            tv.setPadding(0, 24, 0, 24)
            // The tag stores the index that onClick casts back to Int.
            tv.tag = i
            tv.setOnClickListener(this)
            // Width 0 with weight 1 splits the bar evenly among the tabs.
            addView(tv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            tabs.add(tv)
        }
        current = this
        select(0)
    }

    fun setOnIndicateListener(l: OnIndicateListener) {
        listener = l
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        current = this
    }

    override fun onDetachedFromWindow() {
        if (current === this) current = null
        super.onDetachedFromWindow()
    }

    private fun select(which: Int) {
        // Every tab is recoloured, so an index from 0 to 4 leaves exactly one tab in main_color.
        // Any other index leaves all of them gray.
        for (i in tabs.indices) {
            tabs[i].setTextColor(if (i == which) ContextCompat.getColor(context, R.color.main_color) else Color.GRAY)
        }
    }

    override fun onClick(v: View) {
        val which = v.tag as Int
        select(which)
        listener?.onIndicate(v, which)
    }
}
