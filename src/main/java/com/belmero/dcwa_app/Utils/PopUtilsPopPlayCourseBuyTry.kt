/*
 * Switches the purchase popup to its try tab, the mirror of PopUtilsPopPlayCourseBuyPay: it writes
 * 1 into the shared tab IntRef, highlights the try label and underline, and shows only the try
 * section.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

import kotlin.jvm.internal.Ref

internal class PopUtilsPopPlayCourseBuyTry(private val tab:Ref.IntRef, private val tab_pay_text:TextView, private val activity: BaseActivity, private val tab_pay_line:View,
                                           private val tab_try_text:TextView, private val tab_try_line:View, private val tab_pay_content:LinearLayout,
                                           private val tab_try_content:LinearLayout, private val buy:TextView): View.OnClickListener {
    override fun onClick(v: View?) {
        // With tab at 1, CourseBuyConfirmListener will not call back until the code field holds
        // text.
        tab.element = 1
        tab_pay_text.setTextColor(activity.resources.getColor(R.color.font_color))
        tab_pay_line.visibility = View.INVISIBLE
        tab_try_text.setTextColor(activity.resources.getColor(R.color.color_login))
        tab_try_line.visibility = View.VISIBLE
        tab_pay_content.visibility = View.GONE
        tab_try_content.visibility = View.VISIBLE
        // Unlike the pay tab, the button label here is fixed text with no price appended.
        buy.text = "立即使用"

    }
}
