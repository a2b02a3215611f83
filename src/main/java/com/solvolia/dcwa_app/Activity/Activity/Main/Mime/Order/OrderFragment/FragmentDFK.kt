/*
 * Shows a paged list of orders fetched through myOrderList with first argument "1", with
 * pull-to-refresh, load-more and per-row actions. initData requests page Page, and onSuccess
 * parses data.pdata into MyOrderModel objects appended to myOrderModels, which the adapter shares
 * and redraws on notifyDataSetChanged. Page is the shared state: refresh, onStart and a successful
 * cancel reset it to 1, which replaces the list, while load-more increments it and appends.
 * Cancelling goes from a row button to the cancelOrder confirmation popup, then to cancelOrderF,
 * then back to a page 1 reload. findViews must run before init because init dereferences both
 * views with !!.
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
import com.solvolia.dcwa_app.View.CustomToast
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
 * 待付款
 */
class FragmentDFK : BaseFragment() {

    /**
     * Page number sent to the server. A failed request for a later page decrements it back.
     */
    private var Page = 1
    private var pullRefresh: SmartRefreshLayout? = null
    private var dataList: ListView? = null
    private var adapter: MyOrderAdapter? = null
    /**
     * Holds only the most recently parsed order; the rows themselves live in myOrderModels.
     */
    private var myOrderModel: MyOrderModel? = null
    private var mpopupWindow: PopupWindow? = null
    /**
     * Passed to the adapter by reference, so changing this list and then notifying the adapter is
     * how the rows on screen change.
     */
    private var myOrderModels =ArrayList<MyOrderModel>()
    private var hint_content: TextView? = null
    private var confirm: Button? = null
    private var cancel: Button? = null

    private fun findViews(view: View) {
        dataList = view.findViewById(R.id.dataList)
        pullRefresh = view.findViewById(R.id.pull_refresh)
    }

    /**
     * The first fetch starts here, and onStart starts another with Page reset to 1.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_or_record, container, false)
        findViews(view)

        init()
        initData()
        return view
    }

    /**
     * Runs each time the fragment becomes visible again, for example after returning from
     * OrderDetailsActivity, so the list is reloaded from page 1.
     */
    override fun onStart() {
        super.onStart()
        Page = 1
        initData()
    }

    private fun init() {
        //刷新header
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20.0f))
        // 刷新监听器
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The spinner closes at once rather than when the request finishes; on page 1 the
                // loading dialog in initData covers the wait.
                refreshlayout.finishRefresh()
                Page = 1
                initData()
            }
        })
        //刷新footer
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20.0f))
        // 加载监听器
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                refreshlayout.finishLoadMore()
                // Incremented before the request so initData asks for the next page; onError
                // undoes this if the request fails.
                ++Page
                initData()
            }
        })

        // Every callback receives the row index i and reads that row from myOrderModels, so the
        // index must match the list the adapter displays.
        adapter = MyOrderAdapter(
            activity, myOrderModels
            , object : CustomInterfces.OnClickToCK {
                override fun OnClickToCK(i: Int, view: View) {
                    // Opens the property list with the row's pid, cid as "id", title as "name",
                    // code and address.
                    startActivity(Intent(activity, PropListActivity::class.java)
                        .putExtra("pid", myOrderModels[i].pid)
                        .putExtra("id", myOrderModels[i].cid)
                        .putExtra("name", myOrderModels[i].title)
                        .putExtra("code", myOrderModels[i].code)
                        .putExtra("address", myOrderModels[i].address)
                    )
                }
            }, object : CustomInterfces.OnClickToDetalis {
                override fun OnClickToDetalis(i: Int, view: View) {
                    // salerent is an Int in the model and is sent as a String extra.
                    activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                        .putExtra("id", myOrderModels[i].id)
                        .putExtra("salerent", myOrderModels[i].salerent.toString())
                    )
                }
            }
            , object : CustomInterfces.OnClickToServer {
                override fun OnClickToServer(i: Int, view: View) {
                    val tel = myOrderModels[i].tel
                    PopWindows().callTel1(activity!!, tel)
                }
            }
            , object : CustomInterfces.OnClickToOne {
                override fun OnClickToOne(i: Int, view: View) {
                    // Statuses "1" and "2" both open the cancel confirmation; any other status
                    // ignores the button.
                    when (myOrderModels[i].statu) {
                        "1" ->
                            cancelOrder(this@FragmentDFK, myOrderModels[i].id, myOrderModels[i].salerent.toString())
                        "2" ->
                            cancelOrder(this@FragmentDFK, myOrderModels[i].id, myOrderModels[i].salerent.toString())
                    }
                }
            }
            , object : CustomInterfces.OnClickToTwo {
                override fun OnClickToTwo(i: Int, view: View) {
                    // Statuses "1" and "2" both open the details screen; other statuses do
                    // nothing.
                    when (myOrderModels[i].statu) {
                        "1" ->
                            activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                                .putExtra("id", myOrderModels[i].id)
                                .putExtra("salerent", myOrderModels[i].salerent.toString())
                            )
                        "2" ->
                            activity!!.startActivity(Intent(activity, OrderDetailsActivity::class.java)
                                .putExtra("id", myOrderModels[i].id)
                                .putExtra("salerent", myOrderModels[i].salerent.toString())
                            )
                    }
                }

            }
        )
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetInvalidated()
    }

    private fun initData() {
        checekNetIsConneted()

        // Only the first page shows the blocking dialog; later pages rely on the load-more footer.
        if (Page == 1)
            showLoadingDialog()

        RestClient.getInstance(

            ).myOrderList("1", Page.toString())
            .enqueue(object : CallBack() {
                override fun onError(call: Call<String>) {
                    // On failure, page 1 only closes its dialog. A later page rolls Page back so
                    // the next load-more retries that page; for example, a failure on page 3
                    // leaves Page at 2.
                    if (Page == 1)
                        dismissLoadingDialog()
                    else
                        --Page
                    Utils().requestError(activity)
                }

                override fun onSuccess(call: Call<String>, response: Response<String>?) {
                    if (Page == 1)
                        dismissLoadingDialog()
                    val body = response!!.body()
                    Log.e("OrderDFK", "====Order==$body")
                    // Expects code, msg and data keys; data may be an object whose text is parsed
                    // again below. A missing key throws JSONException, which is not caught here.
                    val `object` = JSONObject(body)
                    val code = `object`.getString("code")
                    val msg = `object`.getString("msg")
                    // Any other code leaves the list and adapter untouched, and msg is not shown.
                    if (code == "0") {

                        // The list is cleared only after a successful page 1 response, so a failed
                        // refresh keeps the old rows visible.
                        if (myOrderModels.isNotEmpty())
                            if (Page == 1) {
                                myOrderModels.clear()
                            }

                        val data = `object`.getString(
                            "data")
                        val obj = JSONObject(data)
                        val pcount = obj.getInt("pcount")
                        val pdata = obj.getString("pdata")
                        val jsonArray = JSONArray(pdata)
                        val size = jsonArray.length()
                        // Each pdata entry holds an "order" object with the fields read below and
                        // an "items" value kept as raw text in the model.
                        for (j in 0 until size) {
                            val object2 = jsonArray.getJSONObject(j)
                            val order = object2.getString("order")
                            val items = object2.getString("items")
                            val objectOrder = JSONObject(order)
                            val id = objectOrder.getString("id")
                            val statu = objectOrder.getString("statu")
                            val iseva = objectOrder.getBoolean("iseva")
                            val amount = objectOrder.getDouble("amount")
                            val amountreal = objectOrder.getDouble("amountreal")
                            val cid = objectOrder.getString("cid")
                            val code = objectOrder.getString("code")
                            val pid = objectOrder.getString("pid")
                            val address = objectOrder.getString("address")// "xx街道 xx市",
                            val title = objectOrder.getString("title")
                            val salerent = objectOrder.getInt("salerent")
                            val datestart = objectOrder.getString("datestart")
                            val dateend = objectOrder.getString("dateend")
                            val tel = objectOrder.getString("tel")
                            val yq = objectOrder.getString("yq")//"yq":"测试订单备注",
                            val usertag = objectOrder.getString("usertag")
                            // Argument order must match the MyOrderModel constructor: items comes
                            // after tel, and pid and address come after items.
                            myOrderModel = MyOrderModel(id, statu, iseva, amount, amountreal, cid, code, title, salerent, datestart, dateend, tel, items, pid, address, yq, usertag)
                            myOrderModels.add(myOrderModel!!)
                        }
                        adapter!!.notifyDataSetChanged()

                        // Compares this page's row count with pcount. For example, with pcount 10,
                        // ten rows set the flag false and four rows set it true.
                        if (jsonArray.length() >= pcount) {
                            pullRefresh!!.isLoadmoreFinished = false
                        } else {
                            pullRefresh!!.isLoadmoreFinished = true
                        }
                    }
                }

            })
    }

    fun cancelOrder(ac: BaseFragment, id: String, sr: String) {

        // The popup is inflated from the given fragment; id and sr are passed to cancelOrderF only
        // when the user confirms.
        val popupWindowView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        //点击外部消失
        mpopupWindow = PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mpopupWindow?.setBackgroundDrawable(ColorDrawable(0xffffff))
        val wh = Utils().getWH(activity)
        val i = wh[0]
        // The width is 70% of the first value from Utils.getWH; for example, 1080 gives 756.
        val w: Int = (i * 0.7).toInt()
        mpopupWindow?.width = w
        //设置layout在PopupWindow中显示的位置
        mpopupWindow?.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0);
        // Dims the activity while the popup is shown. The dismiss listener restores alpha 1
        // whichever way the popup closes: confirm, cancel or an outside touch.
        Utils().BackgroudAlpha(0.5f, activity)
        mpopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Utils().BackgroudAlpha(1f, activity)
            }
        });
        popupWindowView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                //这里如果返回true的话，touch事件将被拦截
                //拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false
            }
        })
        hint_content = popupWindowView.findViewById<TextView>(R.id.hint_content)
        hint_content!!.setText("确定取消该订单？")
        cancel = popupWindowView.findViewById(R.id.cancel)
        confirm = popupWindowView.findViewById(R.id.confirm)
        confirm!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismissed before the request starts, so the dim is lifted while the loading
                // dialog is showing.
                mpopupWindow?.dismiss()
                cancelOrderF(ac, id, sr)
            }
        })
        cancel!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mpopupWindow?.dismiss()
            }
        })
    }

    /**
     * Sends the delete request with the order id and the salerent text. When the response code is
     * "0", it shows a toast and reloads from page 1 so the cancelled order leaves the list.
     */
    private fun cancelOrderF(ac: BaseFragment, id: String, sr: String) {
        ac.showLoadingDialog()
        RestClient.getInstance().myOrderListItemDel(id, sr)
            .enqueue(object : CallBack() {
                override fun onError(call: Call<String>) {
                    // On error, only the dialog closes and the error is reported; the list is
                    // unchanged.
                    ac.dismissLoadingDialog()
                    Utils().requestError(activity)
                }

                override fun onSuccess(call: Call<String>, response: Response<String>?) {
                    ac.dismissLoadingDialog()
                    val body = response!!.body()
                    Log.e("menuCartDel", "menuCartDel===$body")
                    val `object` = JSONObject(body)
                    val code = `object`.getString("code")
                    val data = `object`.getString("data")
                    if (code == "0") {
                        CustomToast.showToast(activity, "取消成功")
                        Page = 1
                        initData()
                    }
                }

            })
    }
}
