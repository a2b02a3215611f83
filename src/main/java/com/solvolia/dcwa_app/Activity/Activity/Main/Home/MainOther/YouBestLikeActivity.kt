/*
 * Shows a two-column grid of products that are fetched page by page from one of two endpoints,
 * chosen once in onCreate from the "isBuy" intent extra. Pull-to-refresh resets Page to 1 and
 * load-more increments it, then calls the same loader, so Page holds the request position that
 * both paths share. Each loader parses the JSON reply into FlowerModel items and appends them to
 * datasList. The adapter holds that same list, so notifyDataSetChanged is enough to redraw it. A
 * failed or rejected request steps Page back so the next load-more asks for the same page again.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.HotRecommendationAdapter
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_you_best_like.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class YouBestLikeActivity : BaseActivity() {
    /**
     * Built in init(), which onCreate runs before any request is made, so the loaders' adapter!!
     * calls find it set.
     */
    private var adapter: HotRecommendationAdapter?=null
    private var datas: FlowerModel?=null        //作为Model的对象，最终的目的，是把每一个Model存放在datasList
    /**
     * True only when the intent carries isBuy=true; it picks getXMQGHData over getNZXHData for the
     * first load, refresh and load-more.
     */
    private var isPandaBuy=false
    /**
     * One-based page number, sent to the server as a string; the refresh and load-more listeners
     * change it before each request.
     */
    private var Page = 1
    /**
     * Shared by reference with the adapter and the click handler; it is cleared and appended in
     * place, never replaced.
     */
    private val datasList = ArrayList<FlowerModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_best_like)
        // The title is set again at the end of onCreate when isPandaBuy turns out true.
        Back().backBtn(this,"猜你喜欢")
        initRefresh()
        init()
        // Without the extra, or with isBuy=false, the activity stays in the default endpoint mode.
        if(intent.hasExtra("isBuy")){
            if(intent.getBooleanExtra("isBuy",false)){
                isPandaBuy=true

            }
        }
        if(isPandaBuy){
            getXMQGHData()
            Back().backBtn(this,"清仓抢购")
        }else{
            getNZXHData()
        }
    }

    /**
     * Sets up the pull layout's header and footer and its two listeners, which both go through the
     * same mode check as onCreate.
     */
    private fun initRefresh() {
        pullRefresh.setRefreshHeader(
            ClassicsHeader(this).setDrawableArrowSize(
                20.0f
            )
        )
        pullRefresh.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20.0f))
        pullRefresh.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the loader clear datasList and show the loading dialog
                // before the new first page arrives.
                Page=1
                if(isPandaBuy){
                    getXMQGHData()
                }else{
                    getNZXHData()
                }
                // The indicator closes after a fixed 1000 ms delay, whatever time the request
                // takes.
                refreshLayout.finishRefresh(1000)
            }
        })
        pullRefresh.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request; onError and non-"0" replies undo this step, so Page
                // never drops below 1.
                Page++
                if(isPandaBuy){
                    getXMQGHData()
                }else{
                    getNZXHData()
                }
                refreshLayout.finishLoadMore(1000)
            }
        })
    }

    /**
     * Wires the grid and adapter to the still-empty datasList; the loaders fill the list later.
     */
    private fun init() {
        val layoutManager = GridLayoutManager(this,2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        adapter = HotRecommendationAdapter(
            this,
            datasList,
            object : HotRecommendationAdapter.OnClick {
                override fun onClick(position: Int) {
                    // The clicked position indexes the shared datasList, and the product id goes
                    // to ProduceDetailsActivity as a string extra "id".
                    startActivity(Intent(this@YouBestLikeActivity, ProduceDetailsActivity::class.java).putExtra("id",datasList[position].id.toString()))
                }
            })
        rv_hot_recommendation.layoutManager = layoutManager
        rv_hot_recommendation.adapter = adapter
        adapter!!.notifyDataSetChanged()
    }
    /**
     * Loads one page from v3nizuixihuan for the current Page. This mode has no second sale price,
     * so -1.0 fills that slot of FlowerModel.
     */
    private fun getNZXHData(){
        checekNetIsConneted()
        // Only first-page loads show the blocking dialog, and the callbacks dismiss it under the
        // same Page == 1 test.
        if (Page == 1) showLoadingDialog()
        RestClient.getInstance().v3nizuixihuan(Page.toString())
            .enqueue(object :
                CallBack("v3nizuixihuan") {
                override fun onSuccess(
                    call: Call<String>,
                    response: Response<String>?
                ) {
                    if (Page == 1) dismissLoadingDialog()
                    // The body is parsed as JSON; a missing "code" or "msg" key makes getString
                    // throw.
                    val json = response!!.body()
                    val jsonobj = JSONObject(json)
                    val errorCode = jsonobj.getString("code")
                    val msg = jsonobj.getString("msg")
                    // Any code other than "0" shows msg and rolls Page back as onError does. The
                    // list and load-more state are left as they were.
                    if (errorCode == "0") {
                        //返回成功状态
                        if (!datasList.isEmpty() && Page == 1) {
                            datasList.clear()
                        }
                        val data = jsonobj.getString("data")
                        val jsonobj_data = JSONObject(data)
                        val pcount = jsonobj_data.getInt("pcount")
                        val pdata = jsonobj_data.getString("pdata")
                        val jsonarr = JSONArray(pdata)
                        for (x in 0 until jsonarr.length()) {
                            val jsonobj_pdata = jsonarr.getJSONObject(x)
                            val id_product = jsonobj_pdata.getString("id_product")
                            val title = jsonobj_pdata.getString("title") //名字
                            val colorsize =
                                jsonobj_pdata.getString("colorsize") //颜色尺寸
                            val pricesale = jsonobj_pdata.getDouble("pricesale") //销售价格
                            val pricerent = jsonobj_pdata.getDouble("pricerent") //租借价格
                            val address = jsonobj_pdata.getString("address") //地址
                            val img =
                                jsonobj_pdata.getString("img") //图片
                            val numorder =
                                jsonobj_pdata.getInt("numorder") //销售量
                            datas = FlowerModel(
                                id_product,
                                title,
                                colorsize,
                                pricesale,
                                -1.0,
                                pricerent,
                                address,
                                img,
                                numorder
                            )
                            datasList.add(datas!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        // Load-more is marked finished when this page holds fewer items than
                        // pcount, e.g. pcount 10 with 6 items gives true, and 10 items gives
                        // false.
                        pullRefresh.setLoadmoreFinished(if (jsonarr.length() < pcount) true else false)
                    } else {
                        CustomToast.showToast(this@YouBestLikeActivity,msg)
                        if (Page > 1) Page--
                    }
                }


                // Network or call failure: no toast is shown, and only the dialog and Page are
                // restored.
                override fun onError(call: Call<String>) {
                    if (Page == 1) dismissLoadingDialog()
                    if (Page > 1) Page--
                }

            })
    }
    /**
     * Same flow as getNZXHData against v3qianggou; the one difference is that each item's
     * "pricesale1" is read and stored as the second price.
     */
    private fun getXMQGHData(){
        checekNetIsConneted()
        if (Page == 1) showLoadingDialog()
        RestClient.getInstance().v3qianggou(Page.toString())
            .enqueue(object :
                CallBack("v3qianggou") {
                override fun onSuccess(
                    call: Call<String>,
                    response: Response<String>?
                ) {
                    if (Page == 1) dismissLoadingDialog()
                    val json = response!!.body()
                    val jsonobj = JSONObject(json)
                    val errorCode = jsonobj.getString("code")
                    val msg = jsonobj.getString("msg")
                    // The failure branch below behaves the same as in getNZXHData: it shows a
                    // toast with msg and steps Page back.
                    if (errorCode == "0") {
                        //返回成功状态
                        if (!datasList.isEmpty() && Page == 1) {
                            datasList.clear()
                        }
                        val data = jsonobj.getString("data")
                        val jsonobj_data = JSONObject(data)
                        val pcount = jsonobj_data.getInt("pcount")
                        val pdata = jsonobj_data.getString("pdata")
                        val jsonarr = JSONArray(pdata)
                        for (x in 0 until jsonarr.length()) {
                            val jsonobj_pdata = jsonarr.getJSONObject(x)
                            val id_product = jsonobj_pdata.getString("id_product")
                            val title = jsonobj_pdata.getString("title") //名字
                            val colorsize =
                                jsonobj_pdata.getString("colorsize") //颜色尺寸
                            val pricesale = jsonobj_pdata.getDouble("pricesale") //销售价格
                            // Read with getDouble, so every item in this reply must carry a
                            // numeric "pricesale1" or the parse throws.
                            val pricesale1 = jsonobj_pdata.getDouble("pricesale1")
                            val pricerent = jsonobj_pdata.getDouble("pricerent") //租借价格
                            val address = jsonobj_pdata.getString("address") //地址
                            val img =
                                jsonobj_pdata.getString("img") //图片
                            val numorder =
                                jsonobj_pdata.getInt("numorder") //销售量
                            datas = FlowerModel(
                                id_product,
                                title,
                                colorsize,
                                pricesale,
                                pricesale1,
                                pricerent,
                                address,
                                img,
                                numorder
                            )
                            datasList.add(datas!!)
                        }
                        adapter!!.notifyDataSetChanged()
                        // As in getNZXHData, the footer stops offering more once the returned
                        // array is shorter than pcount.
                        pullRefresh.setLoadmoreFinished(if (jsonarr.length() < pcount) true else false)
                    } else {
                        CustomToast.showToast(this@YouBestLikeActivity,msg)
                        if (Page > 1) Page--
                    }
                }


                // Mirrors getNZXHData's onError, so a failed load-more can be retried on the same
                // page number.
                override fun onError(call: Call<String>) {
                    if (Page == 1) dismissLoadingDialog()
                    if (Page > 1) Page--
                }

            })
    }

}
