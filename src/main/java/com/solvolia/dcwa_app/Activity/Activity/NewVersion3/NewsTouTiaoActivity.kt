/*
 * Shows a two-column, pageable list of news items and opens a tapped item in WebsActivity. The
 * refresh and load-more listeners set or bump page, then call getNewsTouTiaoData. That method
 * fetches the page named by page, clears modelNews only when page is 1, appends the parsed items
 * and refreshes the adapter. The listeners, the click handler and the network callback all share
 * modelNews and page, so a tap indexes whatever modelNews holds at that moment.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV3.NewsTouTiaoAdapter
import com.solvolia.dcwa_app.Adapter.XinWenTTModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_news_tou_tiao.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class NewsTouTiaoActivity : BaseActivity() {
    private var newsAdapter: NewsTouTiaoAdapter? = null
    /**
     * 1-based page number sent to the server: refresh resets it to 1, load-more increments it, and
     * a network error on a page above 1 steps it back by one.
     */
    private var page = 1
    private var modelNews = ArrayList<XinWenTTModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_tou_tiao)
        Back().backBtn(this@NewsTouTiaoActivity, "新闻头条")
        initOnClick()
        getNewsTouTiaoData()
    }

    private fun initOnClick() {
        //初始化刷新列表方式
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        // finishRefresh is called right after the request is queued, so the header closes without
        // waiting for the response.
        mSmartRefreshLayout.setOnRefreshListener { refreshlayout ->
            page = 1
            getNewsTouTiaoData()
            refreshlayout.finishRefresh()
        }
        mSmartRefreshLayout.setOnLoadMoreListener { refreshlayout ->
            page++
            getNewsTouTiaoData()
            refreshlayout.finishLoadMore()
        }

        // Each tap passes the item's url under the key "id" and its numeric id, as a string, under
        // "dzid"; isShowDZ is always false here.
        newsAdapter = NewsTouTiaoAdapter(this@NewsTouTiaoActivity, modelNews!!, object : NewsTouTiaoAdapter.OnClick {
            override fun onClick(position: Int) {
                val bundle = Bundle()
                bundle.putString("id", modelNews[position].url)
                bundle.putString("title", modelNews[position].title)
                bundle.putString("dzid", modelNews[position].id.toString())
                bundle.putBoolean("isShowDZ", false)
                showActivity(WebsActivity::class.java, bundle)
            }
        })
        val manager = GridLayoutManager(this@NewsTouTiaoActivity, 2)
        manager.orientation = GridLayoutManager.VERTICAL
        rv_list.layoutManager=manager
        rv_list!!.adapter = newsAdapter

        backImage.setOnClickListener {
            Utils().closeKeyBoard(this@NewsTouTiaoActivity)
            finish()
        }
    }

    /**
     * 获取新闻头条列表
     */
    private fun getNewsTouTiaoData() {
        // onError reads page when the callback runs, not when the request was sent, so a refresh
        // or load-more fired in between changes which value gets stepped back.
        RestClient.getInstance().v5xinwentoutiaolist(page.toString() + "").enqueue(object : CallBack("v5xinwentoutiaolist") {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                // Undoes the load-more increment so the next load-more asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) page--
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val json = response!!.body()
                val jsonObject = JSONObject(json)
                // Any code other than "0" leaves both the list and page unchanged.
                if (jsonObject.getString("code") == "0") {
                    // Only page 1 empties the list first; later pages append.
                    if (modelNews!!.isNotEmpty() && page == 1) {
                        modelNews.clear()
                    }
                    val data = jsonObject.getString("data")
                    val jsonObject1 = JSONObject(data)
                    val pcount = jsonObject1.getInt("pcount")
                    val pList = JSON.parseArray(jsonObject1.getString("pdata"), XinWenTTModel::class.java)
                    for (i in 0 until pList.size) {
                        modelNews.add(pList[i])
                    }
                    newsAdapter!!.notifyDataSetChanged()
                    // Passes true when this page returned fewer items than pcount: 8 items with
                    // pcount 10 gives true, and 10 items with pcount 10 gives false.
                    mSmartRefreshLayout.setLoadmoreFinished(pList.size < pcount)
                }
            }
        })

    }

}
