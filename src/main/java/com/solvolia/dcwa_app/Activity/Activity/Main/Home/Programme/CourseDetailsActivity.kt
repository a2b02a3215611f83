/*
 * Shows a course page in an embedded AgentWeb view loaded from the "id" extra, and lets the user
 * share it, ask for a consultation and sign up by paying with account balance, WeChat or Alipay.
 * onCreate wires the views and reads the intent extras in init, then loads the page, fetches the
 * user's balance and checks for usable vouchers. If the user accepts a voucher, UseCouponActivity
 * opens; when this screen restarts, onRestart reads the chosen coupon id from shared preferences
 * into yhqId and clears it. createOrder sends that id with the chosen pay type, and the response
 * goes to weChatPay, to aliPay (which reports back through mHandler) or to a success toast. The
 * fields amount, myBalance, yhqId and mAgentWeb carry state between these steps.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.gyf.barlibrary.ImmersionBar
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.UseCouponActivity
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.just.agentweb.AgentWeb
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_course_details.*
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class CourseDetailsActivity : BaseActivity() {
    private var backImage: RelativeLayout? = null// 返回按钮
    private var unTitle: TextView? = null// 标题

    private var mSmartRefreshLayout: SmartRefreshLayout? = null// 下拉刷新
    /**
     * Holds the "id" extra, which is used both as the URL the web view loads and as the base of
     * the share link.
     */
    private var idStr = ""
    private var titleStr = ""
    var amount = ""//价格
    /**
     * Stays "0.00" until getMyInfo's response replaces it, so a payment popup opened before that
     * response, or by a logged-out user, is shown "0.00".
     */
    var myBalance = "0.00"
    /**
     * Set in onRestart from the coupon screen's result and sent with the order; an empty string
     * means no coupon is applied.
     */
    private var yhqId = ""//优惠券独立ID

    private var mAgentWeb: AgentWeb? = null


    @SuppressLint("SetTextI18n")
    private fun toSetHigh() {
        // Sizes the tv_action_bar placeholder to the status bar height, so content is not drawn
        // under the transparent status bar that ImmersionBar sets; the cast requires its parent to
        // be a LinearLayout.
        val statusBarHeight1 = Utils.getStatusBarHeightInAcivity(this)
        val tv_action_bar = findViewById<TextView>(R.id.tv_action_bar)
        val rl = tv_action_bar.layoutParams as LinearLayout.LayoutParams
        rl.height = statusBarHeight1
        tv_action_bar.layoutParams = rl
    }

    private fun findViews() {
        // 获取 View
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout)
        backImage = findViewById(R.id.rl_title_back)
        unTitle = findViewById(R.id.tv_title_share)
    }

    /**
     * The order matters: findViews must run before init, which dereferences the views with !!, and
     * init must run before initAgentWeb and judeIsCanDJQ, since they read idStr and amount, which
     * init sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_details)
        ImmersionBar.with(this).transparentStatusBar().init()
        toSetHigh()
        findViews()
        // -----------获取传过来的menu_id 查询客服电话--------------------------------------------------
        val menu_id = intent.getStringExtra("menu_id")
        getTel(menu_id)

        init()
        initAgentWeb()//H5界面
        getMyInfo()//余额
        initTel()
        judeIsCanDJQ()//判断是否可用代金券
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs whenever the activity comes back from another screen, such as the coupon
        // list, and reads what that screen stored under "YHQ".
        yhqId = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_id")//优惠券独立Id
        val amount_yhq = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_amount")//优惠券减免点

        val join_now_tv = findViewById<TextView>(R.id.tv_join_now)
        join_now_tv.text = "立即报名(¥$amount)(抵扣$amount_yhq)"

        // The stored coupon is cleared after being read, so one selection is consumed by a single
        // restart only.
        SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", "")//清空
        SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", "")
        SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "")
    }

    private fun getMyInfo() {
        // Logged-out users skip the request, so myBalance keeps its initial "0.00".
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {//未登录
            return
        }
        RestClient.getInstance().myInfo()
                .enqueue(object : CallBack("myInfo") { // 获取我的信息
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val body = response!!.body()
                        val JObject = JSONObject(body)
                        val code = JObject.getString("code")
                        val data = JObject.getString("data")
                        // A code other than "0" leaves myBalance unchanged; on success, data is an
                        // object whose "amount" becomes the balance.
                        if (code != "0") {
                            return
                        }
                        // 我的余额 userBalance
                        val JObject_data = JSONObject(data)
                        myBalance = JObject_data.getString("amount")
                    }
                    override fun onError(call: Call<String>) {}
                })
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // 原价
        val amount1 = if (intent.hasExtra("amount1")) {
            intent.getStringExtra("amount1")
        } else {
            "0"
        }

        if (!(amount1 == null || amount1.length == 0 || amount1 == "null")) {
            if (amount1.toDouble() > 0) {
                tv_price1.visibility = View.VISIBLE
            } else {
                tv_price1.visibility = View.GONE
            }
            tv_price1.text = "¥" + intent.getStringExtra("amount1")
            // Strike-through is added to the view's other paint flags.
            tv_price1.paintFlags = tv_price1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }



        // 获取 id 数据
        amount = intent.getStringExtra("amount")
        idStr = intent.getStringExtra("id")
        titleStr = intent.getStringExtra("title")
        Back().backBtn(this, titleStr)

        mSmartRefreshLayout!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        //刷新监听
        mSmartRefreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initAgentWeb()
                // ----------------查询客服电话----------------------------------------------------------------------
                val menu_id = intent.getStringExtra("menu_id")
                getTel(menu_id)
                refreshLayout.finishRefresh()//结束刷新
            }
        })

        // 点击返回按钮
        backImage!!.setOnClickListener { finish() }

        // 点击分享 title
        unTitle!!.setOnClickListener {
            // Adds share=1 with the separator the URL needs: "page?id=5" becomes
            // "page?id=5&share=1", and "page" becomes "page?share=1".
            var url = ""
            url = if (idStr.contains("?")) {
                idStr + "&share=1"
            } else {
                "$idStr?share=1"
            }
            val imgStr = intent.getStringExtra("img")
            val mPopUtils = PopUtils()//分享
            mPopUtils.newShare(this@CourseDetailsActivity, intent.getStringExtra("title"), "课程详情", url, imgStr)
        }


        tv_join_now.text = "立即报名(¥$amount)"//立即报名
        ll_join_now.setOnClickListener {
            // Only the exact text "0.00" blocks sign-up; any other price string, including "0",
            // goes on to payment.
            if (amount == "0.00") {
                return@setOnClickListener
            }
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {//未登录
                // Logged-out users get the login prompt instead of the payment popup.
                val mPopWindows = PopWindows()
                mPopWindows.isNotLogin(this@CourseDetailsActivity, "1")
                return@setOnClickListener
            }
            val mPopUtils = PopUtils()//支付
            // Each popup choice maps to the payType code createOrder sends: balance "3", Alipay
            // "2", WeChat "1". The same code later decides how the response data is read.
            mPopUtils.initPopupWindowPay(this@CourseDetailsActivity, myBalance, object : PopUtils.Pay {
                override fun onBalance() {
                    createOrder("3")
                }

                override fun onAliPay() {
                    createOrder("2")
                }

                override fun onWXPay() {
                    createOrder("1")
                }
            })
        }
    }


    // 咨询
    @SuppressLint("WrongViewCast")
    private fun initTel() {
        // When serverTel is still empty, the tap fetches the number with getTelToCall using
        // menu_id instead of opening the call popup; otherwise the popup gets serverTel and wxStr.
        val tv_consultation = findViewById<TextView>(R.id.tv_consultation)
        tv_consultation.setOnClickListener {
            // 判断是否为空 如为空 调用接口 再次请求数据
            if (serverTel == "") {
                val idStr = intent.getStringExtra("menu_id")
                getTelToCall(idStr)
                return@setOnClickListener
            }
            // 拨打电话 调起微信
            val popWindows = PopWindows()
            popWindows.callTel(this@CourseDetailsActivity, serverTel, wxStr)
        }
    }

    // 报名下单
    fun createOrder(payType: String) {
        checekNetIsConneted()
        // "-1" (no coupon) and "-" (backed out of the coupon screen) are sent as an empty id.
        if (yhqId == "-1" || yhqId == "-") yhqId = ""
        // 获取直播间id zbj
        val liveId = if (intent.hasExtra("liveId")) {
            intent.getStringExtra("liveId")
        } else {
            ""
        }

        // The sign-up request carries the course "cid", the pay type, the coupon id and the live
        // room id; a code other than "0" ends here with the server's msg shown as a toast.
        RestClient.getInstance().v3hqpeixunbaoming(intent.getStringExtra("cid"), payType, yhqId, liveId)
                .enqueue(object : CallBack("v3hqpeixunbaoming") { //付费报名接口
                    override fun onError(call: Call<String>) {
                        Utils().requestError(this@CourseDetailsActivity)
                    }

                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val body = response!!.body() // 获取 返回 json 字符串
                        val JObject = JSONObject(body)
                        val code = JObject.getString("code")
                        val msg = JObject.getString("msg")
                        if (code != "0") {
                            CustomToast.showToast(this@CourseDetailsActivity, msg)
                            return
                        }
                        val data = JObject.getString("data")
                        // 判断支付方式
                        when (payType) {
                            "1" -> { // 微信支付
                                val o = JSONObject(data)
                                o.getString("appid") //公众账号ID
                                val partnerid = o.getString("partnerid") // 商户号
                                val prepayid = o.getString("prepayid") // 预支付交易会话ID
                                val `package` = o.getString("package") // 扩展字段
                                val noncestr = o.getString("noncestr") //随机字符串
                                val timestamp = o.getString("timestamp") //时间戳
                                val sign = o.getString("sign") //签名
                                weChatPay(partnerid, prepayid, `package`, noncestr, timestamp, sign)
                            }
                            "2" -> aliPay(data)// 支付宝
                            else -> showToast("报名成功")// 余额支付
                        }
                    }
                })
    }


    /**
     * Builds a WeChat PayReq from the server-signed fields and hands it to the WeChat app; the
     * payment result does not come back to this method.
     */
    private fun weChatPay(partnerid: String, prepayid: String, packageValue: String
                          , noncestr: String, timestamp: String, sign: String) {
        val api = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        api.registerApp(Utils.APPID)
        val req = PayReq()
        req.appId = Utils.APPID
        req.partnerId = partnerid
        req.prepayId = prepayid
        req.packageValue = packageValue
        req.nonceStr = noncestr
        req.timeStamp = timestamp
        req.sign = sign

        api.sendReq(req)
        // Marks in preferences that the pending WeChat payment is for a course.
        SharedPreferencesUtils().setShareInfoStr("WX", "course_wx_pay", "1")//标记课程微信支付
    }
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val map = msg.obj as Map<String, String>
                    val payResult = AliPayResult(map)
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    val memo = payResult.memo
                    // Only status "9000" counts as success here; any other status shows the SDK's
                    // memo text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("报名成功")
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        // "6004"代表用户点击了“返回商户”，可能已经支付成功，最终交易是否成功以服务端异步通知为准（小概率状态）
                        CustomToast.showToast(this@CourseDetailsActivity, memo)
                    }
                }
            }
        }
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is sent
     * to mHandler as message 1 to get back to the main thread.
     */
    private fun aliPay(orderInfo: String) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@CourseDetailsActivity)
            val result = alipay.payV2(orderInfo, true)
            Log.e("Alipay", result.toString())
            val msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // 判断是否有可用代金券
    private fun judeIsCanDJQ() {
        // Asks the server for coupons usable on this course "cid" with type "2"; a code other than
        // "0" or a failed request shows nothing.
        RestClient.getInstance().v3YHQshiyong(intent.getStringExtra("cid"), "2")
                .enqueue(object : CallBack("v3YHQshiyong") {  //判断折扣券是否可用
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val body = response!!.body()
                        val JObject = JSONObject(body)
                        val code = JObject.getString("code")
                        if (code != "0") {
                            return
                        }
                        val data = JObject.getString("data")
                        val arr = JSONArray(data)
                        val arrSize = arr.length()
                        var count = 0
                        // Counts coupons whose minimum is strictly below the price. For example,
                        // with amount "100.00" and minamount values 50, 100 and 150, only the
                        // first counts, so count is 1.
                        for (i in 0 until arrSize) {
                            //------------------------优惠券min_amount-----------------
                            val obj = arr.getJSONObject(i)
                            val minamount = obj.getDouble("minamount") // 			满打折
                            if (amount.toDouble() > minamount) {
                                count++;
                            }
                        }
                        // If any coupon qualifies, the prompt is shown once. Confirming opens
                        // UseCouponActivity with the course id under "colorsize", "2" under
                        // "salerent" and the price, and the chosen coupon comes back through
                        // onRestart.
                        if (count != 0) {
                            val mPopUtils = PopUtils()//弹框
                            //-------------------------------------弹框确认----------------------------
                            mPopUtils.popupWindowAlertTwoBtn(this@CourseDetailsActivity, true, "温馨提示", "本课程有可使用的代金券,是否使用"
                                    , "放弃", "使用", object : PopUtils.BtnCallBack {
                                override fun confirm() {
                                    val intent1 = Intent(this@CourseDetailsActivity, UseCouponActivity::class.java)
                                            .putExtra("colorsize", intent.getStringExtra("cid"))
                                            .putExtra("salerent", "2")
                                            .putExtra("amount", amount)
                                    startActivity(intent1)
                                }

                                override fun cancel() {}
                            })
                            return
                        }
                    }

                    override fun onError(call: Call<String>) {}
                })
    }

    private fun initAgentWeb() {
        // The page loaded is idStr, so init must already have read the "id" extra, or an empty URL
        // is loaded.
        Log.e("idsss", idStr)
        // Any earlier web view is destroyed and taken out of container before a new one is added.
        mAgentWeb?.webLifeCycle?.onDestroy()
        container.removeAllViews()
        // The web view fills the container; -1 is MATCH_PARENT for both width and height.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(container, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(idStr)
    }

    override fun onPause() {
        // Pauses the web view before the activity itself pauses.
        if (mAgentWeb?.webLifeCycle != null) {
            mAgentWeb?.webLifeCycle?.onPause()
        }
        super.onPause()

    }

    override fun onResume() {
        // Resumes the web view before the activity resumes.
        if (mAgentWeb?.webLifeCycle != null) {
            mAgentWeb?.webLifeCycle?.onResume()
        }
        super.onResume()
    }

    /**
     * Clears the web view's cache and destroys it before the activity is torn down.
     */
    override fun onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb?.clearWebCache()
        }
        if (mAgentWeb?.webLifeCycle != null) {
            mAgentWeb?.webLifeCycle?.onDestroy()
        }
        super.onDestroy()
    }
}
