/*
 * Shows the user's orders as a paged list: it calls RestClient.myOrderList with a first argument
 * of "0", renders rows with MyOrderAdapter, and uses SmartRefreshLayout for pull-to-refresh and
 * load-more. The mutable Page counter is shared by the refresh and load-more listeners, onStart
 * and the order actions. initData reads Page when it sends a request, and its callbacks check it
 * again on return to drop or roll back out-of-date pages. Row buttons branch on the order's statu
 * string, either opening another screen or showing a confirm popup. That popup's confirm button
 * calls a second method that posts the action and, on code "0", resets Page to 1 and reloads.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * showLoadingDialog and dismissLoadingDialog are called on BaseFragment references, so the action
 * methods can drive the loading indicator on whichever fragment they receive as ac.
 */
class FragmentAll : BaseFragment() {

    private lateinit var dataList: ListView
    private lateinit var adapter: MyOrderAdapter
    /**
     * Only a scratch holder for the model most recently parsed in onSuccess; rows are read from
     * myOrderModels, never from here.
     */
    private lateinit var myOrderModel: MyOrderModel
    /**
     * Holds the rows in display order; the adapter callbacks index it by row position, and it is
     * cleared only when a page-1 response with code "0" arrives, so old rows stay visible during a
     * refresh.
     */
    private var myOrderModels = ArrayList<MyOrderModel>()
    /**
     * One-based page number, raised by load-more, reset to 1 by refresh, onStart and successful
     * actions, and lowered again when a load-more request fails.
     */
    private var Page = 1
    private lateinit var pullRefresh: SmartRefreshLayout
    private lateinit var confirm: Button
    /**
     * Shared by the three dialog methods; each call replaces it, and the button handlers dismiss
     * whichever window is stored at click time.
     */
    private lateinit var mpopupWindow: PopupWindow
    private lateinit var cancel: Button
    private lateinit var hint_content: TextView

    private fun findViews(view: View) {
        // Must run before init, which sets listeners and the adapter on these views.
        dataList = view.findViewById(R.id.dataList) as ListView
        pullRefresh = view.findViewById(R.id.pull_refresh) as SmartRefreshLayout

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater .inflate(R.layout.fragment_order_or_record, container, false)
        findViews(view)
        // init has to come before initData, because the success callback touches adapter and
        // pullRefresh, and reading those lateinit fields before assignment throws.
        init()
        // On first creation this page-1 request is followed by another from onStart; because
        // page-1 responses clear the list before adding, the later response replaces the rows
        // instead of doubling them.
        initData()
        return view
    }

    /**
     * This reloads from the first page every time the fragment starts, so returning from a
     * details screen shows a fresh list.
     */
    override fun onStart() {
        super.onStart()
        Page = 1
        initData()
    }

    private fun init() {
        // refresh
        pullRefresh .setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))

        pullRefresh.setOnRefreshListener {
            // The header is closed at once instead of after the response; for page 1 the loading
            // dialog covers the wait.
            refresh: RefreshLayout -> refresh.finishRefresh()
            Page = 1;
            initData()
        }
        pullRefresh.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))

        pullRefresh.setOnLoadMoreListener { refresh: RefreshLayout ->
            refresh.finishLoadMore()
            // Page is raised before initData so the request asks for the next page; onError lowers
            // it again if that request fails.
            Page++;
            initData()
        }

        // Each callback receives the row position p and reads myOrderModels at p, so the adapter's
        // rows must stay in the same order as this list.
        adapter = MyOrderAdapter(activity,myOrderModels,
                CustomInterfces.OnClickToCK { p, v ->
                    startActivity(Intent(activity, PropListActivity::class.java)
                            .putExtra("pid", myOrderModels.get(p).pid)
                            .putExtra("id", myOrderModels.get(p).cid)
                            .putExtra("name", myOrderModels.get(p).title)
                            .putExtra("code", myOrderModels.get(p).code)
                            .putExtra("address", myOrderModels.get(p).address)
                    )
                }             ,
                CustomInterfces.OnClickToDetalis{ p, v ->
                    activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                            .putExtra("id", myOrderModels.get(p).id)
                            .putExtra("salerent", myOrderModels.get(p).salerent.toString())
                    ) }
        ,
                CustomInterfces.OnClickToServer{ p, v ->
                    PopWindows().callTel1(activity!!,myOrderModels.get(p).tel)
                }
        ,
                CustomInterfces.OnClickToOne{ p, v ->
                    if (myOrderModels.get(p).statu == "1") {
                        // Inside these SAM-constructor lambdas, this is the FragmentAll itself, so
                        // the popup and loading dialog belong to this fragment; statu "1" and "2"
                        // both lead to the cancel dialog.
                        cancelOrder(this, myOrderModels.get(p).id, myOrderModels.get(p).salerent.toString())
                    } else if (myOrderModels.get(p).statu == "2") {
                        cancelOrder(this, myOrderModels.get(p).id, myOrderModels.get(p).salerent.toString())
                    } else if (myOrderModels.get(p).statu == "4") {
                        // statu "4" opens the details screen; salerent is an Int and is passed as
                        // its string form.
                        activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                                .putExtra("id", myOrderModels.get(p).id)
                                .putExtra("salerent", myOrderModels.get(p).salerent.toString())
                        )
                    }                  }
        ,
                CustomInterfces.OnClickToTwo{ p, v ->
                    if (myOrderModels.get(p).statu == "1") {
                        // On the second button, statu "1" and "2" open details with the same
                        // extras as the details callback.
                        activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                                .putExtra("id", myOrderModels.get(p).id)
                                .putExtra("salerent", myOrderModels.get(p).salerent.toString())
                        )
                    } else if (myOrderModels.get(p).statu == "2") {
                        activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                                .putExtra("id", myOrderModels.get(p).id)
                                .putExtra("salerent", myOrderModels.get(p).salerent.toString())
                        )
                    } else if (myOrderModels.get(p).statu == "4") {
                        // statu "4" asks to confirm receipt; any other status starts nothing from
                        // this button.
                        confrimToSH(this, myOrderModels.get(p).id, myOrderModels.get(p).salerent.toString())
                    } else if (myOrderModels.get(p).statu == "6") {
                    }
                })
        dataList.adapter = adapter
        // Tells the ListView to rebuild from the adapter, which is empty until the first response
        // arrives.
        adapter.notifyDataSetInvalidated()
    }
    /**
     * 获取初始数据
     */
    private fun initData() {
        checekNetIsConneted()
        // Snapshot of Page at send time; refresh or load-more may change Page before a callback
        // runs, and comparing the two tells whether this response is still current.
        val page = Page
        // This check pairs with the page == 1 checks in both callbacks, so the dialog is only
        // dismissed when it was shown.
        if (page == 1) {
            showLoadingDialog()
        }
        RestClient.getInstance().myOrderList("0", Page.toString())
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        if (page == 1) {
                            dismissLoadingDialog()
                        }
                        // Rolls back a failed load-more only when no newer change has occurred,
                        // e.g. a failed request for page 3 with Page still 3 sets Page to 2, so
                        // the next pull asks for page 3 again; if a refresh had set Page to 1,
                        // nothing changes.
                        if (page > 1 && page == Page) {
                            Page--
                        }
                        Utils().requestError(activity)
                    }

                    @Throws(JSONException::class)
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        if (page == 1) {
                            dismissLoadingDialog()
                        }
                        // Drops a load-more response that arrives after a refresh, e.g. page 3
                        // returning when Page is already 1, so it is not appended to the fresh
                        // list.
                        if (page > Page) {
                            return
                        }
                        val res = response!!.body()
                        Log.e("OrderAll", "====Order==$res")
                        // A body that is not valid JSON, or a missing code or msg key, throws
                        // JSONException out of onSuccess, which is declared with @Throws.
                        val jsonObject = JSONObject(res)
                        val code = jsonObject.getString("code")
                        val message = jsonObject.getString("msg")
                        // Only code "0" updates the list; any other code leaves the rows and the
                        // footer state unchanged.
                        when (code) {
                            "0" -> {
                                // Clearing only for page 1 makes refreshes replace the rows, while
                                // later pages append.
                                if (!myOrderModels.isEmpty() && page == 1) {
                                    myOrderModels.clear()
                                }
                                val data = jsonObject.getString("data")
                                val dataJson = JSONObject(data)
                                // Read as an int and used only to decide below whether loading
                                // more stays available.
                                val tongji = dataJson.getInt("pcount")
                                val pdata = dataJson.getString("pdata")
                                val jsonArray = JSONArray(pdata)
                                // Each element holds an "order" object that is parsed field by
                                // field, and an "items" value kept as a raw string for the model;
                                // a missing key throws before notifyDataSetChanged, leaving any
                                // rows already added undrawn.
                                for (i in 0 until jsonArray.length()) {
                                    val obj = jsonArray.getJSONObject(i)
                                    val order = obj.getString("order")
                                    val items = obj.getString("items")
                                    val jsonObjectOrder = JSONObject(order)
                                    val id = jsonObjectOrder.getString("id")
                                    val statu = jsonObjectOrder.getString("statu")
                                    val iseva = jsonObjectOrder.getBoolean("iseva")
                                    val amount = jsonObjectOrder.getDouble("amount")
                                    val amountreal = jsonObjectOrder.getDouble("amountreal")
                                    val cid = jsonObjectOrder.getString("cid")
                                    // This code is the order's own field; inside the loop it
                                    // shadows the response code used by the when.
                                    val code = jsonObjectOrder.getString("code")
                                    val pid = jsonObjectOrder.getString("pid")
                                    val address = jsonObjectOrder.getString("address")
                                    val title = jsonObjectOrder.getString("title")
                                    val salerent = jsonObjectOrder.getInt("salerent")
                                    val start = jsonObjectOrder.getString("datestart")
                                    val end = jsonObjectOrder.getString("dateend")
                                    val tel = jsonObjectOrder.getString("tel")
                                    val yq = jsonObjectOrder.getString("yq")
                                    val usertag = jsonObjectOrder.getString("usertag")


                                    // Arguments are positional, so their order must match
                                    // MyOrderModel's constructor exactly.
                                    myOrderModel = MyOrderModel(id, statu, iseva, amount, amountreal,
                                            cid, code, title,
                                            salerent, start, end, tel, items,
                                                pid,address,yq,usertag)

                                    myOrderModels.add(myOrderModel)
                                }

                                adapter.notifyDataSetChanged()
                                // Load-more stays enabled only when this page returned at least
                                // pcount entries; e.g. with pcount 10, ten entries pass false and
                                // keep it open, while four entries pass true and mark loading
                                // finished.
                                pullRefresh.setLoadmoreFinished(!(jsonArray.length() >= tongji))
                            }
                        }
                    }
                })

    }
    /**
     * 取消订单
     */
    fun cancelOrder(ac: BaseFragment,id:String,sr:String) {
        // Builds a focusable PopupWindow whose content is a hint text plus cancel and confirm
        // buttons found by id.
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // A ColorDrawable with alpha 0 gives the window a fully transparent background.
        mpopupWindow.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        // Width is 70% of the first value from Utils().getWH, e.g. 1080 gives 756 after truncation
        // by toInt.
        mpopupWindow.width = (Utils().getWH(activity)[0] * 0.7).toInt()
        mpopupWindow.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        // The host is dimmed while the popup is open; the dismiss listener below restores full
        // alpha however the popup closes.
        Utils().BackgroudAlpha(0.5f, activity)
        mpopupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            Utils().BackgroudAlpha(1f, activity)
        })
        // Returning false leaves touches unconsumed, so they still reach the buttons.
        contentView.setOnTouchListener { view: View, motionEvent: MotionEvent -> false }

        hint_content = contentView.findViewById(R.id.hint_content) as TextView
        hint_content.text = "确定取消该订单？"
        cancel = contentView.findViewById(R.id.cancel) as Button
        confirm = contentView.findViewById(R.id.confirm) as Button
        // Dismissing before the request clears the dim before the loading dialog appears.
        confirm.setOnClickListener {
            if (mpopupWindow != null) {
                mpopupWindow.dismiss()
            }
            cancelOrderF(ac, id, sr)
        }
        cancel.setOnClickListener { if (mpopupWindow != null) {
            mpopupWindow.dismiss()
        }
        }
    }
    //    cleanOrder
    private fun cancelOrderF(ac: BaseFragment,id:String,sr:String) {
        ac.showLoadingDialog()
        // Sends the order id and the salerent string to the delete endpoint.
        RestClient.getInstance().myOrderListItemDel(id, sr)
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        ac.dismissLoadingDialog()
                        Utils().requestError(activity)
                    }

                    @Throws(JSONException::class)
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        ac.dismissLoadingDialog()
                        val res = response!!.body()
                        Log.e("menuCartDel", "menuCartDel===" + res)
                        val obj = JSONObject(res)
                        val code = obj.getString("code")
                        // The data field is read only as a string; the outcome depends on code
                        // alone, and codes other than "0" leave the list unchanged with no
                        // message.
                        val message = obj.getString("data")
                        when (code) {
                            "0" -> {
                                // On success the list is reloaded from page 1 so that the row
                                // reflects its new status.
                                Page = 1
                                initData()
                            }
                        }
                    }
                })
    }
    /**
     * 确认收货
     */
    fun confrimToSH(ac: BaseFragment,id:String,sr:String) {
        // Same popup construction as cancelOrder; only the hint text and the confirm action
        // differ, routing to confrimToSHF.
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)

        mpopupWindow.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        // Same 70% width rule as the cancel dialog.
        mpopupWindow.width = (Utils().getWH(activity)[0] * 0.7).toInt()
        mpopupWindow.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, activity)
        mpopupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            Utils().BackgroudAlpha(1f, activity)
        })
        contentView.setOnTouchListener { view: View, motionEvent: MotionEvent -> false }

        hint_content = contentView.findViewById(R.id.hint_content) as TextView
        hint_content.text = "确认收货？"
        cancel = contentView.findViewById(R.id.cancel) as Button
        confirm = contentView.findViewById(R.id.confirm) as Button
        confirm.setOnClickListener {
            if (mpopupWindow != null) {
                mpopupWindow.dismiss()
            }
            confrimToSHF(ac, id, sr)
        }
        cancel.setOnClickListener { if (mpopupWindow != null) {
            mpopupWindow.dismiss()
        }
        }
    }
    //    确认收货
    private fun confrimToSHF(ac: BaseFragment,id:String,sr:String) {
        ac.showLoadingDialog()
        // Posts receipt confirmation for the order id with salerent as a string.
        RestClient.getInstance().myOrderListItemShip(id, sr)
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        ac.dismissLoadingDialog()
                        Utils().requestError(activity)
                    }

                    @Throws(JSONException::class)
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        ac.dismissLoadingDialog()
                        val res = response!!.body()
                        Log.e("menuCartDel", "menuCartDel===" + res)
                        val obj = JSONObject(res)
                        val code = obj.getString("code")
                        val message = obj.getString("data")
                        when (code) {
                            "0" -> {
                                // A successful confirmation reloads from page 1 so the row shows
                                // its new status.
                                Page = 1
                                initData()
                            }
                        }
                    }
                })
    }
    /**
     * 确认归还
     */
    fun confrimToHH(ac: BaseFragment,id:String,sr:String) {
        // Builds the same popup again, with confirm routed to confrimToHHF.
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)

        mpopupWindow.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        mpopupWindow.width = (Utils().getWH(activity)[0] * 0.7).toInt()
        mpopupWindow.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, activity)
        mpopupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            Utils().BackgroudAlpha(1f, activity)
        })
        contentView.setOnTouchListener { view: View, motionEvent: MotionEvent -> false }

        hint_content = contentView.findViewById(R.id.hint_content) as TextView
        hint_content.text = "确认收货？"
        cancel = contentView.findViewById(R.id.cancel) as Button
        confirm = contentView.findViewById(R.id.confirm) as Button
        confirm.setOnClickListener {
            if (mpopupWindow != null) {
                mpopupWindow.dismiss()
            }
            confrimToHHF(ac, id, sr)
        }
        cancel.setOnClickListener { if (mpopupWindow != null) {
            mpopupWindow.dismiss()
        }
        }
    }
    //确认归还
    private fun confrimToHHF(ac: BaseFragment,id:String,sr:String) {
        ac.showLoadingDialog()
        // Posts the return action for the order id and salerent string; errors go to
        // Utils().requestError.
        RestClient.getInstance().myOrderListItemBack(id, sr)
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        ac.dismissLoadingDialog()
                        Utils().requestError(activity)
                    }

                    @Throws(JSONException::class)
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        ac.dismissLoadingDialog()
                        val res = response!!.body()
                        Log.e("menuCartDel", "menuCartDel===" + res)
                        val obj = JSONObject(res)
                        val code = obj.getString("code")
                        val message = obj.getString("data")
                        when (code) {
                            "0" -> {
                                // As with the other actions, code "0" resets paging and reloads
                                // the first page.
                                Page = 1
                                initData()
                            }
                        }
                    }
                })
    }

}
