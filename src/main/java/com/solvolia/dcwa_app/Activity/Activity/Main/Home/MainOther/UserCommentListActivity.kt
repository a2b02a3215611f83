/*
 * Shows paged user comments for the id passed in the intent, inside a pull-to-refresh layout that
 * wraps a custom list view. The Page field drives the flow: pulling down resets it to 1, pulling
 * up increments it, and each change calls initUserComment, which requests that page and either
 * replaces the list (page 1) or appends to it. A failed request on a later page rolls Page back,
 * so the next pull-up asks for the same page again. The loading dialog only appears for the first
 * page.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.os.Bundle
import android.util.Log
import android.view.View

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.UserCommentAdapter
import com.solvolia.dcwa_app.Adapter.Model.UserCommentModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.View.CustomListView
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

/**
 * 用户评价界面
 */
class UserCommentListActivity : BaseActivity() {

    private var clvYhpj: CustomListView? = null
    private var pullRefresh: SmartRefreshLayout? = null
    private var userCommentAdapter: UserCommentAdapter? = null
    private var userCommentModel: UserCommentModel? = null
    private var id: String = ""
    /**
     * One-based page number sent to Evaluate1 as text; refresh, load-more and the error rollback
     * all change it.
     */
    private var Page: Int = 1
    private val userCommentModels = ArrayList<UserCommentModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_comment)
        // Without an "id" extra the request is sent with an empty id.
        id = if (intent.hasExtra("id")) intent.getStringExtra("id") else
            ""
        clvYhpj = findViewById<View>(R.id.clv_yhpj) as CustomListView
        pullRefresh = findViewById<View>(R.id.pull_refresh_scrollview) as SmartRefreshLayout
        Back().backBtn(this@UserCommentListActivity, "用户评价")
        init()
        initUserComment()

    }

    fun init() {
        // The adapter holds the same userCommentModels list that the callback fills, so notifying
        // it is enough to show new rows.
        userCommentAdapter = UserCommentAdapter(this@UserCommentListActivity, this.userCommentModels, this.clvYhpj)
        clvYhpj!!.setAdapter(userCommentAdapter)
        userCommentAdapter!!.notifyDataSetChanged()
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The refresh animation ends after a fixed 1000 ms, whether or not the request has
                // come back.
                refreshlayout.finishRefresh(1000)
                Page = 1
                initUserComment()
            }
        })
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Incremented before the request is made; if the request fails, onError steps it
                // back.
                Page++
                initUserComment()
                refreshlayout.finishLoadMore(1000)
            }
        })
    }

    private fun initUserComment() {
        if (Page == 1) {
            showLoadingDialog()
        }
        RestClient.getInstance().Evaluate1(id, Page.toString()).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
                val str = response!!.body()
                Log.e("Evaluate", "======" + str)
                // An empty body is ignored once any loading dialog has been dismissed, leaving the
                // list and Page as they are.
                if (str == null || str.length == 0) return
                val jsonObject = JSONObject(str)
                val code = jsonObject.getString("returncode")
                val message = jsonObject.getString("message")
                // Only code "10000" updates the list; any other code leaves the shown comments
                // unchanged.
                if (code == "10000") {
                    // Page 1 replaces the list while later pages append to it, e.g. after a
                    // refresh the 20 old rows are cleared before the new 20 are added.
                    if (!userCommentModels.isEmpty() && Page == 1) {
                        userCommentModels.clear()
                    }
                    val data = jsonObject.getString("data")
                    val jsonArray = JSONArray(data)
                    for (i in 0 until jsonArray.length()) {
                        val `object` = jsonArray.getJSONObject(i)
                        val Id = `object`.getString("Id")
                        val Name = `object`.getString("Name")
                        val Img = `object`.getString("Img")
                        val Time = `object`.getString("Time")
                        val Content = `object`.getString("Content")
                        val Imges = `object`.getString("Imges")
                        val Version = `object`.getString("Version")
                        userCommentModel = UserCommentModel(Id, Img, Name, Time, Content,
                                Imges, Version)
                        userCommentModels.add(userCommentModel!!)
                    }
                    userCommentAdapter!!.notifyDataSetChanged()
                    // a page holds 20 entries; fewer means there is nothing more to load
                    pullRefresh!!.isLoadmoreFinished = jsonArray.length() < 20
                }

            }

            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                } else {
                    // Undoes the increment from onLoadMore, e.g. a failed page 3 leaves Page at 2,
                    // so the next pull-up requests page 3 again.
                    Page--
                }
            }
        })
    }
}
