/*
 * Shows one page of order records in a list with pull-to-refresh and pull-to-load-more, and opens
 * a detail screen for a tapped record. onCreateView wires the views and adapter, and onStart,
 * refresh and load-more all funnel into initData, which requests one page and parses it into the
 * shared myOrderModels list. Page is the single piece of paging state. Every trigger sets or
 * adjusts it before calling initData, and the callbacks read it again when the response arrives to
 * decide whether to clear, append or roll back.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordFragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class FragmentORYFK : BaseFragment() {
    /**
     * Current 1-based page. The callbacks read it when the response arrives, not when the request
     * was sent.
     */
    private var Page = 1
    private var adapter: OrderRecordAdapter? = null
    /**
     * The same list instance is handed to the adapter, so adding or clearing here followed by
     * notifyDataSetChanged is what updates the ListView.
     */
    private var myOrderModels: ArrayList<OrderRecordModel> = ArrayList()
    private var myOrderModel: OrderRecordModel? = null
    private var dataList: ListView? = null
    private var pullRefresh: SmartRefreshLayout? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_order_or_record, container, false)
        view.run {
            findViews(view)
            init()
            initData()
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        // Resets to the first page so every return to the started state reloads and replaces the
        // list rather than appending.
        Page = 1
        initData()
    }

    private fun findViews(view: View) {
        dataList = view.findViewById(R.id.dataList)
        pullRefresh = view.findViewById(R.id.pull_refresh)
    }

    private fun init() {
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20.0f))
        pullRefresh!!.setOnRefreshListener {
            // The header is closed at once, before the request is even sent, so the spinner does
            // not wait for the response.
            it.finishRefresh()
            Page = 1
            initData()
        }
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20.0f))
        pullRefresh!!.setOnLoadMoreListener(OnLoadMoreListener {
            it.finishLoadMore()
            // Advances before the request. onError undoes this if the request fails.
            Page++
            initData()
        })
        adapter = OrderRecordAdapter(activity, myOrderModels, object : CustomInterfces.OnClickToOne {
            override fun OnClickToOne(i: Int, view: View) {

            }
        }, object : CustomInterfces.OnClickToTwo {
            override fun OnClickToTwo(i: Int, view: View) {

            }
        })
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetInvalidated()
        dataList!!.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, i, l ->
            val intent = Intent(activity, OrderRecordDetailsActivity::class.java)
            // Position i indexes myOrderModels directly because the adapter is backed by that same
            // list.
            val myOrderModel = myOrderModels[i]
            // Passes the record id plus the fixed flag "f"="2" to the detail screen.
            startActivity(intent.putExtra("id", myOrderModel!!.id).putExtra("f", "2"))
        }
    }

    private fun initData() {
        checekNetIsConneted()
        if (Page == 1) {
            // The blocking dialog is shown only for the first page. Later pages rely on the footer
            // indicator instead.
            showLoadingDialog()
        }
        RestClient.getInstance().myOrder2List("2", Page.toString()).enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                } else {
                    // Rolls the page back so the next load-more asks for the same page again. For
                    // example, a failed page 3 drops Page to 2, and the next pull-up requests 3
                    // again.
                    Page--
                }
                Utils().requestError(activity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                val jsonObject: JSONObject
                val data: String
                val getJson = response!!.body()
                Log.e("myOrder2List", "myOrder2List======$getJson")

                // An empty body leaves the list untouched. The page-1 dialog has already been
                // dismissed above.
                if (getJson.isNullOrEmpty()) {
                    return
                }
                jsonObject = JSONObject(getJson)
                val getCode = jsonObject.getString("code")
                val getMsg = jsonObject.getString("msg")
                // Any code other than "0" ends here silently, with no change to the list or footer
                // state.
                if (getCode != "0") {
                    return
                }
                // Only a first-page result replaces the list. Later pages are appended after the
                // existing records.
                if (Page == 1 && !myOrderModels.isEmpty()) {
                    myOrderModels.clear()
                }
                data = jsonObject.getString("data")
                val dataJson = JSONObject(data)
                val pcount = dataJson.getInt("pcount")
                val pdata = dataJson.getString("pdata")
                val pdataArray = JSONArray(pdata)
                for (i in 0 until pdataArray.length()) {
                    val item = pdataArray.getJSONObject(i)
                    val title = item.getString("title")
                    val id = item.getString("id")
                    val dateform = item.getString("dateform")
                    val amount = item.getString("amount")
                    val items = item.getString("items")
                    val itemsArray = JSONArray(items)
                    // Each order is expected to carry at least one entry in items. Only the first
                    // entry supplies img, name, price and day.
                    val itemsJson = itemsArray.getJSONObject(0)
                    val img = itemsJson.getString("img")
                    val name = itemsJson.getString("name")
                    val price = itemsJson.getString("price")
                    val day = itemsJson.getInt("day")
                    myOrderModel = OrderRecordModel(title, dateform, amount, id, img, name, price, day, "2")
                    myOrderModels.add(myOrderModel!!)
                }

                adapter!!.notifyDataSetChanged()
                // Load-more is marked finished when this page returned fewer records than pcount.
                // For example, 4 < 10 gives true, while 10 < 10 gives false and keeps load-more
                // enabled.
                pullRefresh!!.setLoadmoreFinished(pdataArray.length() < pcount)
            }

        })
    }
}
