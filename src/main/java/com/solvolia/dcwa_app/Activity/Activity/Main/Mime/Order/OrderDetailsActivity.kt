/*
 * Shows one order's details, fetched by the "id" and "salerent" intent extras, and lets the user
 * act on it according to its status. onCreate binds views, wires click handlers in init, then
 * starts two async requests: getBalance for the wallet amount and getData for the order and its
 * items. getData stores the order's id, statu and salerent in fields, and the click handlers read
 * these fields later. Each action opens a PopupWindow kept in the shared mpopupWindow field, and
 * confirming it calls a RestClient endpoint. Payment goes through toFk, then confrimPay or
 * createOrder, then the WeChat SDK, the Alipay PayTask or PaySuccessActivity.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop.PropListActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyOrderListAdapter
import com.solvolia.dcwa_app.Adapter.Model.MyOrderListModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class OrderDetailsActivity : BaseActivity() {

    /**
     * Receives the order title in getData; clicking it opens PropListActivity with the order's
     * pid, cid, title, code and address.
     */
    private var tv_type: TextView? = null
    private var tv_real_price: TextView? = null
    /**
     * Gets a strike-through paint flag in findViews and shows the amount field without a currency
     * sign.
     */
    private var tv_price: TextView? = null
    /**
     * Shows the deposit text, amountreal minus amount; visible only when salerent is non-zero.
     */
    private var tv_price1: TextView? = null
    private var llAddress: LinearLayout? = null
    private var tvName: TextView? = null
    private var tvTel: TextView? = null
    private var tvAddress: TextView? = null
    /**
     * Row holding datestart and dateend; hidden when salerent is 0.
     */
    private var llTime: LinearLayout? = null
    private var tvTime1: TextView? = null
    private var tvTime2: TextView? = null
    /**
     * List of the order's items, backed by shoppingCarModels through MyOrderListAdapter.
     */
    private var dataList: CustomListView? = null
    private var tvOrderNum: TextView? = null
    private var tvCreateTime: TextView? = null
    /**
     * Shows the order's "logistics" string.
     */
    private var tvWlInfo: TextView? = null
    /**
     * Left action button; active only for statu "1" or "2", where it opens the cancel dialog.
     */
    private var tv1: TextView? = null
    /**
     * Right action button; its click action depends on statu: pay for "1"/"2", confirm receipt for
     * "4".
     */
    private var tv2: TextView? = null
    /**
     * WeChat API handle, created and registered with Utils.APPID in onCreate; weChatPay
     * dereferences it with !!, so it must run after onCreate.
     */
    private var api: IWXAPI? = null
    /**
     * Order's salerent from getData; 0 and non-zero pick different price and date layouts and it
     * is sent as a string to every order endpoint.
     */
    private var salerent: Int = 0
    /**
     * Formatted wallet balance; empty until getBalance succeeds, so a payment popup opened earlier
     * shows an empty balance until the response fills it in.
     */
    private var balance = ""
    private var pid = ""
    private var cid = ""
    /**
     * titleInfo, codeInfo and address come from the order JSON and are forwarded to
     * PropListActivity; they are empty strings before getData returns.
     */
    private var titleInfo = ""
    private var codeInfo = ""
    private var address = ""
    /**
     * Server-side order id from getData, passed to the cancel, receipt and pay endpoints.
     */
    private var id_2 = ""
    /**
     * Order status string from getData; empty before the response arrives, so the tv1 and tv2
     * click handlers match no branch and do nothing.
     */
    private var statu = ""
    /**
     * Copied from the order's "iseva" field; the statu "5" click branch checks it.
     */
    private var iseva = true
    /**
     * Phone number from the order, passed to PopWindows().callTel1 when the contact view is
     * tapped; empty until getData succeeds.
     */
    private var tel = ""
    private var tvContactServer: TextView? = null

    companion object {
        /**
         * Static handle to the live instance so other classes can reach it; set in onCreate and
         * cleared in onDestroy.
         */
        @SuppressLint("StaticFieldLeak")
        var mOrderDetailsActivity: OrderDetailsActivity? = null
    }

    /**
     * Status label shown in place of both buttons for the terminal or in-progress statuses.
     */
    private var tv3: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Published before any view work so code elsewhere can reach this instance as soon as it
        // exists.
        mOrderDetailsActivity = this
        setContentView(R.layout.activity_order_details)

        // Back().backBtn with the screen title; the string is shown as the header text.
        Back().backBtn(this,"订单详情")
        // Must run after setContentView, because it looks up tv_action_bar in the inflated layout.
        toSetHigh()
        // The third argument turns on signature checking for this WeChat API instance.
        api = WXAPIFactory.createWXAPI(this,Utils.APPID,true)
        api!!.registerApp(Utils.APPID)
        // findViews must run before init, because init attaches listeners to the views it assigns
        // with !!.
        findViews()
        init()
        // getBalance and getData run in parallel; each shows and dismisses the shared loading
        // dialog, so the first response to finish dismisses it for both.
        getBalance()
        getData()
    }

    override fun onDestroy() {
        // Clears the static reference only if it still points to this instance, so destroying an
        // older instance does not wipe a newer one that already replaced it.
        if (mOrderDetailsActivity === this) {
            mOrderDetailsActivity = null
        }
        super.onDestroy()
    }
    /**
     * Sets tv_action_bar's height to the status bar height from Utils, so the layout below starts
     * under the status bar.
     */
    private fun toSetHigh() {
        var height = Utils.getStatusBarHeightInAcivity(this)
        var view = findViewById<TextView>(R.id.tv_action_bar)
        // The cast assumes tv_action_bar's parent is a LinearLayout; otherwise this throws
        // ClassCastException.
        var linearParams = view.getLayoutParams() as LinearLayout.LayoutParams
        linearParams.height = height // 控件的高强制设成x
        var view0 = findViewById<TextView>(R.id.tv_action_bar)
        view0.setLayoutParams(linearParams) //使设置好的布局参数应用到控件
    }
    /**
     * Fetches the wallet balance, stores it as "¥ <amount>" and also pushes it into the open
     * popup.
     */
    private fun getBalance() {
        showLoadingDialog()
        val call = RestClient.getInstance().myBalance()
        call.enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                // The body is parsed with org.json; a missing "code" or "data" key makes getString
                // throw JSONException.
                val result = response!!.body()
                Log.e("myBalance", "myBalance===$result")
                val jsonObject = JSONObject(result)
                val code = jsonObject.getString("code")
                val dataInfo = jsonObject.getString("data")
                // A non-"0" code returns silently, leaving balance at its previous value.
                if (code != "0") return
                val dataJson = JSONObject(dataInfo)
                val amount = dataJson.getString("amount")
                balance = "¥ $amount"
                // Safe calls write to tv_balance only if the current popup contains that view; if
                // mpopupWindow is null or holds a confirm dialog without tv_balance, nothing
                // changes.
                mpopupWindow?.contentView?.findViewById<TextView>(R.id.tv_balance)?.text = balance

            }
            // On failure the loading dialog is dismissed and Utils().requestError reports the
            // error; balance keeps its old value.
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@OrderDetailsActivity)
            }
        })


    }

    /**
     * Receives the Alipay result from the worker thread in aliPay; created as a field on the main
     * thread, so handleMessage runs on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        // what == 1 is the code aliPay uses for its message; other codes are ignored.
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {

                // The cast matches aliPay, which puts the Map returned by PayTask.payV2 into
                // msg.obj.
                @Suppress("UNCHECKED_CAST")
                val map = msg.obj as Map<String, String>
                // AliPayResult wraps the map; resultStatus chooses the branch and memo is the text
                // shown on failure.
                val payResult = AliPayResult(map)
                val resultInfo = payResult.result// 同步返回需要验证的信息

                val resultStatus = payResult.resultStatus
                val result = payResult.memo
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {

                    // finish() is called before starting PaySuccessActivity, so going back from
                    // the success screen does not return to this unpaid order.
                    finish()
                    startActivity(Intent(this@OrderDetailsActivity, PaySuccessActivity::class.java))

                } else {
                    // 该笔订单真实的支付结果，根据异步通知的支付结果为准
                    CustomToast.showToast(this@OrderDetailsActivity, result)
                }
            }
        }
    }

    /**
     * Adapter over shoppingCarModels; getData mutates that list and then calls
     * notifyDataSetChanged.
     */
    private var adapter: MyOrderListAdapter? = null
    private var shoppingCarModel: MyOrderListModel? = null
    /**
     * Item list shared by the adapter and the item click handler; it is the same instance
     * throughout, so the adapter sees the refills from getData.
     */
    private val shoppingCarModels = ArrayList<MyOrderListModel>()

    /**
     * Assigns every view field from activity_order_details; nullable casts are used, but later
     * code dereferences them with !!.
     */
    private fun findViews() {
        tv_type = findViewById<View>(R.id.tv_type) as TextView?
        tv_real_price = findViewById<View>(R.id.tv_real_price) as TextView?
        tv_price = findViewById<View>(R.id.tv_price) as TextView?
        tv_price1 = findViewById<View>(R.id.tv_price1) as TextView?
        tv_price!!.paintFlags = tv_price!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        // tvName, tvTel and tvAddress show the order's contact fields namecontact, telcontact and
        // addresscontact.
        llAddress = findViewById<View>(R.id.ll_address) as LinearLayout?
        tvName = findViewById<View>(R.id.tv_name) as TextView?
        tvTel = findViewById<View>(R.id.tv_tel) as TextView?
        tvAddress = findViewById<View>(R.id.tv_address) as TextView?
        llTime = findViewById<View>(R.id.ll_time) as LinearLayout?
        tvTime1 = findViewById<View>(R.id.tv_time1) as TextView?
        tvTime2 = findViewById<View>(R.id.tv_time2) as TextView?
        dataList = findViewById<View>(R.id.data_list_listview) as CustomListView?
        tvWlInfo = findViewById<View>(R.id.tv_wl_info) as TextView?
        tvOrderNum = findViewById<View>(R.id.tv_order_num) as TextView?
        tvCreateTime = findViewById<View>(R.id.tv_create_time) as TextView?
        tvContactServer = findViewById<View>(R.id.tv_contact_server) as TextView?
        tv1 = findViewById<View>(R.id.tv1) as TextView?
        tv2 = findViewById<View>(R.id.tv2) as TextView?
        tv3 = findViewById<View>(R.id.tv3) as TextView?

    }

    /**
     * Binds the adapter and click handlers; handlers read fields such as statu and id_2 when
     * clicked, not when attached, so they see the values getData set.
     */
    private fun init() {
        // The adapter starts empty; rows appear after getData fills shoppingCarModels.
        adapter = MyOrderListAdapter(this, shoppingCarModels)
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetChanged()

        dataList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                // The position indexes directly into shoppingCarModels, so the list rows and the
                // backing list must stay in the same order.
                val model = this@OrderDetailsActivity.shoppingCarModels[position]
                val pid = model.id
                startActivity(Intent(this@OrderDetailsActivity, ProduceDetailsActivity::class.java)
                        .putExtra("id", pid).putExtra("title", "详情"))

            }
        }


        // Passes tel as it is at click time, so a tap before getData finishes passes an empty
        // string.
        tvContactServer!!.setOnClickListener {  PopWindows().callTel1(this@OrderDetailsActivity,tel)  }
        tv1!!.setOnClickListener {
            // Cancelling is offered only while statu is "1" or "2", which getData labels as the
            // cancel and pay-now states.
            if (statu == "1" || statu == "2") {
                cancelOrder(this@OrderDetailsActivity, id_2, salerent.toString())
            }

        }
        tv2!!.setOnClickListener {
            if (statu == "1" || statu == "2") {
                // getBalance is asynchronous, so toFk first receives the current balance string;
                // when the request returns, getBalance writes the new value into the popup's
                // tv_balance.
                getBalance()
                toFk(this@OrderDetailsActivity, id_2, salerent.toString(), balance)

            } else if (statu == "4") {
                // Sets the same label getData already gave tv2 for statu "4".
                tv2!!.text = "确认收货"
                // Opens the confirm-receipt dialog; on success confrimToSHF finishes this
                // activity.
                confrimToSH(this@OrderDetailsActivity, id_2, salerent.toString())

            } else if (statu == "5") {
                // iseva is read here, but this branch performs no action for either value.
                if (iseva) {
                }
            }
        }

        // The extras come from the last getData response; before it arrives all of them are empty
        // strings.
        tv_type!!.setOnClickListener {
            startActivity(Intent(this@OrderDetailsActivity, PropListActivity::class.java)
                    .putExtra("pid", pid).putExtra("id", cid)
                    .putExtra("name", titleInfo).putExtra("code", codeInfo)
                    .putExtra("address", address));
        }

    }

    /**
     * Loads the order and its items, copies key fields into the activity's state, and sets every
     * label and button from statu and salerent.
     */
    private fun getData() {
        // Result unused; the request below is sent whether or not a network is reported.
        checekNetIsConneted()
        showLoadingDialog()
        // Both extras come from the launching Intent; getStringExtra returns null if one is
        // missing, and that null is passed to RestClient unchanged.
        val call = RestClient.getInstance().myOrderListItem(intent.getStringExtra("id"),
                intent.getStringExtra("salerent"))
        call.enqueue(object : CallBack() {
            @SuppressLint("SetTextI18n")
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val result = response!!.body()
                Log.e("myOrderListItem", "myOrderListItem======$result")

                val jsonObject = JSONObject(result)

                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // A non-"0" code shows the server's msg and leaves all views and fields unchanged.
                if (code != "0") {
                    CustomToast.showToast(this@OrderDetailsActivity, msg)
                    return
                }

                // The list is cleared before refilling, so repeated calls, such as the one from
                // confrimToHHF, do not duplicate rows.
                if (!shoppingCarModels.isEmpty()) shoppingCarModels.clear()
                // The payload is nested: "data" is parsed again as an object holding "order" and
                // the "items" array.
                val dataInfo = jsonObject.getString("data")
                val jsonObjectData = JSONObject(dataInfo)
                val order = jsonObjectData.getString("order")

                val orderJson = JSONObject(order)
                // getString, getBoolean, getDouble and getInt throw JSONException if a key is
                // missing or cannot be converted, which aborts the rest of this callback.
                id_2 = orderJson.getString("id")
                statu = orderJson.getString("statu")
                // getBoolean also accepts the strings "true" and "false"; other values throw.
                iseva = orderJson.getBoolean("iseva")
                val amount = orderJson.getDouble("amount")
                val amountreal = orderJson.getDouble("amountreal")
                cid = orderJson.getString("cid")
                codeInfo = orderJson.getString("code")
                titleInfo = orderJson.getString("title")
                // salerent is stored as an Int here and converted back to a string for every later
                // endpoint call.
                salerent = orderJson.getInt("salerent")
                val datestart = orderJson.getString("datestart")
                val dateend = orderJson.getString("dateend")
                pid = orderJson.getString("pid")
                address = orderJson.getString("address")
                tel = orderJson.getString("tel")

                val ordernumber = orderJson.getString("ordernumber")
                val orderdate = orderJson.getString("orderdate")
                val logistics = orderJson.getString("logistics")
                val namecontact = orderJson.getString("namecontact")
                val telcontact = orderJson.getString("telcontact")
                val addresscontact = orderJson.getString("addresscontact")
                val yq = orderJson.getString("yq")
                val usertag = orderJson.getString("usertag")
                // An empty usertag hides tv_hint; otherwise it is shown in parentheses, e.g.
                // usertag "VIP" displays "(VIP)".
                if (usertag!=null&&usertag!!.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_hint).setText("($usertag)")
                    findViewById<TextView>(R.id.tv_hint).visibility = View.VISIBLE
                } else findViewById<TextView>(R.id.tv_hint).visibility = View.GONE

                // Fills the plain text fields from the order; values are shown as received.
                tvOrderNum!!.text = ordernumber
                tvCreateTime!!.text = orderdate
                tvWlInfo!!.text = logistics
                tvName!!.text = namecontact
                tvAddress!!.text = addresscontact
                tvTel!!.text = telcontact
                // The paid amount gets a "¥" prefix; the struck-through amount in tv_price has
                // none.
                tv_real_price!!.text = "¥" + Utils.getStringTo00(amountreal)
                tv_price!!.text = Utils.getStringTo00(amount)
                tv_type!!.text = titleInfo

                // salerent 0 hides the date row and shows the struck-through amount; any other
                // value shows the dates and the deposit text instead.
                if (salerent == 0) {
                    llTime!!.visibility = View.GONE

                    tv_price!!.visibility = View.VISIBLE
                    tv_price1!!.visibility = View.GONE
                } else {
                    llTime!!.visibility = View.VISIBLE
                    tvTime1!!.text = datestart

                    tvTime2!!.text = dateend
                    tv_price!!.visibility = View.GONE
                    tv_price1!!.visibility = View.VISIBLE
                }
                // Deposit = amountreal - amount, e.g. amountreal 150.0 and amount 100.0 give diff
                // 50.0, formatted by Utils.getStringTo00 into "(押金：…)". It is computed for every
                // order but is visible only when salerent is non-zero.
                val diff = amountreal - amount
                val d = Utils.getStringTo00(diff)
                tv_price1!!.text = "(押金：$d)"

                // For statu "1" or "2" both buttons stay visible, with cancel and pay labels;
                // other statuses hide tv1, and most also hide tv2 and show a label in tv3.
                if (statu == "1" || statu == "2") {
                    tv1!!.text = "取消订单"
                    tv2!!.text = "立即付款"
                } else if (statu == "3") {
                    // Statu "3" hides both buttons and shows a fixed label in tv3; the branches
                    // from "5" to "15" follow the same pattern with their own labels.
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "商品待发货"
                } else if (statu == "4") {
                    tv1!!.visibility = View.GONE
                    tv2!!.text = "确认收货"
                } else if (statu == "5") {
                    // Statu "5" includes the order's "yq" value in tv3 after "¥".
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "逾期费用：¥$yq"
                } else if (statu == "6") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "订单已完成"
                } else if (statu == "7") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "已退货"
                } else if (statu == "8") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "已换货"
                } else if (statu == "9") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "已报损"
                } else if (statu == "10") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "已转售"
                } else if (statu == "11") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "退货中"
                } else if (statu == "12") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "换货中"
                } else if (statu == "13") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "报损中"
                } else if (statu == "14") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "转售中"
                } else if (statu == "15") {
                    tv1!!.visibility = View.GONE
                    tv2!!.visibility = View.GONE
                    tv3!!.visibility = View.VISIBLE
                    tv3!!.text = "待结算"
                }

                // "items" is read as a string and parsed again, the same way as "order".
                val data = jsonObjectData.getString("items")
                val dateArray = JSONArray(data)
                // Each array entry becomes one MyOrderListModel; an empty array leaves the list
                // empty after the clear above.
                for (j in 0 until dateArray.length()) {
                    val dataObj = dateArray.getJSONObject(j)
                    val idInfo = dataObj.getString("id_product")
                    val img = dataObj.getString("img")
                    val name = dataObj.getString("name")
                    val desc = dataObj.getString("desc")
                    val pricce = dataObj.getDouble("pricce")
                    val pricce1 = dataObj.getDouble("pricce1")
                    val pricce2 = dataObj.getDouble("pricce2")
                    val pricce3 = dataObj.getDouble("pricce3")
                    val pricce4 = dataObj.getDouble("pricce4")
                    val numend = dataObj.getString("numend")
                    val num = dataObj.getString("num")

                    // The order-level salerent is copied into every item model, so all rows share
                    // it.
                    shoppingCarModel = MyOrderListModel(idInfo, img, name, desc, pricce, pricce1, pricce2,
                            pricce3, pricce4, numend, num, salerent)
                    shoppingCarModels.add(shoppingCarModel!!)
                }
                // Refreshes the list after all items are added, not once per item.
                adapter!!.notifyDataSetChanged()
                // This runs after the salerent branch and replaces its tv_price choice: e.g.
                // salerent 1 with amount 100.0 ends with tv_price VISIBLE, and salerent 0 with
                // amount 0.0 ends with it GONE.
                if(amount>0) tv_price!!.visibility =View.VISIBLE
                else tv_price!!.visibility =View.GONE

            }

            // On failure the dialog is dismissed and the views keep their previous contents.
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@OrderDetailsActivity)
            }
        })
    }

    // 取消订单
    private var mpopupWindow: PopupWindow? = null
    /**
     * hint_content, cancel and confirm are reassigned by each dialog builder, so they refer to the
     * most recently built popup.
     */
    private var hint_content: TextView? = null
    private var cancel: Button? = null
    private var confirm: Button? = null
    /**
     * Builds a confirm dialog for cancelling order id; confirming dismisses it and calls
     * cancelOrderF, and cancelling only dismisses it.
     */
    fun cancelOrder(ac: BaseActivity, id: String, sr: String) {
        // The dialog layout supplies hint_content, cancel and confirm, which are looked up below.
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        // The true flag makes the popup focusable, so it takes key and touch input and closes on
        // back.
        mpopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val cd = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(cd)

        // Uses the first element of getWH as the width; e.g. 1080 gives a popup 756 wide (1080 ×
        // 0.7, truncated by toInt).
        val width = Utils().getWH(this)[0]
        mpopupWindow!!.width = (width * 0.7).toInt()
        val rootview = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        // Shown centered over a freshly inflated activity_resource view.
        mpopupWindow!!.showAtLocation(rootview, Gravity.CENTER, 0, 0)
        // Dims the activity to 0.5 while the popup is open; the dismiss listener below restores 1,
        // so any close path undims.
        Utils().BackgroudAlpha(0.5f, this)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f, this@OrderDetailsActivity)
        }
        // Returning false means touches on the content are not consumed and go on to the views
        // inside it.
        contentView.setOnTouchListener { v, event -> false }

        hint_content = contentView.findViewById<TextView>(R.id.hint_content)
        hint_content!!.text = "确定取消该订单？"
        cancel = contentView.findViewById<Button>(R.id.cancel)
        confirm = contentView.findViewById<Button>(R.id.confirm)
        // Dismissing first runs the dismiss listener, so the background is undimmed before the
        // request starts.
        confirm!!.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            cancelOrderF(ac, id, sr)
        }
        cancel!!.setOnClickListener { if (mpopupWindow != null) mpopupWindow?.dismiss() }
    }

    /**
     * Calls myOrderListItemDel; on code "0" it shows a success toast and closes this screen, and
     * on other codes it returns without feedback.
     */
    private fun cancelOrderF(ac: BaseActivity, id: String, sr: String) {
        ac.showLoadingDialog()
        // The loading dialog belongs to ac, so ac dismisses it on both success and error.
        val call = RestClient.getInstance().myOrderListItemDel(id, sr)
        call.enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                ac.dismissLoadingDialog()
                val result = response!!.body()
                Log.e("menuCartDel", "menuCartDel===$result")
                val jsonObject = JSONObject(result)
                val code = jsonObject.getString("code")
                val data = jsonObject.getString("data")
                if (code != "0") return
                CustomToast.showToast(this@OrderDetailsActivity, "成功")
                // Closing the screen means a list screen behind it must reload by itself to show
                // the change.
                finish()

            }

            override fun onError(call: Call<String>) {
                ac.dismissLoadingDialog()
                Utils().requestError(this@OrderDetailsActivity)

            }
        })
    }

    /**
     * Same dialog pattern as cancelOrder, but confirming calls confrimToSHF to mark the order
     * received.
     */
    fun confrimToSH(ac: BaseActivity, id: String, sr: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val cd = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(cd)

        val width = Utils().getWH(this)[0]
        mpopupWindow!!.width = (width * 0.7).toInt()
        val rootview = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(rootview, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, this)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f, this@OrderDetailsActivity)
        }
        contentView.setOnTouchListener { v, event -> false }

        hint_content = contentView.findViewById<TextView>(R.id.hint_content)
        hint_content!!.text = "确认收货？"
        cancel = contentView.findViewById<Button>(R.id.cancel)
        confirm = contentView.findViewById<Button>(R.id.confirm)
        confirm!!.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            confrimToSHF(ac, id, sr)
        }
        cancel!!.setOnClickListener { if (mpopupWindow != null) mpopupWindow?.dismiss() }
    }

    /**
     * Calls myOrderListItemShip; a "0" code closes the screen after a toast, and other codes
     * return silently.
     */
    private fun confrimToSHF(ac: BaseActivity, id: String, sr: String) {
        ac.showLoadingDialog()
        val call = RestClient.getInstance().myOrderListItemShip(id, sr)
        call.enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                ac.dismissLoadingDialog()
                val result = response!!.body()
                Log.e("menuCartDel", "menuCartDel===$result")
                val jsonObject = JSONObject(result)
                val code = jsonObject.getString("code")
                val data = jsonObject.getString("data")
                if (code != "0") return
                CustomToast.showToast(this@OrderDetailsActivity, "成功")
                finish()
            }

            override fun onError(call: Call<String>) {
                ac.dismissLoadingDialog()
                Utils().requestError(this@OrderDetailsActivity)

            }
        })
    }

    /**
     * Same dialog as confrimToSH, but it measures and dims ac rather than this activity, and
     * confirming calls confrimToHHF.
     */
    fun confrimToHH(ac: BaseActivity, id: String, sr: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val cd = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(cd)

        // Width comes from ac, unlike the other dialogs, which measure this activity.
        val width = Utils().getWH(ac)[0]
        mpopupWindow!!.width = (width * 0.7).toInt()
        val rootview = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(rootview, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f, ac)
        }
        contentView.setOnTouchListener { v, event -> false }

        hint_content = contentView.findViewById<TextView>(R.id.hint_content)
        hint_content!!.text = "确认收货？"
        cancel = contentView.findViewById<Button>(R.id.cancel)
        confirm = contentView.findViewById<Button>(R.id.confirm)
        confirm!!.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            confrimToHHF(ac, id, sr)
        }
        cancel!!.setOnClickListener { if (mpopupWindow != null) mpopupWindow?.dismiss() }
    }

    /**
     * Calls myOrderListItemBack; on code "0" it reloads the order with getData instead of
     * finishing.
     */
    private fun confrimToHHF(ac: BaseActivity, id: String, sr: String) {
        ac.showLoadingDialog()
        val call = RestClient.getInstance().myOrderListItemBack(id, sr)
        call.enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                ac.dismissLoadingDialog()
                val result = response!!.body()
                Log.e("menuCartDel", "menuCartDel===$result")
                val jsonObject = JSONObject(result)
                val code = jsonObject.getString("code")
                val data = jsonObject.getString("data")
                if (code != "0") return
                // getData shows its own loading dialog and clears the item list before
                // repopulating it.
                getData()
            }

            override fun onError(call: Call<String>) {
                ac.dismissLoadingDialog()
                Utils().requestError(this@OrderDetailsActivity)
            }
        })
    }

    //立即付款
    private fun toFk(ac: BaseActivity, id: String, salerent: String, sr: String) {
        // Bottom sheet with three payment rows; sr is the balance text shown in it, and the
        // salerent parameter shadows the field of the same name.
        val contentView = ac.layoutInflater.inflate(R.layout.pop_window_to_pay, null)
        mpopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val cd = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(cd)
        // Slides in from the bottom with AnimationFromButtom and dims the background to 0.3,
        // deeper than the 0.5 of the centered dialogs.
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        val rootview = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(rootview, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f, this)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f, this@OrderDetailsActivity)
        }
        contentView.setOnTouchListener { v, event -> false }

        // These ids are inside the popup layout; they are distinct from the activity's tv1, tv2
        // and tv3 fields despite the shared names.
        val linearLayout0 = contentView.findViewById<LinearLayout>(R.id.tv0)
        val linearLayout1 = contentView.findViewById<LinearLayout>(R.id.tv1)
        val linearLayout2 = contentView.findViewById<LinearLayout>(R.id.tv2)
        val tvCancel = contentView.findViewById<TextView>(R.id.tv3)
        val tvBalance = contentView.findViewById<TextView>(R.id.tv_balance)
        // Shows the balance string as it was when toFk was called; getBalance may overwrite it
        // later.
        tvBalance.text = sr

        linearLayout0.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            // The first row asks for confirmation before paying with paytype "3", which
            // createOrder handles by going straight to PaySuccessActivity.
            confrimPay(ac, id, salerent, "3")
        }
        linearLayout1.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            // The second row pays at once with paytype "1", which createOrder routes to weChatPay.
            createOrder(id, salerent, "1")
        }
        // The third row pays with paytype "2", which createOrder routes to aliPay.
        linearLayout2.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            createOrder(id, salerent, "2")
        }
        tvCancel.setOnClickListener { if (mpopupWindow != null) mpopupWindow?.dismiss() }
    }

    /**
     * Confirmation dialog for the paytype "3" path; confirming forwards the same id, salerent and
     * paytype to createOrder.
     */
    private fun confrimPay(ac: BaseActivity, id: String, salerent: String, paytype: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
        val cd = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(cd)

        val width = Utils().getWH(this)[0]
        mpopupWindow!!.width = (width * 0.7).toInt()
        val rootview = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(rootview, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, this)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f, this@OrderDetailsActivity)
        }
        contentView.setOnTouchListener { v, event -> false }

        hint_content = contentView.findViewById<TextView>(R.id.hint_content)
        hint_content!!.text = "确认使用余额支付？"
        cancel = contentView.findViewById<Button>(R.id.cancel)
        confirm = contentView.findViewById<Button>(R.id.confirm)
        confirm!!.setOnClickListener {
            if (mpopupWindow != null)
                mpopupWindow?.dismiss()
            createOrder(id, salerent, paytype)
        }
        cancel!!.setOnClickListener { if (mpopupWindow != null) mpopupWindow?.dismiss() }
    }

    /**
     * Requests payment data from myOrderPay and dispatches on paytype; it shows no loading dialog,
     * unlike the other requests.
     */
    private fun createOrder(id: String, salerent: String, paytype: String) {
        // salerent here is the string parameter passed down from toFk, not the Int field.
        val call = RestClient.getInstance().myOrderPay(id, salerent, paytype)
        call.enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val result = response!!.body()
                Log.e("myOrderPay", "myOrderPay====$result")

                val jsonObject = JSONObject(result)

                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // Any non-"0" code shows the server's msg and stops before any payment SDK is
                // called.
                if (code != "0") {
                    CustomToast.showToast(this@OrderDetailsActivity, msg)
                    return
                }

                val data = jsonObject.getString("data")
                // Paytype values other than "1", "2" and "3" match no branch, so nothing happens
                // after a successful response.
                when (paytype) {
                    "1" -> {
                        // For paytype "1", "data" must be a JSON object with all seven WeChat
                        // fields; a missing key throws before weChatPay is reached.
                        val dataJson = JSONObject(data)
                        val appid = dataJson.getString("appid")
                        val partnerId = dataJson.getString("partnerid")
                        val prepayId = dataJson.getString("prepayid")
                        val packageValue = dataJson.getString("package")
                        val nonceStr = dataJson.getString("noncestr")
                        val timeStamp = dataJson.getString("timestamp")
                        val sign = dataJson.getString("sign")
                        weChatPay(appid, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign)
                    }
                    "2" -> {
                        // For paytype "2", the raw "data" string is passed to PayTask as the order
                        // info without parsing.
                        aliPay(data)
                    }
                    "3" -> {
                        // Balance payment completes on the server, so success goes straight to
                        // PaySuccessActivity and closes this screen first.
                        finish()
                        startActivity(Intent(this@OrderDetailsActivity,
                                PaySuccessActivity::class.java))
                    }
                }

            }

            // Errors only report through Utils().requestError, since no loading dialog was shown.
            override fun onError(call: Call<String>) {
                Utils().requestError(this@OrderDetailsActivity)

            }
        })
    }

    // 微信支付
    private fun weChatPay(appid: String, partnerId: String, prepayId: String, packageValue: String,
                          nonceStr: String, timeStamp: String, sign: String) {

        // Copies the server-supplied fields into a PayReq unchanged; the signature comes from the
        // server, not from this client.
        Log.e("nonceStr", "nonceStr====$nonceStr")
        val req = PayReq()
        req.appId = appid// 公众账号ID
        req.partnerId = partnerId// 商户号
        req.prepayId = prepayId // 预支付交易会话ID
        req.packageValue = packageValue// 扩展字段
        req.nonceStr = nonceStr// 随机字符串
        req.timeStamp = timeStamp// 时间戳
        req.sign = sign// 签名

        // The WeChat result does not come back to this activity. A true flag is stored under
        // "WX"/"wx" via SharedPreferencesUtils to mark that a WeChat payment was started.
        api!!.sendReq(req)
        // The flag is written right after sendReq, before the user finishes or cancels in WeChat.
        val fw = SharedPreferencesUtils()
        fw.setShareInfoBool("WX", "wx", true)
    }

    // 支付宝支付
    private fun aliPay(orderInfo: String) {
        // payV2 blocks until the Alipay flow ends, so it runs on this worker thread and the result
        // goes back to mHandler.
        val runnable = Runnable {
            val alipay = PayTask(this@OrderDetailsActivity)
            // The true argument enables the SDK's loading indicator; the returned Map is what
            // mHandler later casts.
            val result = alipay.payV2(orderInfo, true)
            Log.e("Alipay", result.toString())

            // what = 1 is the value mHandler.handleMessage checks.
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(runnable)
        // A new plain Thread is started for each payment attempt; it ends when payV2 returns and
        // the message is sent.
        payThread.start()
    }


}
