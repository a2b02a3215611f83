/*
 * Shows a paged list of the user's orders of type "5" in a ListView with pull-to-refresh and
 * load-more, fetched through RestClient.myOrderList. The shared Page counter drives every request:
 * onStart and pull-to-refresh reset it to 1, load-more increments it, and a failed later page
 * steps it back. Each successful response is parsed from raw JSON into MyOrderModel entries in
 * myOrderModels, the list given to MyOrderAdapter. Page 1 replaces the list's contents and later
 * pages append to it. Row clicks open PropListActivity or OrderDetailsActivity, or start a phone
 * call, through callbacks that index myOrderModels by position.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop.PropListActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyOrderAdapter
import com.solvolia.dcwa_app.Adapter.CustomInterfces
import com.solvolia.dcwa_app.Adapter.Model.MyOrderModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * describe: 待还货订单
 */
class FragmentDHH : BaseFragment() {
    private var dataList: ListView? = null
    private var adapter: MyOrderAdapter? = null
    private var myOrderModel: MyOrderModel? = null
    /**
     * Row data shared with the adapter; rows are cleared and added here in place, then
     * notifyDataSetChanged runs, so the click callbacks' positions index this same list.
     */
    private var myOrderModels: MutableList<MyOrderModel> = ArrayList()
    private var pullRefresh: SmartRefreshLayout? = null
    /**
     * 1-based page number of the latest request, sent to the server as a string; the refresh,
     * load-more and response handlers all read and change it.
     */
    private var Page = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_order_or_record, container, false)
        // findViews must run before init, because init dereferences pullRefresh and dataList with
        // !!.
        findViews(view)
        init()
        initData()
        return view
    }

    private fun findViews(view: View) {
        dataList = view.findViewById(R.id.dataList)
        pullRefresh = view.findViewById(R.id.pull_refresh)
    }

    /**
     * Reloads from page 1 every time the fragment starts, on top of the load from onCreateView.
     */
    override fun onStart() {
        super.onStart()
        Page = 1
        initData()
    }

    private fun init() {
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(layout: RefreshLayout) {
                // The refresh spinner closes at once, before the request answers; for page 1 the
                // loading dialog shows the wait instead.
                layout.finishRefresh()
                Page = 1
                initData()
            }
        })
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(layout: RefreshLayout) {
                // The footer closes at once too; Page moves ahead now, e.g. from 2 to 3, and
                // onSuccess or onError decides whether page 3 stays.
                layout.finishLoadMore()
                Page++
                initData()
            }
        })
        // Each callback reads the row at position from myOrderModels when clicked, so after a
        // refresh it sees the new contents.
        adapter = MyOrderAdapter(activity, myOrderModels,
            CustomInterfces.OnClickToCK { position, view ->
                val intent = Intent(activity, PropListActivity::class.java)
                    .putExtra("pid", myOrderModels[position].pid)
                    .putExtra("id", myOrderModels[position].cid)
                    .putExtra("name", myOrderModels[position].title)
                    .putExtra("code", myOrderModels[position].code)
                    .putExtra("address", myOrderModels[position].address)
                startActivity(intent)
            },
            CustomInterfces.OnClickToDetalis { position, view ->
                activity!!.startActivity(
                    Intent(activity, OrderDetailsActivity::class.java)
                        .putExtra("id", myOrderModels[position].id)
                        .putExtra("salerent", myOrderModels[position].salerent.toString())
                )
            },
            CustomInterfces.OnClickToServer { position, view ->
                val ServerTel = myOrderModels[position].tel
                PopWindows().callTel1(activity!!, ServerTel)
            },
            CustomInterfces.OnClickToOne { position, view -> },
            CustomInterfces.OnClickToTwo { position, view -> })

        dataList!!.setAdapter(adapter)
        adapter!!.notifyDataSetInvalidated()
    }

    private fun initData() {
        checekNetIsConneted()
        // Copied before the call so the callbacks compare against the page this request asked for,
        // e.g. requestPage 3 while a refresh may have since reset Page to 1.
        val requestPage = Page
        // Only the first page shows the blocking dialog; later pages rely on the load-more footer.
        if (Page == 1) showLoadingDialog()
        //5代表待还货
        RestClient.getInstance()!!.myOrderList("5", Page.toString()).enqueue(
            object : CallBack() {
                override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                    // The page captured when the request was sent decides which branch runs, so a
                    // Page change while the request is pending does not affect it.
                    if (requestPage == 1) dismissLoadingDialog()
                    val string = response!!.body()
                    Log.e("OrderDHH", "====Order==$string")
                    // A body that is not valid JSON makes this constructor throw JSONException.
                    val jsonObject = JSONObject(string)
                    val result = jsonObject.getString("code")
                    jsonObject.getString("msg")
                    when (result) {
                        "0" -> {
                            // Page 1 replaces the list; any later page appends, so page 2's rows
                            // follow page 1's.
                            if (!myOrderModels.isEmpty() && requestPage == 1) {
                                myOrderModels.clear()
                            }
                            // getString turns a nested object into its JSON text, so "data" is
                            // read the same way whether it is an object or a JSON-encoded string,
                            // then parsed again; "pdata" and "order" are handled the same way.
                            val jsonObjectdata = jsonObject.getString("data")
                            val jsonObjectData = JSONObject(jsonObjectdata)
                            val pcount = jsonObjectData.getInt("pcount")
                            val jsondata = jsonObjectData.getString("pdata")
                            val array = JSONArray(jsondata)
                            for (i in 0 until array.length()) {
                                val obj = array.getJSONObject(i)
                                val ordersDateString = obj.getString("order")
                                // items is kept as raw JSON text and passed into the model
                                // unparsed.
                                val items = obj.getString("items")
                                val ordersDate = JSONObject(ordersDateString)
                                val id = ordersDate.getString("id")
                                val statu = ordersDate.getString("statu")
                                val iseva = ordersDate.getBoolean("iseva")
                                val amount = ordersDate.getDouble("amount")
                                val amountreal = ordersDate.getDouble("amountreal")
                                val cid = ordersDate.getString("cid")
                                val code = ordersDate.getString("code")
                                val pid = ordersDate.getString("pid")
                                val address = ordersDate.getString("address")
                                val title = ordersDate.getString("title")
                                val salerent = ordersDate.getInt("salerent")
                                val datestart = ordersDate.getString("datestart")
                                val dateend = ordersDate.getString("dateend")
                                val tel = ordersDate.getString("tel")
                                var yq = ordersDate.getString("yq")
                                val usertag = ordersDate.getString("usertag")
                                // Each field above is read with a get method that throws if the
                                // key is missing or has the wrong type, so one malformed entry
                                // ends the parse of the rest of the page.
                                myOrderModel = MyOrderModel(
                                    id, statu, iseva, amount, amountreal, cid,
                                    code, title, salerent, datestart, dateend, tel, items, pid, address, yq, usertag
                                )
                                myOrderModels.add(myOrderModel!!)
                            }
                            adapter!!.notifyDataSetChanged()
                            // The flag is true when this page held fewer entries than pcount, e.g.
                            // 10 entries with pcount 25 gives true.
                            pullRefresh!!.setLoadmoreFinished(array.length() < pcount)
                        }
                        else -> if (requestPage > 1 && Page == requestPage) Page--
                    }
                }

                override fun onError(call: Call<String?>) {
                    // The dialog is closed only by the page-1 request, the only kind that opens
                    // it.
                    if (requestPage == 1) dismissLoadingDialog()
                    // As in the non-"0" branch above, Page steps back only for a load-more that is
                    // still current: requestPage 3 with Page 3 returns Page to 2, so the next
                    // load-more asks for page 3 again; if a refresh has already set Page to 1,
                    // nothing changes.
                    if (requestPage > 1 && Page == requestPage) Page--
                    Utils().requestError(activity)
                }
            })
    }
}
