/*
 * Marks one payment option chosen by writing 1 into its IntRef, showing wx_icon and hiding
 * zfb_icon; PopUtilsPopPlayCourseBuyZfb does the reverse with 0.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

internal class PopUtilsPopPlayCourseBuyWx(private val tab:Ref.IntRef,
                                          private val zfb_icon:ImageView, private val wx_icon:ImageView): View.OnClickListener {
    override fun onClick(v: View?) {
        tab.element = 1
        zfb_icon.visibility = View.INVISIBLE
        wx_icon.visibility = View.VISIBLE
    }
}
