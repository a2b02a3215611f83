/*
 * Shows a second paged list of financial records, requested from myBillList with category "2",
 * using the same layout and adapter as the other record tabs. onCreateView binds the views, wires
 * the listeners and adapter in init, and loads page one; onStart resets Page and reloads. initData
 * is the single path for every request. It reads the shared Page counter to choose the page, to
 * decide whether the loading dialog is used and to decide whether the backing list is cleared
 * before new rows are appended. Success parses the JSON into FinancialRecordsModel rows and
 * refreshes the adapter; failure rolls back Page and reports the error.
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

class FragmentFRRecharge : BaseFragment() {
    /**
     * One-based page sent to the server; refresh sets it to 1, load-more adds 1, and onError
     * undoes that addition.
     */
    private var Page = 1
    /**
     * Shared with the adapter and only changed in place, so notifyDataSetChanged is enough to
     * redraw.
     */
    private var financialRecordsModels = arrayListOf<FinancialRecordsModel>()
    private var financialRecordsModel: FinancialRecordsModel? = null
    private var adapter: FinancialRecordsAdapter? = null
    private var dataList: ListView? = null
    private var pullRefresh: SmartRefreshLayout? = null

    private fun findViews(v: View) {
        dataList = v.findViewById(R.id.dataList)
        pullRefresh = v.findViewById(R.id.pull_refresh)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_order_or_record, container, false)
        // Views are bound first, because init uses them with !!.
        findViews(v)
        init()
        initData()

        return v
    }

    override fun onStart() {
        super.onStart()
        Page = 1
        initData()
    }

    private fun init() {
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The spinner closes immediately; the page-one loading dialog shows progress
                // instead.
                refreshLayout.finishRefresh()
                Page = 1
                initData()
            }
        })
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore()
                // Page moves forward before initData so the request asks for the next page.
                Page += 1
                initData()
            }
        })
        // The adapter is created once over the same list that initData fills later.
        adapter = FinancialRecordsAdapter(activity, financialRecordsModels)
        dataList!!.setAdapter(adapter)
        adapter!!.notifyDataSetInvalidated()
    }

    private fun initData() {
        checekNetIsConneted()
        // Load-more requests skip the dialog and use the footer.
        if (Page==1) {
            showLoadingDialog()
        }
        // Page goes as a string; results come back asynchronously through CallBack.
        RestClient.getInstance().myBillList("2", Page.toString()).enqueue(object : CallBack() {
            override fun onError(call: Call<String?>) {
                // Page 1 only needs the dialog closed; any later page is stepped back. For
                // example, a failure on page 4 sets Page to 3, so the next load-more retries 4.
                if (Page==1) {
                    dismissLoadingDialog()
                } else {
                    Page -= 1
                }
                Utils().requestError(activity)
            }

            override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                if (Page==1) {
                    dismissLoadingDialog()
                }
                val result: String? = response!!.body()
                Log.e("myBillList2", "myBillList2======$result")
                // A missing key makes the org.json getters throw JSONException, ending the parse.
                val objResult = JSONObject(result)
                val code: String = objResult.getString("code")
                // The message is read and dropped; an absent "msg" still throws.
                objResult.getString("msg")
                // A code other than "0" keeps whatever rows are already shown.
                if (code != "0") {
                    return
                }
                // Only page 1 clears the list, so refresh replaces the rows and later pages add to
                // them.
                if (financialRecordsModels.isNotEmpty()) {
                    if (Page ==1) {
                        financialRecordsModels.clear()
                    }
                }
                // data and pdata are parsed as JSON a second time from their string values.
                val data: String = objResult.getString("data")
                val dataResult = JSONObject(data)
                val pcount = dataResult.getInt("pcount")
                val pdata = dataResult.getString("pdata")
                val dataObj = JSONArray(pdata)
                // Each array item becomes one row, built from six string fields read by key.
                for (k in 0 until dataObj.length()) {
                    val pdataObj: JSONObject = dataObj.getJSONObject(k)
                    val id: String = pdataObj.getString("id")
                    val billnumber: String = pdataObj.getString("billnumber")
                    val money: String = pdataObj.getString("money")
                    val title: String = pdataObj.getString("title")
                    val datetime: String = pdataObj.getString("datetime")
                    val salerent: String = pdataObj.getString("salerent")
                    financialRecordsModel = FinancialRecordsModel(id, billnumber, money, title, datetime, salerent)
                    financialRecordsModels.add(financialRecordsModel!!)
                }
                adapter!!.notifyDataSetChanged()
                // True when the page returned fewer items than pcount, for example 3 items with
                // pcount 10.
                pullRefresh!!.setLoadmoreFinished(dataObj.length() < pcount);
            }
        })
    }
}
