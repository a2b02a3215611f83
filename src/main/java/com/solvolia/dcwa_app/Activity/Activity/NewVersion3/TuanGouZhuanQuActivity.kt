/*
 * Lists group-buy items in a two-column grid with pull-to-refresh and load-more, and opens
 * TuanGouDetailsActivity with the tapped item's id. onCreate calls initRefresh, then init, which
 * attaches the adapter built over datasList, then getRightData for the first page. getRightData
 * snapshots Page into requestPage, so the loading dialog, the list clear and any page rollback all
 * refer to the page actually requested, even if Page moves while the call is in flight. Each item
 * is built field by field from the JSON into a TuanGouZQModel and appended to datasList.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.TuanGouZhuanQuAdapter
import com.solvolia.dcwa_app.Adapter.Model.TuanGouZQModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_tuangouhzhuanqu.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class TuanGouZhuanQuActivity : BaseActivity() {
    private var adapter: TuanGouZhuanQuAdapter? = null
    /**
     * 1-based page to fetch next; the refresh and load-more listeners change it before each
     * request.
     */
    private var Page = 1
    private val datasList = ArrayList<TuanGouZQModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tuangouhzhuanqu)
        Back().backBtn(this@TuanGouZhuanQuActivity, "团购专区")
        initRefresh()
        init()
        getRightData()
    }

    private fun initRefresh() {
        pullRefresh.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        pullRefresh.setOnRefreshListener { refreshLayout ->
            Page=1
            getRightData()
            // The 1000 argument delays closing the header by that many milliseconds, whenever the
            // response arrives.
            refreshLayout.finishRefresh(1000)
        }
        pullRefresh.setOnLoadMoreListener { refreshLayout ->
            Page++
            getRightData()
            refreshLayout.finishLoadMore(1000)
        }
    }

    private fun init() {
        val layoutManager = GridLayoutManager(this@TuanGouZhuanQuActivity, 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        adapter = TuanGouZhuanQuAdapter(this@TuanGouZhuanQuActivity, datasList, object : TuanGouZhuanQuAdapter.OnClick {
            override fun onClick(position: Int) {
                // The item's numeric id travels as a string extra named "id".
                startActivity(Intent(this@TuanGouZhuanQuActivity,TuanGouDetailsActivity::class.java).putExtra("id",datasList[position].id.toString()))
            }
        })
        rv_hot_recommendation.layoutManager = layoutManager
        rv_hot_recommendation.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }

    /**
     * 获取数据
     */
    private fun getRightData() {
        checekNetIsConneted()
        // Captured so the callbacks compare against the page this call asked for rather than the
        // current Page.
        val requestPage = Page
        // Only the first page shows the blocking loading dialog; load-more relies on the footer.
        if (requestPage == 1){
            showLoadingDialog()
        }
        RestClient.getInstance().v5tuangoulist(requestPage.toString()).enqueue(object : CallBack("v5tuangoulist") {
            override fun onError(call: Call<String>) {
                if (requestPage == 1){
                    dismissLoadingDialog()
                }
                // Rolls back only if no newer request has moved Page. If page 3 fails while Page
                // is still 3, Page becomes 2 and the next load-more retries page 3. If Page is
                // already 4, it is left alone.
                if (requestPage > 1 && Page == requestPage){
                    Page--
                }
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (requestPage == 1){
                    dismissLoadingDialog()
                }
                val json = response!!.body()
                val jsonObject = JSONObject(json)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // A code other than "0" shows the server's msg and returns before the list is
                // touched, with the same rollback as a network error.
                if (code !="0"){
                    CustomToast.showToast(this@TuanGouZhuanQuActivity,msg)
                    if (requestPage > 1 && Page == requestPage){
                        Page--
                    }
                    return
                }

                // A successful first page replaces the list; later pages append to it.
                if (datasList.isNotEmpty() && requestPage == 1){
                    datasList.clear()
                }
                val dataObj = jsonObject.getString("data")
                val dataJ = JSONObject(dataObj)
                val Pcount = dataJ.getInt("pcount")
                val dataArray = dataJ.getString("pdata")
                val dataA = JSONArray(dataArray)
                for (i in 0 until dataA.length()){
                    val jsonObj = dataA.getJSONObject(i)
                    // Keys are read with capitalized names; a missing key, or an Id that is not an
                    // integer, makes org.json throw a JSONException here.
                    val modelesList = TuanGouZQModel(
                            jsonObj.getInt("Id"),
                            jsonObj.getString("CityName"),
                            jsonObj.getString("ImgUrl"),
                            jsonObj.getString("Price"),
                            jsonObj.getString("Price1"),
                            jsonObj.getString("Title")
                    )
                    datasList.add(modelesList)
                }
                adapter!!.notifyDataSetChanged()
                // Passes true when this response held fewer entries than pcount: 6 entries against
                // a pcount of 20 gives true.
                pullRefresh.setLoadmoreFinished(dataA.length() < Pcount)
            }
        })
    }

}
