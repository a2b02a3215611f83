/*
 * Marks the other payment option by writing 0 into its IntRef, showing zfb_icon and hiding
 * wx_icon, the reverse of PopUtilsPopPlayCourseBuyWx.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.ImageView

import kotlin.jvm.internal.Ref

internal class PopUtilsPopPlayCourseBuyZfb(private val tab:Ref.IntRef,
                                           private val zfb_icon:ImageView, private val wx_icon:ImageView): View.OnClickListener {
    override fun onClick(v: View?) {
        tab.element = 0
        zfb_icon.visibility = View.VISIBLE
        wx_icon.visibility = View.INVISIBLE
    }
}
