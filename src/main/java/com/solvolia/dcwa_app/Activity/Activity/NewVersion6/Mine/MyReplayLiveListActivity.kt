/*
 * Shows the user's replayed lives as a list loaded from listMyLive ten at a time, with
 * pull-to-refresh going back to page 1 and pull-up loading the next page. The listeners and the
 * request callbacks all read and change pageNum and playReplayLiveModels. Each callback keeps the
 * page it asked for, so it can drop late load-more results after a refresh and roll pageNum back
 * when a load-more fails. Tapping a row requires a logged-in flag, then opens
 * PlayLiveVideoPlayActivity with the row's id, name, replay URL and image.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveVideoPlayActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayReplayLiveListAdapter
import com.solvolia.dcwa_app.Adapter.PlayReplayLiveModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_my_replay_live_list.*

class MyReplayLiveListActivity : BaseActivity() {

    private var playReplayLiveListAdapter : PlayReplayLiveListAdapter? = null
    // Page to request next: a refresh sets it to 1, a load-more adds 1, and a failed load-more
    // takes that 1 back off.
    private var pageNum = 1
    // Passed to the adapter; the request callbacks clear it or append to it and then call
    // notifyDataSetChanged.
    private val playReplayLiveModels=ArrayList<PlayReplayLiveModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_replay_live_list)
        Back().backBtn(this, "我的回播")
        initOnClick()
        getMyCourseList()
    }

    private fun initOnClick() {
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setOnRefreshListener {
            pageNum = 1
            getMyCourseList()
            // The refresh indicator closes as soon as the request is queued, not when the response
            // arrives.
            it.finishRefresh()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // For example, showing page 2 and pulling up sets pageNum to 3 before requesting.
            pageNum += 1
            getMyCourseList()
            it.finishLoadMore()
        }

        playReplayLiveListAdapter = PlayReplayLiveListAdapter(this,playReplayLiveModels ,object : PlayReplayLiveListAdapter.OnClick {
            override fun onClick(position: Int) {
                // Only a loginFlag of exactly 1 counts as logged in; any other value shows the
                // login popup and skips navigation.
                if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                    PopWindows().isNotLogin(this@MyReplayLiveListActivity,"1")
                    return
                }
                val bundle = Bundle()
                // String templates turn a null field into the text "null" rather than leaving the
                // extra out.
                bundle.putString("id", "${playReplayLiveModels[position].liveId}")
                bundle.putString("liveName", "${playReplayLiveModels[position].liveName}")
                bundle.putString("replayUrl", "${playReplayLiveModels[position].replayUrl}")
                bundle.putString("liveImg", "${playReplayLiveModels[position].imageUrl}")
                showActivity(PlayLiveVideoPlayActivity::class.java, bundle)
            }
        })
        rv_live_list.layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        rv_live_list.adapter = playReplayLiveListAdapter
    }

    /**
     * 获取我的回播列表
     */
    private fun getMyCourseList() {
        val map = mutableMapOf<String, String>()
        map["pageNum"] = "$pageNum"
        map["pageSize"] = "10"
        // Keeps the page this request was made for, so the callbacks can compare it with pageNum
        // after it may have changed.
        val requestPage = pageNum
        RestClientNew.getInstance().listMyLive(map).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
                // Rolls back only if no other page change happened meanwhile: a failed request for
                // page 3 with pageNum still 3 sets it to 2, so the next pull-up asks for 3 again.
                if (requestPage == pageNum && pageNum > 1)
                    pageNum -= 1
            }

            override fun onSuccess(data: String, msg: String) {
                // A load-more result that arrives after a refresh has reset pageNum to 1 is thrown
                // away, so it does not get appended to the new first page.
                if (requestPage > 1 && pageNum == 1) return
                // Page 1 replaces the list instead of adding to it.
                if (requestPage == 1) {
                    playReplayLiveModels.clear()
                    playReplayLiveListAdapter?.notifyDataSetChanged()
                }
                val resultObject = JSON.parseArray(data, PlayReplayLiveModel::class.java)
                if (resultObject != null) {
                    playReplayLiveModels.addAll(resultObject)
                    playReplayLiveListAdapter?.notifyDataSetChanged()
                    // A page shorter than pageSize is taken as the last one: 7 items turns
                    // load-more off, while exactly 10 leaves it on.
                    mSmartRefreshLayout.setNoMoreData(resultObject.size < 10)
                }
            }


        })
    }

}
