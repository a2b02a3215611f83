/*
 * Shows one reservation order's details and lets the user cancel it or keep paying for it with
 * balance, WeChat or Alipay. onCreate starts two async loads, one for the order and one for the
 * balance. Their callbacks fill the id, pid, tel and balance fields, which the click handlers read
 * only at click time. Cancel and pay each open a PopupWindow held in the shared mpopupWindow
 * field. Confirmed payments go through createOrder, which, by pay type, calls the WeChat SDK, runs
 * Alipay on a worker thread whose result returns through mHandler, or goes straight to the success
 * screen.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Resource.ResourceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class OrderRecordDetailsActivity : BaseActivity() {

    private var llOption: LinearLayout? =null
    private var llItem: LinearLayout? =null
    private var tv1: TextView? =null
    private var tv2: TextView? =null
    /**
     * tel, balance, id and pid start as empty strings. They change only when the order or balance
     * request succeeds with code "0", so a tap before then passes the empty values along.
     */
    private var tel=""
    private var balance=""
    private var id=""
    private var pid=""
    private var tvOrderTime: TextView? =null
    private var tvType: TextView? =null
    private var iv: ImageView? =null
    private var tvName: TextView? =null
    private var tvPrice: TextView? =null
    private var tvCount: TextView? =null
    private var tvAllPrice: TextView? =null
    private var tvOrderNum: TextView? =null
    private var tvCreateTime: TextView? =null
    private var tvContactServer: TextView? =null
    private var tvRealPrice: TextView? =null
    private var api: IWXAPI? = null
    /**
     * One field serves the cancel, pay-method and balance-confirm popups; each opening replaces
     * it, so the dismiss calls in the listeners close whichever popup was opened last.
     */
    private var mpopupWindow: PopupWindow? = null
    /**
     * hint_content, cancel and confirm are reassigned from the freshly inflated dialog each time
     * cancelOrder or confirmPay runs.
     */
    private var hint_content: TextView? = null
    private var cancel: Button? = null
    private var confirm: Button? = null
    companion object {
        /**
         * Static reference to the running instance, set in onCreate and cleared in onDestroy; the
         * lint suppression covers keeping an Activity in a static field.
         */
        @SuppressLint("StaticFieldLeak")
        var mOrderRecordDetailsActivity: OrderRecordDetailsActivity?=null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOrderRecordDetailsActivity=this
        setContentView(R.layout.activity_order_record_details)
        Back().backBtn(this, "预约订单详情")
        // findViews runs before the requests start, so the view fields and click listeners exist
        // by the time either async callback writes into them.
        findViews()
        initData()
        getBalance()
        // The WeChat API is created and registered here; weChatPay dereferences api with !!, so it
        // relies on this having run.
        api = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        api!!.registerApp(Utils.APPID)

    }

    override fun onDestroy() {
        // Cleared only if the static still points at this instance, so a newer instance that
        // already replaced it keeps its reference.
        if (mOrderRecordDetailsActivity === this) {
            mOrderRecordDetailsActivity = null
        }
        super.onDestroy()
    }

    /**
     * Fetches the account balance; a code of "0" stores data.amount in balance, and any other code
     * leaves balance as it was, so the pay popup shows whatever value is stored.
     */
    private fun getBalance() {
        showLoadingDialog()
        RestClient.getInstance()!!
                .myBalance()
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>?) {
                        dismissLoadingDialog()
                        Utils().requestError(this@OrderRecordDetailsActivity)
                    }

                    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
                        dismissLoadingDialog()

                        val json = response?.body()!!
                        Log.e("myBalance", "myBalance===$json")
                        val res = JSONObject(json)
                        val code = res.getString("code")
                        val data = res.getString("data")
                        when(code){
                            "0"->{
                                val result = JSONObject(data)
                                balance=result.getString("amount")
                            }
                            else->{

                            }

                        }


                    }

                })
    }

    private fun findViews() {
        llOption=findViewById(R.id.ll_option)
        llItem=findViewById(R.id.ll_item)
        tvOrderTime=findViewById(R.id.tv_order_time)
        tvType=findViewById(R.id.tv_type)
        iv=findViewById(R.id.iv)
        tvName=findViewById(R.id.tv_name)
        tvPrice=findViewById(R.id.tv_price)
        tvCount=findViewById(R.id.tv_count)
        tvAllPrice=findViewById(R.id.tv_all_price)
        tvOrderNum=findViewById(R.id.tv_order_num)
        tvCreateTime=findViewById(R.id.tv_create_time)
        tvContactServer=findViewById(R.id.tv_contact_server)
        tvRealPrice=findViewById(R.id.tv_real_price)
        tv1=findViewById(R.id.tv1)
        tv2=findViewById(R.id.tv2)

        // Opens the resource details using pid, which is filled only after the order details load.
        llItem!!.setOnClickListener {
            startActivity(Intent(this,ResourceDetailsActivity::class.java).putExtra("id",pid))
        }
        tvContactServer!!.setOnClickListener {
            PopWindows().callTel1(this,tel)
        }
        // Extra "f" equal to "1" shows the cancel/pay option row; any other value, including a
        // missing extra, hides it.
        val f = intent.getStringExtra("f")
        when(f){
            "1"->{
                llOption!!.visibility=View.VISIBLE
            }
            else->{
                llOption!!.visibility=View.GONE
            }
        }
        // tv1 cancels and tv2 pays; both read id (and balance) when clicked, not when the listener
        // is set.
        tv1!!.setOnClickListener {
            cancelOrder(this,id)

        }
        tv2!!.setOnClickListener {
            toFk(this,id,balance)

        }

    }

    /**
     * Requests the order by the "id" intent extra. On code "0" it stores id, pid and tel for later
     * actions and fills the views. A null or empty body returns right after the loading dialog is
     * dismissed, and any other code leaves the screen unchanged.
     */
    private fun initData() {
        checekNetIsConneted()
        showLoadingDialog()
        RestClient.getInstance()!!
                .myOrder2ListItem(intent.getStringExtra("id"))
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>?) {
                        dismissLoadingDialog()
                        Utils().requestError(this@OrderRecordDetailsActivity)
                    }

                    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
                        dismissLoadingDialog()

                        val json = response!!.body()
                        Log.e("myOrder2List", "myOrder2List======$json")
                        if(json==null||json.isEmpty()){
                            return
                        }
                        val res = JSONObject(json)
                        val code = res.getString("code")
                        val msg = res.getString("msg")
                        when(code){
                            "0"->{
                                val data = res.getString("data")
                                val result = JSONObject(data)
                                // id is overwritten with the server's value, which cancel and pay
                                // then use instead of the intent extra.
                                id=result.getString("id")
                                pid=result.getString("pid")
                                val img = result.getString("img")
                                val title = result.getString("title")
                                val price = result.getString("price")
                                val day = result.getString("day")
                                val timeShow = result.getString("dateform")
                                val realAmount = result.getString("amount")
                                val orderNum = result.getString("ordernumber")
                                val name = result.getString("name")
                                val time: String =result.getString("dates")
                                tel=result.getString("tel")

                                tvType!!.text=title
                                ImageLoaderManager.loadRoundImage(this@OrderRecordDetailsActivity,img,iv,4)
                                tvName!!.text=name
                                // Unit price, day count and total are shown separately, e.g. price
                                // "100", day "3", amount "300" give "¥100", "x3" and "¥300"; the
                                // total and the real price both come from amount.
                                tvPrice!!.text = "¥$price"
                                tvCount!!.text = "x$day"
                                tvAllPrice!!.text = "¥$realAmount"
                                tvOrderTime!!.text = time
                                tvRealPrice!!.text = "¥$realAmount"
                                tvCreateTime!!.text=timeShow
                                tvOrderNum!!.text=orderNum
                            }
                            else->{

                            }

                        }


                    }

                })

    }
    /*取消订单*/
    fun cancelOrder(ac: BaseActivity, id:String) {
        // Builds a centred yes/no dialog asking to cancel; only confirm goes on to the network
        // call in cancelOrderF.
        val inflate = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // ColorDrawable takes ARGB, and 0xffffff has a zero alpha byte, so the popup gets a fully
        // transparent but non-null background.
        val dw = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        // Width is 70% of the first value from getWH, truncated by toInt, e.g. 1080 gives 756.
        mpopupWindow!!.width=(Utils().getWH(ac)[0]*0.7).toInt()
        // This freshly inflated layout is only passed as the parent view for showAtLocation; it is
        // never attached to the screen.
        val view = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f,ac)
        // Dimming is set to 0.5 and restored in the dismiss listener, which runs for both buttons
        // and for touches outside the popup.
        mpopupWindow!!.setOnDismissListener { Utils().BackgroudAlpha(1f,ac) }
        // Returning false leaves touches on the popup content unconsumed.
        inflate.setOnTouchListener { v, event -> false }

        hint_content = inflate.findViewById(R.id.hint_content)
        hint_content!!.text="确定取消该订单？"
        cancel= inflate.findViewById(R.id.cancel)
        confirm = inflate.findViewById(R.id.confirm)
        // The popup is dismissed first, restoring the background alpha, before the delete request
        // starts.
        confirm!!.setOnClickListener {
            mpopupWindow?.dismiss()
            cancelOrderF(ac,id)
        }
        cancel!!.setOnClickListener { mpopupWindow?.dismiss() }
    }

    /**
     * Sends the delete request, showing the loading dialog on ac. On code "0" it toasts and
     * finishes this activity; other codes do nothing visible.
     */
    private fun cancelOrderF(ac: BaseActivity, id: String) {
        ac.showLoadingDialog()
        RestClient.getInstance()!!
                .myOrder2ListDel(id)
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>?) {
                        ac.dismissLoadingDialog()
                        Utils().requestError(ac)
                    }

                    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
                        ac.dismissLoadingDialog()
                        val json = response?.body()!!
                        Log.e("menuCartDel", "menuCartDel===$json")
                        val res = JSONObject(json)
                        val code=res.getString("code")
                        res.getString("data")

                        when(code){
                            "0"->{
                                CustomToast.showToast(this@OrderRecordDetailsActivity,"成功")
                                finish()
                            }
                            else->{

                            }
                        }
                    }

                })
    }
        /*继续支付*/
        private fun toFk(ac: BaseActivity, id:String, sr:String) {

        // Bottom sheet for choosing a payment method; sr is shown as the available balance, and
        // the dim level here is 0.3 rather than 0.5.
        val inflate = ac.layoutInflater.inflate(R.layout.pop_window_to_pay, null)
        mpopupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        val view = ac.layoutInflater.inflate(R.layout.activity_resource, null)

        mpopupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f,this)
        mpopupWindow!!.setOnDismissListener { Utils().BackgroudAlpha(1f,this) }
        inflate.setOnTouchListener { v, event -> false }

        val llBalance=inflate.findViewById<LinearLayout>(R.id.tv0)
        val llWeChat=inflate.findViewById<LinearLayout>(R.id.tv1)
        val llAlipay=inflate.findViewById<LinearLayout>(R.id.tv2)
        val cancel=inflate.findViewById<TextView>(R.id.tv3)
        val tvYe=inflate.findViewById<TextView>(R.id.tv_balance)
            tvYe.text="¥$sr"

        // Each choice maps to a pay type code for createOrder: balance "3" after an extra confirm
        // dialog, WeChat "1", Alipay "2".
        llBalance.setOnClickListener {
            mpopupWindow?.dismiss()
            confrimPay(ac,id,"3")
        }
        llWeChat.setOnClickListener {
            mpopupWindow?.dismiss()
            createOrder(id,"1")
        }
            llAlipay.setOnClickListener {
                mpopupWindow?.dismiss()
                createOrder(id,"2")
            }
            cancel.setOnClickListener { mpopupWindow?.dismiss() }
    }

    /*余额支付确定*/
    fun confrimPay(ac: BaseActivity,id:String,paytype:String) {
        // Same dialog layout as cancelOrder, but confirm passes paytype to createOrder instead of
        // deleting.
        val inflate = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0xffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        mpopupWindow!!.width=(Utils().getWH(this)[0]*0.7).toInt()
        val view = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f,this)
        mpopupWindow!!.setOnDismissListener { Utils().BackgroudAlpha(1f,this) }
        inflate.setOnTouchListener { v, event -> false }

        hint_content = inflate.findViewById(R.id.hint_content)
        hint_content!!.text="确认使用余额支付？"
        cancel= inflate.findViewById(R.id.cancel)
        confirm = inflate.findViewById(R.id.confirm)
        confirm!!.setOnClickListener {
            mpopupWindow?.dismiss()
            createOrder(id,paytype)
        }
        cancel!!.setOnClickListener { mpopupWindow?.dismiss() }
    }
    /**
     * Sends the pay request without a loading dialog. On code "0" the data field is read per pay
     * type, and a pay type other than "1", "2" or "3" does nothing. Any other code shows the
     * server's msg as a toast.
     */
    private fun createOrder(id:String,paytype:String) {

        RestClient.getInstance()!!
                .myOrder2Pay(id,paytype)
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>?) {
                        Utils().requestError(this@OrderRecordDetailsActivity)
                    }

                    override fun onSuccess(call: Call<String>?, response: Response<String>?) {
                        val json = response?.body()!!
                        Log.e("myOrder2Pay", "djjdjjjgggg====$json")
                        val res = JSONObject(json)
                        val code = res.getString("code")
                        val msg = res.getString("msg")
                        when(code){
                            "0"->{
                                val data = res.getString("data")
                                when(paytype){
                                    "1"->{
                                        // For WeChat, data is a JSON object of signing fields; the
                                        // appid in it is read but not used, since weChatPay sets
                                        // Utils.APPID.
                                        val nn=JSONObject(data)
                                        nn.getString("appid")
                                        val partnerid=nn.getString("partnerid")
                                        val prepayid=nn.getString("prepayid")
                                        val packageValue=nn.getString("package")
                                        val nonceStr=nn.getString("noncestr")
                                        val timeStamp=nn.getString("timestamp")
                                        val sign=nn.getString("sign")
                                        weChatPay(partnerid,prepayid,packageValue,nonceStr,timeStamp,sign)
                                    }
                                    "2"->{
                                        // For Alipay, data is passed unchanged as the order string
                                        // to payV2.
                                        aliPay(data)
                                    }
                                    "3"->{
                                        // Balance payment needs no client SDK step, so success
                                        // opens the result screen at once and closes this one.
                                        startActivity(Intent(this@OrderRecordDetailsActivity,PaySuccessActivity::class.java))
                                        finish()
                                    }
                                }

                            }
                            else->{
                                CustomToast.showToast(this@OrderRecordDetailsActivity,msg)
                            }
                        }

                    }

                })
    }
    /**
     * Fills a PayReq from the server's signed fields and hands it to the WeChat app through api.
     * The outcome does not come back to this activity.
     */
    private fun weChatPay(partnerId:String, prepayId:String, packageValue:String, nonceStr:String, timeStamp:String, sign:String) {
        val req = PayReq()
        req.appId = Utils.APPID
        req.partnerId =partnerId
        req.prepayId = prepayId
        req.packageValue = packageValue
        req.nonceStr = nonceStr
        req.timeStamp = timeStamp
        req.sign = sign

        api!!.sendReq(req)

        val spImpl = SharedPreferencesUtils()

        // A boolean "wxx" is stored under "WX" after the request is sent; nothing in this activity
        // reads it.
        spImpl.setShareInfoBool("WX","wxx",true)


    }


    private fun aliPay(orderInfo:String) {

        // payV2 blocks until Alipay finishes, so it runs on a new thread and the result map is
        // posted to mHandler with what = 1.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result: MutableMap<String, String> = alipay.payV2(orderInfo, true)
            Log.e("Alipay",result.toString())

            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
    /**
     * A Handler created without a Looper binds to the thread that builds this activity, so
     * handleMessage runs there and can start activities and show toasts.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            // Only messages with what = 1 from aliPay are handled; the Message.obj cast to a map
            // is unchecked.
            if (msg.what == 1){
                val payResult = AliPayResult(msg.obj as Map<String,String>)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                val memo=payResult.memo

                // 9000 表示支付成功
                if (TextUtils.equals(resultStatus,"9000")){
                    startActivity(Intent(this@OrderRecordDetailsActivity,PaySuccessActivity::class.java))
                    finish()

                }else{
                    // For any status other than "9000", the memo text from the result is shown and
                    // the order screen stays open.
                    CustomToast.showToast(this@OrderRecordDetailsActivity,memo)
                }
            }

        }
    }
}
