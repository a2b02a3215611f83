/*
 * Shows a two-pane screen: a category menu on the left, loaded from the server, and a paged
 * product list on the right for the selected category. onCreate binds views, sets up click and
 * refresh handlers and the default filter, then requests the menu. The menu response selects its
 * first entry and starts the first product request. Each product query reads the shared fields
 * Page, id, sort, filter and key. The search button, menu clicks, the filter panel and
 * pull-to-refresh change these fields and then call getRightData.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.FlowerAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AnimationUtil
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class PropListActivity : BaseActivity() {
    private var cancel: TextView? = null
    private var confirm: TextView? = null
    private var tvRent: TextView? = null
    private var tvSell: TextView? = null
    private var tvClose: TextView? = null
    private var tvCs: TextView? = null
    private var tvXl: TextView? = null
    private var tvZx: TextView? = null
    private var llSxPop: LinearLayout? = null
    private var llSx: LinearLayout? = null
    private var dataListLeft: CustomListView? = null
    private var dataList: ListView? = null
    private var pullRefresh: SmartRefreshLayout? = null
    private var search: EditText? = null
    private var ivSearch: ImageView? = null
    private var menuData: LeftMenuModel? = null
    private var adapterMenu: LeftMenuAdapter? = null
    private var datas: FlowerModel? = null
    private var adapter: FlowerAdapter? = null
    /**
     * One-based page number sent with each list request. Actions that start a new query reset it
     * to 1, load-more increments it, and a failed request decrements it again.
     */
    private var Page = 1
    /**
     * Id of the selected menu entry. It stays empty until the menu response sets it to the first
     * entry.
     */
    private var id = ""
    private var filter = ""
    /**
     * Sort code sent with list requests. tvZx sets "0" and tvXl sets "1"; it only takes effect on
     * the next request.
     */
    private var sort = "0"
    private var key = ""
    /**
     * Both flags start true, which matches the default filter "way=sale,rent&city=..." that init
     * assigns.
     */
    private var isRent = true
    private var isSell = true
    private val menuDatas = ArrayList<LeftMenuModel>()
    private val datasList = ArrayList<FlowerModel>()

    private fun findViews() {
        ivSearch = findViewById(R.id.iv_search)
        dataListLeft = findViewById(R.id.data_list_left)
        search = findViewById(R.id.search)
        llSx = findViewById(R.id.ll_sx)

        pullRefresh = findViewById(R.id.pullRefresh)
        dataList = findViewById(R.id.dataList)

        llSxPop = findViewById(R.id.ll_sx_pop)
        tvClose = findViewById(R.id.tv_close)
        tvZx = findViewById(R.id.tv_zx)
        tvXl = findViewById(R.id.tv_xl)
        tvRent = findViewById(R.id.tv_rent)
        tvSell = findViewById(R.id.tv_sell)
        tvCs = findViewById(R.id.tv_cs)
        cancel = findViewById(R.id.cancel)
        confirm = findViewById(R.id.confirm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prop_list)
        // The "name" extra is force-unwrapped, so launching without it throws. The same holds for
        // the "id" and "pid" extras used by the requests.
        Back().backBtn(this, intent.getStringExtra("name")!!)

        // This order is required: findViews must run first because every later step dereferences
        // the views with !!. init also sets filter before getLeftData can trigger the first
        // getRightData.
        findViews()
        initOnClick()
        initRefresh()
        init()
        getLeftData()

    }

    private fun initOnClick() {
        ivSearch!!.setOnClickListener {
            // Stores the search text and resets Page, so the results replace the current list
            // instead of being appended.
            key = search!!.text.toString()
            Page = 1
            getRightData()
        }
        llSx!!.setOnClickListener {
            llSxPop!!.visibility = View.VISIBLE
            llSxPop!!.startAnimation(AnimationUtil().rightToLeftAnimation())
        }
        tvClose!!.setOnClickListener {
            llSxPop!!.visibility = View.GONE
            llSxPop!!.startAnimation(AnimationUtil().leftToRightAnimation())
        }
        tvZx!!.setOnClickListener {
            // Only records the sort and highlights the chosen button. No request is made until
            // something else calls getRightData.
            sort = "0"
            tvZx!!.setBackgroundResource(R.drawable.back_bb)
            tvZx!!.setTextColor(resources.getColor(R.color.white))

            tvXl!!.setBackgroundResource(R.drawable.back_b)
            tvXl!!.setTextColor(resources.getColor(R.color.font_color))
        }
        tvXl!!.setOnClickListener {
            sort = "1"
            tvZx!!.setBackgroundResource(R.drawable.back_b)
            tvZx!!.setTextColor(resources.getColor(R.color.font_color))

            tvXl!!.setBackgroundResource(R.drawable.back_bb)
            tvXl!!.setTextColor(resources.getColor(R.color.white))

        }
        tvRent!!.setOnClickListener {
            // Each tap flips the flag and restyles the button to match. The filter string is only
            // rebuilt when confirm is tapped.
            isRent = !isRent
            if (isRent) {
                tvRent!!.setBackgroundResource(R.drawable.back_bb)
                tvRent!!.setTextColor(resources.getColor(R.color.white))
            } else {
                tvRent!!.setBackgroundResource(R.drawable.back_b)
                tvRent!!.setTextColor(resources.getColor(R.color.font_color))
            }
        }
        tvSell!!.setOnClickListener {
            isSell = !isSell
            if (isSell) {
                tvSell!!.setBackgroundResource(R.drawable.back_bb)
                tvSell!!.setTextColor(resources.getColor(R.color.white))
            } else {
                tvSell!!.setBackgroundResource(R.drawable.back_b)
                tvSell!!.setTextColor(resources.getColor(R.color.font_color))
            }
        }
        confirm!!.setOnClickListener {
            // Query prefix built from the rent/sell toggles
            var filtrate = ""
            // Maps the flags to a prefix. Both on gives "way=sale,rent&", sell only gives
            // "way=sale&", rent only gives "way=rent&", and both off leaves it empty.
            if (isSell) {
                filtrate = if (isRent) {
                    "way=sale,rent&"
                } else {
                    "way=sale&"
                }
            } else {
                if (isRent) {
                    filtrate = "way=rent&"
                }
            }
            // With neither option chosen, a toast is shown and the panel stays open. filter and
            // Page are left unchanged.
            if (filtrate == "") {
                CustomToast.showToast(this@PropListActivity, "请选择租赁/销售")
                return@setOnClickListener
            }
            llSxPop!!.visibility = View.GONE
            llSxPop!!.startAnimation(AnimationUtil().leftToRightAnimation())
            // For example, rent only with a "code" extra of 12 gives "way=rent&city=12". The
            // previous filter is replaced entirely.
            filter = "${filtrate}city=${intent.getStringExtra("code")}"
            Page = 1
            getRightData()
        }
        cancel!!.setOnClickListener {
            llSxPop!!.visibility = View.GONE
            llSxPop!!.startAnimation(AnimationUtil().leftToRightAnimation())
        }
    }

    private fun initRefresh() {
        pullRefresh = findViewById(R.id.pullRefresh)
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        // Pull-down restarts at page 1. finishRefresh(1000) closes the header after a fixed delay,
        // whether or not the request has finished.
        pullRefresh!!.setOnRefreshListener { refreshLayout ->
            Page = 1
            getRightData()
            refreshLayout.finishRefresh(1000)
        }
        pullRefresh!!.setOnLoadMoreListener { refreshLayout ->
            Page++
            getRightData()
            refreshLayout.finishLoadMore(1000)
        }

    }

    private fun init() {
        adapterMenu = LeftMenuAdapter(this, menuDatas)
        dataListLeft!!.adapter = adapterMenu
        adapterMenu!!.notifyDataSetChanged()
        dataListLeft!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Keeps a single selection by clearing every checked flag before marking the
                // tapped entry.
                for (i in menuDatas.indices) {
                    menuDatas[i].isChecked = false
                }
                menuDatas[position].isChecked = true
                adapterMenu!!.notifyDataSetChanged()
                Page = 1
                // The menu entry's id becomes the category for this and every later product
                // request, until another entry is tapped.
                id = menuDatas[position].id
                getRightData()
            }
        }
        adapter = FlowerAdapter(this, datasList)
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        dataList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Opens the detail screen with the id of the tapped row. datasList is the same
                // list the adapter displays, so the positions line up.
                startActivity(
                    Intent(this@PropListActivity, ProduceDetailsActivity::class.java).putExtra(
                        "id",
                        datasList[position].id
                    )
                )
            }
        }

        tvCs!!.text = intent.getStringExtra("address")
        // Default filter used before the panel is ever confirmed. The city comes from the same
        // "code" extra that confirm uses.
        filter = "way=sale,rent&city=${intent.getStringExtra("code")}"
    }

    private fun getLeftData() {
        checekNetIsConneted()
        // The menu request takes the "id" extra from the intent. This is separate from the id
        // field, which holds the selected menu entry.
        RestClient.getInstance().homeMenuMode1(intent.getStringExtra("id")!!).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val json = response!!.body()
                Log.e("homeMenuMode1", "homeMenuMode1======$json")
                val jsonObject = JSONObject(json)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")

                // Only code "0" is treated as success. Any other code shows the server's msg and
                // leaves the menu unchanged.
                if (code != "0") {
                    CustomToast.showToast(this@PropListActivity, msg)
                    return
                }
                // Clearing first stops a repeated call from duplicating the menu entries.
                if (menuDatas.isNotEmpty()) {
                    menuDatas.clear()
                }
                val data = jsonObject.getString("data")
                val jsonArray = JSONArray(data)
                for (i in 0 until jsonArray.length()) {
                    val jsobject = jsonArray.getJSONObject(i)
                    val id = jsobject.getString("id")
                    val name = jsobject.getString("name")
                    menuData = LeftMenuModel(id, name, false)
                    menuDatas.add(menuData!!)
                }
                // If the menu is empty, nothing is selected and no product request is made, so the
                // right list stays as it was.
                if (menuDatas.isEmpty()) return
                // The qualified this sets the field rather than the loop-local id declared above.
                this@PropListActivity.id = menuDatas[0].id
                menuDatas[0].isChecked = true
                adapterMenu!!.notifyDataSetChanged()
                getRightData()
            }

            override fun onError(call: Call<String>) {}
        })
    }

    private fun getRightData() {
        checekNetIsConneted()
        // The loading dialog is shown only for the first page. Later pages rely on the refresh
        // footer instead.
        if (Page == 1) {
            showLoadingDialog()
        }
        RestClient.getInstance().homeMenuMode1List(
            id, "$Page", sort, filter, key, intent.getStringExtra("pid")!!
        ).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                val json = response!!.body()
                Log.e("homeMenuMode1List", "homeMenuMode1List======$json")
                val jsonObject = JSONObject(json)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")

                if (code != "0") {
                    CustomToast.showToast(this@PropListActivity, msg)
                    // On a server-reported failure the page is rolled back, so the failed page can
                    // be requested again. Page 1 is never decremented below 1.
                    if (Page > 1) Page--
                    return
                }
                // A page-1 response replaces the list, and any later page is appended after the
                // existing rows.
                if (datasList.isNotEmpty() && Page == 1) {
                    datasList.clear()
                }
                val data = jsonObject.getString("data")
                val object1 = JSONObject(data)
                // pcount is read from the response's data object, and pdata is a JSON array string
                // of product rows.
                val pcount = object1.getInt("pcount")
                val pdata = object1.getString("pdata")
                val jsonArray = JSONArray(pdata)
                for (i in 0 until jsonArray.length()) {
                    val obj = jsonArray.getJSONObject(i)
                    val idProduct = obj.getString("id_product")
                    val title = obj.getString("title")
                    val colorSize = obj.getString("colorsize")
                    // getDouble and getInt throw if a row lacks these keys or holds non-numeric
                    // values, which aborts the whole response parse.
                    val priceSale = obj.getDouble("pricesale")
                    val priceSale1 = obj.getDouble("pricesale1")
                    val priceRent = obj.getDouble("pricerent")
                    val address = obj.getString("address")
                    val img = obj.getString("img")
                    val numOrder = obj.getInt("numorder")
                    datas = FlowerModel(
                        idProduct, title, colorSize, priceSale, priceSale1, priceRent, address,
                        img, numOrder
                    )
                    datasList.add(datas!!)
                }
                adapter!!.notifyDataSetChanged()
                // Passes true when this page's row count is below pcount. For example, 8 rows with
                // a pcount of 10 passes true, and 10 rows with a pcount of 10 passes false.
                pullRefresh!!.setLoadmoreFinished(jsonArray.length() < pcount)
            }

            override fun onError(call: Call<String>) {
                // On a transport failure the dialog is closed for page 1, and the page is rolled
                // back as in the server-error path.
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                if (Page > 1) Page--
            }
        })
    }
}
