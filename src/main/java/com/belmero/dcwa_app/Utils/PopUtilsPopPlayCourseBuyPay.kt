/*
 * Switches the purchase popup to its pay tab by writing 0 into the shared tab IntRef, colouring
 * and underlining the pay label, showing the pay section and putting the price on the buy button.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

import kotlin.jvm.internal.Ref

internal class PopUtilsPopPlayCourseBuyPay(private val tab:Ref.IntRef, private val tab_pay_text:TextView, private val activity: BaseActivity, private val tab_pay_line:View,
                                           private val tab_try_text:TextView, private val tab_try_line:View, private val tab_pay_content:LinearLayout,
                                           private val tab_try_content:LinearLayout, private val buy:TextView, private val price:String): View.OnClickListener {
    override fun onClick(v: View?) {
        // CourseBuyConfirmListener asks for a code only when tab is 1, so 0 lets confirmation go
        // ahead with the code field empty.
        tab.element = 0
        tab_pay_text.setTextColor(activity.resources.getColor(R.color.color_login))
        tab_pay_line.visibility = View.VISIBLE
        tab_try_text.setTextColor(activity.resources.getColor(R.color.font_color))
        // INVISIBLE keeps the underline's layout space so the tab row does not shift, while the
        // content sections below use GONE and give up their space.
        tab_try_line.visibility = View.INVISIBLE
        tab_pay_content.visibility = View.VISIBLE
        tab_try_content.visibility = View.GONE
        // The price string is inserted as given right after the currency sign, so a price of "99"
        // makes the label end in ¥99.
        buy.text = "立即支付¥$price"

    }
}
