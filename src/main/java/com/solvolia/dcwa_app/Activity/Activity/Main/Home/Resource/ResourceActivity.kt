/*
 * Shows a two-pane screen: a left menu of categories loaded once on creation, and a paged
 * right-hand list of resources for the selected category. getLeftData fills menuDatas, checks the
 * first entry, stores its id and calls getRightData. Page and id are shared by the refresh
 * listeners, the menu click handler and getRightData. getRightData records both values when it
 * sends a request, so a response that arrives after either has changed is ignored. Tapping a
 * resource opens ResourceDetailsActivity with that resource's id, and the tel view leads to a call
 * popup.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Resource

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ResourceAdapter
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Adapter.Model.ResourceModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class ResourceActivity : BaseActivity() {
    private var dataListLeft: CustomListView? = null  //菜单
    private var dataList: ListView? = null //右侧列表
    private var adapterMenu: LeftMenuAdapter? = null //左侧adapter
    private var adapter: ResourceAdapter? = null //右侧adapter
    private var menuData: LeftMenuModel? = null  //左侧model
    private var datas: ResourceModel? = null  //右侧model
    private val menuDatas: ArrayList<LeftMenuModel> = ArrayList()
    private val datasList: ArrayList<ResourceModel> = ArrayList()

    /**
     * One-based page index of the right list: pull-down resets it to 1, load-more increments it
     * before requesting, and a failed load-more steps it back so the next attempt asks for the
     * same page.
     */
    private var Page = 1
    private var pullRefresh: SmartRefreshLayout? = null
    /**
     * Filled from the first menu entry once the menu arrives and replaced on every menu click;
     * getRightData sends whatever value it holds at that moment.
     */
    private var id = ""  //菜单ID


    //获取控件
    private fun findViews() {
        dataListLeft = findViewById<View>(R.id.data_list_left) as CustomListView
        pullRefresh = findViewById(R.id.pull_refresh)
        dataList = findViewById(R.id.data_list)   //右侧
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resource)
        findViews()
        // The id extra is read the same way in several places: its value when present, otherwise
        // an empty string.
        getTel(if (intent.hasExtra("id")) intent.getStringExtra("id") else "")
        //返回键
        Back().backBtn(this,intent.getStringExtra("name"))
        //下拉刷新
        initRefresh()
        //左右列表
        init()
        //获取数据
        getLeftData()
        // Runs after setContentView, because it looks up the tel view by id.
        initTel()
    }

    private fun initTel() {
        findViewById<TextView>(R.id.tel)!!.setOnClickListener {
            // getTelToCall is called only while serverTel is empty and opens the call popup
            // itself; otherwise callTel is given the known serverTel.
            if (serverTel == "") {
                getTelToCall(if (intent.hasExtra("id")) intent.getStringExtra("id") else "")
                return@setOnClickListener
            }
            PopWindows().callTel(this@ResourceActivity, serverTel, wxStr)
        }

    }

    //初始化Refresh
    private fun initRefresh() {
        // The same view that findViews already stored; it is looked up again here.
        pullRefresh = findViewById(R.id.pull_refresh)
        //设置 Header 为 经典 样式
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        //设置 Footer 为 经典 样式
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        //刷新
        pullRefresh!!.setOnRefreshListener { refreshLayout ->
            Page = 1
            getRightData()
            getTel(if (intent.hasExtra("id")) intent.getStringExtra("id") else "")
            // Closes the header after a fixed 1000 ms delay, whether or not the requests above
            // have returned.
            refreshLayout.finishRefresh(1000)
        }
        //上拉加载
        pullRefresh!!.setOnLoadMoreListener { refreshLayout ->
            Page++
            getRightData()
            // Like the refresh case, the footer closes on a timer rather than when the response
            // arrives.
            refreshLayout.finishLoadMore(1000)
        }
    }

    /**
     * 左右列表
     */
    private fun init() {
        // The adapters wrap the same lists that the network callbacks change in place, so a later
        // notifyDataSetChanged is enough to redraw them.
        adapterMenu = LeftMenuAdapter(this@ResourceActivity, menuDatas)
        dataListLeft!!.adapter = adapterMenu
        adapterMenu!!.notifyDataSetChanged()
        //左侧列表点击视图
        dataListLeft!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                // Keeps a single selection: every entry is cleared before the clicked one is
                // checked.
                for (i in menuDatas.indices) {
                    menuDatas[i].isChecked = false
                }
                menuDatas[position].isChecked = true
                adapterMenu!!.notifyDataSetChanged()

                // Resetting Page before the request makes it a first-page load, so the loading
                // dialog shows and the previous category's items are cleared on success.
                Page = 1
                id = menuDatas[position].id
                getRightData()//页面初始化后，右侧数据必须随着更新
            }
        }

        adapter = ResourceAdapter(this@ResourceActivity, datasList, dataList)
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        dataList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, rowId: Long) {
                // The position indexes datasList directly, so rows and list entries must stay in
                // the same order.
                startActivity(Intent(this@ResourceActivity,ResourceDetailsActivity::class.java).putExtra("id", datasList[position].id))
            }
        }
    }

    /**
     * 获取左侧menu内容
     */
    private fun getLeftData() {
        checekNetIsConneted()
        // This request uses the id extra from the intent, not the id field, which holds the
        // selected menu entry.
        RestClient.getInstance().homeMenuMode5(if (intent.hasExtra("id")) intent.getStringExtra("id") else "").enqueue(//网络访问
            object : CallBack() {
                override fun onSuccess(call: Call<String>, response: Response<String>?) {
                    val arr = response!!.body()
                    Log.e("homeMenuMode5", "homeMenuMode5======$arr")
                    //请求结果
                    val obj = JSONObject(arr)
                    //状态码
                    val code = obj.getString("code")
                    //提示信息
                    val msg = obj.getString("msg")
                    if (code == "0") { //成功
                        // Clearing first keeps repeated loads from adding the menu twice.
                        if (menuDatas.isNotEmpty())  menuDatas.clear()
                        //数据
                        val data = obj.getString("data")
                        val array = JSONArray(data)
                        for (i in 0 until array.length()) {
                            val small = array.getJSONObject(i)
                            val id = small.getString("id")
                            val name = small.getString("name")
                            menuData = LeftMenuModel(id, name, false)
                            menuDatas.add(menuData!!)
                        }
                        // With an empty menu, nothing is selected and no right-list request is
                        // made.
                        if (menuDatas.isEmpty()) return
                        id = menuDatas[0].id
                        menuDatas[0].isChecked = true
                        adapterMenu!!.notifyDataSetChanged()
                        getRightData()
                    } else {
                        CustomToast.showToast(this@ResourceActivity, msg)
                    }
                }

                override fun onError(call: Call<String>) {
                    Utils().requestError(this@ResourceActivity)
                }
            }
        )
    }

    /**
     * 获取右侧内容
     */
    private fun getRightData() {
        checekNetIsConneted()
        // The loading dialog is shown only for page 1; both callbacks dismiss it when the request
        // was for page 1.
        if (Page == 1) {
            showLoadingDialog()
        }
        // Snapshots of the request's parameters. For example, if the user is on page 2 and pulls
        // down, Page becomes 1, so a late page-2 response fails the check below and is dropped.
        val reqId = id
        val reqPage = Page
        RestClient.getInstance().homeMenuMode5List(id, Page.toString() + "").enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                // The dialog is dismissed before the staleness check, so a page-1 dialog still
                // closes when its response is discarded.
                if (reqPage == 1) {
                    dismissLoadingDialog()
                }
                if (reqId != id || reqPage != Page) return
                val arr = response!!.body()
                Log.e("homeMenuMode5List", "homeMenuMode5List======$arr")
                //请求结果
                val obj = JSONObject(arr)
                //状态码
                val code = obj.getString("code")
                //提示信息
                val msg = obj.getString("msg")
                if (code == "0") { //成功
                    // Only page 1 replaces the list; later pages append to it.
                    if ( datasList.isNotEmpty() && Page==1) datasList.clear()
                    //数据
                    val data = obj.getString("data")
                    val dataobj = JSONObject(data)
                    val pcount = dataobj.getInt("pcount")
                    val pdata = dataobj.getString("pdata") //pdata 数据

                    val array = JSONArray(pdata)
                    for (i in 0 until array.length()) {
                        val small = array.getJSONObject(i)
                        val id = small.getString("id")
                        val name = small.getString("name")
                        val desc = small.getString("desc")
                        val img = small.getString("img")
                        datas = ResourceModel(id, name, desc, img, "")
                        datasList.add(datas!!)
                    }
                    adapter!!.notifyDataSetChanged()
                    // Compares the item count of this page with pcount. With pcount 10 and 4 items
                    // returned, 4 < 10 is true and load-more is marked finished; with 10 items it
                    // stays enabled.
                    pullRefresh!!.setLoadmoreFinished(array.length()<pcount)
                } else {
                    // A non-zero code on a later page undoes the increment made by the load-more
                    // listener.
                    if (Page > 1) Page--
                    CustomToast.showToast(this@ResourceActivity, msg)
                }
            }

            override fun onError(call: Call<String>) {
                if (reqPage == 1) {
                    dismissLoadingDialog()
                }
                // The page is stepped back only when this request is still the current one, so a
                // stale error cannot change the page of a newer request.
                if (reqId == id && reqPage == Page && Page > 1) Page--
                Utils().requestError(this@ResourceActivity)

            }
        })
    }
}
