/*
 * Shows a two-pane product browser: a server-loaded menu on the left and a paged product list on
 * the right for the selected menu entry, plus a slide-in panel for sort, sale/rent and city
 * filters. Startup chains three requests: the city list loads first and builds a default filter
 * covering all cities with both sale and rent, then the menu loads and selects its first entry,
 * which fetches the first product page. Every product fetch goes through getRightData, which reads
 * the shared fields Page, id, sort, filter and the search box text at call time. Each click
 * handler therefore only updates those fields and then calls getRightData.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.CityAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.FlowerAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Model.CityModel
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AnimationUtil
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * Uses the inherited showLoadingDialog, dismissLoadingDialog, checekNetIsConneted, getTel,
 * getTelToCall, serverTel and wxStr, none of which are declared in this class.
 */
class FlowerActivity : BaseActivity() {
    private lateinit var dataListLeft: CustomListView
    private lateinit var search: EditText
    private lateinit var ivSearch: ImageView
    private lateinit var llSx: LinearLayout
    private lateinit var pullRefresh: SmartRefreshLayout
    private lateinit var dataList: ListView
    /**
     * Filter panel: shown by llSx, and hidden by tvClose, by cancel, and by confirm once its
     * checks pass.
     */
    private lateinit var llSxPop: LinearLayout
    private lateinit var tvClose: TextView
    private lateinit var tvZx: TextView
    private lateinit var tvXl: TextView

    private lateinit var tvRent: TextView
    private lateinit var tvSell: TextView

    private lateinit var llAllChoose: LinearLayout
    private lateinit var ivAllChoose: ImageView

    private lateinit var tvAllChoose: TextView
    private lateinit var dataList1: CustomGridView
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView

    /**
     * 1-based page number sent with each product request; load-more increments it first, and a
     * failed or skipped request decrements it again so the next attempt asks for the same page.
     */
    private var Page = 1
    /**
     * Menu entry whose products are listed; it stays empty until getLeftData selects the first
     * entry.
     */
    private var id = ""
    /**
     * Query fragment of the form "way=...&city=..." passed to the list request; getCityData sets
     * it at startup and confirm replaces it.
     */
    private var filter = ""
    /**
     * "0" or "1", set by tvZx and tvXl; those handlers do not fetch, so a new value only applies
     * on the next search, refresh, menu tap or confirm.
     */
    private var sort = "0"
    private var key = ""

    /**
     * All three start true to match the startup filter, which includes both sale and rent, and the
     * city rows, which are created checked.
     */
    private var isRent = true
    private var isSell = true
    private var isAllChoose = true

    private lateinit var menuData: LeftMenuModel
    private val menuDatas: ArrayList<LeftMenuModel> = ArrayList()
    private lateinit var adapterMenu: LeftMenuAdapter

    private lateinit var adapter: FlowerAdapter

    private lateinit var datas: FlowerModel

    private val datasList: ArrayList<FlowerModel> = ArrayList()

    private lateinit var cityAdapter: CityAdapter

    private lateinit var cityData: CityModel

    private var cityDatas: ArrayList<CityModel> = ArrayList()

    /**
     * Comma-joined ids of every city received, built once in getCityData and used only for the
     * default filter.
     */
    private var cityIds = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flower)
        getTel(intent.getStringExtra("id"))
        Back().backBtn(this, intent.getStringExtra("name"))
        // findViews must run before the handler setup because every view field is lateinit; init
        // must run before getCityData because the network callbacks call notifyDataSetChanged on
        // adapterMenu and cityAdapter.
        findViews()
        initOnClick()
        initRefresh()
        init()
        getCityData()

        initTel()
    }

    private fun initTel() {
        // When serverTel is still empty, the tap goes to getTelToCall with the screen's id and the
        // popup is skipped; otherwise PopWindows shows serverTel and wxStr.
        findViewById<TextView>(R.id.tv_dh).setOnClickListener {
            //获取服务热线
            if (serverTel == "") {
                getTelToCall(intent.getStringExtra("id"))
                return@setOnClickListener
            }

            PopWindows().callTel(this@FlowerActivity, serverTel, wxStr)

        }
    }


    private fun findViews() {
        dataListLeft = findViewById(R.id.data_list_left)
        search = findViewById(R.id.search)
        ivSearch = findViewById(R.id.iv_search)
        llSx = findViewById(R.id.ll_sx)
        pullRefresh = findViewById(R.id.pull_refresh)
        dataList = findViewById(R.id.data_list)

        llSxPop = findViewById(R.id.ll_sx_pop)
        tvClose = findViewById(R.id.tv_close)
        tvZx = findViewById(R.id.tv_zx)
        tvXl = findViewById(R.id.tv_xl)

        tvRent = findViewById(R.id.tv_rent)
        tvSell = findViewById(R.id.tv_sell)


        llAllChoose = findViewById(R.id.ll_all_choose)
        ivAllChoose = findViewById(R.id.iv_all_choose)
        tvAllChoose = findViewById(R.id.tv_all_choose)

        dataList1 = findViewById(R.id.data_list1)

        cancel = findViewById(R.id.cancel)
        confirm = findViewById(R.id.confirm)

    }

    private fun initOnClick() {
        // Resets to page 1 so the result replaces the list; the search text itself is read inside
        // getRightData.
        ivSearch.setOnClickListener {
            //搜索
            Page = 1
            getRightData()
        }

        llSx.setOnClickListener {
            //筛选

            llSxPop.visibility = View.VISIBLE
            llSxPop.startAnimation(AnimationUtil().rightToLeftAnimation())

        }

        tvClose.setOnClickListener {
            llSxPop.visibility = View.GONE
            llSxPop.startAnimation(AnimationUtil().leftToRightAnimation())
        }

        // The tvZx/tvXl pair behaves as a two-way choice: the tapped one gets back_bb with white
        // text and the other reverts to back_b.
        tvZx.setOnClickListener {
            sort = "0"
            tvZx.setBackgroundResource(R.drawable.back_bb)
            tvZx.setTextColor(resources.getColor(R.color.white))
            tvXl.setBackgroundResource(R.drawable.back_b)
            tvXl.setTextColor(resources.getColor(R.color.font_color))


        }
        tvXl.setOnClickListener {
            sort = "1"
            tvZx.setBackgroundResource(R.drawable.back_b)
            tvZx.setTextColor(resources.getColor(R.color.font_color))
            tvXl.setBackgroundResource(R.drawable.back_bb)
            tvXl.setTextColor(resources.getColor(R.color.white))


        }

        // Only the flag and its look change here; isRent and isSell are turned into the way= part
        // of the filter when confirm is tapped.
        tvRent.setOnClickListener {
            isRent = !isRent

            if (isRent) {
                tvRent.setBackgroundResource(R.drawable.back_bb)
                tvRent.setTextColor(resources.getColor(R.color.white))
            } else {
                tvRent.setBackgroundResource(R.drawable.back_b)
                tvRent.setTextColor(resources.getColor(R.color.font_color))
            }

        }

        tvSell.setOnClickListener {
            isSell = !isSell

            if (isSell) {
                tvSell.setBackgroundResource(R.drawable.back_bb)
                tvSell.setTextColor(resources.getColor(R.color.white))
            } else {
                tvSell.setBackgroundResource(R.drawable.back_b)
                tvSell.setTextColor(resources.getColor(R.color.font_color))
            }

        }

        // Flips isAllChoose and forces every city row to the new state. Tapping a single city does
        // not update isAllChoose or its icon.
        llAllChoose.setOnClickListener {
            //全选
            isAllChoose = !isAllChoose

            if (isAllChoose) {
                for (i in 0 until cityDatas.size) {
                    cityDatas[i].checked = true
                }
                cityAdapter.notifyDataSetChanged()
                ivAllChoose.setBackgroundResource(R.mipmap.icon_c)
            } else {
                for (i in 0 until cityDatas.size) {
                    cityDatas[i].checked = false

                }
                cityAdapter.notifyDataSetChanged()
                ivAllChoose.setBackgroundResource(R.mipmap.icon_un_car)
            }

        }


        confirm.setOnClickListener {
            //筛选主题
            var tag = ""
            if (isSell) {
                if (isRent) {
                    tag = "way=sale,rent&"
                } else {
                    tag = "way=sale&"
                }

            } else {
                if (isRent) {
                    tag = "way=rent&"
                }
            }

            if (tag == "") {
                CustomToast.showToast(this@FlowerActivity, "请选择租赁/销售")
                return@setOnClickListener
            }

            //筛选城市
            var cityId = ""
            // Joins the checked city ids with a trailing comma, for example ids 3 and 7 checked
            // give "3,7,".
            for (i in 0 until cityDatas.size) {
                if (cityDatas[i].checked) {
                    cityId += cityDatas[i].id + ","
                }
            }
            // No comma means no city was checked, so the panel stays open and the previous filter
            // is kept.
            if (!cityId.contains(",")) {
                CustomToast.showToast(this@FlowerActivity, "请选择城市")
                return@setOnClickListener
            }

            llSxPop.visibility = View.GONE
            llSxPop.startAnimation(AnimationUtil().leftToRightAnimation())

            // Drops the trailing comma, so "3,7," becomes "3,7" and, with the tag above, filter
            // becomes "way=sale&city=3,7".
            cityId = cityId.substring(0, cityId.length - 1)

            filter = tag + "city=" + cityId

            Page = 1
            getRightData()

        }

        // Hides the panel without restoring the toggles or city checks, so unconfirmed choices
        // stay on the panel while filter keeps the last confirmed value.
        cancel.setOnClickListener {
            llSxPop.visibility = View.GONE
            llSxPop.startAnimation(AnimationUtil().leftToRightAnimation())

        }


    }

    private fun initRefresh() {
        pullRefresh = findViewById(R.id.pull_refresh)

        pullRefresh.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        // finishRefresh(1000) is called right after the request is queued, so the header closes
        // after 1000 ms whether or not the response has arrived.
        pullRefresh.setOnRefreshListener { refreshLayout ->
            Page = 1
            getRightData()
            refreshLayout!!.finishRefresh(1000)
        }
        // Page is raised before the fetch; getRightData lowers it again if the network check fails
        // or the request errors.
        pullRefresh.setOnLoadMoreListener { refreshLayout ->
            Page++
            getRightData()
            refreshLayout!!.finishLoadMore(1000)
        }

    }

    private fun init() {
        adapterMenu = LeftMenuAdapter(this, menuDatas)
        dataListLeft.adapter = adapterMenu
        adapterMenu.notifyDataSetChanged()
        // Keeps exactly one menu entry checked, then reloads page 1 for the tapped entry's id.
        dataListLeft.setOnItemClickListener { _, _, p2, _ ->
            for (i in 0 until menuDatas.size) menuDatas[i].checked = false

            menuDatas[p2].checked = true
            adapterMenu.notifyDataSetChanged()


            Page = 1
            id = menuDatas[p2].id
            getRightData()

        }

        adapter = FlowerAdapter(this, datasList)
        dataList.adapter = adapter
        adapter.notifyDataSetChanged()
        // Opens the detail screen with the tapped product's id; positions map directly to
        // datasList because the adapter is built on that list.
        dataList.setOnItemClickListener { _, _, p2, _ ->
            startActivity(Intent(this@FlowerActivity, ProduceDetailsActivity::class.java).putExtra("id", datasList[p2].id))
        }

        cityAdapter = CityAdapter(this, cityDatas)
        dataList1.adapter = cityAdapter
        cityAdapter.notifyDataSetChanged()

        // Toggles one city; the change only affects results after confirm rebuilds filter.
        dataList1.setOnItemClickListener { _, _, p2, _ ->
            cityDatas[p2].checked = !cityDatas[p2].checked
            cityAdapter.notifyDataSetChanged()
        }

    }

    private fun getLeftData() {
        // Without a connection nothing is requested, so the menu stays empty and no product fetch
        // is chained.
        if (!checekNetIsConneted()) return

        RestClient.getInstance().homeMenuMode1(intent.getStringExtra("id")).enqueue(object : CallBack("homeMenuMode1") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val obj = JSONObject(response!!.body())

                val code = obj.getString("code")
                val msg = obj.getString("msg")

                // A code of "0" counts as success; any other code shows msg as a toast and leaves
                // the menu unchanged.
                if (code == "0") {
                    if (!menuDatas.isEmpty()) {
                        menuDatas.clear()
                    }
                    val jsonArray = JSONArray(obj.getString("data"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        menuData = LeftMenuModel(
                                jsonObject.getString("id"),
                                jsonObject.getString("name"),
                                false)
                        menuDatas.add(menuData)
                    }

                    // With an empty menu, id stays empty and no product request is made.
                    if (menuDatas.isEmpty()) return
                    id = menuDatas[0].id
                    menuDatas[0].checked = true
                    adapterMenu.notifyDataSetChanged()
                    Page = 1
                    getRightData()

                } else {
                    CustomToast.showToast(this@FlowerActivity, msg)
                }
            }

            override fun onError(call: Call<String>) {
            }
        })


    }

    private fun getRightData() {
        // Undoes a load-more increment when offline, so Page still matches the last page actually
        // shown.
        if (!checekNetIsConneted()) {
            if (Page > 1) Page--
            return
        }

        // The blocking dialog is only for first-page loads; load-more relies on the footer
        // instead.
        if (Page == 1) {
            showLoadingDialog()
        }
        // Read on every fetch, so text typed without tapping the search icon also applies to the
        // next refresh, load-more or menu tap.
        key = search.text.toString()
        RestClient.getInstance().homeMenuMode1List(id, Page.toString(), sort, filter, key, "").enqueue(object : CallBack("homeMenuMode1List") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }

                val obj = JSONObject(response!!.body())
                val code = obj.getString("code")
                val msg = obj.getString("msg")
                if (code == "0") {

                    // The list is cleared only after a page-1 response succeeds, so a failed
                    // refresh leaves the old rows visible.
                    if (!datasList.isEmpty() && Page == 1) {
                        datasList.clear()
                    }
                    val languageDictionary = JSONObject(obj.getString("data"))
                    val totalNum = languageDictionary.getInt("pcount")

                    val jsonArray = JSONArray(languageDictionary.getString("pdata"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject1 = jsonArray.getJSONObject(i)

                        // Only when the launching intent carries flag "HQCP" is pricesale1 read
                        // from each item.
                        if (intent.hasExtra("flag") && intent.getStringExtra("flag") == "HQCP") {
                            datas = FlowerModel(
                                    jsonObject1.getString("id_product"),
                                    jsonObject1.getString("title"),
                                    jsonObject1.getString("colorsize"),
                                    jsonObject1.getDouble("pricesale"),
                                    jsonObject1.getDouble("pricesale1"),
                                    jsonObject1.getDouble("pricerent"),
                                    jsonObject1.getString("address"),
                                    jsonObject1.getString("img"),
                                    jsonObject1.getInt("numorder"))

                        } else {
                            // Without that flag, -1.00 goes into the pricesale1 slot and
                            // pricesale1 is never read.
                            datas = FlowerModel(
                                    jsonObject1.getString("id_product"),
                                    jsonObject1.getString("title"),
                                    jsonObject1.getString("colorsize"),
                                    jsonObject1.getDouble("pricesale"),
                                    -1.00,
                                    jsonObject1.getDouble("pricerent"),
                                    jsonObject1.getString("address"),
                                    jsonObject1.getString("img"),
                                    jsonObject1.getInt("numorder"))
                        }


                        datasList.add(datas)
                    }
                    adapter.notifyDataSetChanged()
                    pullRefresh.setLoadmoreFinished(jsonArray.length() < totalNum)
                } else {
                    CustomToast.showToast(this@FlowerActivity, msg)
                }
            }

            // Page 1 only needs the dialog closed; for later pages Page is decremented so the next
            // load-more asks for the same page again.
            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                } else {
                    Page--
                }
            }
        })
    }

    /**
     * Runs first at startup. Success, a non-zero code and a request error all end by setting a
     * default filter and calling getLeftData, so the menu and product list load even when the city
     * list fails.
     */
    private fun getCityData() {
        RestClient.getInstance().homeMenuMode1City().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val json = response!!.body()
                Log.e("homeMenuMode1City", "homeMenuMode1City======$json")
                val obj = JSONObject(json)

                val code = obj.getString("code")
                val msg = obj.getString("msg")
                if (code == "0") {
                    if (!cityDatas.isEmpty()) {
                        cityDatas.clear()
                    }
                    val jsonArray = JSONArray(obj.getString("data"))
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.getJSONObject(i)
                        // Cities are created checked, which matches isAllChoose starting true.
                        cityData = CityModel(
                                jsonObject.getString("id"),
                                jsonObject.getString("name"),
                                true)
                        cityDatas.add(cityData)
                        // For example, ids 1 and 2 build "1,2," here, which the check below trims
                        // to "1,2".
                        cityIds += jsonObject.getString("id") + ","
                    }
                    // The check skips the trim when no city was received, which would otherwise
                    // call substring with an end index of -1.
                    if (cityIds.contains(",")) {
                        cityIds = cityIds.substring(0, cityIds.length - 1)
                    }
                    filter = "way=sale,rent&city=$cityIds"
                    getLeftData()
                } else {
                    CustomToast.showToast(this@FlowerActivity, msg)
                    // cityIds is still empty here unless it was filled earlier, so the filter can
                    // end in "city=" with no ids.
                    filter = "way=sale,rent&city=$cityIds"
                    getLeftData()
                }
            }

            override fun onError(call: Call<String>) {
                // Same fallback as the non-zero code branch, without a toast.
                filter = "way=sale,rent&city=$cityIds"
                getLeftData()
            }
        })
    }

}
