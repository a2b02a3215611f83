/*
 * Searches courses and live sessions by keyword and shows the results as a paged list: a pull-down
 * refresh reloads the list and a pull-up load appends to it. The search button, refresh and
 * load-more listeners each adjust pageNum and then call getPlaySearchList, whose callbacks compare
 * the page they asked for with the current pageNum before touching the list. Tapping a row first
 * checks the stored login flag. It then opens a course detail, live detail, live stream or replay
 * screen, depending on the row's type, liveStatus, replayUrl and needPay.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePlayActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveVideoPlayActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlaySearchListAdapter
import com.solvolia.dcwa_app.Adapter.PlaySearchModel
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
import kotlinx.android.synthetic.main.activity_play_search_list.*

import java.util.LinkedHashMap

class PlaySearchListActivity : BaseActivity() {

    private var playSearchListAdapter : PlaySearchListAdapter? = null
    /**
     * One-based page index sent with each request; a new search or refresh resets it to 1, each
     * load-more raises it by one, and onError lowers it again if that page's request fails.
     */
    private var pageNum = 1
    /**
     * Results gathered across pages; a row clicked in the adapter is looked up here by its
     * position, so this list must stay in the order the adapter was last notified of.
     */
    private var playSearchModelList:MutableList<PlaySearchModel> = ArrayList()

    companion object {
        // Set to the most recently created instance in onCreate; cleared when that instance is destroyed.
        var mPlaySearchListActivity: PlaySearchListActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_search_list)

        Back().backBtn(this,"搜索")

        // Publishes this instance through the companion so other code can reach the screen while
        // it is open.
        mPlaySearchListActivity = this

        initOnClick()
    }

    override fun onDestroy() {
        // Clears the shared reference only when it still points to this instance, so destroying an
        // older screen does not wipe the reference to a newer one.
        if (mPlaySearchListActivity === this) mPlaySearchListActivity = null
        super.onDestroy()
    }
    private fun initOnClick() {

        iv_search.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {

                pageNum = 1

                getPlaySearchList()
            }
        })

        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))

        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))

        mSmartRefreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {

                pageNum = 1

                getPlaySearchList()

                refreshlayout.finishRefresh()
            }
        })

        mSmartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(refreshlayout: RefreshLayout) {

                // Asks for the next page; if that request fails, onError steps pageNum back so the
                // next pull retries the same page.
                pageNum++

                getPlaySearchList()

                refreshlayout.finishLoadMore()
            }
        })

        playSearchListAdapter = PlaySearchListAdapter(this, playSearchModelList,object : PlaySearchListAdapter.OnClick{
            override fun onClick(searchposition: Int) {

                Log.e("sdsdsd","sdssssdsd==")

                if(SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1){
                    PopWindows().isNotLogin(this@PlaySearchListActivity, "1")
                    return
                }

                val type = playSearchModelList[searchposition].type

                val coursePlayId:String = playSearchModelList[searchposition].courseId.toString()

                Log.e("sdsdsd","sdsdsd==" + type )

                // Type 0 is a course and opens its detail by courseId; any other type, null
                // included, is handled as a live session by liveId.
                if(type != null && type == 0){

                    val bundle = Bundle()
                    bundle.putString("id", coursePlayId)
                    showActivity(PlayCourseDetailActivity::class.java, bundle)
                }else{

                    val liveId:String = playSearchModelList[searchposition].liveId.toString()

                    // Status "0" opens the live detail and "1" opens the stream player with its
                    // pull URL; every other status falls through to the replay checks below.
                    when(playSearchModelList[searchposition].liveStatus) {
                        "0" -> {

                            val bundle = Bundle()
                            bundle.putString("id", liveId)
                            bundle.putString("liveStatus", playSearchModelList[searchposition].liveStatus)
                            showActivity(PlayLiveDetailActivity::class.java, bundle)
                            return
                        }
                        "1" -> {

                            val bundle = Bundle()
                            bundle.putString("id", liveId)
                            bundle.putString("pullStreamUrl", playSearchModelList[searchposition].pullStreamUrl.toString())
                            showActivity(PlayLivePlayActivity::class.java, bundle)
                            return
                        }
                        else -> {
                        }
                    }

                    if (playSearchModelList[searchposition].replayUrl.toString() == ""){

                        showToast("录播刚刚结束，请稍后查看回播哦")
                        return
                    }

                    // A needPay of "0" plays the replay directly; any other value, null included,
                    // sends the user to the live detail screen instead.
                    if (playSearchModelList[searchposition].needPay == "0") {

                        val bundle = Bundle()
                        bundle.putString("id", liveId)
                        bundle.putString("liveName",playSearchModelList[searchposition].liveName.toString())
                        bundle.putString("replayUrl",playSearchModelList[searchposition].replayUrl.toString())
                        bundle.putString("liveImg",playSearchModelList[searchposition].imageUrl.toString())
                        showActivity(PlayLiveVideoPlayActivity::class.java, bundle)
                    } else { // 需要付费

                        val bundle = Bundle()
                        bundle.putString("id", liveId)
                        bundle.putString("liveStatus", playSearchModelList[searchposition].liveStatus)
                        showActivity(PlayLiveDetailActivity::class.java, bundle)
                    }
                }
            }
        })

        rv_search_list.layoutManager = LayoutManagerUtils.LinearLayout(this,LinearLayoutManager.VERTICAL)
        rv_search_list.adapter = playSearchListAdapter
    }

    private fun getPlaySearchList(){

        // The blocking dialog appears only for first-page loads; load-more shows its progress in
        // the refresh footer instead.
        if(pageNum == 1) showLoadingDialog()

        val map: MutableMap<String, String> = LinkedHashMap()

        map["keyword"] = et_search.text.toString()
        map["pageNum"] = pageNum.toString()
        map["pageSize"] = "10"

        // Captures the page this request asked for, because pageNum may change again before the
        // callback runs.
        val requestPage = pageNum

        RestClientNew.getInstance().listCourseAndLive(map).enqueue(object :CallBackNew(){

            override fun onError(msg: String) {

                if(requestPage == 1) dismissLoadingDialog()

                showToast(msg)

                // Undoes the load-more increment only if no newer search, refresh or load-more has
                // moved pageNum since this request started; for example, a failed page 3 request
                // puts pageNum back from 3 to 2.
                if (requestPage == pageNum && pageNum > 1) pageNum--
            }

            override fun onSuccess(data: String, msg: String) {

                if(requestPage == 1) dismissLoadingDialog()

                // A later-page response that arrives after a search or refresh has reset pageNum
                // to 1 is dropped, so stale rows are not appended to the new result.
                if (requestPage > 1 && pageNum == 1) return

                // A first-page response replaces the list rather than appending to it.
                if (requestPage == 1) {

                    playSearchModelList.clear()

                    if (playSearchListAdapter != null) playSearchListAdapter!!.notifyDataSetChanged()
                }

                val pl: List<PlaySearchModel>? = JSON.parseArray(data, PlaySearchModel::class.java)

                if (pl != null) {
                    playSearchModelList.addAll(pl)

                    if (playSearchListAdapter != null) playSearchListAdapter!!.notifyDataSetChanged()

                    // Fewer than the requested 10 rows marks the end: a page of 7 turns off
                    // further loading, while a full page of 10 leaves it on.
                    mSmartRefreshLayout.setNoMoreData(pl.size < 10)
                }

            }
        })
    }

}
