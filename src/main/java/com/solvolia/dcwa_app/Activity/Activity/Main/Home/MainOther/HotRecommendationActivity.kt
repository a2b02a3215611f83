/*
 * Shows a two-column grid of products for the campaign category picked by the "type" intent extra,
 * loaded page by page from v3chanpinhuodong. onCreate sets the title and optional hint banner from
 * that type, then initRefresh wires pull-to-refresh and load-more to the shared Page counter, init
 * binds datasList to the adapter, and getRightData requests the current page. Each successful
 * response turns pdata entries into FlowerModel items appended to datasList, clearing it first
 * when Page is 1. Tapping a cell opens ProduceDetailsActivity with that item's id.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.HotRecommendationAdapter
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_hot_recommendation.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class HotRecommendationActivity : BaseActivity() {


    /**
     * Created in init and dereferenced with !! in the response callback, so init must run before
     * getRightData, as onCreate orders it.
     */
    private var adapter: HotRecommendationAdapter? = null
    /**
     * Holds only the last model built while parsing; every model is also added to datasList.
     */
    private var datas: FlowerModel? = null

    /**
     * 1-based page number sent to the server: refresh resets it to 1 and load-more increments it.
     * Page 1 also decides whether the loading dialog is used and whether datasList is cleared.
     */
    private var Page = 1
    /**
     * The same list instance is given to the adapter, so it is changed in place and never
     * reassigned.
     */
    private val datasList = ArrayList<FlowerModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_recommendation)

        // Default title, kept when the type extra is missing or matches none of the cases below.
        var mTitle = "新品推荐"



        // Hidden by default; only types "3" and "5" show the hint with their own text.
        ll_hint.visibility = View.GONE

        when (intent.getStringExtra("type")) {
            "1" -> {
                mTitle = "每日优惠"
            }
            "2" -> {
                mTitle = "新品推荐"
            }
            "3" -> {
                mTitle = "会员专区"
                ll_hint.visibility = View.VISIBLE
                tv_hint.text = "专区商品以会员等级结算价格为准。"
            }
            "4" -> {
                mTitle = "团购专区"
            }
            "5" -> {
                mTitle = "活动预告"
                ll_hint.visibility = View.VISIBLE
                tv_hint.text = "预告商品活动前，仍按原价销售。"
            }

        }

        Back().backBtn(this@HotRecommendationActivity, mTitle)


        initRefresh()
        init()
        getRightData()
    }

    private fun initRefresh() {
        pullRefresh.setRefreshHeader(ClassicsHeader(this@HotRecommendationActivity).setDrawableArrowSize(20f))
        pullRefresh.setRefreshFooter(ClassicsFooter(this@HotRecommendationActivity).setDrawableArrowSize(20f))

        // Refresh restarts from page 1 so the response replaces the list instead of appending to
        // it.
        pullRefresh.setOnRefreshListener { refreshLayout ->
            Page = 1
            getRightData()
            // Ends the refresh animation after a fixed 1000 ms delay, whether or not the request
            // has answered.
            refreshLayout.finishRefresh(1000)
        }

        // Load-more advances Page before fetching, so page 2 is requested after the first load.
        pullRefresh.setOnLoadMoreListener { refreshLayout ->
            Page++
            getRightData()
            refreshLayout.finishLoadMore(1000)
        }

        // The confirm button only hides the hint banner; the type stays unchanged.
        tv_confirm.setOnClickListener {
            ll_hint.visibility = View.GONE
        }
    }

    private fun init() {

        val gridLayoutManager = GridLayoutManager(this@HotRecommendationActivity, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL

        adapter = HotRecommendationAdapter(this@HotRecommendationActivity, datasList, object : HotRecommendationAdapter.OnClick {
            override fun onClick(position: Int) {
                // Looks up the tapped item in datasList by adapter position and passes its id as a
                // string.
                startActivity(Intent(this@HotRecommendationActivity, ProduceDetailsActivity::class.java).putExtra("id", datasList[position].id.toString()))
            }

        })

        rv_hot_recommendation.layoutManager = gridLayoutManager
        rv_hot_recommendation.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }


    private fun getRightData() {
        checekNetIsConneted()
        // The dialog appears only for the first page and not for types "3" or "5". For example,
        // type "1" on page 1 shows it, but type "3" on page 1 does not.
        if (Page == 1 && intent.getStringExtra("type") != "3" && intent.getStringExtra("type") != "5") {
            showLoadingDialog()
        }

        RestClient.getInstance().v3chanpinhuodong(intent.getStringExtra("type"), Page.toString()).enqueue(object : CallBack("v3chanpinhuodong") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }

                val json = JSONObject(response!!.body())
                val code = json.getString("code")
                val msg = json.getString("msg")
                // A code other than "0" shows the server message and returns before the list is
                // touched.
                if (code != "0") {
                    CustomToast.showToast(this@HotRecommendationActivity, msg)
                    return
                }

                // Clearing happens only after the code check passes, so a failed refresh keeps the
                // old items on screen.
                if (!datasList.isEmpty() && Page == 1) {
                    datasList.clear()
                }
                //pcount	总数
                //pdata	分页内容

                val data = json.getString("data")
                val dataD = JSONObject(data)
                val pcount = dataD.getInt("pcount")
                val pdata = dataD.getString("pdata")
                val pdataArray = JSONArray(pdata)

                // When pdata is empty, the range 0..-1 is empty and nothing is added.
                for (i in 0..(pdataArray.length() - 1)) {
                    val itemdata = pdataArray.getJSONObject(i)
                    val id = itemdata.getString("id_product")
                    val title = itemdata.getString("title")
                    val colorsize = itemdata.getString("colorsize")
                    val priceSale = itemdata.getDouble("pricesale")
                    var priceSale1 = itemdata.getDouble("pricesale1")
                    val priceRent = itemdata.getDouble("pricerent")
                    val address = itemdata.getString("address")
                    val img = itemdata.getString("img")
                    val numorder = itemdata.getInt("numorder")
                    // For type "2", the second sale price is forced to -1.0, overriding the server
                    // value.
                    if (intent.getStringExtra("type") == "2") {
                        priceSale1 = -1.0
                    }

                    datas = FlowerModel(id, title, colorsize, priceSale, priceSale1, priceRent, address, img, numorder)
                    datasList.add(datas!!)
                }

                adapter!!.notifyDataSetChanged()

                // Passes true when this page returned fewer items than pcount. For example, 10
                // items with pcount 35 gives true.
                pullRefresh.setLoadmoreFinished(pdataArray.length() < pcount)
            }

            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
            }

        })
    }


}
