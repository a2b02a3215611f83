/*
 * Shows one product's detail page and lets the user buy or rent one of its specs. getData fetches
 * the product by the "id" intent extra and fills the banner, the sale and rent price ranges, the
 * title, the address and an intro web page. It also files each item into sale, rent and full spec
 * lists. A bottom popup (SpecPopWindow, then findViewsPop, then initPop) lets the user pick a
 * mode, a spec and a quantity, kept in the fields isXz1, id_2, guige, price, img, kc and num.
 * addToCar and buyNow read those fields. A screenshot path saves the window image to external
 * storage and reports to a Handler that opens the share screen.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.SyllabusActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther.UserCommentListActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.ShoppingCar.ShoppingDetails1Activity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.Spec1Adapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.SpecAdapter
import com.solvolia.dcwa_app.Adapter.Model.SpecModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.GildeOld.GlideTopImageLoader
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.ImageShow.ImageZoom
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.youth.banner.Banner

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * The spec lists are filled only by getData's asynchronous success callback. Any popup opened
 * before the reply arrives shows empty lists and defaults to rent mode.
 */
class ProduceDetailsActivity : BaseActivity() {
    private var tv_sale: TextView? = null
    private var tv_rent: TextView? = null
    private var mbanner: Banner? = null
    /**
     * banner() appends image addresses here. The first entry becomes logoUrl for sharing, and the
     * whole list feeds the zoom viewer when a banner page is tapped.
     */
    private val imgList = ArrayList<String>()
    /**
     * This is the total shown in the "current/total" page label. getData resets it to 0 right
     * before banner() counts the images again.
     */
    private var pagerCount = 0
    /**
     * The customer service number from the reply, handed to the call popup when the customer
     * service row is tapped.
     */
    private var telcustomer = ""
    private var titleStr = ""
    /**
     * This is the first banner image address. The share button passes it as the share thumbnail.
     */
    private var logoUrl = ""
    private var mpopupWindow: PopupWindow? = null
    private var tvNamePop: TextView? = null
    private var iv: ImageView? = null
    private var tvPrice: TextView? = null
    private var tvSpec: TextView? = null
    private var tvKc: TextView? = null
    private var iv2: ImageView? = null
    private var adapterSpecRent: SpecAdapter? = null
    private var adapterSpecSell: SpecAdapter? = null
    private var dataList: CustomGridView? = null
    private var llXz: LinearLayout? = null
    private var tvXz1: TextView? = null
    private var tvXz2: TextView? = null
    private var llCollection: LinearLayout? = null
    private var tvAdd: TextView? = null
    private var confirm: TextView? = null
    private var wvIntro: WebView? = null
    private var ivShare: ImageView? = null
    private var tvName: TextView? = null
    private var tvAddShoppingCar: TextView? = null
    private var tvBuyNow: TextView? = null
    private var tv_zk_sq: TextView? = null
    private var scrollView: NestedScrollView? = null
    /**
     * Tracks whether the full spec list under the details is expanded. It flips on each tap of
     * tv_zk_sq.
     */
    private var isZK = false
    private var rl_shopping_car: RelativeLayout? = null
    private var rl_notification: RelativeLayout? = null
    private var rl_back: RelativeLayout? = null
    private var tvCount: TextView? = null
    private var tvSpecifications: TextView? = null
    private var ll_bottom: LinearLayout? = null
    private var ll_custom_service: LinearLayout? = null
    private var tvDesc: TextView? = null
    private var tvCountPop: EditText? = null
    private var tvAddress: TextView? = null
    private var top_back: RelativeLayout? = null
    private var tv_title: TextView? = null
    private var tv_notification: TextView? = null
    private var tv_sell_calc: TextView? = null
    private var ivSellRent: ImageView? = null
    /**
     * These hold the most recently built item of each kind while the items loop runs. The lists
     * below are what the rest of the code actually reads.
     */
    private var specModelRent: SpecModel? = null
    private var specModelSell: SpecModel? = null
    private var specModel: SpecModel? = null
    /**
     * specModelsRent gets items with a rent price above 0, and specModelsSell gets items with a
     * sale price above 0. specModels gets every item, whatever its prices.
     */
    private val specModelsRent = ArrayList<SpecModel>()
    private val specModelsSell = ArrayList<SpecModel>()
    private val specModels = ArrayList<SpecModel>()
    /**
     * init() assigns this before getData runs, so the success callback can safely notify it.
     */
    private lateinit var adapterSpec: Spec1Adapter
    private var ll_left: LinearLayout? = null
    private var ll_right: LinearLayout? = null
    private var dataList1: CustomListView? = null
    /**
     * This is the unit price of the chosen spec. It comes from pricesale in sale mode and from
     * pricerent in rent mode, and is set only by a list item tap in the popup.
     */
    private var price = 0.0
    private lateinit var mpopupWindowShotSrceen: PopupWindow
    private lateinit var ll_sell_stock: LinearLayout
    private var btnAddcar: TextView? = null
    private var btnBuynow: TextView? = null
    private var llConfrim: LinearLayout? = null
    private var llAddcarBuyNow: LinearLayout? = null
    /**
     * This is true when the server's canorder flag is 0. The confirm, add-to-cart and buy-now
     * buttons all check it first and show canordermsg in an alert when it is false.
     */
    private var canorder = true
    private var canordermsg = ""
    /*** 判断是否是租售，0售，1租**/
    private var isXz1 = ""
    /*** 规格名称**/
    private var guige = ""
    /**
     * This is the chosen spec's image. It survives between popup openings: initPop reuses it when
     * it is non-empty, and otherwise takes the first sale item's image, or failing that the first
     * rent item's.
     */
    private var img = ""
    /**
     * The chosen spec's stock count kept as text, used only for the stock label in the popup.
     */
    private var kc = ""
    /*** 选中规格的商品id**/
    private var id_2 = ""
    /**
     * The order quantity. initPop resets it to 1 on every opening, the plus and minus buttons
     * change it, and the confirm buttons re-read it from the quantity field.
     */
    private var num = 1

    /**
     * findViews must run before init and initOnClick, because both dereference the bound views
     * with !!. getData runs last so its callback finds the adapter and views ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_produce_details)
        findViews()
        init()
        initOnClick()
        getData()
    }

    /**
     * Binds the activity's own layout views. The popup's views are bound separately by
     * findViewsPop each time the popup is built.
     */
    private fun findViews() {
        tv_zk_sq = findViewById<View>(R.id.tv_zk_sq) as TextView
        dataList1 = findViewById<View>(R.id.data_list1) as CustomListView
        scrollView = findViewById<View>(R.id.scrollView) as NestedScrollView
        mbanner = findViewById<View>(R.id.mbanner) as Banner
        tvCount = findViewById<View>(R.id.tv_count) as TextView
        tvName = findViewById<View>(R.id.tv_name) as TextView
        ivShare = findViewById<View>(R.id.iv_share) as ImageView
        ll_sell_stock = findViewById<View>(R.id.ll_sell_stock) as LinearLayout
        tv_sell_calc = findViewById<View>(R.id.tv_sell_calc) as TextView
        tvAddress = findViewById<View>(R.id.tvAddress) as TextView
        tvSpecifications = findViewById<View>(R.id.tv_specifications) as TextView
        wvIntro = findViewById<View>(R.id.wv_intro) as WebView
        ll_bottom = findViewById<View>(R.id.ll_bottom) as LinearLayout
        ll_custom_service = findViewById<View>(R.id.ll_custom_service) as LinearLayout
        llCollection = findViewById<View>(R.id.ll_collection) as LinearLayout
        tvAddShoppingCar = findViewById<View>(R.id.tv_add_shopping_car) as TextView
        tvBuyNow = findViewById<View>(R.id.tv_buy_now) as TextView
        top_back = findViewById<View>(R.id.top_back) as RelativeLayout
        tv_title = findViewById<View>(R.id.tv_title) as TextView
        rl_back = findViewById<View>(R.id.rl_back) as RelativeLayout
        rl_notification = findViewById<View>(R.id.rl_notification) as RelativeLayout
        tv_notification = findViewById<View>(R.id.tv_notification) as TextView
        rl_shopping_car = findViewById<View>(R.id.rl_shopping_car) as RelativeLayout
        tv_sale = findViewById<View>(R.id.tv_sale) as TextView
        tv_rent = findViewById<View>(R.id.tv_rent) as TextView
        ll_left = findViewById<View>(R.id.ll_left) as LinearLayout
        ll_right = findViewById<View>(R.id.ll_right) as LinearLayout
    }

    /**
     * Sets up back navigation, the scroll-based header style, the spec list adapter and the
     * live-mode visibility.
     */
    private fun init() {
        findViewById<View>(R.id.rl_back).setOnClickListener { finish() }

        // Calls Back().backBtnNS with false while scrollY stays within 0..80 and with true beyond
        // that. A scrollY of exactly 80 matches the first branch, so the switch to true happens
        // from 81 up.
        scrollView!!.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (80 in 0..80 && scrollY in 0..80) {
                Back().backBtnNS(this@ProduceDetailsActivity, "", "", "", false)
            } else if (80 <= scrollY) {
                Back().backBtnNS(this@ProduceDetailsActivity, "", "", "", true)
            }
        })
        Utils().toSetWH(this, mbanner, 3, 3, 0)

        // The adapter shows the full spec list. Its look callback opens SyllabusActivity with the
        // tapped item's id, the product title as currently displayed and the item's image.
        adapterSpec = Spec1Adapter(this, specModels, object : Spec1Adapter.OnLookClick {
            override fun lookClick(position: Int) {
                startActivity(Intent(this@ProduceDetailsActivity, SyllabusActivity::class.java)
                        .putExtra("id", specModels[position].id.toString())
                        .putExtra("title", tvName!!.text.toString())
                        .putExtra("img", specModels[position].img))
            }
        })
        // The adapter starts on an empty list. getData's success fills specModels and notifies it
        // again.
        dataList1!!.adapter = adapterSpec
        adapterSpec.notifyDataSetChanged()

        // When the screen is opened with a "liveId" extra, the add-to-cart button and the size row
        // are hidden. buyNow then forwards that liveId to checkout.
        if (intent.hasExtra("liveId")) {
            tvAddShoppingCar!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_size).visibility = View.GONE
        } else {
            tvAddShoppingCar!!.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_size).visibility = View.VISIBLE
        }
    }

    private fun initOnClick() {
        // The banner reports 0-based positions, while the label is 1-based. For example, position
        // 2 with pagerCount 5 shows "3/5".
        mbanner!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                val p = position + 1
                tvCount!!.text = "$p/$pagerCount"
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Opens the zoom viewer at the tapped page over the whole imgList.
        mbanner!!.setOnBannerListener { position -> ImageZoom.show(this@ProduceDetailsActivity, position, imgList) }
        // Sharing needs WRITE_EXTERNAL_STORAGE. When it is not granted, this tap only requests it
        // with request code 11 and does not share; a later tap after granting reaches the share
        // branch.
        ivShare!!.setOnClickListener {
            val permission = ContextCompat.checkSelfPermission(this@ProduceDetailsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this@ProduceDetailsActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
            } else {
                // Builds the shared page address from the product id extra and passes it to
                // PopUtils along with the title and the first banner image.
                val strs = "http://www.shop-demo.example/demo.html?share=1&id="+intent.getStringExtra("id")+"&type=1"
                Log.e("logoUrllogoUrl==", "$logoUrl==\n=$strs")
                PopUtils().newShareProduct(this@ProduceDetailsActivity,
                        titleStr,
                        "产品详情",
                        strs,
                        logoUrl)
            }
        }
        // Each tap flips isZK, then sets the matching label and the visibility of the full spec
        // list.
        tv_zk_sq!!.setOnClickListener {
            isZK = !isZK
            if (isZK) {
                tv_zk_sq!!.text = "收起所有"
                dataList1!!.visibility = View.VISIBLE
            } else {
                tv_zk_sq!!.text = "展开所有"
                dataList1!!.visibility = View.GONE
            }
        }
        // Opens the popup in mode 0, which shows both the add-to-cart and buy-now buttons, without
        // any login check.
        tvSpecifications!!.setOnClickListener { SpecPopWindow(0) }
        // Add to cart and buy now both require loginFlag 1 in the USER_INFO preferences. Otherwise
        // they show the not-logged-in prompt instead of the popup.
        tvAddShoppingCar!!.setOnClickListener { if(SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag")==1) {
            SpecPopWindow(1)
        }else{
            PopWindows().isNotLogin(this@ProduceDetailsActivity,"1")

        }}
        tvBuyNow!!.setOnClickListener {if(SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag")==1) {
            SpecPopWindow(2)
        }else{
            PopWindows().isNotLogin(this@ProduceDetailsActivity,"1")

        }}
        // Hands the stored customer service number to the call popup. It is empty until getData
        // succeeds.
        ll_custom_service!!.setOnClickListener { PopWindows().callTel1(this@ProduceDetailsActivity, telcustomer) }
        // Passes the product id and type "0" to the collection popup.
        llCollection!!.setOnClickListener { PopWindows().collection(this, intent.getStringExtra("id"), "0") }
        findViewById<View>(R.id.tv_user_comment).setOnClickListener {
            startActivity(Intent(this, UserCommentListActivity::class.java).putExtra("id", intent.getStringExtra("id")))
        }
    }

    /**
     * Loads the product once per screen creation. The lists are only appended to here, so they are
     * built a single time.
     */
    private fun getData() {
        checekNetIsConneted()
        // The !! throws if the "id" extra is missing.
        RestClient.getInstance().homeMenuMode1ListItem(intent.getStringExtra("id")!!).enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                Utils().requestError(this@ProduceDetailsActivity)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                // The body is parsed with org.json. A missing key makes getString, getInt or
                // getDouble throw JSONException inside this callback.
                val result = response!!.body()
                Log.e("homeMenuMode1ListItem", "homeMenuMode1ListItem$result")
                val jsonObject = JSONObject(result)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // Only code "0" is treated as success. Any other code just shows the server's msg
                // in a toast.
                if ("0" == code) {
                    val data = jsonObject.getString("data")
                    val json = JSONObject(data)

                    val salemin = json.getString("salemin")
                    val salemax = json.getString("salemax")
                    val salemin1 = json.getString("salemin1")
                    val salemax1 = json.getString("salemax1")
                    val rentmin = json.getString("rentmin")
                    val rentmax = json.getString("rentmax")
                    val part = json.getString("part")
                    // A canorder flag of 0 allows ordering. Any other value blocks ordering and
                    // keeps canordermsg for the alert.
                    val canorderFlag = json.getInt("canorder")
                    canordermsg = json.getString("canordermsg")
                    canorder = canorderFlag == 0
                    // Prices are compared as strings, not numbers. For example, salemin "10" with
                    // salemax "25" shows "¥10-25". Equal strings show one price, but "10" and
                    // "10.0" differ as text and still show a range.
                    if (salemax.toDouble() > 0) {//销售
                        ll_left!!.visibility = View.VISIBLE
                        if (salemin == salemax) {
                            tv_sale!!.text = "¥$salemax"
                        } else {
                            tv_sale!!.text = "¥$salemin-$salemax"
                        }
                        (findViewById<View>(R.id.tv_sale1) as TextView).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                        if (salemax1.toDouble() > 0) {
                            (findViewById<View>(R.id.tv_sale1) as TextView).visibility = View.VISIBLE
                            if (salemin1 == salemax1) {
                                (findViewById<View>(R.id.tv_sale1) as TextView).text = "¥$salemax1"
                            } else {
                                (findViewById<View>(R.id.tv_sale1) as TextView).text = "¥$salemin1-$salemax1"
                            }
                        } else {
                            (findViewById<View>(R.id.tv_sale1) as TextView).visibility = View.GONE
                        }
                    } else {
                        ll_left!!.visibility = View.GONE
                    }
                    // The rent column is shown only when rentmax is above 0, using the same
                    // single-price-or-range rule as sale.
                    if (rentmax.toDouble() > 0) {//租赁
                        ll_right!!.visibility = View.VISIBLE
                        if (rentmin == rentmax) {
                            tv_rent!!.text = "¥$rentmax"
                        } else {
                            tv_rent!!.text = "¥$rentmin-$rentmax"
                        }
                    } else {
                        ll_right!!.visibility = View.GONE
                    }

                    val imgs = json.getString("imgs")
                    // The counter is reset before banner() increments it once per comma-separated
                    // image.
                    pagerCount = 0
                    banner(imgs)
                    telcustomer = json.getString("telcustomer")
                    val title = json.getString("title")
                    titleStr = title
                    val address = json.getString("address")
                    val wid = json.getString("wid")

                    tvName!!.text = title
                    tvAddress!!.text = address
                    TWWeb(wid)

                    // Each item always lands in specModels. It also lands in the rent list when
                    // pricerent > 0 (with pricesale1 stored as -1.0) and in the sale list when
                    // pricesale > 0. For example, pricesale 0 with pricerent 5 puts the item only
                    // in the rent and full lists.
                    val strings = JSONArray(json.getString("items"))
                    for (i in 0 until strings.length()) {
                        val json1 = strings.getJSONObject(i)
                        val id = json1.getString("id")
                        val pricesale = json1.getDouble("pricesale")
                        val pricesale1 = json1.getDouble("pricesale1")
                        val pricerent = json1.getDouble("pricerent")
                        val name = json1.getString("name")
                        val img = json1.getString("img")
                        val numsale = json1.getInt("numsale")
                        val numrent = json1.getInt("numrent")
                        if (pricerent > 0) {//租赁
                            specModelRent = SpecModel(id, pricesale, -1.0, pricerent, name, img, numsale, numrent, false, part)
                            specModelsRent.add(specModelRent!!)
                        }
                        if (pricesale > 0) {//销售
                            specModelSell = SpecModel(id, pricesale, pricesale1, pricerent, name, img, numsale, numrent, false, part)
                            specModelsSell.add(specModelSell!!)
                        }
                        specModel = SpecModel(id, pricesale, pricesale1, pricerent, name, img, numsale, numrent, false, part)
                        specModels.add(specModel!!)
                    }
                    // Only the full list's adapter is notified here. The sale and rent adapters
                    // are created each time the popup opens.
                    adapterSpec.notifyDataSetChanged()
                } else {
                    CustomToast.showToast(this@ProduceDetailsActivity, msg)
                }
            }
        })
    }

    /**
     * The split keeps empty pieces, so an empty imgs string still adds one empty entry and sets
     * pagerCount to 1.
     */
    private fun banner(imgs: String) {
        for (img in imgs.split(",")) {
            pagerCount++
            imgList.add(img)
        }
        if (imgList.isNotEmpty()) {
            mbanner?.setImageLoader(GlideTopImageLoader())
            mbanner?.setImages(imgList)
            mbanner?.isAutoPlay(false)
            // The reply can arrive after the user has left. Starting the banner is skipped when
            // the activity is finishing or destroyed.
            if (!isDestroyed && !isFinishing) {
                mbanner?.start()
            }
            // The first image becomes the share thumbnail.
            logoUrl = imgList[0]
        }
    }

    /**
     * Loads the intro address from the reply's "wid" field and enables JavaScript for it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun TWWeb(wid: String) {
        wvIntro!!.loadUrl(wid)
        val webSettings = wvIntro!!.settings
        webSettings!!.javaScriptEnabled = true
        // Returning true consumes long presses, so the WebView's default long-press handling does
        // not run.
        wvIntro!!.setOnLongClickListener { true }
    }

    /**
     * Rebinds every popup field to the views of the newly inflated popup. Any click listeners set
     * on views from an earlier popup stay with those old views.
     */
    private fun findViewsPop(view: View) {
        iv = view.findViewById<View>(R.id.iv) as ImageView
        tvNamePop = view.findViewById<View>(R.id.tv_name) as TextView
        tvPrice = view.findViewById<View>(R.id.tv_price) as TextView
        tvSpec = view.findViewById<View>(R.id.tv_spec) as TextView
        tvKc = view.findViewById<View>(R.id.tv_kc) as TextView
        ivSellRent = view.findViewById<View>(R.id.iv_sell_rent) as ImageView
        iv2 = view.findViewById<View>(R.id.iv2) as ImageView
        llXz = view.findViewById<View>(R.id.ll_xz) as LinearLayout
        tvXz1 = view.findViewById<View>(R.id.tv_xz1) as TextView
        tvXz2 = view.findViewById<View>(R.id.tv_xz2) as TextView
        dataList = view.findViewById<View>(R.id.data_list) as CustomGridView
        tvDesc = view.findViewById<View>(R.id.tv_desc) as TextView
        tvCountPop = view.findViewById<View>(R.id.tv_count) as EditText
        tvAdd = view.findViewById<View>(R.id.tv_add) as TextView
        confirm = view.findViewById<View>(R.id.confirm) as TextView

        btnAddcar = view.findViewById<View>(R.id.btn_addcar) as TextView
        btnBuynow = view.findViewById<View>(R.id.btn_buynow) as TextView
        llConfrim = view.findViewById<View>(R.id.ll_confrim) as LinearLayout
        llAddcarBuyNow = view.findViewById<View>(R.id.ll_addcar_buynow) as LinearLayout
    }

    /**
     * Wires the popup for one opening. It sets the sale and rent tab behaviour, picks the default
     * mode, resets quantity and checks, shows an image and installs the item, confirm and quantity
     * handlers.
     */
    @SuppressLint("SetTextI18n")
    private fun initPop(flag: Int) {
        // Tapping the sale tab sets isXz1 to "0" and styles it as selected. It attaches a new
        // adapter over the sale list and clears every check, so the user must pick a spec again.
        tvXz1!!.setOnClickListener {
            isXz1 = "0"
            tvXz1!!.setBackgroundResource(R.drawable.back_bc)
            tvXz1!!.setTextColor(resources.getColor(R.color.white))
            tvXz2!!.setBackgroundResource(R.drawable.back_b)
            tvXz2!!.setTextColor(resources.getColor(R.color.font_color))
            adapterSpecSell = SpecAdapter(this@ProduceDetailsActivity, specModelsSell)
            dataList!!.adapter = adapterSpecSell
            ivSellRent!!.setImageResource(R.mipmap.icon_s)

            for (i in specModelsSell.indices) {
                specModelsSell[i].isChecked = false
            }
            adapterSpecSell!!.notifyDataSetChanged()
        }
        // The rent tab mirrors the sale tab with isXz1 "1", the rent list and the rent icon.
        tvXz2!!.setOnClickListener {
            isXz1 = "1"
            tvXz1!!.setBackgroundResource(R.drawable.back_b)
            tvXz1!!.setTextColor(resources.getColor(R.color.font_color))
            tvXz2!!.setBackgroundResource(R.drawable.back_bc)
            tvXz2!!.setTextColor(resources.getColor(R.color.white))
            adapterSpecRent = SpecAdapter(this@ProduceDetailsActivity, specModelsRent)
            dataList!!.adapter = adapterSpecRent
            ivSellRent!!.setImageResource(R.mipmap.icon_z)
            for (i in specModelsRent.indices) {
                specModelsRent[i].isChecked = false
            }
            adapterSpecRent!!.notifyDataSetChanged()
        }
        Log.e("ddddddd===","ddcdc==="+specModelsSell.size+"===="+specModelsRent.size)
        // Sale is the default mode whenever sale items exist. With no sale items the mode is "1"
        // and the sale tab is hidden. Either way, both tabs start with the unselected style.
        if (specModelsSell.isNotEmpty()) {
            isXz1 = "0"
            tvXz1!!.setBackgroundResource(R.drawable.back_b)
            tvXz1!!.setTextColor(resources.getColor(R.color.font_color))
            adapterSpecSell = SpecAdapter(this@ProduceDetailsActivity, specModelsSell)
            dataList!!.adapter = adapterSpecSell
            adapterSpecSell!!.notifyDataSetChanged()
        }else{
            isXz1 = "1"
            tvXz1!!.visibility = View.GONE
        }
        // The rent adapter is always built when rent items exist, but it is attached only when
        // there is no sale list to show first.
        if (specModelsRent.isNotEmpty()) {
            tvXz2!!.setBackgroundResource(R.drawable.back_b)
            tvXz2!!.setTextColor(resources.getColor(R.color.font_color))
            adapterSpecRent = SpecAdapter(this@ProduceDetailsActivity, specModelsRent)
            if (specModelsSell.isEmpty()) {
                dataList!!.adapter = adapterSpecRent
            }
            adapterSpecRent!!.notifyDataSetChanged()
        }else{
            tvXz2!!.visibility = View.GONE
        }

        // Quantity resets to 1 and all checks are cleared on every opening. addToCar and buyNow
        // require a checked item, so a spec id left over from an earlier opening is not enough to
        // order.
        num = 1
        tvCountPop!!.setText("1")
        if (specModelsSell.isNotEmpty()) {
            for (i in specModelsSell.indices) {
                specModelsSell[i].isChecked = false
            }
            adapterSpecSell!!.notifyDataSetChanged()
        }
        if (specModelsRent.isNotEmpty()) {
            for (i in specModelsRent.indices) {
                specModelsRent[i].isChecked = false
            }
            adapterSpecRent!!.notifyDataSetChanged()
        }
        // Reuses the last chosen spec image. Otherwise it falls back to the first sale item, then
        // the first rent item; with both lists empty no image is loaded.
        if (img!="") {
            ImageLoaderManager.loadRoundImage(this@ProduceDetailsActivity, img, iv, 6)
        } else {
            if (specModelsSell.isNotEmpty()) {
                img = specModelsSell[0].img
                ImageLoaderManager.loadRoundImage(this@ProduceDetailsActivity, specModelsSell[0].img, iv, 6)
            } else if (specModelsRent.isNotEmpty()) {
                img = specModelsRent[0].img
                ImageLoaderManager.loadRoundImage(this@ProduceDetailsActivity, specModelsRent[0].img, iv, 6)
            }
        }

        // The tapped index refers to whichever list matches isXz1. "0" uses the sale list and its
        // sale price and stock; any other value uses the rent list and its rent price and stock.
        // Exactly one item stays checked.
        dataList!!.onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            try {
                Log.e("dddddd", "pppppp=====$isXz1")
                if (isXz1 == "0") {
                    id_2 = specModelsSell[i].id
                    for (j in specModelsSell.indices) {
                        specModelsSell[j].isChecked = false
                    }
                    specModelsSell[i].isChecked = true
                    adapterSpecSell!!.notifyDataSetChanged()
                    img = specModelsSell[i].img
                    price = specModelsSell[i].pricesale
                    guige = specModelsSell[i].name
                    kc = specModelsSell[i].numsale.toString()
                } else {
                    id_2 = specModelsRent[i].id
                    for (j in specModelsRent.indices) {
                        specModelsRent[j].isChecked = false
                    }
                    specModelsRent[i].isChecked = true
                    adapterSpecRent!!.notifyDataSetChanged()
                    img = specModelsRent[i].img
                    price = specModelsRent[i].pricerent
                    guige = specModelsRent[i].name
                    kc = specModelsRent[i].numrent.toString()
                }
                // Exceptions such as an index outside the active list are printed instead of
                // crashing.
                ImageLoaderManager.loadRoundImage(this@ProduceDetailsActivity, img, iv, 6)
                // The price is shown as the raw Double. For example, 12.5 shows as "¥12.5" and
                // 12.0 as "¥12.0".
                tvPrice!!.text = "¥$price"
                tvSpec!!.text = "已选:$guige"
                tvKc!!.text = "库存$kc"+"件"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Checks run in this order: ordering allowed, quantity entered, spec chosen, then mode
        // available. Integer.valueOf throws NumberFormatException for text it cannot parse, such
        // as a value beyond Int range, and nothing here catches it.
        confirm!!.setOnClickListener {
            Log.e("homeMenuMode1ListItem","homeMenuMode1ListItem"+canorder.toString())
            if (!canorder) {
                mpopupWindow?.dismiss()
                PopUtils().popupWindowAlertOneBtn(this@ProduceDetailsActivity,true,"温馨提示",canordermsg,EmptyBtnCallback1())
                return@setOnClickListener
            }
            val text = tvCountPop!!.text
            if (text.isEmpty()) {
                CustomToast.showToast(this@ProduceDetailsActivity, "请输入数量")
                return@setOnClickListener
            }
            if (guige == "") {
                CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
                return@setOnClickListener
            }
            this@ProduceDetailsActivity.num = Integer.valueOf(tvCountPop!!.text.toString())
            if (isXz1=="0") {
                if (specModelsSell.isEmpty()) {
                    CustomToast.showToast(this@ProduceDetailsActivity, "该商品不支持销售")
                    return@setOnClickListener
                }
                tvSpecifications!!.text = "(售), ¥$price, $guige, 数量: $num"
            } else {
                if (specModelsRent.isEmpty()) {
                    CustomToast.showToast(this@ProduceDetailsActivity, "该商品不支持租赁")
                    return@setOnClickListener
                }
                tvSpecifications!!.text = "(租), ¥$price, $guige, 数量: $num"
            }
            // Mode 1 adds to the cart, mode 2 buys now, and any other mode only closes the popup
            // after updating the summary line.
            when (flag) {
                1 -> addToCar()
                2 -> buyNow()
                else -> mpopupWindow?.dismiss()
            }
        }
        // This runs the same checks as confirm, except that an empty quantity is reported last. On
        // success it updates the summary and adds to the cart.
        btnAddcar!!.setOnClickListener {
            Log.e("homeMenuMode1ListItem","homeMenuMode1ListItem"+canorder.toString())
            if (!canorder) {
                mpopupWindow?.dismiss()
                PopUtils().popupWindowAlertOneBtn(this@ProduceDetailsActivity,true,"温馨提示",canordermsg,EmptyBtnCallback2())
                return@setOnClickListener
            }
            if (tvCountPop!!.text.isNotEmpty()) {
                if (guige == "") {
                    CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
                    return@setOnClickListener
                }
                this@ProduceDetailsActivity.num = Integer.valueOf(tvCountPop!!.text.toString())
                if (isXz1=="0") {
                    if (specModelsSell.isEmpty()) {
                        CustomToast.showToast(this@ProduceDetailsActivity, "该商品不支持销售")
                        return@setOnClickListener
                    }
                    tvSpecifications!!.text = "(售), ¥$price, $guige, 数量: ${num}"
                } else {
                    if (specModelsRent.isEmpty()) {
                        CustomToast.showToast(this@ProduceDetailsActivity, "该商品不支持租赁")
                        return@setOnClickListener
                    }
                    tvSpecifications!!.text = "(租), ¥$price, $guige, 数量: ${num}"
                }
                addToCar()
                return@setOnClickListener
            }
            CustomToast.showToast(this@ProduceDetailsActivity, "请输入数量")
        }
        // This is the buy-now twin of the add-to-cart button. On success it calls buyNow, which
        // closes the popup and opens checkout.
        btnBuynow!!.setOnClickListener {
            Log.e("homeMenuMode1ListItem","homeMenuMode1ListItem"+canorder.toString())
            if (!canorder) {
                mpopupWindow?.dismiss()
                PopUtils().popupWindowAlertOneBtn(this@ProduceDetailsActivity,true,"温馨提示",canordermsg,EmptyBtnCallback3())
                return@setOnClickListener
            }
            if (tvCountPop!!.text.isNotEmpty()) {
                if (guige == "") {
                    CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
                    return@setOnClickListener
                }
                this@ProduceDetailsActivity.num = Integer.valueOf(tvCountPop!!.text.toString())
                if (isXz1=="0") {
                    if (specModelsSell.isEmpty()) {
                        CustomToast.showToast(this@ProduceDetailsActivity, "该商品不支持销售")
                        return@setOnClickListener
                    }
                    tvSpecifications!!.text = "(售), ¥$price, $guige, 数量: ${num}"
                } else {
                    if (specModelsRent.isEmpty()) {
                        CustomToast.showToast(this@ProduceDetailsActivity, "该商品不支持租赁")
                        return@setOnClickListener
                    }
                    tvSpecifications!!.text = "(租), ¥$price, $guige, 数量: ${num}"
                }
                buyNow()
                return@setOnClickListener
            }
            CustomToast.showToast(this@ProduceDetailsActivity, "请输入数量")
        }
        // Closes the popup. The dismiss listener then restores the screen's background alpha.
        iv2!!.setOnClickListener { mpopupWindow?.dismiss() }
        // Text that is not a number counts as 1, and the value never goes below 1. For example,
        // "3" becomes 2, while "1" or "abc" becomes "1".
        tvDesc!!.setOnClickListener {
            num = tvCountPop!!.text.toString().toIntOrNull() ?: 1
            if (num <= 1) {
                tvCountPop!!.setText("$num")
            } else {
                num -= 1
                tvCountPop!!.setText("$num")
            }
        }
        // Text that is not a number counts as 0, so an empty field becomes 1. There is no upper
        // limit.
        tvAdd!!.setOnClickListener {
            num = tvCountPop!!.text.toString().toIntOrNull() ?: 0
            num += 1
            tvCountPop!!.setText("$num")
        }
        // Opens the zoom viewer on just the currently shown spec image.
        iv!!.setOnClickListener {
            val images = ArrayList<String>()
            images.add(img)
            ImageZoom.show(this@ProduceDetailsActivity, 0, images)
        }
    }

    /**
     * Needs a picked spec id, a mode, and at least one checked item in the chosen mode's list.
     * The popup closes before the request, and the loading dialog is closed on both success and
     * error. A reply with a non-zero code shows no message.
     */
    private fun addToCar() {
        // The mode checked below is isXz1 as set by the tabs or by initPop's default.
        if (id_2 == "") {
            CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
            return
        }
        if (isXz1.isEmpty()) {
            CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品性质")
            return
        }
        // Sale mode sends "0" and every other mode sends "1".
        var saleOrRent = ""
        if (isXz1 == "0") {
            saleOrRent = "0"
        } else {
            saleOrRent = "1"
        }
        // Only the list for the current mode can raise flag, and the break stops at the first
        // checked item. flag therefore ends at 0 or 1.
        var flag = 0
        for (i in specModelsSell.indices) {
            if (saleOrRent == "0" && specModelsSell[i].isChecked) {
                flag++
                break
            }
        }
        for (i in specModelsRent.indices) {
            if (saleOrRent == "1" && specModelsRent[i].isChecked) {
                flag++
                break
            }
        }
        if (flag == 0) {
            CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
            return
        }
        mpopupWindow?.dismiss()
        showLoadingDialog()
        // Sends the chosen spec id, the mode and the quantity as strings.
        RestClient.getInstance().homeMenuMode1ZListItemCart(id_2, saleOrRent, num.toString()).enqueue(object : CallBack("homeMenuMode1ZListItemCart", this) {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                CustomToast.showToast(this@ProduceDetailsActivity, "加入购物车失败，请稍后重试")
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val result = response!!.body()
                Log.e("homeListItemCart","homeMenuMode1ZListItemCart$result")
                // Only code "0" produces the success toast.
                if (JSONObject(result).getString("code") == "0") {
                    CustomToast.showToast(this@ProduceDetailsActivity, "成功加入购物车")
                }
            }
        })
    }

    /**
     * Validates like addToCar but makes no request. It passes the selection to the checkout screen
     * instead.
     */
    private fun buyNow() {
        if (id_2 == "") {
            CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
            return
        }
        if (isXz1.isEmpty()) {
            CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品性质")
            return
        }
        var saleOrRent = ""
        if (isXz1 == "0") {
            saleOrRent = "0"
        } else {
            saleOrRent = "1"
        }
        // This check requires a checked item in the current mode's list, as addToCar does.
        var flag = 0
        for (i in specModelsSell.indices) {
            if (saleOrRent == "0" && specModelsSell[i].isChecked) {
                flag++
                break
            }
        }
        for (i in specModelsRent.indices) {
            if (saleOrRent == "1" && specModelsRent[i].isChecked) {
                flag++
                break
            }
        }
        if (flag == 0) {
            CustomToast.showToast(this@ProduceDetailsActivity, "请选择商品规格")
            return
        }
        mpopupWindow?.dismiss()
        //id@图片@名称@规格@类型（销售还是租赁，0：销售，1:租赁）@单价@数量
        val datas = "$id_2@$img@${tvName!!.text.toString()}@$guige@$saleOrRent@$price@${num}"
        startActivity(Intent(this@ProduceDetailsActivity, ShoppingDetails1Activity::class.java)
                .putExtra("datas", datas).putExtra("saleOrRent", saleOrRent).
        putExtra("liveId", if (intent.hasExtra("liveId")) intent.getStringExtra("liveId") else ""))
    }

    /**
     * 选择规格
     * flag=0
     * 加入购物车
     * flag=1
     * 立即购买
     * flag=2
     */
    private fun SpecPopWindow(flag: Int) {
        // Builds a new popup on every call, which is why findViewsPop must run before initPop
        // touches the popup fields.
        val pop_handle_order2 = layoutInflater.inflate(R.layout.pop_window_spec, null)
        findViewsPop(pop_handle_order2)
        // The popup is focusable, so it takes key and touch input while shown.
        mpopupWindow = PopupWindow(pop_handle_order2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mpopupWindow!!.setBackgroundDrawable(ColorDrawable(0xffffff))
        // Sizing uses Utils().getWH's width and height. For example, 1080×1920 gives a popup of
        // 1080×1440.
        val wh = Utils().getWH(this@ProduceDetailsActivity)
        val w = wh[0]
        val h = wh[1]
        mpopupWindow!!.width = (w * 1.0).toInt()
        mpopupWindow!!.height = (h * 0.75).toInt()

        // The screen is dimmed to 0.3 alpha while the popup shows, and the dismiss listener
        // restores it to 1.
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        val v = layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        //添加pop窗口关闭事件
        Utils().BackgroudAlpha(0.3f, this@ProduceDetailsActivity)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f, this@ProduceDetailsActivity)
        }
        // Returning false lets touches reach the popup's child views.
        pop_handle_order2.setOnTouchListener { _, _ -> false }
        // Must run after findViewsPop, since it dereferences the popup fields with !!.
        initPop(flag)
        tvNamePop!!.text = tvName!!.text.toString()
        // Mode 0 shows the two-button row. Modes 1 and 2 show a single confirm button labelled for
        // cart or purchase.
        if (flag == 0) {
            llConfrim!!.visibility = View.GONE
            llAddcarBuyNow!!.visibility = View.VISIBLE
        } else if (flag == 1) {
            llConfrim!!.visibility = View.VISIBLE
            llAddcarBuyNow!!.visibility = View.GONE
            confirm!!.text = "加入购物车"
        } else if (flag == 2) {
            llConfrim!!.visibility = View.VISIBLE
            llAddcarBuyNow!!.visibility = View.GONE
            confirm!!.text = "立即购买"
        }
    }

    /**
     * 分享获取截图
     */
    private fun popShotScreenDialog() {
        // Hides the bottom bar so it is left out of the capture. It then shows a preview popup
        // holding a bitmap of the window's root view, with share and cancel actions.
        ll_bottom!!.visibility = View.GONE
        val contentView = layoutInflater.inflate(R.layout.show_cut_screen_layout, null)
        /*宽高 */
        mpopupWindowShotSrceen = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        mpopupWindowShotSrceen.setBackgroundDrawable(ColorDrawable(0xffffff))
        // The preview is 85% of each dimension. For example, 1080×1920 gives 918×1632.
        val wh = Utils().getWH(this@ProduceDetailsActivity)
        val w = wh[0]
        val h = wh[1]
        mpopupWindowShotSrceen.width = (w * 0.85).toInt()
        mpopupWindowShotSrceen.height = (h * 0.85).toInt()

        mpopupWindowShotSrceen.animationStyle = R.style.AnimationUpPopup
        val v = layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindowShotSrceen.showAtLocation(v, Gravity.CENTER, 0, 0)
        //添加pop窗口关闭事件
        Utils().BackgroudAlpha(0.2f, this@ProduceDetailsActivity)
        mpopupWindowShotSrceen.setOnDismissListener {
            Utils().BackgroudAlpha(1f, this@ProduceDetailsActivity)
        }

        // The image shown is the root view's drawing cache after buildDrawingCache, not the
        // freshly created blank bitmap.
        var temBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        var decorView = this@ProduceDetailsActivity.window.decorView
        var view = decorView.rootView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        temBitmap = view.drawingCache

        mpopupWindowShotSrceen.animationStyle = R.style.AnimationUpPopup
        contentView.setOnTouchListener { _, _ -> false }
        val image = contentView.findViewById<View>(R.id.image) as ImageView
        val share = contentView.findViewById<View>(R.id.share) as LinearLayout
        val cancel = contentView.findViewById<View>(R.id.cancel) as LinearLayout

        image.setImageBitmap(temBitmap)
        // Saving runs on the UI thread here. The Handler below reports the result.
        share.setOnClickListener {
            showLoadingDialog()
            saveBitmapForSdCard(temBitmap)
        }
        // Cancel restores the bottom bar and back button and closes the preview.
        cancel.setOnClickListener {
            ll_bottom!!.visibility = View.VISIBLE
            mpopupWindowShotSrceen.dismiss()
            rl_back!!.visibility = View.VISIBLE
        }
    }

    /**
     * The Handler is created on the main thread with the activity, so its messages run on the UI
     * thread even when sent from a worker thread. what 1 means the save succeeded and sharing
     * starts; what 2 shows a failure toast. Both cases hide the bottom bar and back button.
     */
    private val hanlder = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    dismissLoadingDialog()
                    //分享
                    showShare(this@ProduceDetailsActivity)
                    ll_bottom!!.visibility = View.GONE
                    findViewById<View>(R.id.rl_back).visibility = View.GONE
                }
                2 -> {
                    dismissLoadingDialog()
                    CustomToast.showToast(this@ProduceDetailsActivity, "截图保存失败，无法分享")
                    ll_bottom!!.visibility = View.GONE
                    findViewById<View>(R.id.rl_back).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 保存图片到SD卡
     */
    fun saveBitmapForSdCard(temBitmap: Bitmap) {
        //在sd卡根目录新建一个文件夹
        val file = File(Environment.getExternalStorageDirectory().toString() + "/dcwa")
        // Creates the folder under the external storage root if it is missing, then writes the
        // bitmap to a fixed file inside it. Each save overwrites the previous one.
        if (!file.exists()) {
            file.mkdir()
        }
        //在dcwa文件下面添加图片
        val f = File(Environment.getExternalStorageDirectory().toString() + "/dcwa/jt.jpg")
        // A failure to create the file is ignored here. The stream opening below reports the
        // problem instead.
        try {
            if (!f.exists()) {
                f.createNewFile()
            }
        } catch (e: IOException) {
        }

        // fOut stays null when the stream cannot be opened.
        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(f)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        //向文件内压缩写入bitmap
        val isSuccess = temBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
        // The result of compress decides which message goes to the Handler: 1 on success, 2 on
        // failure. PNG compression ignores the quality value of 100.
        try {
            fOut!!.flush()
            fOut.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Sending the result through the Handler moves the UI work back to the main thread when
        // this runs on a worker thread.
        if (isSuccess) {
            hanlder.sendEmptyMessage(1)
        } else {
            hanlder.sendEmptyMessage(2)
        }
    }

    /**
     * 开始分享
     */
    private fun showShare(ac: Activity) {
        // Uses ShareSDK's one-key share UI with single sign-on turned off for authorization.
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // Reads the same fixed path that saveBitmapForSdCard writes.
        val picPath = Environment.getExternalStorageDirectory().toString() + "/dcwa/jt.jpg"
        val file = File(picPath)
        // If the file is missing, a toast is shown, but the share UI still opens without an image.
        if (file.exists()) {
            // 图片的本地路径
            oks.setImagePath(picPath)//确保SDcard下面存在此张图片
        } else {
            CustomToast.showToast(this@ProduceDetailsActivity, "截图读取失败，无法分享")
        }
        // 启动分享GUI
        oks.show(ac)
    }

    /**
     * Returning false never consumes a touch, so it passes on to the view's children and default
     * handling.
     */
    object PopShotTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return false
        }

    }

    /**
     * The bitmap is read from the ObjectRef when the click happens, not when the listener is
     * created. The save runs on a new thread, and the Handler posts the result back to the UI
     * thread.
     */
    class ShotClickListener(
        private val activity: ProduceDetailsActivity,
        private val temBitmap: Ref.ObjectRef<Bitmap?>
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.showLoadingDialog()

            // Saving the bitmap runs off the UI thread
            object : Thread() {
                // The !! throws on this worker thread if no bitmap has been stored in the
                // reference.
                override fun run() {
                    activity.saveBitmapForSdCard(temBitmap.element!!)
                }
            }.start()
        }
    }

    /**
     * Always consumes long presses, like the lambda set in TWWeb.
     */
    object TWWebLongClickListener : View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            return true
        }

    }

    /**
     * Never consumes touches, matching the lambdas given to the popup content views.
     */
    object SpecTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return false
        }

    }

    /**
     * The alert shown when ordering is blocked gets a callback that does nothing on either button.
     */
    class EmptyBtnCallback1 : PopUtils.BtnCallBack {
        override fun cancel() {

        }

        override fun confirm() {

        }

    }

    /**
     * Identical no-op callback, used by the add-to-cart button's blocked-order alert.
     */
    class EmptyBtnCallback2 : PopUtils.BtnCallBack {
        override fun cancel() {

        }

        override fun confirm() {

        }

    }

    /**
     * Identical no-op callback, used by the buy-now button's blocked-order alert.
     */
    class EmptyBtnCallback3 : PopUtils.BtnCallBack {
        override fun cancel() {

        }

        override fun confirm() {

        }
    }
}
