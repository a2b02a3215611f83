/*
 * Shows a checkout screen for items passed in from the cart, either as a purchase or, when the
 * "saleOrRent" extra is not "0", as a lease over a picked date range. onCreate binds the views,
 * wires the listeners, builds the date picker, parses the cart strings into models and totals, and
 * then fetches the delivery addresses. Submitting goes through judeIsCanDJQ, which may send the
 * user to the coupon screen. The coupon choice comes back through shared preferences, which
 * onRestart reads before calling commitOrder. The fields filter, sid, wid, retDailyId, datestart
 * and dateend are shared state that commitOrder sends to the server, and isNot gates lease orders.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.UseCouponActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address.AddAddressActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.MyOderActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.Address1Adapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ShoppingDetailsAdapter
import com.solvolia.dcwa_app.Adapter.Model.AddressModel
import com.solvolia.dcwa_app.Adapter.Model.ShoppingDetailsModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows

import java.util.Calendar

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * 购物车 结算界面
 */
class ShoppingDetailsActivity : BaseActivity() {
    private var tv_zj: TextView? = null
    private var ll_zjfy: LinearLayout? = null
    private var ll_fyhj: LinearLayout? = null
    private var llChooseAddress: LinearLayout? = null
    private var tvChooseAddess: TextView? = null
    private var llAddress: LinearLayout? = null
    private var tvName: TextView? = null
    private var tvTel: TextView? = null
    private var tvAddress: TextView? = null
    private var dataList: CustomListView? = null
    private var llTime: LinearLayout? = null
    private var tvTime1: TextView? = null
    private var tvTime2: TextView? = null
    private var tvTotal: TextView? = null
    /**
     * Sum of unit price times quantity over all cart items, built once in getCarData. The date
     * listener multiplies it for lease totals, and judeIsCanDJQ compares it with coupon minimums.
     */
    var allPrice: Double = 0.0
    private var tvCommit: TextView? = null
    private var adapter: ShoppingDetailsAdapter? = null
    private var ymd: DatePickerDialog? = null
    /**
     * 0 when the shared date picker was opened from the start-date field and 1 when opened from
     * the end-date field; the listener uses it to decide which text view to fill.
     */
    private var isStartTime: Int = 0
    /**
     * Set until a valid date range is picked, and when the last picked dates are invalid. While
     * true, submitting a lease order is refused.
     */
    private var isNot: Boolean = true
    /**
     * Id of the chosen delivery address, set by getAddressData or by a tap in the address popup.
     * While it is empty, commitOrder refuses to submit.
     */
    private var wid = ""
    /**
     * Cart items as repeated "cid,quantity&" pairs, e.g. "5,2&9,1&". commitOrder strips the
     * trailing ampersand, and an empty value means there is nothing to buy.
     */
    private var filter = ""
    private var datestart = ""
    private var dateend = ""
    /**
     * Scratch reference for the model being built in the getCarData loop; only the list below is
     * read afterwards.
     */
    private var shoppingCarModel: ShoppingDetailsModel? = null
    private val shoppingCarModels = ArrayList<ShoppingDetailsModel>()
    private var mpopupWindow: PopupWindow? = null
    private var addressModel: AddressModel? = null
    private var addressModels = ArrayList<AddressModel>()
    private var addressAdapter: Address1Adapter? = null
    /**
     * Sent with every order, and stays empty unless onRestart reads a real coupon id.
     */
    private var retDailyId = ""//优惠券id
    /**
     * Figure passed to the coupon screen: allPrice for a sale, or only the day charge for a lease,
     * which the date listener sets.
     */
    var amount = "0.0"
    /**
     * Each item's vsid with a comma in front, e.g. ",11,12"; callers use substring(1) to drop the
     * leading comma.
     */
    var sid = ""

    /**
     * 初始化view
     */
    private fun findViews() {
        ll_zjfy = findViewById<View>(R.id.ll_zjfy) as LinearLayout
        ll_fyhj = findViewById<View>(R.id.ll_fyhj) as LinearLayout
        tv_zj = findViewById<View>(R.id.tv_zj) as TextView
        llChooseAddress = findViewById(R.id.ll_choose_address)
        llAddress = findViewById(R.id.ll_address)
        tvName = findViewById(R.id.tv_name)
        tvTel = findViewById(R.id.tv_tel)
        tvAddress = findViewById(R.id.tv_address)
        tvChooseAddess = findViewById(R.id.tv_choose_addess)
        dataList = findViewById(R.id.listView)
        llTime = findViewById(R.id.ll_time)
        tvTime1 = findViewById(R.id.tv_time1)
        tvTime2 = findViewById(R.id.tv_time2)
        tvTotal = findViewById(R.id.tv_total)
        tvCommit = findViewById(R.id.tv_commit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_details)
        Back().backBtn(this, "确认订单")
        findViews()
        // init must run before getCarData, because getCarData notifies the adapter that init
        // creates. The date-field listeners set in init only use ymd when tapped, by which time
        // initTimer has built it.
        init()
        initTimer()
        getCarData()
        getAddressData()
    }

    override fun onRestart() {
        super.onRestart()
        // The address list is fetched again because the popup can send the user to
        // AddAddressActivity, and returning from it lands here.
        getAddressData()
        val yhqId = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_id")
        // A non-empty id means the coupon screen left a result. The three keys are cleared
        // afterwards so the next restart does not apply the same result again.
        if (yhqId != "") {
            val yhqTitle = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_title")
            val yhqAmount = SharedPreferencesUtils().getShareInfoStr("YHQ", "yhq_amount")
            val tvTitle = findViewById<TextView>(R.id.tv_title)
            tvTitle.setText(yhqTitle)
            val tvMoney = findViewById<TextView>(R.id.tv_money)
            tvMoney.setText(yhqAmount.toString())
            // "-1" (no coupon) and "-" (backed out) carry no coupon id.
            retDailyId = if (yhqId == "-1" || yhqId == "-") "" else yhqId
            // Choosing a coupon, or none, submits the order straight away; backing out does not.
            if (yhqId != "-") {
                commitOrder()
            }
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", "")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", "")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "")
        }
    }

    private fun init() {
        adapter = ShoppingDetailsAdapter(this, shoppingCarModels)
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        // A "saleOrRent" value of "0" has no lease dates, so the date row is hidden; any other
        // value shows it.
        if (intent.getStringExtra("saleOrRent") == "0") {
            llTime!!.visibility = View.GONE
        } else {
            llTime!!.visibility = View.VISIBLE
        }
        tvTime1!!.setOnClickListener {
            isStartTime = 0
            ymd!!.show()
        }
        tvTime2!!.setOnClickListener {
            isStartTime = 1
            ymd!!.show()
        }
        tvCommit!!.setOnClickListener { judeIsCanDJQ() }
        llChooseAddress!!.setOnClickListener { popChooseAddress() }
        //可使用优惠券
        val ll_count = findViewById<LinearLayout>(R.id.ll_count)
        // Opens the coupon screen without the usable-coupon check; the result is picked up in
        // onRestart.
        ll_count.setOnClickListener {
            startActivity(Intent(this, UseCouponActivity::class.java)
                    .putExtra("colorsize", sid.substring(1))
                    .putExtra("salerent", intent.getStringExtra("saleOrRent"))
                    .putExtra("amount", amount))
        }
    }

    /**
     * 优惠券使用判断
     */
    private fun judeIsCanDJQ() {
        // These are the same checks commitOrder makes. They run before the coupon request so the
        // user is not offered a coupon for an order that would be refused.
        if (intent.getStringExtra("saleOrRent") != "0") {
            if (isNot) {
                CustomToast.showToast(this, "请检查租赁时间")
                return
            } else {
                datestart = tvTime1!!.text.toString()//租赁开始时间
                dateend = tvTime2!!.text.toString()//租赁结束时间
            }
        }
        if (filter == "") {
            CustomToast.showToast(this, "无产品购买")
            return
        }
        // A non-zero code or a network error skips the coupon prompt and submits straight away.
        RestClient.getInstance().v3YHQshiyong(sid.substring(1), intent.getStringExtra("saleOrRent"))
                .enqueue(object : CallBack("v3YHQshiyong") {
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val result = response!!.body()
                        Log.e("dfsdfsg", "dfsdfsg")
                        val baseData = JSONObject(result)
                        val code = baseData.getString("code")
                        if (code != "0") {
                            commitOrder()
                            return
                        }
                        val data = baseData.getString("data")//[{},{},{}]
                        val jsonArray = JSONArray(data)
                        val length = jsonArray.length()
                        var count = 0//是否有可用的优惠券
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val minamount = jsonObject.getDouble("minamount")//优惠券最低使用金额
                            // Only coupons whose minimum is strictly below the total are counted.
                            // With allPrice 100.0, a minamount of 99.0 counts but 100.0 does not.
                            if (allPrice > minamount) {
                                count++
                            }
                        }
                        if (count != 0) {
                            PopUtils().popupWindowAlertTwoBtn(this@ShoppingDetailsActivity, true,
                                    "温馨提示", "有可使用的代金券,是否使用", "放弃", "使用",
                                    object : PopUtils.BtnCallBack {
                                        override fun confirm() {
                                            // The coupon picked there comes back through
                                            // onRestart, which then submits the order.
                                            startActivity(Intent(this@ShoppingDetailsActivity, UseCouponActivity::class.java)
                                                    .putExtra("colorsize", sid.substring(1))
                                                    .putExtra("salerent", intent.getStringExtra("saleOrRent"))
                                                    .putExtra("amount", amount))
                                        }

                                        override fun cancel() {
                                            // Declining the offered coupon submits with retDailyId
                                            // as it currently stands.
                                            commitOrder()
                                        }
                                    })
                        } else {
                            commitOrder()
                        }
                    }

                    override fun onError(call: Call<String>) {
                        commitOrder()
                    }
                })
    }

    /**
     * 提交订单
     */
    fun commitOrder() {
        // The validation is repeated here because onRestart calls commitOrder directly, without
        // passing through judeIsCanDJQ.
        checekNetIsConneted()
        if (intent.getStringExtra("saleOrRent") != "0") {
            if (isNot) {
                CustomToast.showToast(this, "请检查租赁时间")
                return
            } else {
                datestart = tvTime1!!.text.toString()//租赁开始时间
                dateend = tvTime2!!.text.toString()//租赁结束时间
            }
        }
        if (filter == "") {
            CustomToast.showToast(this, "无产品购买")
            return
        }
        //"1,3&" 去掉末尾的&
        val cartFilter = filter.substring(0, filter.length - 1)
        // The address is checked after the cart, so an empty cart is reported first.
        if (wid == "") {
            CustomToast.showToast(this, "请选择收货地址")
            return
        }
        // The loading dialog is dismissed in both callbacks below.
        showLoadingDialog()

        RestClient.getInstance().menuCartOrder(intent.getStringExtra("saleOrRent"), cartFilter, wid, datestart, dateend, retDailyId)
                .enqueue(object : CallBack() {
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        dismissLoadingDialog()
                        val result = response!!.body()
                        Log.e("menuCartOrder", "menuCartOrder======" + result)
                        val baseData = JSONObject(result)
                        val code = baseData.getString("code")
                        val msg = baseData.getString("msg")
                        if (code != "0") {//0表示成功
                            // A non-zero code keeps the user on this screen and shows the server
                            // message in a popup.
                            PopWindows().shoppingCar(this@ShoppingDetailsActivity, msg)
                            return
                        }
                        // On success the order list opens and this screen finishes, so going back
                        // does not return to a submitted checkout.
                        startActivity(Intent(this@ShoppingDetailsActivity, MyOderActivity::class.java).putExtra("location", 0))
                        finish()
                    }

                    override fun onError(call: Call<String>) {
                        dismissLoadingDialog()
                        Utils().requestError(this@ShoppingDetailsActivity)
                    }
                })
    }

    /**
     * 获取上个界面数据
     */
    private fun getCarData() {
        val datas = intent.getStringArrayListExtra("datas")
        for (item in datas) {
            // Each entry is one comma-separated record whose fields are read by fixed index up to
            // 11; quantity is at index 7 and mcent at index 11, so a comma inside any field shifts
            // every later index. For example, price 25.0 and quantity 2 add 50.0 to allPrice and
            // append "cid,2&" to filter.
            val iidName = item.split(",")
            val iid = iidName[0]
            val isdefault = iidName[1].toInt()
            val cid = iidName[2]
            val imageurl = iidName[3]
            val vsdesc = iidName[4]
            val mdesc = iidName[5]
            val miprice = iidName[6].toDouble()
            val mcent = iidName[11].toDouble()
            val quantity = iidName[7].toInt()
            val isdelete = iidName[8]
            val ischeck = iidName[9].toBoolean()
            val vsid = iidName[10]
            allPrice += miprice * quantity
            filter += cid + "," + quantity + "&"
            sid += "," + vsid
            shoppingCarModel = ShoppingDetailsModel(iid, isdefault, cid, imageurl, vsdesc, mdesc, miprice, mcent, quantity, isdelete, ischeck)
            shoppingCarModels.add(shoppingCarModel!!)//把产品加入集合
        }
        adapter!!.notifyDataSetChanged()
        // For a sale the total is final here. For a lease both totals read ¥0.00 until a valid
        // date range is picked.
        if (intent.getStringExtra("saleOrRent") == "0") {
            ll_zjfy!!.visibility = View.GONE
            tvTotal!!.text = Utils.getStringTo00(allPrice)
            amount = allPrice.toString()
        } else {
            ll_zjfy!!.visibility = View.VISIBLE
            tvTotal!!.text = "¥0.00"
            tv_zj!!.text = "¥0.00"
        }
    }

    /**
     * 日期选择器
     */
    @SuppressLint("SetTextI18n")
    private fun initTimer() {
        val c = Calendar.getInstance()
        // One dialog serves both date fields and opens on today's date; isStartTime tells the
        // listener which field to fill.
        ymd = DatePickerDialog(this,
                DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                    run {
                        var changMonth = ""
                        val changDay: String//month从0开始计数
                        var days = 1
                        var willDayAll = 0.0

                        // month arrives zero-based, so month 2 and day 5 become "03" and "05",
                        // giving a yyyy-MM-dd string that the compare and day-count helpers
                        // receive.
                        if (month + 1 <= 9) {
                            changMonth = "0" + (month + 1)
                        } else {
                            changMonth = (month + 1).toString()
                        }
                        if (day <= 9) {
                            changDay = "0$day"
                        } else {
                            changDay = day.toString()
                        }

                        if (isStartTime == 0) {
                            // On every pick, three times the cart total is shown in tv_zj, e.g.
                            // 300.00 for allPrice 100.0. The same figure is later added to the day
                            // charge in tvTotal.
                            willDayAll = 2 * 1.5 * allPrice
                            tv_zj!!.text = "¥" + Utils.getStringTo00(willDayAll)//租赁阶段用到的
                            tvTime1!!.text = "$year-$changMonth-$changDay"
                            //当前的年月日和yyy-MM-dd作比较，小于今天，提示
                            if (!Utils.compareDate(Utils.getNowTimeYMD(), tvTime1!!.text.toString())) {
                                isNot = true
                                CustomToast.showToast(this@ShoppingDetailsActivity, "开始时间不能小于今天")
                                return@OnDateSetListener
                            }

                            // The range is priced only when both fields are filled. Picking just
                            // the start date leaves isNot as it was.
                            if (tvTime1!!.text.toString() != "" && tvTime2!!.text.toString() != "") {
                                days = Utils().getDays(tvTime1!!.text.toString(), tvTime2!!.text.toString()).toInt()
                                if (days >= 1) {
                                    isNot = false
                                    // The multiplier is days - 1 once days reaches 3, and 1
                                    // otherwise: 2 days gives 1, 3 gives 2, 5 gives 4. With
                                    // allPrice 100.0 and 5 days, the day charge is 400.0, tvTotal
                                    // shows 700.00, and amount becomes "400.0".
                                    val double = if ((days + 1) > 3) {
                                        (days - 1).toDouble()
                                    } else {
                                        1.toDouble()
                                    }
                                    // This local day shadows the listener's day parameter from
                                    // here to the end of the block.
                                    val day = double * allPrice
                                    val daysAll = day + willDayAll
                                    tvTotal!!.text = "¥" + Utils.getStringTo00(daysAll)
                                    amount = day.toString()
                                } else {
                                    isNot = true
                                    CustomToast.showToast(this@ShoppingDetailsActivity, "结束时间不能小于开始时间")
                                }

                            }

                        } else {
                            willDayAll = 2 * 1.5 * allPrice
                            tv_zj!!.text = "¥" + Utils.getStringTo00(willDayAll)//租赁阶段用到的
                            tvTime2!!.text = "$year-$changMonth-$changDay"
                            // The end branch first checks the order of the two dates, then
                            // re-checks the start against today, because the start field may have
                            // been filled on an earlier pick.
                            if (!Utils.compareDate(tvTime1!!.text.toString(), tvTime2!!.text.toString())) {
                                isNot = true
                                CustomToast.showToast(this@ShoppingDetailsActivity, "结束时间不能小于开始时间")
                                return@OnDateSetListener
                            }
                            if (tvTime1!!.text.toString() != "" && tvTime2!!.text.toString() != "") {
                                if (!Utils.compareDate(Utils.getNowTimeYMD(), tvTime1!!.text.toString())) {
                                    isNot = true
                                    CustomToast.showToast(this@ShoppingDetailsActivity, "开始时间不能小于今天")
                                    return@OnDateSetListener
                                }
                                days = Utils().getDays(tvTime1!!.text.toString(), tvTime2!!.text.toString()).toInt()
                                if (days >= 1) {
                                    isNot = false
                                    // Same multiplier rule as the start branch, so picking the
                                    // dates in either order gives the same totals.
                                    val double = if ((days + 1) > 3) {
                                        (days - 1).toDouble()
                                    } else {
                                        1.toDouble()
                                    }
                                    val day = double * allPrice
                                    var daysAll = day + willDayAll
                                    tvTotal!!.text = "¥" + Utils.getStringTo00(daysAll)
                                    amount = day.toString()
                                } else {
                                    isNot = true
                                    CustomToast.showToast(this@ShoppingDetailsActivity, "结束时间不能小于开始时间")
                                }

                            }
                        }
                    }
                }
                , c.get(Calendar.YEAR)
                , c.get(Calendar.MONTH)
                , c.get(Calendar.DAY_OF_MONTH))
    }

    /**
     * 获取收货地点列表
     */
    private fun getAddressData() {
        // Runs on create and again on every restart. The result decides wid and the visible
        // address block.
        RestClient.getInstance().homeMenuMode1ListItemOrderAddress()
                .enqueue(object : CallBack() {
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val result = response!!.body()
                        Log.e("homestItemOrderAddress", "homeMenuMode1ListItemOrderAddress======" + result)
                        val baseData = JSONObject(result)
                        val code = baseData.getString("code")
                        val msg = baseData.getString("msg")
                        if (code != "0") {//0表示成功
                            CustomToast.showToast(this@ShoppingDetailsActivity, msg)

                            return
                        }
                        // The list is cleared so that repeated fetches replace the entries rather
                        // than append to them.
                        if (addressModels.isNotEmpty()) {
                            addressModels.clear()
                        }

                        val data = baseData.getString("data")
                        val jsonArray = JSONArray(data)
                        val length = jsonArray.length()
                        var name = ""
                        var tel = ""
                        var address = ""
                        var id = ""
                        for (i in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val aId = jsonObject.getString("id")//地址表id
                            val aName = jsonObject.getString("name")//收货人
                            val aTel = jsonObject.getString("tel")//联系电话
                            val aAddress = jsonObject.getString("address")//收货地址
                            val aIsdefault = jsonObject.getBoolean("isdefault")//是否默认收货地址
                            // If several addresses are flagged default, the last one in the array
                            // wins.
                            if (aIsdefault) {
                                id = aId
                                name = aName
                                tel = aTel
                                address = aAddress
                            }

                            addressModel = AddressModel(aId, aName, aTel, aAddress, aIsdefault)
                            addressModels.add(addressModel!!)
                        }
                        // With no addresses, the choose-address prompt is shown and the details
                        // are hidden; wid is not changed here.
                        if (addressModels.isEmpty()) {
                            tvChooseAddess!!.visibility = View.VISIBLE
                            llAddress!!.visibility = View.GONE
                        } else {
                            tvChooseAddess!!.visibility = View.GONE
                            llAddress!!.visibility = View.VISIBLE
                            // After a refresh the current choice is kept if its id is still in the
                            // list. Otherwise the server default is used, and failing that, the
                            // first address.
                            val kept = addressModels.firstOrNull { it.id == wid }
                            if (kept != null) {
                                tvName!!.text = kept.name
                                tvTel!!.text = kept.tel
                                tvAddress!!.text = kept.address
                            } else if (id != "") {
                                wid = id
                                tvName!!.text = name
                                tvTel!!.text = tel
                                tvAddress!!.text = address
                            } else {
                                wid = addressModels[0].id
                                tvName!!.text = addressModels[0].name
                                tvTel!!.text = addressModels[0].tel
                                tvAddress!!.text = addressModels[0].address
                            }
                        }
                    }

                    // Errors are ignored, so the previous list and selection stay in place.
                    override fun onError(call: Call<String>) {
                    }
                })
    }

    /**
     * 选择收货地址popWindow
     */
    private fun popChooseAddress() {
        val contentView = layoutInflater.inflate(R.layout.pop_window_address, null)
        // A new popup is built on each open; passing true makes it focusable so it takes touches
        // and the back key.
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mpopupWindow!!.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        // The height is three quarters of the second value returned by getWH.
        mpopupWindow!!.height = (Utils().getWH(this)[1] * 0.75).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        mpopupWindow!!.showAtLocation(layoutInflater.inflate(R.layout.activity_resource, null), Gravity.BOTTOM, 0, 0)
        // Dims the activity while the popup is open. The dismiss listener restores full alpha
        // however the popup closes.
        Utils().BackgroudAlpha(0.5f, this)
        mpopupWindow!!.setOnDismissListener { Utils().BackgroudAlpha(1f, this) }

        contentView.setOnTouchListener { v, event -> false }
        val tvEdit = contentView.findViewById<TextView>(R.id.tv)
        val tvDelete = contentView.findViewById<TextView>(R.id.tv_delete)
        val tvAddAddss = contentView.findViewById<CustomListView>(R.id.listView)
        val tvWindowAddress = contentView.findViewById<TextView>(R.id.tv_address)
        // Adding an address leaves this screen; onRestart then fetches the list again.
        tvWindowAddress.setOnClickListener {
            //添加收获地址
            if (mpopupWindow != null) {
                mpopupWindow!!.dismiss()
            }
            startActivity(Intent(this@ShoppingDetailsActivity, AddAddressActivity::class.java))
        }
        tvEdit.text = "选择收货地址"
        // The popup list shares addressModels with this activity, so flags changed on a tap are
        // seen the next time the popup opens.
        addressAdapter = Address1Adapter(this, addressModels)
        tvAddAddss.adapter = addressAdapter
        addressAdapter!!.notifyDataSetChanged()
        tvAddAddss.setOnItemClickListener { adapterView, view, i, l ->
            if (mpopupWindow != null) {
                mpopupWindow!!.dismiss()
            }
            // Only the tapped entry keeps isdefault true, and only in local models. wid is what
            // commitOrder actually sends.
            for(i1 in 0 until addressModels.size){
                addressModels[i1].isdefault = false
            }
            addressModels[i].isdefault = true
            wid = addressModels[i].id//列表中的id
            tvChooseAddess!!.visibility = View.GONE
            llAddress!!.visibility = View.VISIBLE
            tvName!!.text = addressModels[i].name
            tvTel!!.text = addressModels[i].tel
            tvAddress!!.text = addressModels[i].address
        }

        tvDelete.setOnClickListener {
            //取消
            if (mpopupWindow != null) {
                mpopupWindow!!.dismiss()
            }
        }

    }

}
