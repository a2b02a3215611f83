/*
 * Runs a one-item order confirmation screen. It parses the item handed over from the cart as an
 * "@"-separated string, loads the address list and, when saleOrRent is "0", the server price, and
 * lets the user pick two rental dates and an address before the order is sent. The view fields,
 * wid, yhqId, allPrice, amount and isNot are shared state: the date listener, the address
 * callbacks and the popup write them, and the order request reads them. Submitting goes through
 * judeIsCanDJQ, which may open UseCouponActivity. Its result comes back through SharedPreferences
 * in onRestart, which then calls commitOrder, and a successful order opens MyOderActivity and
 * finishes this screen.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address.AddAddressActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.MyOderActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.UseCouponActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.Address1Adapter
import com.solvolia.dcwa_app.Adapter.Model.AddressModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast

import java.util.Calendar

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class ShoppingDetails1Activity : BaseActivity() {

    private var tv_zj: TextView? = null
    private var llChooseAddress: LinearLayout? = null
    private var llAddress: LinearLayout? = null
    private var tvName: TextView? = null
    private var tvTel: TextView? = null
    private var tvAddress: TextView? = null
    private var tvChooseAddess: TextView? = null
    private var llTime: LinearLayout? = null
    private var tvTime1: TextView? = null
    private var tvTime2: TextView? = null
    private var ivGoodsImg: ImageView? = null
    private var tvGoodsName: TextView? = null
    private var tvYsGg: TextView? = null
    private var ivSellOrRent: ImageView? = null
    private var tvPrice: TextView? = null
    private var tvCount: TextView? = null
    private var ll_zjfy: LinearLayout? = null
    private var ll_fyhj: LinearLayout? = null
    private var tvTotal: TextView? = null


    private var tvCommit: TextView? = null

    private var addressAdapter: Address1Adapter? = null
    private var mpopupWindow: PopupWindow? = null
    /**
     * Unit price from the cart string. The count watcher reads it, so it is still 0.0 when
     * getCarData first writes the count text.
     */
    private var price: Double = 0.0
    /**
     * Set once to price times count from the cart. The date listener bases its two amounts on it,
     * and judeIsCanDJQ compares it with each minamount. getPrice never changes it.
     */
    var allPrice: Double = 0.0
    private var num: Int = 0
    /**
     * First field of the cart string. It is sent as the item id to the price, yhq and order
     * requests and passed to UseCouponActivity.
     */
    var id_2: String = ""
    private var ymd: DatePickerDialog? = null
    /**
     * Routes the result of the shared date dialog: 0 writes tvTime1, 1 writes tvTime2.
     */
    private var isStartTime: Int = 0

    private var datestart: String = ""  //租赁开始时间
    private var dateend: String = ""  //租赁结束时间
    private var wid: String = ""        //地址id
    private var yhqId: String = ""    //优惠券id
    /**
     * Becomes true whenever a picked date fails a check and false only after a valid pair. While
     * it is true, judeIsCanDJQ and commitOrder stop with a toast.
     */
    private var isNot: Boolean = false
    /**
     * When saleOrRent is "0" this is allPrice as text. Otherwise the date listener sets it to the
     * rent part only, without the allPrice * 3 part, and that value is what UseCouponActivity
     * receives.
     */
    var amount: String = "0.0"
    private var salerent = ""

    /**
     * Rebuilt on each successful address load and handed to the popup's adapter, so the popup
     * lists whatever the last load returned.
     */
    private var addressModels: ArrayList<AddressModel> = arrayListOf()
    private var addressModel: AddressModel? = null


    private fun findViews() {
        ll_zjfy = findViewById(R.id.ll_zjfy)
        ll_fyhj = findViewById(R.id.ll_fyhj)
        tv_zj = findViewById(R.id.tv_zj)
        llChooseAddress = findViewById(R.id.ll_choose_address)
        llAddress = findViewById(R.id.ll_address)
        tvName = findViewById(R.id.tv_name)
        tvTel = findViewById(R.id.tv_tel)
        tvAddress = findViewById(R.id.tv_address)
        tvChooseAddess = findViewById(R.id.tv_choose_addess)
        llTime = findViewById(R.id.ll_time)
        tvTime1 = findViewById(R.id.tv_time1)
        tvTime2 = findViewById(R.id.tv_time2)
        ivGoodsImg = findViewById(R.id.iv_goods_img)
        tvGoodsName = findViewById(R.id.tv_goods_name)
        tvYsGg = findViewById(R.id.tv_ys_gg)
        ivSellOrRent = findViewById(R.id.iv_sell_or_rent)
        tvPrice = findViewById(R.id.tv_price)
        tvCount = findViewById(R.id.tv_count)
        tvTotal = findViewById(R.id.tv_total)
        tvCommit = findViewById(R.id.tv_commit)
    }

    /**
     * init must run before getCarData so the count watcher is registered when the count text is
     * first written. The date click handlers use ymd, which initTimer creates before any click can
     * arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_details1)
        Back().backBtn(this, "确认订单")
        findViews()
        init()
        initTimer()
        getCarData()
        getAddressData()
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads the addresses on every return, for example after AddAddressActivity was opened
        // from the popup, so a new address appears without reopening the screen.
        getAddressData()
        val djqId = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_id")
        // A non-empty yhq_id is what this screen picks up after returning. All three keys are
        // cleared afterwards, so a later restart does not show the values again or submit a second
        // time.
        if (djqId != "") {
            val title = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_title")
            val amount = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_amount")
            findViewById<TextView>(R.id.tv_title).text = title
            findViewById<TextView>(R.id.tv_money).text = amount.toString()
            // "-" means the user backed out of the coupon screen: no coupon and no order.
            yhqId = if (djqId == "-") "" else djqId
            if (djqId != "-")
                commitOrder()
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", "")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", "")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "")
        }
    }

    private fun init() {
        // The date row is shown for any saleOrRent other than "0", including a missing extra.
        if (intent.getStringExtra("saleOrRent") == "0")
            llTime!!.visibility = View.GONE
        else
            llTime!!.visibility = View.VISIBLE

        tvTime1!!.setOnClickListener {
            isStartTime = 0
            ymd!!.show()
        }

        tvTime2!!.setOnClickListener {
            isStartTime = 1
            ymd!!.show()
        }



        tvCommit!!.setOnClickListener {
            judeIsCanDJQ()
        }

        llChooseAddress!!.setOnClickListener { popChooseAddress() }


        tvCount!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // The count text carries an "X" prefix, which is stripped before parsing. For example,
            // "X3" with price 12.5 gives a total of 37.5, formatted by Utils.getStringTo00. An
            // empty or non-positive count leaves the total unchanged.
            override fun afterTextChanged(p0: Editable?) {
                if (p0 != null) {
                    var sss: String = p0.toString().replace("X", "")
                    if (sss != "" && sss.toInt() > 0) {
                        val total = sss.toDouble() * price
                        tvTotal!!.text = Utils.getStringTo00(total)
                    }
                }
            }

        })
    }

    //提交订单
    fun commitOrder() {
        // Final step of submitting. It validates the dates and the address, reads the count back
        // from the label, and sends the order. Both judeIsCanDJQ and onRestart call it, so it
        // repeats the checks rather than relying on the caller.
        checekNetIsConneted()
        val saleOrRent = intent.getStringExtra("saleOrRent")
        //0是出售 1是出租
        if (saleOrRent != "0") {
            // For rentals both date labels must be filled and isNot must be false. When saleOrRent
            // is "0", datestart and dateend keep their initial empty values.
            if (isNot || tvTime1!!.text.toString() == "" || tvTime2!!.text.toString() == "") {
                CustomToast.showToast(this, "请检查租赁时间")
                return
            }
            datestart = tvTime1!!.text.toString()
            dateend = tvTime2!!.text.toString()
        }

        // wid is filled by getAddressData or by the popup. It stays empty only while the address
        // list has never held an entry.
        if (wid == "") {
            CustomToast.showToast(this, "请选择收货地址")
            return
        }
        showLoadingDialog()
        // The count is taken from the displayed label, so "X2" is sent as 2.
        num = tvCount!!.text.toString().replace("X", "").toInt()
        // An id of "-1" is sent as an empty string.
        if (yhqId == "-1")
            yhqId = ""
        var liveId = ""
        // An absent or empty liveId extra is sent as an empty string.
        if (intent.hasExtra("liveId")) {
            liveId = if (intent.getStringExtra("liveId") != "") {
                intent.getStringExtra("liveId")
            } else {
                ""
            }
        }
        // The loading dialog shown above is dismissed in both callbacks. Only the success path
        // with code "0" leaves the screen.
        RestClient.getInstance().homeMenuMode1ListItemOrder(id_2, saleOrRent, num.toString(), datestart, dateend
                , wid, yhqId,liveId)
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        dismissLoadingDialog()
                    }

                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        dismissLoadingDialog()

                        var a = response!!.body()
                        Log.e("homeListItemCart", "homeMenuMode1ZListItemCart" + a)
                        var jsob = JSONObject(a)
                        val code = jsob.getString("code")
                        val msg = jsob.getString("msg")
                        if (code != "0") {
                            CustomToast.showToast(this@ShoppingDetails1Activity, msg)
                            return
                        }
                        // The order list opens with location 0, and finish removes this screen so
                        // going back does not return to a placed order.
                        startActivity(Intent(this@ShoppingDetails1Activity,MyOderActivity::class.java).putExtra("location",0))
                        finish()
                    }
                })
    }

    //解析购物车传入的商品信息
    @SuppressLint("SetTextI18n")
    private fun getCarData() {
        // Expected fields after splitting on "@": 0 item id, 1 image, 2 name, 3 the tvYsGg text, 4
        // the "0"/"1" flag, 5 unit price, 6 count. The string must have at least seven fields and
        // numeric values in 5 and 6.
        var data = intent.getStringExtra("datas")
        var datas = data.split("@")
        Log.e("dddddd","djjjd===="+datas)
        ImageLoaderManager.loadRoundImage(this, datas[1],
                ivGoodsImg, 4)
        tvGoodsName!!.text = datas[2]
        tvYsGg!!.text = datas[3]
        salerent = datas[4]
        if (datas[4] == "0") { //0是出售 1是出租
            ivSellOrRent!!.setImageResource(R.mipmap.icon_s)
            ll_zjfy!!.visibility = View.GONE
        } else {
            ivSellOrRent!!.setImageResource(R.mipmap.icon_z)
            ll_zjfy!!.visibility = View.VISIBLE
        }
        tvPrice!!.text = "¥" + datas[5]
        // Writing the count fires the watcher while price is still 0.0. The total it writes is
        // replaced a few lines below.
        tvCount!!.text = "X" + datas[6]

        // For example, price "25" and count "2" give allPrice 50.0. When the flag is "0", the
        // total shows 50.00 and amount becomes "50.0".
        price = datas[5].toDouble()
        num = datas[6].toInt()

        allPrice = price * num

        if (salerent == "0"){
            ll_zjfy!!.visibility = View.GONE
            tvTotal!!.text = Utils.getStringTo00(allPrice)
            amount = allPrice.toString()
        }else{
            ll_zjfy!!.visibility = View.VISIBLE
            // Rental totals stay at ¥0.00 until the date listener fills them from a valid date
            // pair.
            tvTotal!!.text = "¥0.00"
            tv_zj!!.text = "¥0.00"
        }


        id_2 = datas[0]




        // Only the "0" case asks the server for prices, and it passes the cart count, not any
        // later label value.
        if (salerent == "0")
            getPrice(num)

    }


    /**
     * Fetches price fields for id_2. It sets the total to danjia times the given count and shows
     * tv_price1, tv_price2 and tv_zk according to which fields are positive. The tvPrice label is
     * replaced by yuanjia.
     */
    private fun getPrice(num: Int) {
        val map = LinkedHashMap<String, String>()
        map.put("productsonid", id_2)
        RestClient.getInstance().v8productsonprice(map)
                .enqueue(object : CallBack("v8productsonprice") {
                    override fun onError(call: Call<String>) {
                    }

                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        var a = response!!.body()
                        Log.e("v8productsonprice", "v8productsonprice======" + a)
                        var json = JSONObject(a)
                        val code = json.getString("code")
                        val msg = json.getString("msg")
                        if (code != "0") {
                            CustomToast.showToast(this@ShoppingDetails1Activity, msg)
                            return
                        }
                        val data = json.getString("data")
                        var jsonObject = JSONObject(data)
                        var huaxianjia = jsonObject.getDouble("huaxianjia")
                        var zhekoujia = jsonObject.getDouble("zhekoujia")
                        var danjia = jsonObject.getDouble("danjia")
                        var yuanjia = jsonObject.getDouble("yuanjia")
                        // Only the displayed total changes here; allPrice and amount keep the
                        // cart-based values.
                        tvTotal!!.text = Utils.getStringTo00(danjia * num)

                        // A positive zhekoujia shows tv_zk and tv_price1 and hides tv_price2.
                        // Otherwise a positive huaxianjia shows only tv_price2, and with neither
                        // positive all three stay hidden.
                        if (zhekoujia > 0) {
                            this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price2).visibility = View.GONE
                            this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_zk).visibility = View.VISIBLE
                            this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price1).visibility = View.VISIBLE
                        } else {
                            if (huaxianjia > 0) {
                                this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price2).visibility = View.VISIBLE
                                this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_zk).visibility = View.GONE
                                this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price1).visibility = View.GONE
                            } else {
                                this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price2).visibility = View.GONE
                                this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_zk).visibility = View.GONE
                                this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price1).visibility = View.GONE
                            }
                        }

                        // Both labels are written whatever their visibility, using
                        // Double.toString, so 9 shows as "¥9.0".
                        this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price1).text = "¥" + zhekoujia.toString()
                        this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price2).text = "¥" + huaxianjia.toString()
                        // Strike-through is added to the view's other paint flags.
                        this@ShoppingDetails1Activity.findViewById<TextView>(R.id.tv_price2).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                        tvPrice!!.text = "¥" + yuanjia.toString()
                    }
                })
    }

    @SuppressLint("SetTextI18n")
    fun initTimer() {
        val c = Calendar.getInstance()
        ymd = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(p0: DatePicker?, p1: Int, p2: Int, p3: Int) {
                if (isStartTime == 0) {
                    //开始时间
                    val month: Int = p2 + 1
                    val months: String
                    months = if (month <= 9) "0$month" else "$month"
                    val days: String
                    days = if (p3 <= 9) "0$p3" else "$p3"

                    // tv_zj is updated on every pick, even one that later fails validation.
                    val total = allPrice * 3
                    tv_zj!!.text = "¥" + Utils.getStringTo00(total)

                    // The label is written before the today check, so a rejected start date stays
                    // visible while isNot blocks submitting.
                    tvTime1!!.text = "$p1-$months-$days"

                    var today = Utils.getNowTimeYMD()

                    if (!Utils.compareDate(today, tvTime1!!.text.toString())) {
                        isNot = true
                        CustomToast.showToast(this@ShoppingDetails1Activity, "开始时间不能小于今天")
                        return
                    }

                    // Totals are recomputed only once both labels hold a date.
                    if (tvTime1!!.text.toString() != "" && tvTime2!!.text.toString() != "") {
                        val days = Utils().getDays(tvTime1!!.text.toString(), tvTime2!!.text.toString()).toInt()


                        // For example, with allPrice 10 and getDays returning 5, the rent is 10 *
                        // 4 = 40, tv_zj shows 30, and the total is 70 with amount "40.0". When
                        // getDays returns 1 or 2, the rent stays 10 and the total is 40. A result
                        // below 1 sets isNot instead.
                        if (days >= 1) {
                            isNot = false
                            //租期超过3天时按(天数-2)倍计价
                            var rent = allPrice
                            if (days + 1 > 3) {
                                var a = days + 1 - 2
                                rent *= a
                            } else {
                                rent *= 1
                            }
                            val sum = total + rent
                            tvTotal!!.text = "¥" + Utils.getStringTo00(sum)
                            amount = rent.toString()
                        } else {
                            isNot = true
                            CustomToast.showToast(this@ShoppingDetails1Activity, "结束时间须大于开始时间")
                        }
                    }
                } else {
                    //结束时间
                    val month: Int = p2 + 1
                    val months: String
                    months = if (month <= 9) "0$month" else "$month"
                    val days: String
                    days = if (p3 <= 9) "0$p3" else "$p3"

                    // The end branch first compares start with end. Only when both labels are
                    // filled does it repeat the today check on the start, so an old start date is
                    // still caught when the end date is picked.
                    val total = allPrice * 3
                    tv_zj!!.text = "¥" + Utils.getStringTo00(total)
                    tvTime2!!.text = "$p1-$months-$days"
                    val equal = Utils.compareDate(tvTime1!!.text.toString(), tvTime2!!.text.toString())
                    if (!equal) {
                        isNot = true
                        CustomToast.showToast(this@ShoppingDetails1Activity, "结束时间不能小于开始时间")
                        return
                    }

                    if (tvTime1!!.text.toString() != "" && tvTime2!!.text.toString() != "") {
                        if (!Utils.compareDate(Utils.getNowTimeYMD(), tvTime1!!.text.toString())) {
                            isNot = true
                            CustomToast.showToast(this@ShoppingDetails1Activity, "开始时间不能小于今天")
                            return
                        }
                        val days = Utils().getDays(tvTime1!!.text.toString(), tvTime2!!.text.toString()).toInt()

                        if (days >= 1) {
                            isNot = false

                            var rent = allPrice
                            if (days + 1 > 3) {
                                var a = days + 1 - 2
                                rent *= a
                            } else {
                                rent *= 1
                            }
                            val sum = total + rent

                            tvTotal!!.text = "¥" + Utils.getStringTo00(sum)
                            amount = rent.toString()
                        } else {
                            isNot = true
                            CustomToast.showToast(this@ShoppingDetails1Activity, "结束时间不能小于开始时间")
                        }
                    }
                }
            }

        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
    }


    //服务器获取地址信息
    private fun getAddressData() {
        // Loads the address list and decides which address is shown and stored in wid. The current
        // wid is kept if it is still in the list; otherwise the entry marked isdefault is used,
        // and otherwise the first entry. An empty list shows the choose prompt and leaves wid
        // unchanged.
        RestClient.getInstance().homeMenuMode1ListItemOrderAddress()
                .enqueue(object : CallBack("homeMenuMode1ListItemOrderAddress") {
                    override fun onError(call: Call<String>) {
                    }

                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        var a = response!!.body()
                        Log.e("homestItemOrderAddress", "homeMenuMode1ListItemOrderAddress" + "======" + a)
                        var json = JSONObject(a)
                        val code = json.getString("code")
                        val msg = json.getString("msg")
                        if (code != "0") {
                            CustomToast.showToast(this@ShoppingDetails1Activity, msg)
                            return
                        }
                        // The list is cleared only after a code of "0", so a failed reload keeps
                        // the previous entries visible in the popup.
                        if (addressModels.isNotEmpty()) {
                            addressModels.clear()
                        }
                        val data = json.getString("data")
                        var jsonToArray = JSONArray(data)
                        val size = jsonToArray.length()

                        var addressDefId = ""
                        var nameDef = ""
                        var telDef = ""
                        var addressDef = ""

                        for (i in 0 until size) {
                            var o = jsonToArray.getJSONObject(i)
                            val id = o.getString("id")
                            val name = o.getString("name")
                            val tel = o.getString("tel")
                            val address = o.getString("address")

                            val isDefault = o.getBoolean("isdefault")

                            // If several entries are marked isdefault, the last one in the array
                            // is the one chosen.
                            if (isDefault) {

                                addressDefId = id
                                nameDef = name
                                telDef = tel
                                addressDef = address
                            }

                            addressModel = AddressModel(id, name, tel, address, isDefault)
                            addressModels.add(addressModel!!)
                        }
                        if (addressModels.isEmpty()) {
                            tvChooseAddess!!.visibility = View.VISIBLE
                            llAddress!!.visibility = View.GONE
                        } else {
                            tvChooseAddess!!.visibility = View.GONE
                            llAddress!!.visibility = View.VISIBLE
                            // Keeping the current wid preserves a choice made in the popup across
                            // the reload that onRestart triggers.
                            val kept = addressModels.firstOrNull { it.id == wid }
                            if (kept != null) {
                                tvName!!.text = kept.name
                                tvTel!!.text = kept.tel
                                tvAddress!!.text = kept.address
                            } else if (addressDefId != "") {

                                wid = addressDefId

                                tvName!!.text = nameDef
                                tvTel!!.text = telDef
                                tvAddress!!.text = addressDef

                            } else {

                                wid = addressModels[0].id

                                tvName!!.text = addressModels[0].name
                                tvTel!!.text = addressModels[0].tel
                                tvAddress!!.text = addressModels[0].address

                            }
                        }
                    }
                })
    }

    /**
     * Opens a bottom popup listing addressModels. Picking an entry sets wid and the shown address.
     * Its add button leaves for AddAddressActivity, and onRestart then reloads the list.
     */
    private fun popChooseAddress() {
        val contentView = layoutInflater.inflate(R.layout.pop_window_address, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        // The popup height is set to 0.75 of the second value returned by Utils().getWH.
        mpopupWindow!!.height = (Utils().getWH(this)[1] * 0.75).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        mpopupWindow!!.showAtLocation(layoutInflater.inflate(R.layout.activity_resource, null),
                Gravity.BOTTOM, 0, 0)
        // The window is dimmed to 0.5 while the popup is open, and the dismiss listener restores
        // it to 1 however the popup closes.
        Utils().BackgroudAlpha(0.5f, this)
        mpopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Utils().BackgroudAlpha(1f, this@ShoppingDetails1Activity)
            }
        })
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                // Returning false leaves touches unconsumed, so they still reach the list and
                // buttons inside the popup.
                return false
            }

        })
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_delete)
        val tvTilte = contentView.findViewById<TextView>(R.id.tv)
        val listView = contentView.findViewById<CustomListView>(R.id.listView)
        val tvAdd = contentView.findViewById<TextView>(R.id.tv_address)
        tvAdd.setOnClickListener {
            mpopupWindow?.dismiss()
            startActivity(Intent(this@ShoppingDetails1Activity, AddAddressActivity::class.java))
        }

        tvTilte.text = "选择收货地址"
        addressAdapter = Address1Adapter(this, addressModels)
        listView.adapter = addressAdapter
        addressAdapter!!.notifyDataSetChanged()

        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                mpopupWindow?.dismiss()
                var size = addressModels.size
                // Marks only the tapped entry as isdefault in the local list; no request is sent
                // here. The next getAddressData replaces these flags, but wid keeps the choice.
                for (i in 0 until size) {
                    addressModels[i].isdefault = false
                }
                addressModels[p2].isdefault = true

                wid = addressModels[p2].id

                tvChooseAddess!!.visibility = View.GONE
                llAddress!!.visibility = View.VISIBLE
                tvName!!.text = addressModels[p2].name
                tvTel!!.text = addressModels[p2].tel
                tvAddress!!.text = addressModels[p2].address
            }

        }
        tvCancel.setOnClickListener {
            mpopupWindow?.dismiss()
        }
    }

    /**
     * Runs when the submit button is tapped. It checks isNot and the address, then asks the server
     * for yhq entries for id_2. It shows the prompt only when at least one entry's minamount is
     * below allPrice; an error, a non-zero code, an empty list or no qualifying entry goes
     * straight to commitOrder.
     */
    private fun judeIsCanDJQ() {
        val saleOrRent = intent.getStringExtra("saleOrRent")
        //0是出售 1是出租
        if (saleOrRent != "0") {
            // Only isNot is checked here; empty date labels are caught later by commitOrder.
            if (isNot) {
                CustomToast.showToast(this, "请检查租赁时间")
                return
            }
            datestart = tvTime1!!.text.toString()
            dateend = tvTime2!!.text.toString()
        }

        if (wid == "") {
            CustomToast.showToast(this, "请选择收货地址")
            return
        }
        RestClient.getInstance().v3YHQshiyong(id_2, intent.getStringExtra("saleOrRent"))
                .enqueue(object : CallBack("v3YHQshiyong") {
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val a = response!!.body()
                        val jsob = JSONObject(a)
                        val code = jsob.getString("code")
                        if (code != "0") {
                            commitOrder()
                            return
                        }
                        val data = jsob.getString("data")
                        val jsonArray = JSONArray(data)
                        val size = jsonArray.length()
                        if (size != 0) {
                            var count = 0
                            for (i in 0 until size) {
                                val jsObject = jsonArray.getJSONObject(i)
                                val minamount = jsObject.getDouble("minamount")
                                // The comparison is strict. With allPrice 100, entries with
                                // minamount 50 and 150 give a count of 1, and an entry with
                                // minamount exactly 100 would not count.
                                if (allPrice > minamount) {
                                    count++
                                }
                            }
                            if (count != 0) {
                                PopUtils().popupWindowAlertTwoBtn(this@ShoppingDetails1Activity, true, "温馨提示",
                                        "有可使用的代金券,是否使用", "放弃", "使用"
                                        , object : PopUtils.BtnCallBack {
                                    // Choosing to use one opens UseCouponActivity with id_2,
                                    // saleOrRent and amount. The order is not sent here; onRestart
                                    // sends it once yhq_id has been stored.
                                    override fun confirm() {
                                        startActivity(Intent(this@ShoppingDetails1Activity, UseCouponActivity::class.java)
                                                .putExtra("colorsize", id_2)
                                                .putExtra("salerent", intent.getStringExtra("saleOrRent"))
                                                .putExtra("amount", amount))
                                    }

                                    override fun cancel() {
                                        commitOrder()
                                    }
                                })
                            } else {
                                commitOrder()
                            }
                        } else {
                            commitOrder()
                        }
                    }

                    // A failed lookup still places the order, with no yhq applied.
                    override fun onError(call: Call<String>) {
                        commitOrder()
                    }
                })
    }


}
