/*
 * Shows the payment-result screen by inflating its layout and setting up the back button with the
 * page title; it holds no other state.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime

import android.os.Bundle

import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

class PaySuccessActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_success)
        Back().backBtn(this@PaySuccessActivity, "支付结果")
    }
}
