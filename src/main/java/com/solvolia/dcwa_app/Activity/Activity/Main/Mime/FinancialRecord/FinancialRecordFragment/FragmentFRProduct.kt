/*
 * Shows one paged list of financial records, requested from myBillList with category "0", in a
 * ListView inside a pull-to-refresh layout. onCreateView binds the views, sets up the refresh and
 * load-more listeners and the adapter in init, then loads the first page. onStart resets to page
 * one and loads again. Every load goes through initData, which uses the shared Page counter to
 * pick the page to request, to decide whether to show the loading dialog and to decide whether to
 * clear the list. The adapter is built once over financialRecordsModels, so parsed rows go into
 * that same list and notifyDataSetChanged redraws it.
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

class FragmentFRProduct : BaseFragment() {
    /**
     * One-based page number sent to the server: refresh sets it to 1, load-more adds 1, and a
     * failed later page takes it back by one.
     */
    private var Page = 1
    /**
     * Backing list the adapter reads from; it is cleared and filled in place and never reassigned,
     * so the adapter always sees the current rows.
     */
    private var financialRecordsModels = arrayListOf<FinancialRecordsModel>()
    /**
     * Holds only the last record built by the parsing loop.
     */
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
        // findViews must run before init, because init dereferences both views with !!.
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
                // The header spinner closes at once, before the request returns; for page one the
                // loading dialog covers the wait.
                refreshLayout.finishRefresh()
                Page = 1
                initData()
            }
        })
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                refreshLayout.finishLoadMore()
                // Advanced before the request so initData asks for the next page; onError undoes
                // this if the request fails.
                Page += 1
                initData()
            }
        })
        adapter = FinancialRecordsAdapter(activity, financialRecordsModels)
        dataList!!.setAdapter(adapter)
        adapter!!.notifyDataSetInvalidated()
    }

    private fun initData() {
        checekNetIsConneted()
        // Only first-page loads show the blocking dialog; load-more pages rely on the footer
        // instead.
        if (Page==1) {
            showLoadingDialog()
        }
        // Page is sent as a string, and the answer arrives asynchronously through one of the two
        // CallBack methods.
        RestClient.getInstance().myBillList("0", Page.toString()).enqueue(object : CallBack() {
            override fun onError(call: Call<String?>) {
                if (Page==1) {
                    dismissLoadingDialog()
                }
                // Rolls back the load-more step so the next attempt asks for the same page again:
                // a failed page 3 leaves Page at 2, and the next load-more requests 3. A failed
                // page 1 leaves Page at 1.
                if (Page > 1) {
                    Page -= 1
                }
                Utils().requestError(activity)
            }

            override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                if (Page==1) {
                    dismissLoadingDialog()
                }
                val result: String? = response!!.body()
                Log.e("myBillList0", "myBillList2======$result")
                // The org.json getters throw JSONException when a key is missing, so a body
                // without code, msg, data, pcount or pdata stops here.
                val objResult = JSONObject(result)
                val code: String = objResult.getString("code")
                // The value is not used, but the call still throws when "msg" is absent.
                objResult.getString("msg")
                // Any code other than "0" leaves the current list as it is.
                if (code != "0") {
                    return
                }
                // On page 1 the old rows are dropped so a refresh replaces the list; later pages
                // are appended below what is already shown.
                if (financialRecordsModels.isNotEmpty()) {
                    if (Page ==1) {
                        financialRecordsModels.clear()
                    }
                }
                // "data" is read as a string and parsed again, and pdata likewise, so both may
                // arrive as nested JSON text.
                val data: String = objResult.getString("data")
                val dataResult = JSONObject(data)
                val pcount = dataResult.getInt("pcount")
                val pdata = dataResult.getString("pdata")
                val dataObj = JSONArray(pdata)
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
                // Passes true when this page held fewer items than pcount: for example, pcount 10
                // and 4 items gives true, while 10 items gives false.
                pullRefresh!!.setLoadmoreFinished(dataObj.length() < pcount);
            }
        })
    }
}
