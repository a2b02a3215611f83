/*
 * Shows a paged list of courses for the category id passed in the intent, filtered by the search
 * box text. Search, pull-to-refresh and load-more all change the shared pageNum and then call
 * getPlayCourseList. That method sends categoryId, keyword, pageNum and a page size of 10. A
 * page-1 response replaces playCourseModelList, later pages are appended to it, and the adapter is
 * notified after each change. Tapping a row opens PlayCourseDetailActivity with that course's id,
 * but only when the stored loginFlag equals 1.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayCourseListAdapter
import com.solvolia.dcwa_app.Adapter.PlayCourseModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_play_course_list.*

import java.util.ArrayList

/* 播放课程列表页面 */
class PlayCourseListActivity : BaseActivity() {

    private var playCourseListAdapter: PlayCourseListAdapter? = null      //播放课程列表的适配器

    /**
     * Starts at 1. Search and refresh reset it to 1, load-more adds 1, and a failed request steps
     * it back down but never below 1.
     */
    private var pageNum = 1     //当前页数

    /**
     * The adapter is built over this same list, so the list is changed in place by clearing or
     * appending and is never reassigned.
     */
    private val playCourseModelList:ArrayList<PlayCourseModel> = ArrayList()        //课程列表实体类集合

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_course_list)

        //初始化页面标题
        Back().backBtn(this, if(intent.hasExtra("title")) intent.getStringExtra("title") else "")

        // Listeners and the adapter are set up before the first request, so by the time the
        // response arrives playCourseListAdapter is no longer null and gets notified.
        initOnClick()
        getPlayCourseList()
    }

    /**
     * 控件点击事件
     * */
    private fun initOnClick() {

        //搜索
        iv_search.setOnClickListener{
            // A new keyword starts from the first page, so the page-1 branch in onSuccess replaces
            // the old results instead of appending to them.
            pageNum = 1
            getPlayCourseList()
        }
        //下拉刷新
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20F))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20F))

        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                getPlayCourseList()
                // The refresh indicator is closed right after the request is queued, without
                // waiting for the response.
                refreshLayout.finishRefresh()
            }

        })
        //上拉加载
        mSmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageNum += 1
                getPlayCourseList()
                refreshLayout.finishLoadMore()
            }

        })

        //播放课程列表的适配器
        playCourseListAdapter = PlayCourseListAdapter(this, playCourseModelList, object : PlayCourseListAdapter.OnClick{
            override fun onClick(position: Int) {
                if(SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag")!= 1){
                    PopWindows().isNotLogin(this@PlayCourseListActivity, "1")
                }else{
                    // position indexes the same list the adapter displays, so it points straight
                    // at the tapped course.
                    val id = playCourseModelList[position].id.toString()
                    val mBundle = Bundle()
                    mBundle.putString("id", id)
                    showActivity(PlayCourseDetailActivity::class.java, mBundle)
                }

            }

        })
        rv_course_list.layoutManager = (LayoutManagerUtils.LinearLayout(this, 1))
        rv_course_list.adapter = playCourseListAdapter
    }

    /*播放课程列表*/
    private fun getPlayCourseList(){
        val mCbParams: MutableMap<String, String> = mutableMapOf()
        val id = intent.getStringExtra("id")
        mCbParams["categoryId"] = id
        mCbParams["keyword"] = et_search.text.toString()
        mCbParams["pageNum"] = pageNum.toString()
        // pageNum is copied here because it can change before the callback runs. onSuccess decides
        // between clearing and appending using the page this request actually asked for.
        val requestPage = pageNum
        mCbParams["pageSize"] = "10"
        RestClientNew.getInstance().listCourseByCid(mCbParams).enqueue(object : CallBackNew(){
            override fun onSuccess(data: String, msg: String) {
                if(requestPage == 1){
                    // The list is cleared before parsing, so a page-1 response that parses to null
                    // leaves the list empty.
                    playCourseModelList.clear()
                    if(playCourseListAdapter != null){
                        playCourseListAdapter!!.notifyDataSetChanged()
                    }
                }
                val parseArray = JSON.parseArray(data, PlayCourseModel::class.java)
                if(parseArray != null){
                    // A page with fewer than 10 rows, for example 7, turns on no-more-data so
                    // load-more stops. A full page of 10 keeps load-more available.
                    playCourseModelList.addAll(parseArray)
                    if(playCourseListAdapter != null){
                        playCourseListAdapter!!.notifyDataSetChanged()
                    }
                    //不足10条时没有更多数据
                    mSmartRefreshLayout.setNoMoreData(parseArray.size < 10)
                }
            }

            override fun onError(msg: String) {
                showToast(msg)
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, a failure on page 3 sets pageNum back to 2, and the next
                // load-more requests page 3 again.
                if(pageNum > 1 ){
                    pageNum -= 1
                }
            }

        })
    }

}
