/*
 * Shows one group-buy item and lets a signed-in user join it by paying a deposit. onCreate wires
 * the views, then starts separate requests for the user's balance, the item and the saved
 * addresses. The item response fills the model field, and the banner, goods text, join button
 * state, group list and web description are all drawn from it. Joining is a chain of dialogs:
 * confirm, pick an address (kept in addressid), pick a payment type, then createOrder, which
 * either finishes at once for balance payment or hands off to Alipay or WeChat. Alipay results
 * return through mHandler and WeChat results through a shared-preferences flag read in onRestart,
 * and both success paths call getData again so the button shows the new state.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address.AddAddressActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.Address1Adapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.TuanGouDetailsListAdapter
import com.solvolia.dcwa_app.Adapter.GroupBuyModel
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.Model.AddressModel
import com.solvolia.dcwa_app.Adapter.TuanGouDetailsModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.GildeOld.GlideTopImageLoader
import com.solvolia.dcwa_app.Utils.ImageShow.ImageZoom
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.Banner
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class TuanGouDetailsActivity : BaseActivity() {

    //地址列表适配器
    private var addressAdapter: Address1Adapter? = null

    //地址
    private var addressModel: AddressModel? = null

    /**
     * Adapter for the group list. init builds it over pintuanList itself, so the list is refreshed
     * by changing pintuanList in place and calling notifyDataSetChanged.
     */
    private var adapterTGZQ: TuanGouDetailsListAdapter? = null
    /**
     * Holds the last item detail parsed in getData. It is null until the first successful
     * response, which is why the share click and every filler check it before use.
     */
    private var model: TuanGouDetailsModel? = null
    /**
     * Image URLs split from model.imgUrl. The banner and ImageZoom are both given this list, so
     * setBanner clears and refills it instead of building a new one.
     */
    private var bannerList = ArrayList<String>()
    /**
     * Number of images from the last setBanner call, used as the denominator of the page counter.
     */
    private var imageCount: Int = 0
    private val pintuanList = ArrayList<GroupBuyModel>()
    /**
     * Account balance as text, passed to the payment popup. It keeps "0.0" when the user is not
     * logged in or the myInfo request does not return code "0".
     */
    var myBalance = "0.0"
    /**
     * Id of the address picked in the address popup. It stays empty until a pick, and createOrder
     * sends whatever it holds.
     */
    var addressid = ""
    //地址
    var addressModels = ArrayList<AddressModel>()
    //弹窗部件
    var mpopupWindow: PopupWindow? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tuangou_details)
        initOnClick()
        init()
        // The three requests are enqueued together and may finish in any order. The balance and
        // the address list are read only when their popups open, so each popup uses whatever has
        // arrived by then.
        getMyInfo()
        getData()
        getAddressData()
        // One message is posted once, a second after creation, so that hanlder checks the
        // "isNeedReFresh" flag. Nothing else here posts to it.
        hanlder.sendEmptyMessageDelayed(1,1000)

    }
    private fun getMyInfo(){
        // Guests (loginFlag other than 1) skip the request, so myBalance keeps its default.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            return
        }
        val call = RestClient.getInstance().myInfo()
        call.enqueue(object : CallBack("myInfo") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val json = JSONObject(response!!.body())
                val code = json.getString("code")
                val data = json.getString("data")
                // A non-"0" code returns quietly and leaves myBalance unchanged.
                if (code != "0") return
                val jo = JSONObject(data)
                myBalance = jo.getString("amount")
            }

            override fun onError(call: Call<String>) {

            }

        })
    }

    private fun initOnClick() {
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener {
            finish()
        }
        findViewById<Banner>(R.id.mbanner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {


            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // With three images, selecting index 1 shows "2/3".
                findViewById<TextView>(R.id.tv_count).text = (position + 1).toString() + "/" + imageCount
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        //点击后放大图片
        findViewById<Banner>(R.id.mbanner).setOnBannerListener { position -> ImageZoom.show(this, position, bannerList) }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            // With no model loaded, url is empty and the click does nothing. An empty shareUrl
            // string from the server also keeps the share sheet closed.
            var url = if (model == null) "" else model!!.shareUrl.toString()
            var title = if (model == null) "" else model!!.title.toString()
            if (url != ""){
                var imgUrl = if (model == null) "" else model!!.imgUrl.toString()
                PopUtils().newShare(this@TuanGouDetailsActivity,title,"团购商品详情",url,imgUrl)
            }
        }
        findViewById<TextView>(R.id.tv_join).setOnClickListener {
            join()
        }
    }

    private fun init() {

        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(
                object : NestedScrollView.OnScrollChangeListener {
                    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                        // The header is fully opaque while scrollY is 0 to 80 inclusive and fully
                        // transparent beyond that. Because 80 falls in the first range, the else
                        // branch acts from 81 up.
                        if (scrollY in 0..80) {
                            findViewById<RelativeLayout>(R.id.top_back).let {
                                it.alpha = 1.0f
                            }
                        } else if (scrollY >= 80) {
                            findViewById<RelativeLayout>(R.id.top_back).let {
                                it.alpha = 0.0f
                            }
                        }
                    }


                })
        Utils().toSetWH(this, findViewById<Banner>(R.id.mbanner), 3, 3, 0)

        val tg = this
        adapterTGZQ = TuanGouDetailsListAdapter(this, pintuanList, object : TuanGouDetailsListAdapter.OnClick {
            override fun onClick(position: Int) {

            }
        })
        findViewById<RecyclerView>(R.id.rv_data_list).layoutManager = LayoutManagerUtils.LinearLayout(tg, LinearLayout.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_data_list).adapter = adapterTGZQ
    }

    private fun getData() {
        checekNetIsConneted()
        // The item id comes from the "id" intent extra, and createOrder reuses the same extra.
        val call = RestClient.getInstance().v5tuangouitem(intent.getStringExtra("id"))
        call.enqueue(object : CallBack("v5tuangouitem") {
            override fun onError(call: Call<String>) {
                // On network failure, and below on a non-"0" code, the join button is hidden so no
                // order can start for an item that did not load.
                Utils().requestError(this@TuanGouDetailsActivity)
                findViewById<TextView>(R.id.tv_join).let {
                    it.visibility = View.GONE
                }
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val json = JSON.parseObject(response!!.body())
                val code = json.getString("code")
                val msg = json.getString("msg")
                if ("0" != code) {
                    findViewById<TextView>(R.id.tv_join).let {
                        it.visibility = View.GONE
                    }
                    CustomToast.showToast(this@TuanGouDetailsActivity, msg)
                    return
                }
                val data = json.getString("data")
                // model is replaced before the four fillers run because each of them reads the
                // field instead of taking arguments.
                model = JSON.parseObject(data, TuanGouDetailsModel::class.java)
                setBanner()
                setGoodsInfo()
                setPinTuanList()
                webDetails()

            }
        })
    }

    //设置轮播图
    private fun setBanner() {
        bannerList.clear()
        model ?: return
        // split always returns at least one element, so imageCount is at least 1. For example,
        // "a.jpg,b.jpg,c.jpg" gives three entries and imageCount 3.
        val imgs = model!!.imgUrl.toString().split(",")
        for (item in imgs) {
            bannerList.add(item)
        }
        imageCount = imgs.size
        if (imgs.isNotEmpty()) {
            findViewById<Banner>(R.id.mbanner).setImageLoader(GlideTopImageLoader())   //设置图片加载器
            findViewById<Banner>(R.id.mbanner).setImages(bannerList)
            findViewById<Banner>(R.id.mbanner).isAutoPlay(false)  //关闭自动轮播
            // The response can arrive after the user has left the screen, and in that case the
            // banner is not started.
            if (!isDestroyed && !isFinishing)
                findViewById<Banner>(R.id.mbanner).start()
        }
    }

    //    设置商品信息
    @SuppressLint("SetTextI18n")
    private fun setGoodsInfo() {
        model ?: return
        findViewById<TextView>(R.id.tv_name).let {
            it.text = model!!.title.toString()
        }
        findViewById<TextView>(R.id.tv_address).let {
            it.text = model!!.cityName.toString()
        }
        findViewById<TextView>(R.id.tv_tuangou_price).let {
            it.text = "¥" + model!!.price.toString()
        }
        findViewById<TextView>(R.id.tv_dingjin_price).let {
            it.text = "定金: ¥" + model!!.dingJin.toString()
        }
        findViewById<TextView>(R.id.tv_colorsize).let {
            it.text = model!!.colorSize.toString()
        }
//        0-可参团;1-已参团;其他-不可参团
        when (model!!.orderStatu) {
            0 -> {
                findViewById<TextView>(R.id.tv_join).let {
                    it.text = "参与拼团"
                }
                findViewById<TextView>(R.id.tv_join).let {
                    it.setBackgroundResource(R.drawable.back_red)
                }
                findViewById<TextView>(R.id.tv_join).let {
                    it.isClickable = true
                }
            }
            1 -> {
                findViewById<TextView>(R.id.tv_join).let {
                    it.text = "您已参团"
                }
                findViewById<TextView>(R.id.tv_join).let {
                    it.setBackgroundResource(R.drawable.back_un_red)
                }
                findViewById<TextView>(R.id.tv_join).let {
                    it.isClickable = false
                }
            }
            else -> {
                findViewById<TextView>(R.id.tv_join).let {
                    it.text = "不可参团"
                }
                findViewById<TextView>(R.id.tv_join).let {
                    it.setBackgroundResource(R.drawable.back_un_red)
                }
                findViewById<TextView>(R.id.tv_join).let {
                    it.isClickable = false
                }
            }
        }

    }

    //设置拼团列表
    private fun setPinTuanList() {
        // The list is cleared before the null check, so a missing model still empties the backing
        // list.
        pintuanList.clear()
        model ?: return
        if (model != null) {
            val list = model!!.groupBuys
            var num = 0
            if (list != null) {
                for (item in list) {
                    val count = model!!.orderCount!!
                    // Each group gets a 1-based position (three groups are numbered 1, 2, 3) and
                    // the same hadOrderCount, parsed from the item-level orderCount. Its
                    // overSecond is lowered by 2, so 120 becomes 118.
                    item!!.num = ++num
                    // orderCount must be non-null and numeric. The !! throws on null and parseInt
                    // throws NumberFormatException on other text, and either one stops the
                    // callback partway through the loop.
                    item.hadOrderCount = Integer.parseInt(count)
                    item.overSecond = item.overSecond!! - 2
                    pintuanList.add(item)
                }
                adapterTGZQ?.notifyDataSetChanged()
            }
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    private fun webDetails() {
        model?:return
        findViewById<WebView>(R.id.wv_intro).let {
            // Loads the description page from infoUrl with JavaScript enabled.
            it.loadUrl(model!!.infoUrl)
            it.settings.javaScriptEnabled = true  //支持js
        }
        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        findViewById<WebView>(R.id.wv_intro).setOnLongClickListener(View.OnLongClickListener{
            true
        })
    }
    //获取收货地址
    private fun getAddressData(){
        // Called from onCreate and again on every onRestart, so an address added in
        // AddAddressActivity appears when the user comes back.
        val call= RestClient.getInstance().homeMenuMode1ListItemOrderAddress()
        call.enqueue(object:CallBack("homeMenuMode1ListItemOrderAddress"){
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val s= response!!.body()
                Log.e("homestItemOrderAddress","homeMenuMode1ListItemOrderAddress======"+s)
                var jsonObject= JSONObject(s)
                var code=jsonObject.getString("code")
                var msg=jsonObject.getString("msg")
                if (code!="0"){
                    CustomToast.showToast(this@TuanGouDetailsActivity,msg)
                    return
                }
                // The list is emptied only after a "0" code, so a failed reload keeps the earlier
                // addresses.
                if (addressModels.isNotEmpty()){
                    addressModels.clear()
                }
                var dataStr=jsonObject.getString("data")
                var dataObj=org.json.JSONArray(dataStr)
                for (i in 0 until dataObj.length()){
                    val datan=dataObj.getJSONObject(i)
                    var id = datan.getString("id")
                    var name = datan.getString("name")
                    var tel = datan.getString("tel")
                    var address = datan.getString("address")
                    var isdefault = datan.getBoolean("isdefault")
                    // addressModel ends up holding the last parsed address, while the popup works
                    // only from addressModels.
                    addressModel = AddressModel(id, name, tel, address, isdefault)
                    addressModels.add(addressModel!!)

                }
            }
            override fun onError(call: Call<String>) {

            }
        })
    }
    //收货地址弹窗
    private fun popChooseAddress(){
        var viewPop=layoutInflater.inflate(R.layout.pop_window_address, null)
        // -1 and -2 are the layout constants for match-parent width and wrap-content height. The
        // height is then overwritten with 0.75 times the second value returned by Utils().getWH.
        // The third argument makes the popup focusable, so it receives key events.
        mpopupWindow= PopupWindow(viewPop,-1,-2,true)
        mpopupWindow!!.setBackgroundDrawable(ColorDrawable(0xffffff))
        mpopupWindow!!.height=(Utils().getWH(this)[1]*0.75).toInt()
        mpopupWindow!!.animationStyle=R.style.AnimationFromButtom
        mpopupWindow!!.showAtLocation(layoutInflater.inflate(R.layout.activity_resource,null), Gravity.BOTTOM,0,0)
        // The window is dimmed to half alpha while the popup shows. The dismiss listener restores
        // it however the popup closes: the cancel button, a row pick or the add-address link.
        Utils().BackgroudAlpha(0.5f, this)
        mpopupWindow!!.setOnDismissListener { Utils().BackgroudAlpha(1f, this) }
        viewPop.setOnTouchListener { _, _ ->
            false
        }
        var btn_cancel=viewPop.findViewById<TextView>(R.id.tv_delete)
        var tv_title=viewPop.findViewById<TextView>(R.id.tv)
        var lv=viewPop.findViewById<CustomListView>(R.id.listView)
        var tv_bottom=viewPop.findViewById<TextView>(R.id.tv_address)
        // The add link closes the popup first. The new address arrives through getAddressData in
        // onRestart, and the user reopens the flow with join.
        tv_bottom.setOnClickListener {
            mpopupWindow?.dismiss()
            startActivity(Intent(this,AddAddressActivity::class.java))
        }
        tv_title.text = "选择收货地址"
        //设置数据
        addressAdapter = Address1Adapter(this, addressModels)
        lv.adapter = addressAdapter
        addressAdapter!!.notifyDataSetChanged()
        lv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mpopupWindow?.dismiss()
                // After this loop only the tapped row has isdefault true. The change stays in
                // addressModels and is not sent to the server here.
                for (i in 0 until addressModels.size) {
                    addressModels[i].isdefault = false
                }
                addressModels[position].isdefault = true
                addressid = addressModels[position].id
                // The payment popup gets myBalance as loaded by getMyInfo. Each choice maps to the
                // paytype code that createOrder sends: "3" for balance, "2" for Alipay, "1" for
                // WeChat.
                PopUtils().initPopupWindowPay(this@TuanGouDetailsActivity, myBalance, object : PopUtils.Pay {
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
        //点击取消
        btn_cancel.setOnClickListener { mpopupWindow?.dismiss()}
    }
    private fun join(){
        // Confirm opens the address popup; cancel leaves the screen as it is.
        PopUtils().popupWindowAlertTwoBtn(this,true,"温馨提示","确定参与拼团?","取消","确定",object : PopUtils.BtnCallBack{
            override fun cancel() {

            }

            override fun confirm() {
                popChooseAddress()
            }
        })
    }
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        @Suppress("UNCHECKED_CAST")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 ->{
                    // msg.obj is the map returned by payV2. A resultStatus of "9000" is treated as
                    // success here, and any other status shows the memo text instead.
                    val payResult = AliPayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    val resultM=payResult.memo
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast("参团成功")
                        // Reloading the item lets the server's new orderStatu switch the button to
                        // the joined state.
                        getData()
                    } else {
                        CustomToast.showToast(this@TuanGouDetailsActivity, resultM)
                    }
                }

            }
        }
    }
    //提交订单
    fun createOrder(paytype: String) {
        checekNetIsConneted()
        var liveId = ""
        // liveId is optional; without the extra an empty string is sent.
        if (intent.hasExtra("liveId")){
            liveId = intent.getStringExtra("liveId")
        }
        // Sends the item id extra, the pay code, the chosen address id and liveId.
        val call = RestClient.getInstance().v5tuangouorder(intent.getStringExtra("id"),paytype,addressid,liveId)
        call.enqueue(object : CallBack("v5tuangouorder") {
            override fun onError(call: Call<String>) {
                Utils().requestError(this@TuanGouDetailsActivity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val json = JSONObject(response!!.body())
                val code = json.getString("code")
                val msg = json.getString("msg")
                if (code != "0") {
                    CustomToast.showToast(this@TuanGouDetailsActivity, msg)
                    return
                }
                val dataObj = json.getString("data")
                // The data payload differs by pay type. "2" carries an Alipay order string under
                // ALPayData, and "1" carries a JSON string under WXPayData that has to be parsed a
                // second time. Any other type, such as balance, means the order is already paid,
                // so success is shown right away.
                when (paytype) {
                    "2"->{
                        val jo= JSONObject(dataObj)
                        val alipay= jo.getString("ALPayData")
                        aliPay(alipay)
                    }
                    "1" -> {

                        val jsonObject = JSONObject(JSONObject(dataObj).getString("WXPayData"))
                        val appid = jsonObject.getString("appid")
                        val partnerid = jsonObject.getString("partnerid")
                        val prepayid = jsonObject.getString("prepayid")
                        val wxPackage = jsonObject.getString("package")
                        val noncestr = jsonObject.getString("noncestr")
                        val timestamp = jsonObject.getString("timestamp")
                        val sign = jsonObject.getString("sign")
                        weChatPay(partnerid, prepayid, wxPackage, noncestr, timestamp, sign)

                    }
                    else->{
                        showToast("参团成功")
                        getData()
                    }
                }
            }
        })

    }
    //微信支付
    private fun weChatPay(partnerid: String, prepayid: String, wxPackage: String, noncestr: String, timestamp: String, sign: String) {
        // The SDK is registered with Utils.APPID, and the same constant fills the request's appId.
        val iwxapi = WXAPIFactory.createWXAPI(this, Utils.APPID, true)
        iwxapi.registerApp(Utils.APPID)
        val payRequest = PayReq()
        payRequest.appId = Utils.APPID
        payRequest.partnerId =  partnerid //微信支付分配的商户号
        payRequest.prepayId =  prepayid//微信返回的支付交易会话ID
        payRequest.packageValue =  wxPackage
        payRequest.nonceStr =  noncestr// 随机字符串
        payRequest.timeStamp =  timestamp//时间戳
        payRequest.sign = sign//签名
        // sendReq only hands the request to WeChat. The outcome arrives later through getEventMsg
        // and onRestart.
        iwxapi.sendReq(payRequest)
        //标记已发起微信支付，返回页面时刷新
        SharedPreferencesUtils().setShareInfoStr("WX", "team_wx_pay", "1")
    }

    private fun aliPay(str: String) {
        //异步处理
        val payRunnable = Runnable {
            val alipay = PayTask(this@TuanGouDetailsActivity)
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
            // is posted with what = 1 to mHandler, whose handleMessage has the branch for that
            // value.
            val result = alipay.payV2(str,true)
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
     * Handles the single delayed message from onCreate. When the "isNeedReFresh" flag is set, it
     * is cleared before getData runs, so the flag triggers one reload.
     */
    private val hanlder:Handler = object :Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            if (SharedPreferencesUtils().getShareInfoBool("ReFresh", "isNeedReFresh")) {
                SharedPreferencesUtils().setShareInfoBool("ReFresh", "isNeedReFresh", false)
                getData()
            }

        }
    }
    // WXPayEntryActivity posts the WeChat result before this screen restarts: a cancelled or
    // failed payment (errCode other than 0) clears the "team_wx_pay" flag, so it is not a join.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEventMsg(messageEvent: MessageEvent) {
        if (messageEvent.msgId == Utils.WX_Pay_FLAG && messageEvent.msgContent != "0") {
            SharedPreferencesUtils().setShareInfoStr("WX", "team_wx_pay", "")
        }
    }
    override fun onRestart() {
        super.onRestart()
        // Returning from the WeChat app triggers onRestart, and the "team_wx_pay" flag set in
        // weChatPay (and kept only by a successful result) counts as a successful join. The flag
        // is cleared on every restart, so the toast shows at most once per payment.
        if (SharedPreferencesUtils().getShareInfoStr("WX", "team_wx_pay") == "1") {
            showToast("参团成功")
            getData()
        }
        SharedPreferencesUtils().setShareInfoStr("WX", "team_wx_pay", "")
        // Addresses reload on every restart, whether or not a payment was pending.
        getAddressData()
    }
}
