/*
 * Shows a paged list of bill records from the myBillList endpoint, called with a first argument of
 * "1", in a pull-to-refresh ListView. onCreateView finds the views, wires the refresh header and
 * the load-more footer, attaches the adapter, then requests page 1, and onStart requests page 1
 * again. Every request goes through initData. It parses the JSON reply into FinancialRecordsModel
 * entries, replaces financialRecordsModels on page 1 or appends to it on later pages, and then
 * notifies the adapter. Page is the shared cursor: refresh sets it to 1, load more increments it,
 * and a failed later page steps it back.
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

class FragmentFRRecord : BaseFragment() {

    private var dataList: ListView? = null
    private var pullRefresh: SmartRefreshLayout? = null
    /**
     * Next page to request, starting at 1; initData reads it both when sending and when the reply
     * arrives.
     */
    private var Page = 1//网格页数

    private var adapter: FinancialRecordsAdapter? = null//Adapter
    private var financialRecordsModel: FinancialRecordsModel? = null//Model
    /**
     * Backing list handed to the adapter in init; a page-1 reply replaces its contents and later
     * pages append to it.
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
        var  view: View=inflater.inflate(R.layout.fragment_order_or_record, container, false)

        findViews(view)
        // init must follow findViews, since it dereferences pullRefresh and dataList with !!.
        init()
        initData()
        return view
    }
    override fun onStart() {
        super.onStart()
        // Resetting to 1 means every start reloads the first page, and the old rows are cleared
        // once that reply succeeds.
        Page = 1
        initData()
    }
    private fun init() {
//        数据刷新
        pullRefresh!!.setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f));

        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
               // The spinner closes at once rather than when the reply arrives; only page 1 gets
               // the loading dialog in initData.
               refreshlayout.finishRefresh()
                Page=1
                initData()
            }

        })
        //        数据加载
        pullRefresh!!.setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                refreshlayout.finishLoadMore()
                // Advanced before the request is sent; onError undoes it if that page fails.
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
        if (Page == 1) {
            showLoadingDialog()
        }
        // The callbacks below read Page again, so they see its value at reply time, not at send
        // time.
        RestClient.getInstance()!!.myBillList("1",Page.toString()).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                // A null response or body throws here, as does malformed JSON below; this callback
                // catches none of it.
                val responses = response!!.body()!!
                Log.e("myBillList1","myBillList======$responses")
                val jsonObject = JSONObject(responses)
                var  code: String=jsonObject.getString("code")
                jsonObject.getString("msg")
                // Any other code leaves the list and footer untouched and shows no error.
                if (code == "0") {
                    // Cleared only after a successful page-1 reply, so the old rows stay visible
                    // while a refresh is in flight.
                    if (financialRecordsModels.isNotEmpty() && Page == 1) {
                        financialRecordsModels.clear()
                    }
                    val data = jsonObject.getString("data")
                    val jsonObjectData = JSONObject(data)
                    val pcount = jsonObjectData.getInt("pcount")
                        val pdata = jsonObjectData.getString("pdata")
                        val jsonObjectPdata = JSONArray(pdata)
                        for (i in 0 until jsonObjectPdata.length()) {
                            val jsonObject = jsonObjectPdata.getJSONObject(i)
                            val id = jsonObject.getString("id")
                            val billnumber = jsonObject.getString("billnumber")
                            val money = jsonObject.getString("money")
                            val title = jsonObject.getString("title")
                            val datetime = jsonObject.getString("datetime")
                            // The JSON key salerent fills the model's sixth argument.
                            val saleopentype = jsonObject.getString("salerent")
                            financialRecordsModel = FinancialRecordsModel(id,billnumber,money,title,datetime,saleopentype)
                            financialRecordsModels.add(financialRecordsModel!!)
                        }
                    adapter!!.notifyDataSetChanged()
                    // True when this page returned fewer items than pcount: with pcount 10 and 4
                    // items load more is turned off, and with 10 items it stays on.
                    pullRefresh!!.setLoadmoreFinished(jsonObjectPdata.length() < pcount)
                }

            }

            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                } else {
                    // Steps back so the next load more asks for the same page again; a failed page
                    // 3 leaves Page at 2.
                    Page--
                }
                Utils().requestError(activity)

            }

        })
    }


}
