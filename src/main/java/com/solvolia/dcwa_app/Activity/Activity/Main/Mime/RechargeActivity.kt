/*
 * Runs the balance top-up screen: it loads preset amounts from the server into a grid, lets the
 * user tap one (which fills the amount field) or type an amount, then asks the server to create an
 * order for WeChat ("1") or Alipay ("2"). The order data from the server goes to the matching SDK.
 * For WeChat it becomes a PayReq sent through the IWXAPI registered in onCreate. For Alipay it is
 * an order string paid on a background thread, and the result comes back through mHandler.
 * balanceModels is shared by the load callback, the grid adapter and the item-click listener. On
 * Alipay, status 9000 opens PaySuccessActivity and any other status shows the SDK memo as a toast.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import android.widget.LinearLayout

import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.BalanceAdapter
import com.solvolia.dcwa_app.Adapter.Model.BModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.dcwa_app.View.CustomToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class RechargeActivity :BaseActivity(){

    private lateinit var dataList:CustomGridView
    private lateinit var edtNumber:EditText
    private lateinit var rechargeWechat: LinearLayout
    private lateinit var rechargeAliplay: LinearLayout
    private lateinit var balanceAdapter: BalanceAdapter
    /**
     * Backs the grid adapter and is changed in place, so each change only appears after
     * balanceAdapter.notifyDataSetChanged().
     */
    private var balanceModels: ArrayList<BModel> = ArrayList()
    private var selectedModel: BModel? = null
    /**
     * Assigned at the end of onCreate; weChatPay reads it, and it is reached only after an order
     * response arrives.
     */
    private lateinit var api: IWXAPI

    private fun findViews(){
        dataList = findViewById(R.id.dataList)
        edtNumber = findViewById(R.id.edt_number)
        rechargeWechat = findViewById(R.id.recharge_wechat)
        rechargeAliplay = findViewById(R.id.recharge_aliplay)
    }


    /**
     * findViews must run before init and initOnClick because both use the lateinit views. init
     * must run before myBalanceFixed, whose response calls notifyDataSetChanged on balanceAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        Back().backBtn(this@RechargeActivity, "在线充值")
        findViews()
        init()
        initOnClick()
        myBalanceFixed()

        // Registers with WeChat under Utils.APPID, the same id weChatPay puts into each PayReq.
        api = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        api.registerApp(Utils.APPID)
    }
    /**
     * Both buttons send the field text unchanged. An empty string does nothing; any other text,
     * even spaces, goes to createOrder. "1" and "2" match the branches of the when in createOrder.
     */
    private fun initOnClick() {

        rechargeWechat!!.setOnClickListener {
            val payMoney = edtNumber.text.toString()
            if (payMoney == "") {

            } else {
                createOrder(payMoney, "1")
            }
        }

        rechargeAliplay!!.setOnClickListener {
            val payMoney = edtNumber.text.toString()
            if (payMoney == "") {

            } else {
                createOrder(payMoney, "2")
            }
        }
    }

    private fun init(){
        balanceAdapter = BalanceAdapter(this@RechargeActivity, balanceModels)
        dataList.adapter = balanceAdapter
        balanceAdapter.notifyDataSetChanged()
        // Keeps a single selection: every model is unchecked, then the tapped one is checked and
        // its name copied into the amount field. For example, tapping position 2 of amounts 50,
        // 100, 200 leaves only 200 checked and the field reads "200".
        dataList.setOnItemClickListener { arg0, arg1, position, arg3 ->
            val len = balanceModels.size
            for (i in 0 until len) {
                balanceModels[i].isChecked = false
            }
            balanceModels[position].isChecked = true
            edtNumber.setText(balanceModels.get(position).name)
            balanceAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Expects a JSON body with code, msg and data. Code "0" appends amounts to balanceModels
     * rather than replacing them, so a second call would add them again. Any other code shows msg
     * as a toast.
     */
    private fun myBalanceFixed() {
        checekNetIsConneted()
        RestClient.getInstance().my_balance_fixed().enqueue(object :
            CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val responseString = response!!.body()
                Log.e("my_balance_fixed", "my_balance_fixed====" + responseString)
                val jsonObject = JSONObject(responseString)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                if (code == "0") {
                    val arr = jsonObject.getString("data")
                    // The comparison is on the raw text, so an empty array skips the parsing and
                    // the adapter refresh.
                    if (arr != "[]") {
                        // Each amount in the "data" array becomes one BModel named by it.
                        val amounts = JSONArray(arr)
                        for (i in (0 until amounts.length()).map { amounts.getString(it) }) {
                            selectedModel =  BModel("", i, false)
                            balanceModels.add(selectedModel!!)
                        }
                        balanceAdapter.notifyDataSetChanged()
                    }

                } else {
                    CustomToast.showToast(this@RechargeActivity, msg)
                }
            }

            override fun onError(call: Call<String>) {
                Utils().requestError(this@RechargeActivity)
            }

        })
    }

    /**
     * Posts the amount and pay type. On code "0", the "data" field is read by pay type: as a JSON
     * object of WeChat fields for "1", or passed as a raw order string for "2". Any other pay type
     * does nothing.
     */
    private fun createOrder(amount: String, paytype: String) {
        checekNetIsConneted()
        RestClient.getInstance().myBalanceRecharge(amount,paytype).enqueue(object :
            CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val responseString = response!!.body()
                val jsonObject = JSONObject(responseString)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                if (code == "0") {
                   val dataString = jsonObject.getString("data")
                    when(paytype){
                        "1"->{
                            // weChat
                            val data = JSONObject(dataString)
                            val appId = data.getString("appid")
                            val partnerId = data.getString("partnerid")
                            val prepayId = data.getString("prepayid")
                            val packageValue = data.getString("package")
                            val nonceStr = data.getString("noncestr")
                            val timeStamp = data.getString("timestamp")
                            val sign = data.getString("sign")

                            // The arguments follow weChatPay's parameter order, so each server
                            // field reaches the matching PayReq property.
                            weChatPay(partnerId,prepayId, packageValue, nonceStr, timeStamp, sign)
                        }
                        "2"->{
                            // ali
                            aliPay(dataString)
                        }
                    }
                } else {
                    CustomToast.showToast(this@RechargeActivity, msg)
                }
            }

            override fun onError(call: Call<String>) {
                Utils().requestError(this@RechargeActivity)
            }


        })
    }



    /**
     * Copies the server-provided signed fields into the PayReq unchanged, sends it through api,
     * then stores true under "wxc" in the "WX" preferences.
     */
    private fun weChatPay(
        partnerid:String,
        prepayid:String,
        packageValue:String,
        noncestr:String,
        timestamp:String,
        sign:String
    ){

        val req = PayReq()
        req.appId = Utils.APPID
        req.partnerId = partnerid
        req.prepayId = prepayid
        req.packageValue = packageValue
        req.nonceStr = noncestr
        req.timeStamp = timestamp
        req.sign = sign
        api.sendReq(req)
        SharedPreferencesUtils().setShareInfoBool("WX", "wxc", true) //保存微信标识
    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on a new Thread. Passing true asks
     * the SDK to show its loading UI. The result map is posted to mHandler as message 1 so that
     * activity and toast calls happen on the handler's thread.
     */
    private fun aliPay(ali:String){

        val payRunnable = Runnable {
            val alipay = PayTask(this@RechargeActivity)
            val result = alipay.payV2(ali, true)
            Log.e("Alipay", result.toString())
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // msg.obj is the Map returned by payV2; AliPayResult wraps it to expose
                    // result, resultStatus and memo.
                    val payResult = AliPayResult(msg.obj as Map<String, String>)
                    Log.e("ssdsd", "ssdsdds==$payResult")

                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    val memo = payResult.getMemo()
                    // TextUtils.equals accepts null, so a null status takes the else branch and
                    // shows the memo.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(Intent(this@RechargeActivity,PaySuccessActivity::class.java))
                    } else {
                        CustomToast.showToast(this@RechargeActivity,memo)
                    }
                }
            }
        }
    }
}
