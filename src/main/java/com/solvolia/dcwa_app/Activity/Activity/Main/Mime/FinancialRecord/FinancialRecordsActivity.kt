/*
 * Hosts four record tabs in a ViewPager under a TabLayout and shows the account's spending and
 * balance at the top. onCreate sets the layout and back button, binds the views, builds the pager,
 * then requests the balance. The fragments list and the title list are filled in the same order
 * and handed together to FragmentAdapter, so each title stays paired with the fragment at the same
 * index. getBalance runs on its own request, separate from the fragments' list loads.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordFragment.FragmentFRProduct
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordFragment.FragmentFRRecharge
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordFragment.FragmentFRRecord
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordFragment.FragmentFRSignup
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FragmentAdapter
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class FinancialRecordsActivity : BaseActivity() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var tvConsumptionExpenditure: TextView? = null
    private var tvBalance: TextView? = null
    /**
     * Tab pages, in the same order as list_Title.
     */
    private var fragments = arrayListOf<Fragment>()
    /**
     * Tab labels; the Nth label belongs to the Nth fragment.
     */
    private val list_Title = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_financial_records)
        Back().backBtn(this, "财务记录")
        // Views must be bound before init and getBalance, which both use them with !!.
        findViews()
        init()
        getBalance()
    }

    private fun findViews() {
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.view_pager)
        tvConsumptionExpenditure = findViewById(R.id.tv_consumption_expenditure)
        tvBalance = findViewById(R.id.tv_balance)
    }

    private fun init() {
        fragments.add(FragmentFRProduct())
        fragments.add(FragmentFRRecord())
        fragments.add(FragmentFRRecharge())
        fragments.add(FragmentFRSignup())
        // Titles are added in the fragment order above; reordering one list means reordering the
        // other.
        list_Title.add("购买记录")
        list_Title.add("预约记录")
        list_Title.add("充值记录")
        list_Title.add("报名记录")
        viewPager!!.adapter = FragmentAdapter(getSupportFragmentManager(), this, fragments, list_Title);
        // TabLayout builds its tabs from the adapter's page titles and keeps tab selection and
        // swipe position in step.
        tabLayout!!.setupWithViewPager(viewPager)
    }

    private fun getBalance() {
        // The dialog is closed in both callbacks, including when the code is not "0".
        showLoadingDialog()
        RestClient.getInstance().myBalance().enqueue(object : CallBack() {
            override fun onError(call: Call<String?>) {
                dismissLoadingDialog()
                Utils().requestError(this@FinancialRecordsActivity)
            }

            override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                dismissLoadingDialog()
                val result:String? = response!!.body()
                Log.e("myBalance", "myBalance===$result")
                val objResult = JSONObject(result)
                val code = objResult.getString("code")
                // data is read before the code check, so a response without "data" throws even
                // when code is an error.
                val data = objResult.getString("data")
                if (code != "0") {
                    return
                }
                val dataObj = JSONObject(data)
                val outlay = dataObj.getString("outlay")
                val amount = dataObj.getString("amount")
                tvConsumptionExpenditure!!.text = "¥" + Utils.getStringTo00(outlay.toDouble())
                tvBalance!!.text = "账户余额：¥" + Utils.getStringTo00(amount.toDouble())
            }
        })
    }
}
