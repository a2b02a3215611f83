/*
 * Shows a paged list of bill records from myBillList, called with a first argument of "3", in a
 * pull-to-refresh ListView. onCreateView finds the views, wires refresh and load more to the
 * shared Page counter, and requests page 1, and onStart requests page 1 again. initData copies
 * Page into requestedPage, so the callbacks act on the page that was actually sent. A page-1 reply
 * replaces financialRecordsModels, a later reply appends to it, and the adapter is notified after
 * either.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FinancialRecord.FinancialRecordFragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.FinancialRecordsAdapter
import com.solvolia.dcwa_app.Adapter.Model.FinancialRecordsModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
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

class FragmentFRSignup : BaseFragment() {
    private var dataList: ListView? = null
    private var pullRefresh: SmartRefreshLayout? = null
    /**
     * Shared page cursor: refresh sets it to 1, load more increments it, and onError may step it
     * back.
     */
    private var Page = 1//网格页数

    private var adapter: FinancialRecordsAdapter? = null//Adapter
    private var financialRecordsModel: FinancialRecordsModel? = null//Model
    /**
     * Filled by initData and passed to the adapter in init.
     */
    private var financialRecordsModels= ArrayList<FinancialRecordsModel>()

    private fun findViews(view:View){

        dataList = view.findViewById(R.id.dataList)
        pullRefresh = view.findViewById(R.id.pull_refresh)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var  view: View = inflater.inflate(R.layout.fragment_order_or_record, container, false)

        findViews(view)
        // Needs findViews to run first, because it uses pullRefresh and dataList with !!.
        init()
        initData()
        return view
    }
    override fun onStart() {
        super.onStart()
        // Every start reloads page 1, so returning to the fragment replaces the list with fresh
        // rows once a good reply arrives.
        Page = 1
        initData()
    }
    private fun init() {
//        数据刷新
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f));

        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                refreshlayout.finishRefresh()
                Page=1
                initData()
            }

        })
        //        数据加载
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The footer closes right away; the new rows appear whenever the request
                // completes.
                refreshlayout.finishLoadMore()
                // Advancing first means initData sends the next page number; onError undoes this
                // if the request fails.
                Page++
                initData()
            }
        })
        adapter = FinancialRecordsAdapter(activity, financialRecordsModels)
        dataList!!.adapter =adapter
        adapter!!.notifyDataSetInvalidated()

    }

    private fun initData(){
        checekNetIsConneted()
        // Captured here so that a refresh or load more that changes Page before this reply arrives
        // does not change how this reply is handled.
        val requestedPage = Page
        if (requestedPage == 1) {
            showLoadingDialog()
        }
        RestClient.getInstance()!!.myBillList("3",requestedPage.toString()).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (requestedPage == 1) {
                    dismissLoadingDialog()
                }
                // body() must be non-null and hold valid JSON, otherwise this throws inside the
                // callback.
                val responses = response!!.body()!!
                Log.e("myBillList0","myBillList2======$responses")
                val jsonObject = JSONObject(responses)
                var  code: String=jsonObject.getString("code")
                jsonObject.getString("msg")
                // Replies with any other code are ignored without showing an error.
                if (code == "0") {
                    // Only a page-1 reply clears the list, so earlier rows stay on screen until
                    // the new first page arrives.
                    if (financialRecordsModels.isNotEmpty() && requestedPage == 1) {
                        financialRecordsModels.clear()
                    }
                    val data = jsonObject.getString("data")
                    val jsonObjectData = JSONObject(data)
                    // pcount is compared below with the number of items in pdata.
                    val pcount = jsonObjectData.getInt("pcount")
                    val pdata = jsonObjectData.getString("pdata")
                    val jsonObjectPdata = JSONArray(pdata)

                    // An empty pdata adds nothing but still reaches the notify and footer steps.
                    for (i in 0 until jsonObjectPdata.length()) {
                        val jsonObject = jsonObjectPdata.getJSONObject(i)
                        val id = jsonObject.getString("id")
                        val billnumber = jsonObject.getString("billnumber")
                        val money = jsonObject.getString("money")
                        val title = jsonObject.getString("title")
                        val datetime = jsonObject.getString("datetime")
                        val saleopentype = jsonObject.getString("salerent")
                        financialRecordsModel = FinancialRecordsModel(id, billnumber, money, title, datetime, saleopentype)
                        financialRecordsModels.add(financialRecordsModel!!)
                    }
                    adapter!!.notifyDataSetChanged()
                    // Load more stops once a page holds fewer items than pcount: pcount 10 with 7
                    // items gives true, while 10 items keeps it on.
                    pullRefresh!!.setLoadmoreFinished(jsonObjectPdata.length() < pcount)

                }

            }

            override fun onError(call: Call<String>) {
                if (requestedPage == 1) {
                    dismissLoadingDialog()
                } else if (Page == requestedPage) {
                    Page--
                }
                // The error helper runs for every failure, on the first page or a later one.
                Utils().requestError(activity)

            }

        })
    }

}
