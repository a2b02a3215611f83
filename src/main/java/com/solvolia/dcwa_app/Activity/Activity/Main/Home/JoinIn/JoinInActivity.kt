/*
 * Shows a two-pane screen with a category menu on the left and a paged list of entries for the
 * chosen category on the right; tapping an entry opens WebsActivity. onCreate wires the views,
 * refresh layout and adapters, then getLeftData loads the menu for the intent's "id" extra,
 * selects the first category and calls getRightData for page 1. The fields id and Page hold the
 * current category and page. The menu click handler, the refresh and load-more listeners and
 * getRightData all read and change them. The hotline button dials serverTel through PopWindows, or
 * calls getTelToCall while serverTel is still empty.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.JoinIn

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.JoinInAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Model.JoinInModel
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class JoinInActivity : BaseActivity() {
    //刷新
    private var pullRefresh: SmartRefreshLayout? = null
    //左侧ListView
    private var dataListLeft: CustomListView? = null
    /**
     * Right-hand list of entries for the selected category, backed by datasList.
     */
    private var dataList: ListView? = null
    //左侧数据
    private var menuData: LeftMenuModel? = null
    //List集合
    private val menuDatas = ArrayList<LeftMenuModel>()
    //适配器
    private var adapterMenu: LeftMenuAdapter? = null
    //数据
    private var datas: JoinInModel? = null
    /**
     * Shared with JoinInAdapter, so changes show after notifyDataSetChanged. A page-1 reply
     * replaces its contents and later pages append to it.
     */
    private val datasList = ArrayList<JoinInModel>()
    private var adapter: JoinInAdapter? = null

    //页数
    private var Page = 1
    /**
     * Id of the selected category, sent with every list request and compared against replies. It
     * stays empty until the menu loads or a category is tapped.
     */
    private var id = ""

    //初始化控件-------------------------------------------------------------------------------------
    private fun findViews() {
        pullRefresh = findViewById(R.id.pull_refresh)
        dataListLeft = findViewById(R.id.data_list_left)
        dataList = findViewById(R.id.data_list)
    }

    //------------------setContentView-----------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_join_in)
        val intent = intent
        // This local id shadows the field, so the field is not set here. getTel gets the intent's
        // id, or an empty string when the extra is absent.
        val id = if (intent.hasExtra("id")) intent.getStringExtra("id") else ""
        getTel(id)
        Back().backBtn(this, if (intent.hasExtra("name")) intent.getStringExtra("name") else "加盟服务")
        findViews()
        initRefresh()
        init()
        getLeftData()
        initTel()
    }

    //----客服热线-------------------------------------------------------------------------------
    private fun initTel() {
        findViewById<TextView>(R.id.home_tel).setOnClickListener {
            //数据没有请求回来
            if (serverTel == "") {
                // getTelToCall opens the call popup itself once the number arrives.
                getTelToCall(
                    if (intent.hasExtra("id")) intent.getStringExtra(
                        "id"
                    ) else ""
                )
                return@setOnClickListener
            }
            val popWindow = PopWindows()
            popWindow.callTel(this@JoinInActivity, serverTel, wxStr)
        }
    }

    //----------刷新--------------------
    private fun initRefresh() {
        pullRefresh = findViewById(R.id.pull_refresh)
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        // Pull-down goes back to page 1 of the current category and also requests the phone data
        // again.
        pullRefresh!!.setOnRefreshListener { refreshLayout: RefreshLayout ->
            Page = 1
            getRightData()
            getTel(
                if (intent.hasExtra("id")) intent.getStringExtra(
                    "id"
                ) else ""
            )
            // The header closes after a fixed 1000 ms delay, whether or not the requests have
            // returned.
            refreshLayout.finishRefresh(1000)
        }
        pullRefresh!!.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            Page = Page +1
            getRightData()
            refreshLayout.finishLoadMore(1000)
        }
    }

    private fun init() {
        //联动菜单---------------------------
        adapterMenu = LeftMenuAdapter(this, menuDatas)
        dataListLeft!!.adapter = adapterMenu
        adapterMenu!!.notifyDataSetChanged()
        // Clears every checked flag before setting the tapped one, so only one category is
        // highlighted. For example, tapping the third row (i = 2) sets id to menuDatas[2].id and
        // Page to 1, so the reply replaces the list.
        dataListLeft!!.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            for (j in menuDatas.indices) {
                menuDatas[j].checked = false
            }
            menuDatas[i].checked = true
            adapterMenu!!.notifyDataSetChanged()
            Page = 1
            id = menuDatas[i].id
            getRightData()
        }
        //-----------------------
        adapter = JoinInAdapter(this, datasList)
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        // Opens the entry's page, passing its wid as "id" and its title.
        dataList!!.setOnItemClickListener { adapterView: AdapterView<*>?, view: View?, i: Int, l: Long ->
            startActivity(
                Intent(this, WebsActivity::class.java).putExtra(
                    "id",
                    datasList[i].wid
                ).putExtra("title", datasList[i].title)
            )
        }
    }

    //左侧数据---------------------------------------------------------------------------
    private fun getLeftData() {
        checekNetIsConneted()
        // The menu is keyed by the intent's "id" extra, not by the id field, which holds a
        // category from this menu.
        RestClient.getInstance().homeMenuMode2(
            if (intent.hasExtra("id")) intent.getStringExtra(
                "id"
            ) else ""
        ).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val result = response!!.body()
                Log.e("homeMenuMode2", "homeMenuMode2======$result")
                val obj = JSONObject(result)
                val code = obj.getString("code")
                val msg = obj.getString("msg")
                if (code == "0") {
                    // Clearing first stops repeated loads from duplicating categories.
                    if (!menuDatas.isEmpty()) menuDatas.clear()
                    val data = obj.getString("data")
                    val arrayData = JSONArray(data)
                    for (i in 0 until arrayData.length()) {
                        val objData = arrayData.getJSONObject(i)
                        val id = objData.getString("id")
                        val name = objData.getString("name")
                        menuData = LeftMenuModel(id, name, false)
                        menuDatas.add(menuData!!)
                    }
                    // With an empty menu no category is chosen and no list request is made.
                    if (menuDatas.isEmpty()) return
                    // The first category becomes the default selection, and its entries are loaded
                    // at once.
                    id = menuDatas[0].id
                    menuDatas[0].checked = true
                    adapterMenu!!.notifyDataSetChanged()
                    getRightData()
                } else {
                    CustomToast.showToast(this@JoinInActivity, msg)
                }
            }

            // A failed menu request leaves the menu empty, and the list is never requested.
            override fun onError(call: Call<String>) {
                //错误以及没有数据直接不请求
            }
        })
    }

    //右侧数据---------------------------------------------------------------------------
    private fun getRightData() {
        checekNetIsConneted()
        // Only first-page requests show the loading dialog, so only they dismiss it later.
        if (Page == 1) showLoadingDialog()
        // The category and page are captured at send time so the reply can be checked against the
        // state when it returns. For example, while page 3 of a category is in flight, a pull-down
        // sets Page to 1. The page-3 reply then has reqPage 3 and Page 1, and it is dropped.
        val reqId = id
        val reqPage = Page
        RestClient.getInstance().homeMenuMode2List(reqId, reqPage.toString() + "")
            .enqueue(object : CallBack() {
                override fun onSuccess(call: Call<String>, response: Response<String>?) {
                    // A reply for another category, or for a later page after a reset to page 1,
                    // is dropped.
                    if (reqId != id || (reqPage > 1 && Page == 1)) return
                    if (Page == 1) dismissLoadingDialog()
                    val result = response!!.body()
                    Log.e("homeMenuMode2List", "homeMenuMode2List======$result")
                    val obj = JSONObject(result)
                    val code = obj.getString("code")
                    val msg = obj.getString("msg")
                    if (code == "0") {
                        // Page 1 replaces the list. Any later page is appended below what is
                        // already shown.
                        if (!datasList.isEmpty() && Page == 1) {
                            datasList.clear()
                        }
                        val data = obj.getString("data")
                        val objData = JSONObject(data)
                        // pcount from the reply is compared below with the number of items this
                        // reply returned.
                        val count = objData.getInt("pcount")
                        val pdata = objData.getString("pdata")
                        val arrayPdata = JSONArray(pdata)
                        for (i in 0 until arrayPdata.length()) {
                            val obgPdata = arrayPdata.getJSONObject(i)
                            val id = obgPdata.getString("id")
                            // The entry's "title" value is held in url and passed as JoinInModel's
                            // second argument.
                            val url = obgPdata.getString("title")
                            val desc = obgPdata.getString("desc")
                            val date = obgPdata.getString("date")
                            val wid = obgPdata.getString("wid")
                            datas = JoinInModel(id, url, desc, date,wid)
                            datasList.add(datas!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        pullRefresh!!.setLoadmoreFinished(arrayPdata.length() < count)
                    } else {
                        CustomToast.showToast(this@JoinInActivity, msg)
                    }
                }
                override fun onError(call: Call<String>) {
                    // Only a page-1 request opened the dialog, so only that case closes it on
                    // failure.
                    if (Page == 1) dismissLoadingDialog()
                }
            })
    }
}
