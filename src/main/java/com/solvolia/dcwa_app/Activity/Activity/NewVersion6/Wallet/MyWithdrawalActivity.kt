/*
 * Builds a withdrawal request from the balance passed in the Intent, a chosen account and a typed
 * amount. Both the account label and the account row open MyWithdrawalAccountActivity. The account
 * picked there comes back as a MessageEvent carrying the account as JSON; getEventMsg shows it and
 * keeps its id in withdrawalId. The submit button checks the amount against the balance, then
 * sends the amount and that id to the withdrawal endpoint.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.WithdrawalListModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyWithdrawalActivity : BaseActivity() {
    /**
     * Holds the id of the last account chosen through getEventMsg; it stays an empty string until
     * such an event arrives.
     */
    private var withdrawalId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_withdrawal)
        Back().backBtn(this@MyWithdrawalActivity, "提现")
        initOnClick()
        init()
    }

    private fun initOnClick() {
        findViewById<TextView>(R.id.tv_withdrawal_to).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                showActivity(MyWithdrawalAccountActivity::class.java)
            }
        })
        findViewById<LinearLayout>(R.id.ll_account).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                showActivity(MyWithdrawalAccountActivity::class.java)
            }
        })

    }

    /**
     * Runs on the main thread for any MessageEvent delivered to this activity, but acts only on
     * CHOOSE_ACCOUNT_FLAG events, and returns early if the content parses to null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    fun getEventMsg(messageEvent: MessageEvent) {
        if (messageEvent.msgId != null && messageEvent.msgId == Utils.CHOOSE_ACCOUNT_FLAG) {
            val withdrawalListModel = JSON.parseObject(messageEvent.msgContent, WithdrawalListModel::class.java)
            withdrawalListModel?:return
            findViewById<LinearLayout>(R.id.ll_account).visibility = View.VISIBLE
            withdrawalId = withdrawalListModel.id.toString()
            findViewById<TextView>(R.id.tv_account).text = "账号："+withdrawalListModel.account
            // A type of 0 picks the first label and shows the name row below; a null or any other
            // type picks the second label and hides the name row.
            findViewById<TextView>(R.id.tv_account_type).text = if(withdrawalListModel.type != null &&withdrawalListModel.type!! == 0) "支付宝" else "微信"
            findViewById<TextView>(R.id.tv_name).text = withdrawalListModel.name.toString()
            findViewById<TextView>(R.id.tv_name).visibility = if (withdrawalListModel.type != null &&withdrawalListModel.type!! == 0) View.VISIBLE else View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // The balance text comes straight from the "money" extra; the same extra is parsed again
        // on submit.
        findViewById<TextView>(R.id.tv_balance).text = "可用余额 " + intent.getStringExtra("money") + " 元"

        findViewById<Button>(R.id.btn_commit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Both values are compared as Float (an empty one as 0). Balance "100.00" with an entry of "150" shows
                // the toast and sends nothing. An entry equal to the balance passes.
                if ((intent.getStringExtra("money").toFloatOrNull() ?: 0f) < (findViewById<EditText>(R.id.edt_money).text.toString().toFloatOrNull() ?: 0f)) {
                    showToast("提现金额不足！")
                    return
                }
                withdrawal()
            }
        })
    }



    //提现申请
    private fun withdrawal() {
        showLoadingDialog()
        val params = LinkedHashMap<String, String>()
        // The amount is sent as the raw typed text, not as the Float used for the balance check.
        params["withdrawalAmount"] = findViewById<EditText>(R.id.edt_money).text.toString()
        params["id"] = withdrawalId
        RestClientNew.getInstance().withdrawal(params).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                showToast("提现申请成功")
                // On success the screen closes; on error it stays open with the amount still
                // entered.
                finish()
            }
        })
    }
}
