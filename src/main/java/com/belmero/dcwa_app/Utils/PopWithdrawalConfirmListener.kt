/*
 * Confirm handler for a withdrawal popup that checks the typed amount against balance. Each
 * rejection shows a toast and keeps the popup open; only a valid amount reaches the callback,
 * after which the popup is dismissed.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.EditText
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity

class PopWithdrawalConfirmListener(
    private val etMoney: EditText,
    private val activity: BaseActivity,
    private val balance: String,
    private val callBack: PopUtils.WithdrawalCallBack?,
    private val window: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (etMoney.text.toString() == "") {
            activity.showToast("请输入提现金额")
            return
        }
        // Text such as "abc" parses to null and gets the same toast as empty input.
        val amount = etMoney.text.toString().toFloatOrNull()
        if (amount == null) {
            activity.showToast("请输入提现金额")
            return
        }
        // Equal amounts pass: balance "10" allows "10" but rejects "10.5"; non-numeric text is
        // rejected above.
        if (balance.toFloat() < amount) {
            activity.showToast("提现金额不足！")
            return
        }
        // The callback gets the text exactly as typed, for example "05.50", not the parsed Float.
        callBack?.onCallBack(etMoney.text.toString())
        window.dismiss()
    }


}
