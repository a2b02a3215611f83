/*
 * Lists case entries in a vertical list, loaded page by page from homeCaseV2 with pull-to-refresh
 * and load-more. initOnClick wires the refresh layout to the page counter and binds egModels to
 * the adapter. setMastEg then fetches the current page, parses pdata into RecommendEgDisplayModel
 * items and appends them, clearing the list first on page 1. A failed request rolls the page
 * counter back, and tapping an item opens CaseShowDetailsActivity with that item's fields.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.util.Log

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow.CaseShowDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.TestReAdapter
import com.solvolia.dcwa_app.Adapter.Model.RecommendEgDisplayModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_mast_eg.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class MastEgActivity : BaseActivity() {
    private var adapterEg: TestReAdapter? = null
    /**
     * 1-based page index: refresh sets it to 1, load-more increments it, and onError decrements
     * it.
     */
    private var page = 1
    /**
     * Shared with adapterEg and mutated in place, so notifyDataSetChanged is enough to redraw.
     */
    private var egModels = ArrayList<RecommendEgDisplayModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mast_eg)
        Back().backBtn(this@MastEgActivity, "最新案例")
        initOnClick()
        setMastEg()
    }

    private fun initOnClick() {

        val context = this@MastEgActivity

        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(context).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(context).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setOnRefreshListener { refreshLayout ->
            page = 1
            setMastEg()
            // Called right after the request is enqueued, so the indicator stops before the data
            // arrives.
            refreshLayout.finishRefresh()
        }
        mSmartRefreshLayout.setOnLoadMoreListener { refreshlayout ->
            page++
            setMastEg()
            refreshlayout.finishLoadMore()
        }

        // The item's wid is passed as extra "id" and the item's own id as extra "aid".
        adapterEg = TestReAdapter(context, egModels, object : TestReAdapter.OnClick {
            override fun onClick(position: Int) {
                startActivity(Intent(this@MastEgActivity, CaseShowDetailsActivity::class.java)
                        .putExtra("img", egModels[position].imgUrl)
                        .putExtra("id", egModels[position].wid)
                        .putExtra("aid", egModels[position].id)
                        .putExtra("title", egModels[position].title)
                )
            }
        })

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = OrientationHelper.VERTICAL
        rcv_mast_eg.layoutManager = linearLayoutManager
        rcv_mast_eg.adapter = adapterEg
    }

    private fun setMastEg() {
        // The dialog is shown for every page, including load-more requests.
        showLoadingDialog()
        RestClient.getInstance().homeCaseV2(page.toString()).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                // Dismissed first so that the early returns below never leave the dialog open.
                dismissLoadingDialog()

                val string = response!!.body()
                Log.e("homeCase", "homeCase======" + string)

                // A null or empty body ends the callback with the list and page unchanged.
                if (string.isNullOrEmpty()) {
                    return
                }

                val `object` = JSONObject(string)
                val code = `object`.getString("code")
                // A non-"0" code returns silently, with no message to the user.
                if (code != "0") {
                    return
                }

                // The old list is dropped only on page 1 and only after the response code is "0".
                if (!egModels.isEmpty() && page == 1) {
                    egModels.clear()
                }

                // "pcount": "总数" ,
                //       "pdata": [** ]
                val data = `object`.getString("data")
                val dataD = JSONObject(data)
                val pcount = dataD.getInt("pcount")
                val pdata = dataD.getString("pdata")
                val jsonArray = JSONArray(pdata)
                for (i in 0..(jsonArray.length() - 1)) {
//                    "id": "案例ID",
//                    "img": "图片路径",
//                    "title": "标题",
//                    "wid": "微店ID"

                    val jsonItem = jsonArray.getJSONObject(i)
                    val id = jsonItem.getString("id")
                    val img = jsonItem.getString("img")
                    val title = jsonItem.getString("title")
                    val wid = jsonItem.getString("wid")

                    egModels.add(RecommendEgDisplayModel(id, img, title, wid))
                }

                adapterEg!!.notifyDataSetChanged()

                // Passes true when the returned array is shorter than pcount. For example, 10
                // cases with pcount 10 gives false.
                mSmartRefreshLayout.setLoadmoreFinished(jsonArray.length() < pcount)
            }

            override fun onError(call: Call<String>) {
                // Stepping back lets the next load-more request the same page again, and page 1 is
                // never decremented below 1.
                if (page > 1) {
                    page--
                }

                dismissLoadingDialog()
            }
        })
    }
}
