/*
 * Shows the signed-in user's courses in a paged list with pull-to-refresh. Each request fetches a
 * page of 10 from listMyCourse. A response for page 1 replaces the shared list, and later pages
 * are appended to it. pageNum is reset by refresh, advanced by load-more and rolled back when a
 * request fails. Tapping a row opens the course detail only when the stored loginFlag is 1;
 * otherwise a not-logged-in popup is shown.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity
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
import kotlinx.android.synthetic.main.activity_my_course_list.*

class MyCourseListActivity : BaseActivity() {

    // Stays null until initOnClick runs; onCreate calls initOnClick before the first fetch, and
    // the callbacks use ?. either way.
    private var playCourseListAdapter: PlayCourseListAdapter? = null
    // 1-based number of the page most recently requested.
    private var pageNum = 1
    // The adapter receives this same list, so it must be changed in place and followed by a notify
    // call.
    private val playCourseModelList = ArrayList<PlayCourseModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_course_list)
        Back().backBtn(this, "我的课程")
        initOnClick()
        getMyCourseList()
    }

    private fun initOnClick() {
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))

        //下拉刷新上拉加载
        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                getMyCourseList()
                // This closes the refresh indicator right away, without waiting for the response
                // to arrive.
                refreshLayout.finishRefresh()
            }

        })
        mSmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is sent; onError steps it back if the
                // request fails.
                pageNum += 1
                getMyCourseList()
                refreshLayout.finishLoadMore()
            }

        })

        playCourseListAdapter = PlayCourseListAdapter(this, playCourseModelList, object : PlayCourseListAdapter.OnClick {
            override fun onClick(position: Int) {
                val loginFlag = SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag");
                if (loginFlag == 1) {

                    // position indexes this list because it is the list the adapter renders.
                    val courseId = playCourseModelList[position].id.toString()
                    var bundle = Bundle();
                    bundle.putString("id",courseId)
                    showActivity(PlayCourseDetailActivity::class.java,bundle)

                } else {
                    PopWindows().isNotLogin(this@MyCourseListActivity, "1")
                }

            }

        })
        rv_course_list.layoutManager = LayoutManagerUtils.LinearLayout(this, 1);
        rv_course_list.adapter = playCourseListAdapter
    }

    private fun getMyCourseList(){
        val listParams = mutableMapOf<String, String>()
        // Captures the page for this call so the callback acts on the page it asked for, even if
        // pageNum has changed since.
        val requestPage = pageNum
        listParams["pageNum"] = requestPage.toString()
        listParams["pageSize"] = "10"
        RestClientNew.getInstance().listMyCourse(listParams)
            .enqueue(object : CallBackNew() {
                override fun onSuccess(data: String, msg: String) {
                    if (requestPage == 1) {
                        playCourseModelList.clear()
                        playCourseListAdapter?.notifyDataSetChanged()
                    }
                    val decodeObject: List<*>? =
                        JSON.parseArray(data, PlayCourseModel::class.java)
                    // A null parse result leaves both the list and the no-more-data state
                    // unchanged.
                    if (decodeObject != null) {
                        playCourseModelList.addAll(decodeObject as Collection<PlayCourseModel>)
                        playCourseListAdapter?.notifyDataSetChanged()
                        // A page with fewer than 10 items is taken as the last one. For example, 7
                        // items turns load-more off, while exactly 10 keeps it on.
                        mSmartRefreshLayout.setNoMoreData(
                            if (decodeObject.size < 10) true else false
                        )
                    }
                }

                override fun onError(msg: String) {
                    showToast(msg)
                    // Rolls back only the latest non-first page. For example, if page 3 fails,
                    // pageNum returns to 2, so the next load-more asks for 3 again; a failed page
                    // 1 keeps pageNum at 1.
                    if (requestPage > 1 && requestPage == pageNum) pageNum -= 1
                }
            })
    }
}
