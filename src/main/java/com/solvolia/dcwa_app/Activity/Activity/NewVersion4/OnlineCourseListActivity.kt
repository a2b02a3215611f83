/*
 * Shows a paged, pull-to-refresh list of course videos and opens OnlineCourseDetailsActivity for
 * the item that is tapped. The page counter and weiKeTangsModels are shared by the refresh
 * handlers, the request callback and the adapter, which holds that same list instance. Refresh
 * sets page to 1 and load-more increments it before calling getData. The callback then replaces
 * the list for page 1, appends for later pages, and steps page back when a request fails.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion4

import android.content.Intent
import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV4.ZXWKTListAdapter
import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_online_course_list.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class OnlineCourseListActivity : BaseActivity() {

    /**
     * Created in initOnClick, which must run before getData, because onSuccess dereferences this
     * with !!.
     */
    private var zxwktAdapter: ZXWKTListAdapter? = null
    private var page = 1
    /**
     * The adapter holds this exact instance, so it must only be mutated in place and never
     * reassigned, or the list would stop updating.
     */
    private var weiKeTangsModels : ArrayList<WeiKeTangsModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_online_course_list)
        Back().backBtn(this, "在线微课堂")

        initOnClick()
        getData()
    }

    private fun initOnClick() {
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))

        mSmartRefreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            getData()
            // finishRefresh runs right after the request is queued, so the header closes before
            // the data arrives.
            refreshLayout.finishRefresh()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            page++
            getData()
            // The footer likewise closes before the next page has loaded.
            it.finishLoadMore()
        }

        // The tapped position indexes weiKeTangsModels directly, and its fileId and videoUrl are
        // sent as extras.
        zxwktAdapter = ZXWKTListAdapter(this, weiKeTangsModels, object : ZXWKTListAdapter.OnClick {
            override fun onClick(position: Int) {
                startActivity(
                    Intent(this@OnlineCourseListActivity, OnlineCourseDetailsActivity::class.java)
                        .putExtra("FileId",weiKeTangsModels[position].fileId)
                        .putExtra("VideoUrl",weiKeTangsModels[position].videoUrl)
                )
            }

        })

        rv_list.layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        rv_list.adapter = zxwktAdapter

    }

    private fun getData() {
        RestClient.getInstance().v6_weiketang_list(page.toString()).enqueue(object : CallBack("v6_weiketang_list") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val responseBody = response!!.body()
                val jo = JSONObject(responseBody)
                // Any code other than "0" is treated as failure; for example, a failed page 3
                // leaves page at 2, so the next load-more asks for page 3 again.
                if (jo.getString("code") != "0") {
                    if (page > 1) page--
                    return
                }
                // Only page 1 replaces the list; later pages append.
                if (weiKeTangsModels.isNotEmpty() && page == 1) {
                    weiKeTangsModels.clear()
                }
                // data arrives as a nested JSON string and is parsed a second time; pdata is then
                // mapped into WeiKeTangsModel objects by fastjson.
                val dataJo = JSONObject(jo.getString("data"))
                val pcount = dataJo.getInt("pcount")
                val pdata: List<WeiKeTangsModel> = JSON.parseArray(dataJo.getString("pdata"), WeiKeTangsModel::class.java)

                for (i in pdata.indices) {
                    weiKeTangsModels.add(pdata[i])
                }
                zxwktAdapter!!.notifyDataSetChanged()

                // fewer items than pcount means there is nothing more to load
                mSmartRefreshLayout.setLoadmoreFinished(pdata.size < pcount)
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                // Network errors roll back the page the same way, and page 1 is never decremented.
                if (page > 1) page--
            }

        })
    }

}
