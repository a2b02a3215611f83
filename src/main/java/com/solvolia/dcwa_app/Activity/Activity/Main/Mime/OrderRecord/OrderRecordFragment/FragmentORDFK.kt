/*
 * Shows a paged, pull-to-refresh list of orders fetched with myOrder2List, and lets the user
 * cancel an order or open its details. onCreateView binds the views, wires the refresh layout and
 * adapter in init, then loads. onStart, pull-down and a successful cancel all reset page to 1 and
 * reload, while pull-up increments page. initData parses each JSON page into OrderRecordModel rows
 * added to myOrderModels, the list given to the adapter. Cancelling goes through a confirmation
 * popup before cancelOrderF calls the delete endpoint.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordFragment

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
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.OrderRecordAdapter
import com.solvolia.dcwa_app.Adapter.CustomInterfces
import com.solvolia.dcwa_app.Adapter.Model.OrderRecordModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class FragmentORDFK : BaseFragment() {
    private var pullRefresh: SmartRefreshLayout?= null
    private var dataList: ListView? = null
    private var adapter: OrderRecordAdapter?= null
    /**
     * Current 1-based page; it is incremented before a load-more request and stepped back when
     * that request fails or returns a non-zero code, so a failed fetch of page 3 leaves it at 2.
     */
    private var page = 1
    private var myOrderModel: OrderRecordModel? = null
    /**
     * Backing list passed to OrderRecordAdapter; it is cleared only when a successful page-1
     * response arrives, and otherwise new rows are appended.
     */
    private var myOrderModels = ArrayList<OrderRecordModel>()
    /**
     * The popup and its views are recreated on every cancelOrder call, and these fields hold only
     * the latest ones.
     */
    private var mpopupWindow: PopupWindow? = null
    private var hint_content: TextView?= null
    private var cancel: Button?= null
    private var confirm: Button?= null

    private fun findViews(view: View) {
        dataList = view.findViewById(R.id.dataList)
        pullRefresh = view.findViewById(R.id.pull_refresh)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_order_or_record, container, false)
        findViews(view)
        init()
        initData()
        return view
    }

    /**
     * Reloads from page 1 every time the fragment starts, e.g. on returning from the details
     * screen.
     */
    override fun onStart() {
        super.onStart()
        page = 1
        initData()
    }

    private fun init() {
        //是否启用刷新
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20F))
        pullRefresh!!.setOnRefreshListener {
            // The spinner is closed at once rather than when the request returns; for page 1, the
            // loading dialog shown by initData covers the wait.
            it.finishRefresh()
            page = 1
            initData()
        }
        //是否启用加载
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20F))
        pullRefresh!!.setOnLoadMoreListener {
            // Load-more asks for the next page; initData undoes the increment if that request
            // fails.
            it.finishLoadMore()
            page++
            initData()
        }
        // The first callback opens the cancel confirmation for the row's order id; the second
        // opens the details screen with the same extras as a row tap.
        adapter = OrderRecordAdapter(activity,myOrderModels,
                object : CustomInterfces.OnClickToOne {//0：取消预约
                    override fun OnClickToOne(position: Int, view: View?) {
                        //取消预约
                        cancelOrder(this@FragmentORDFK,myOrderModels[position].id)
                    }
                },
                object : CustomInterfces.OnClickToTwo {//1：列表点击
                    override fun OnClickToTwo(position: Int, view: View?) {
                        startActivity(Intent(activity,OrderRecordDetailsActivity::class.java)
                                .putExtra("id",myOrderModels[position].id)
                                .putExtra("f","1"))
                    }

                })
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetInvalidated()
        // Row taps index myOrderModels directly with i, so the list must stay in step with what
        // the adapter shows.
        dataList!!.setOnItemClickListener { adapterView, view, i, l ->
            startActivity(Intent(activity, OrderRecordDetailsActivity::class.java)
                    .putExtra("id",myOrderModels[i].id)
                    .putExtra("f","1"))
        }
    }

    private fun initData() {
        checekNetIsConneted()
        // Only the first page shows the blocking loading dialog; later pages rely on the refresh
        // footer.
        if (page == 1){
            showLoadingDialog()
        }
        RestClient.getInstance().myOrder2List("1",page.toString()).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (page == 1){
                    dismissLoadingDialog()
                }
                val result = response!!.body()
                Log.e("myOrder2List", "myOrder2List======$result")
                // An empty or null body returns silently and leaves page unchanged, even after a
                // load-more increment.
                if (result.isNullOrEmpty()) return
                val data = JSONObject(result)
                val code = data.getString("code")
                val msg = data.getString("msg")
                if (code != "0") {
                    if (page > 1) page--
                    return
                }
                // Clearing happens only after the code check, so a failed refresh keeps the old
                // rows on screen.
                if (!myOrderModels.isEmpty()){
                    if (page==1){
                        myOrderModels.clear()
                    }
                }
                val data2 = data.getString("data")
                val data2Json = JSONObject(data2)
                val pcount = data2Json.getInt("pcount")
                val pdata = data2Json.getString("pdata")

                val dataArr = JSONArray(pdata)
                // Each order yields one row built from its own fields plus the first entry of its
                // items array; any further items are ignored, and the last model argument is
                // always "0".
                for (i in 0..(dataArr.length() - 1)) {
                    val dataJson = dataArr.getJSONObject(i)
                    val title = dataJson.getString("title")
                    val id = dataJson.getString("id")
                    val dateform = dataJson.getString("dateform")
                    val amount = dataJson.getString("amount")
                    val items = dataJson.getString("items")
                    val itemsArr = JSONArray(items)
                    val itemsJson = itemsArr.getJSONObject(0)
                    val img = itemsJson.getString("img")
                    val name = itemsJson.getString("name")
                    val price = itemsJson.getString("price")
                    val day = itemsJson.getInt("day")
                    myOrderModel = OrderRecordModel(title,dateform,amount,id,img,name,price,day,"0")
                    myOrderModels.add(myOrderModel!!)
                }
                adapter!!.notifyDataSetChanged()
                // Load-more is marked finished when this page held fewer rows than pcount: with
                // pcount 10, a page of 4 rows finishes it and a page of 10 does not.
                pullRefresh!!.setLoadmoreFinished(dataArr.length() < pcount)
            }

            // On network failure the dialog is closed for page 1, and the page counter is rolled
            // back so the next pull-up asks for the same page again.
            override fun onError(call: Call<String>) {
                if (page == 1){
                    dismissLoadingDialog()
                }
                if (page > 1) page--
               Utils().requestError(activity)
            }
        })
    }

    /**
     * Builds a focusable popup 70% as wide as the first value returned by Utils().getWH, centred,
     * with a transparent background; the window is dimmed to 0.5 alpha until dismiss restores it
     * to 1.
     */
    fun cancelOrder(ac: BaseFragment, id: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        mpopupWindow!!.width = (Utils().getWH(activity)[0] * 0.7).toInt()
        val root = ac.layoutInflater.inflate(R.layout.activity_resource, null)
        mpopupWindow!!.showAtLocation(root, Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f, activity)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,activity)
        }
        // The listener returns false, so it never consumes touches on the popup content.
        contentView.setOnTouchListener { _, _ ->
            false
        }
        hint_content = contentView.findViewById(R.id.hint_content)
        hint_content!!.text = "确定取消该订单？"
        cancel = contentView.findViewById(R.id.cancel)
        confirm = contentView.findViewById(R.id.confirm)
        // Confirm dismisses first, which restores the background alpha, and only then sends the
        // delete request.
        confirm!!.setOnClickListener {
            mpopupWindow?.dismiss()
            cancelOrderF(ac, id)
        }
        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss()
        }
    }

    /**
     * The loading dialog is driven through ac rather than this fragment's own methods; cancelOrder
     * passes this fragment as ac.
     */
    private fun cancelOrderF(ac: BaseFragment, id: String) {
        ac.showLoadingDialog()
        RestClient.getInstance().myOrder2ListDel(id).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                ac.dismissLoadingDialog()
                val result = response!!.body()
                Log.e("menuCartDel","menuCartDel===$result")
                val data = JSONObject(result)
                val code = data.getString("code")
                val data2 = data.getString("data")
                // On success it reloads from page 1. On any other code the list
                // stays as it is.
                if (code == "0"){
                    page = 1
                    initData()
                }
            }

            // A failed delete only closes the dialog and reports the error, and the list is not
            // reloaded.
            override fun onError(call: Call<String>) {
                ac.dismissLoadingDialog()
                Utils().requestError(activity)
            }
        })
    }
}
