/*
 * Shows a paged, two-column grid of news articles with pull-to-refresh and load-more, and opens an
 * article in WebsActivity when it is tapped. Both swipe listeners change the shared page number
 * and then call getNewsData, which requests that page and fills modelNews, the one list the
 * adapter draws from. A page-1 response replaces the list, later pages are appended, and a failed
 * request steps the page number back.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.NewsAdapter
import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_news.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class NewsActivity : BaseActivity() {

    private var modelNews = ArrayList<ZuiXinDT>()
    private var newsAdapter: NewsAdapter? = null
    /**
     * The response handler reads this field when the reply arrives, not the value that was sent
     * with the request.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        Back().backBtn(this, "最新动态")
        initOnClick()
        getNewsData()
    }

    private fun initOnClick() {
        mSmartRefreshLayout!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                getNewsData()
                // The refresh animation is closed right after the request is queued, so it does
                // not wait for the data.
                refreshlayout.finishRefresh()
            }

        })
        mSmartRefreshLayout!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                page += 1
                getNewsData()
                refreshlayout.finishLoadMore()
            }

        })
        // The tapped article's url is sent under the "id" key and its own id under "dzid".
        newsAdapter = NewsAdapter(this, modelNews, object : NewsAdapter.OnClick {
            override fun onClick(position: Int) {
                val bundle = Bundle()
                bundle.putString("id", modelNews[position].url)
                bundle.putString("title", modelNews[position].title)
                bundle.putString("dzid", modelNews[position].id)
                bundle.putBoolean("isShowDZ", true)
                showActivity(WebsActivity::class.java, bundle)
            }
        })
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        rv_list.layoutManager = layoutManager
        rv_list.adapter = newsAdapter

        backImage.setOnClickListener {
            Utils().closeKeyBoard(this)
            finish()
        }
    }


    private fun getNewsData() {
        RestClient.getInstance().v3zuixindongtai(page.toString()).enqueue(object : CallBack("v3zuixindongtai") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                // A null response leaves both the list and the page number unchanged.
                val result = response?.body() ?: return
                val jsonObject = JSONObject(result)
                // Any code other than "0" is ignored: the list keeps its rows and no message is
                // shown.
                if (jsonObject.getString("code") == "0") {
                // Only a page-1 result empties the list, so a refresh swaps the contents while a
                // load-more appends to them.
                if (!modelNews.isEmpty() && page == 1){
                    modelNews.clear()
                }
                    val data = jsonObject.getString("data")
                    val dataJsonObject = JSONObject(data)
                    val pcount = dataJsonObject.getInt("pcount")
                    val pdata = dataJsonObject.getString("pdata")
                    val articles = JSON.parseArray(pdata, ZuiXinDT::class.java)
                    for (i in articles.indices) {
                        modelNews.add(articles[i])
                    }
                    newsAdapter!!.notifyDataSetChanged()
                    // Load-more is marked finished when this page has fewer items than pcount:
                    // with pcount 10, a page of 4 articles gives true and a page of 10 gives
                    // false.
                    mSmartRefreshLayout.isLoadmoreFinished = articles.size < pcount
                }
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                // After a failed load-more from page 1 to 2, page goes back to 1, so the next
                // load-more asks for page 2 again; page never goes below 1.
                if (page > 1) {
                    page -= 1
                }
            }
        })
    }
}
