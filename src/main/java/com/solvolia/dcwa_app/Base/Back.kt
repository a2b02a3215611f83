/*
 * Sets up the top bar of an activity's layout by finding its views by id, so the calling
 * activity's layout must contain those ids. backBtn shows the back button, puts the title text on
 * it, and makes a tap hide the keyboard and finish the activity. backBtnNS fills the title,
 * notification and cart labels, and its back area also hides the keyboard and finishes the
 * activity.
 */
package com.solvolia.dcwa_app.Base

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

@Suppress("NAME_SHADOWING")
class Back {

    /**
     * The back view starts hidden or invisible in the layout, so it is switched to VISIBLE here.
     * Its tap hides the keyboard before finishing so the keyboard does not stay up over the
     * previous screen.
     */
    fun backBtn(ac: AppCompatActivity, titleStr: String) {
        val btnBack = ac.findViewById<RelativeLayout>(R.id.back)
        val title = ac.findViewById<TextView>(R.id.title)
        btnBack.visibility = View.VISIBLE
        btnBack.setOnClickListener {
            closeKeyboard(ac)
            ac.finish()
        }
        title.text = titleStr
    }
    fun backBtnNS(ac: Activity, title: String, tvNo: String, tvSc: String, isWhiteBack: Boolean) {
        val llAddedit = ac.findViewById<RelativeLayout>(R.id.llAddedit)
        val tvAddedit = ac.findViewById<TextView>(R.id.tvAddedit)
        val llBack = ac.findViewById<RelativeLayout>(R.id.llBack)
        val rlNotification = ac.findViewById<RelativeLayout>(R.id.rl_notification)
        val tvNotification = ac.findViewById<TextView>(R.id.tv_notification)
        val rlShoppingCar = ac.findViewById<RelativeLayout>(R.id.rl_shopping_car)
        val tvShoppingCar = ac.findViewById<TextView>(R.id.tv_shopping_car)

        tvAddedit.text = title

        // An empty string hides the notification label. A non-empty one only sets its text and
        // leaves its visibility as the layout or an earlier call left it.
        if (tvNo == ""){
            tvNotification.visibility = View.GONE
        }else{
            tvNotification.text = tvNo
        }

        // Same rule as the notification label: "" hides the cart count, anything else becomes its
        // text.
        if (tvSc == ""){
            tvShoppingCar.visibility = View.GONE
        }else{
            tvShoppingCar.text = tvSc
        }
        llBack.setOnClickListener {
            run {
                Utils().closeKeyBoard(ac)
                ac.finish()
            }
        }
        if (isWhiteBack){
            llAddedit.background = null
        }else{
            llAddedit.background = null
        }

        rlNotification.setOnClickListener {  }
        rlShoppingCar.setOnClickListener {  }
    }


    /**
     * peekDecorView returns null until the window's decor view exists, and then there is no window
     * token to hide against, so nothing happens.
     */
    fun closeKeyboard(ac: AppCompatActivity) {
        // 隐藏软键盘
        val view = ac.window.peekDecorView()
        if (view != null) {
            val inputmanger = ac.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

}
