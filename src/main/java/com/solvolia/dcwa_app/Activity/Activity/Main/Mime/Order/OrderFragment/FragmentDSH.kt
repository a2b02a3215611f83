/*
 * Shows a paged, pull-to-refresh list of orders requested with status "4", and lets the user
 * confirm receipt of an order. onCreateView binds the views, init wires the refresh listeners and
 * the adapter's click callbacks, and initData fetches the page held in Page. onStart resets Page
 * to 1 and reloads. Page and myOrderModels are shared by the refresh listeners, the network
 * callbacks and the adapter. Confirming receipt goes from confrimToSH's popup to confrimToSHF's
 * request, then back to initData from page 1.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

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
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

//待收货
class FragmentDSH: BaseFragment() {

    private var dataList : ListView ?= null
    private var pullRefresh : SmartRefreshLayout?=null
    /**
     * 1-based page number for the next request. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private var Page = 1
    private var adapter: MyOrderAdapter?= null
    /**
     * The same list instance is handed to the adapter, so adding to or clearing it followed by
     * notifyDataSetChanged is what updates the ListView.
     */
    private var myOrderModels : MutableList<MyOrderModel> = ArrayList()
    /**
     * Holds only the model most recently parsed in onSuccess.
     */
    private var myOrderModel: MyOrderModel? = null

    /**
     * The popup widgets are looked up again and replaced on every confrimToSH call.
     */
    private var confirm :Button?=null
    private var cancel :Button?=null
    private var hint_content : TextView?=null
    private var mpopupWindow: PopupWindow?=null


    private fun findViews(v: View){
        dataList = v.findViewById(R.id.dataList)
        pullRefresh = v.findViewById(R.id.pull_refresh)
    }
    /**
     * findViews must run before init, because init dereferences pullRefresh and dataList with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_order_or_record,container,false)
        findViews(v)
        init()
        initData()
        return v
    }


    /**
     * Reloads from the first Page every time the fragment starts, so the list refreshes when
     * returning from the detail or prop screens.
     */
    override fun onStart() {
        super.onStart()
        Page = 1
        initData()
    }

    private fun init(){
        //我的订单待收货

        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f) as RefreshHeader)
        // The spinner is closed at once, before the request finishes. Resetting Page to 1 makes a
        // successful response clear the list instead of appending to it.
        pullRefresh!!.setOnRefreshListener { refreshLayout ->
            refreshLayout.finishRefresh()
            Page = 1
            initData()
        }
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f) as RefreshFooter)
        // Page is advanced before the request. If the request fails, onError steps it back, so a
        // failed page 3 leaves Page at 2 and the next pull asks for 3 again.
        pullRefresh!!.setOnLoadMoreListener { refreshLayout ->
            refreshLayout.finishLoadMore()
            Page += 1
            initData()
        }

        // Every callback indexes myOrderModels by the adapter position, so the list must not
        // change between rendering and the click.
        adapter = MyOrderAdapter(activity as Activity, myOrderModels , CustomInterfces.OnClickToCK {position, view ->
            startActivity(Intent(activity,PropListActivity::class.java)
                .putExtra("pid",myOrderModels[position].pid)
                .putExtra("id",myOrderModels[position].cid)
                .putExtra("name",myOrderModels[position].title)
                .putExtra("code",myOrderModels[position].code)
                .putExtra("address",myOrderModels[position].address))
        },CustomInterfces.OnClickToDetalis { position, view ->
            activity!!.startActivity(Intent(activity,OrderDetailsActivity::class.java)
                .putExtra("id",myOrderModels[position].id)
                .putExtra("salerent",myOrderModels[position].salerent.toString()))
        },CustomInterfces.OnClickToServer { position, view ->
            val moblie = myOrderModels[position].tel
            // Passes the order's tel value to PopWindows.callTel1 with the host activity.
            PopWindows().callTel1(activity!! as Activity,moblie)
        },CustomInterfces.OnClickToOne { position, view ->

            if (myOrderModels[position].statu == "4"){
                // Only orders whose statu is "4" open the detail screen. Clicks on other statuses
                // do nothing.
                activity!! .startActivity(Intent(activity,OrderDetailsActivity::class.java)
                    .putExtra("id",myOrderModels[position].id)
                    .putExtra("salerent",myOrderModels[position].salerent.toString()))

            }
        },CustomInterfces.OnClickToTwo { position, view ->
            if (myOrderModels[position].statu == "4"){
                //行为确认收货
                confrimToSH(this,myOrderModels[position].id, myOrderModels[position].salerent.toString())
            }
        })
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetInvalidated()


    }



    //网络加载数据
    private fun initData(){
        // Runs before any request, including load-more pages.
        checekNetIsConneted()
        // The blocking loading dialog is shown only for the first page, so load-more relies on the
        // footer instead.
        if (Page == 1) {
            showLoadingDialog()
        }
        // The first argument is the fixed status filter "4", and the page number is sent as a
        // string.
        val call = RestClient.getInstance().myOrderList("4","$Page")

        call.enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                // On failure, page 1 just closes its dialog. Later pages undo the increment made
                // by the load-more listener.
                if (Page == 1) {
                    dismissLoadingDialog()
                } else {
                    Page -= 1
                }
                Utils().requestError(activity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                // response!! throws if the callback delivers a null response, and JSONObject
                // throws if the body is not valid JSON.
                val data = response!!.body()
                Log.e("OrderDSH","====Order==$data")
                val json = JSONObject(data)
                val code = json.getString("code")
                val msg = json.getString("msg")
                // Only code "0" touches the list. Any other code leaves the list and the footer
                // state unchanged.
                when(code) {
                    "0" -> {
                        // Clearing only on page 1 makes later pages append after the rows already
                        // shown.
                        if (!myOrderModels.isEmpty() && Page == 1) {
                            myOrderModels.clear()
                        }
                        val result = json.getString("data")
                        val resultObj = JSONObject(result)
                        val pCount = resultObj.getInt("pcount")
                        val pdata = resultObj.getString("pdata") //数据列表
                        val resultArray = JSONArray(pdata)
                        for (i in 0 until resultArray.length()) {
                            val orde = resultArray.getJSONObject(i)
                            val order = orde.getString("order")
                            // items is stored as a raw JSON string inside the model, not parsed
                            // here.
                            val items = orde.getString("items")
                            val order1 = JSONObject(order)
                            val ordeic = order1.getString("id")
                            val statu = order1.getString("statu")
                            val iseva = order1.getBoolean("iseva")
                            val amount = order1.getDouble("amount")
                            val amountreal = order1.getDouble("amountreal")
                            val cid = order1.getString("cid")
                            val code1 = order1.getString("code")
                            val pid1 = order1.getString("pid")
                            val address = order1.getString("address")
                            val title = order1.getString("title")
                            // salerent is read as an int here, but the click handlers pass it on
                            // as a string extra.
                            val salerent = order1.getInt("salerent")
                            val datestart = order1.getString("datestart")
                            val dateend = order1.getString("dateend")
                            val tel = order1.getString("tel")
                            val yq = order1.getString("yq")
                            val usertag = order1.getString("usertag")
                            myOrderModel = MyOrderModel(ordeic, statu, iseva, amount, amountreal, cid, code1, title, salerent, datestart, dateend, tel, items, pid1, address,yq,usertag)
                            myOrderModels.add(myOrderModel!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        // Load-more is marked finished only when this response holds fewer rows
                        // than pcount. For example, with pcount 10, a reply with 10 rows keeps
                        // load-more enabled, while one with 6 rows disables it.
                        pullRefresh!!.setLoadmoreFinished(if (resultArray.length() >= pCount) false else true)
                    }
                    else -> {
                    }
                }
            }
        })
    }


//    确认收货
    fun confrimToSH(ac: BaseFragment, id :String, sr :String){
        // A new popup view is inflated on each call. The earlier mpopupWindow reference is
        // overwritten, not reused.
        val view = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        // The final true makes the popup focusable, so touches outside it and the back key can
        // dismiss it.
        mpopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A fully transparent background drawable, so only the inflated layout is visible.
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        // The popup takes 70% of the first value from getWH. For example, 1080 gives (1080 *
        // 0.7).toInt() = 756.
        val wid = Utils().getWH(activity as Activity)[0]
        mpopupWindow!!.width = (wid * 0.7).toInt()     //设置弹窗的宽度
        // This layout is inflated only to provide a view for showAtLocation to anchor to. The
        // popup is centered with no offset.
        val layoutView = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(layoutView, Gravity.CENTER, 0, 0)
        //设置背景半透明
        Utils().BackgroudAlpha(0.5f,activity as Activity)
        // Every way of dismissing the popup, including the confirm and cancel buttons, passes
        // through here and restores full opacity after the 0.5 dimming.
        mpopupWindow!!.setOnDismissListener(PopupWindow.OnDismissListener { //弹窗消失恢复不透明
            Utils().BackgroudAlpha(1f,activity as Activity)
        })

        // Returning false leaves the touch unconsumed, so it passes on to the popup's normal
        // handling.
        view.setOnTouchListener(View.OnTouchListener { v, event ->
            // 这里如果返回true的话，touch事件将被拦截  触摸不会关闭动画
            false
        })
        hint_content = view.findViewById(R.id.hint_content)
        hint_content!!.setText("确认收货？")
        cancel = view.findViewById(R.id.cancel)
        confirm = view.findViewById(R.id.confirm)
        // The popup is closed before the receipt request starts, so the loading dialog is not
        // shown beneath it.
        confirm!!.setOnClickListener(View.OnClickListener {
            if (mpopupWindow !=null){
                mpopupWindow!!.dismiss()
            }
            //确认收货
            confrimToSHF(ac,id,sr)
        })
        cancel!!.setOnClickListener(View.OnClickListener {
            if (mpopupWindow !=null){
                mpopupWindow!!.dismiss()
            }

        })

    }

    /**
     * Sends the order id and the salerent string to the ship-confirm endpoint. On code "0" it
     * reloads from page 1, which replaces the whole list.
     */
    private fun confrimToSHF(ac: BaseFragment, id: String, sr: String) {
        ac.showLoadingDialog()
        val call = RestClient.getInstance().myOrderListItemShip(id,sr)
        call.enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                ac.dismissLoadingDialog()
                Utils().requestError(activity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                ac.dismissLoadingDialog()
                val data = response!!.body()
                Log.e("menuCartDel","menuCartDel==="+data)
                val json = JSONObject(data)
                val code = json.getString("code")
                // Reads the "data" field into msg. Like the other fields, getString throws if the
                // key is missing.
                val msg = json.getString("data")
                when(code) {
                    "0" -> {
                        //刷新数据
                        Page = 1
                        initData()
                    }
                    else -> {
                    }
                }
            }
        })
    }

}
