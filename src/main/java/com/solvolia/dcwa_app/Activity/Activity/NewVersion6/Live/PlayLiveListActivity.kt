/*
 * Shows a searchable, paged list of live streams and sends each tapped item to a detail, live-play
 * or replay screen. onCreate sets the layout, stores this instance in the companion field, wires
 * the search box, refresh layout and adapter, then loads page 1. getPlayLiveList is the only fetch
 * path. Search edits and pull-to-refresh reset pageNum to 1, load-more raises it, and each reply
 * replaces or extends playLiveModelList, the same list object the adapter draws from. A tap
 * navigates only when the stored login flag equals 1.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayLiveListAdapter
import com.solvolia.dcwa_app.Adapter.PlayLiveModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_play_live_list.*

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 直播列表
 */
class PlayLiveListActivity : BaseActivity() {

    companion object {
        /**
         * Holds the running instance while it exists. onDestroy clears it only if it still points
         * at this activity, so a newer instance keeps its own reference.
         */
        var mPlayLiveListActivity: PlayLiveListActivity? = null
    }

    //播放列表adapter
    private var playLiveListAdapter: PlayLiveListAdapter? = null

    //分页
    private var pageNum = 1

    //播放列表
    private val playLiveModelList = ArrayList<PlayLiveModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_live_list)
        Back().backBtn(this@PlayLiveListActivity, "直播列表")

        //获取当前Activity
        mPlayLiveListActivity = this
        //绑定控件
        initOnClick()
        //获取直播列表
        getPlayLiveList()
    }

    override fun onDestroy() {
        if (mPlayLiveListActivity === this) {
            mPlayLiveListActivity = null
        }
        super.onDestroy()
    }

    ///绑定控件
    private fun initOnClick() {

        et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit restarts at page 1 and sends a new request. onSuccess drops replies
                // whose keyword no longer matches the box, so only the latest search fills the
                // list.
                pageNum = 1
                getPlayLiveList()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        //设置 Header 为 官方样式
        mSmartRefreshLayout.setRefreshHeader(
            ClassicsHeader(this@PlayLiveListActivity).setDrawableArrowSize(20F)
        )
        //设置 Footer 为 官方样式
        mSmartRefreshLayout.setRefreshFooter(
            ClassicsFooter(this@PlayLiveListActivity).setDrawableArrowSize(20F)
        )
        //监听下拉刷新
        mSmartRefreshLayout.setOnRefreshListener {
            pageNum = 1
            getPlayLiveList()
            // finishRefresh runs as soon as the request is queued, not when it returns, so the
            // header closes before the data arrives.
            it.finishRefresh()
        }
        //监听加载更多
        mSmartRefreshLayout.setOnLoadMoreListener {
            // The page is raised before the request is sent. onError lowers it again, so the next
            // load-more asks for the same page.
            pageNum++
            getPlayLiveList()
            it.finishLoadMore()
        }

        playLiveListAdapter =
            PlayLiveListAdapter(this@PlayLiveListActivity, playLiveModelList, object :
                PlayLiveListAdapter.OnClick {
                override fun onClick(position: Int) {

                    // Any loginFlag other than 1, including a missing one, opens the not-logged-in
                    // popup instead of navigating.
                    if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                        PopWindows().isNotLogin(this@PlayLiveListActivity, "1")
                    } else {

                        val liveId = playLiveModelList[position].liveId.toString()


                        // A liveStatus of "0" opens the detail screen and "1" opens the live
                        // player with the pull stream URL. Any other value, null included, counts
                        // as a finished stream and is routed by needPay.
                        when (playLiveModelList[position].liveStatus) {
                            "0" -> {
                                //未开播，跳转直播详情页
                                showActivity(PlayLiveDetailActivity::class.java,
                                    Bundle().apply {
                                        putString("id", liveId)
                                        putString(
                                            "liveStatus",
                                            playLiveModelList[position].liveStatus
                                        )
                                    })
                            }
                            "1" -> {
                                //正在直播，跳转直播播放页面
                                showActivity(PlayLivePlayActivity::class.java,
                                    Bundle().apply {
                                        putString("id", liveId)
                                        putString(
                                            "pullStreamUrl",
                                            playLiveModelList[position].pullStreamUrl.toString()
                                        )
                                    })
                            }
                            else -> {
                                // Only needPay equal to "0" opens the replay player directly. Any
                                // other value goes to the detail screen with the item's
                                // liveStatus.
                                if (playLiveModelList[position].needPay == "0") {
                                    //不收费，跳转回放播放页面
                                    showActivity(PlayLiveVideoPlayActivity::class.java, Bundle().apply {
                                        putString("id", liveId)
                                        putString("liveName", playLiveModelList[position].liveName.toString())
                                        putString("replayUrl", playLiveModelList[position].replayUrl.toString())
                                        putString("liveImg", playLiveModelList[position].imageUrl.toString())

                                    })
                                } else {
                                    //收费，跳转直播详情页
                                    showActivity(PlayLiveDetailActivity::class.java,
                                        Bundle().apply {
                                            putString("id", liveId)
                                            putString(
                                                "liveStatus",
                                                playLiveModelList[position].liveStatus
                                            )
                                        })
                                }
                            }
                        }


                    }

                }
            })

        rv_play_list.layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        rv_play_list.adapter = playLiveListAdapter
    }

    ///获取直播列表
    private fun getPlayLiveList() {

        showLoadingDialog()
        val parameters = LinkedHashMap<String, String>()
        // The keyword is captured when the request is sent, so onSuccess can compare it with the
        // box text at reply time.
        val keyword = et_search.text.toString()
        parameters["keyword"] = keyword
        parameters["pageNum"] = pageNum.toString()
        // The page size of 10 must match the setNoMoreData threshold below; changing one means
        // changing the other.
        parameters["pageSize"] = "10"
        RestClientNew.getInstance().listMoreLive(parameters)
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                    // Only load-more pages are stepped back. For example, a failed page 3 returns
                    // pageNum to 2, while a failed page 1 leaves it at 1.
                    if (pageNum > 1) {
                        pageNum--
                    }
                }

                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    // If the text changed while this request was in flight, the reply is ignored
                    // after the dialog closes. The list then keeps its contents until the newer
                    // request answers.
                    if (keyword != et_search.text.toString()) {
                        return
                    }
                    // Page 1 means replace, so the list is emptied before the new items are added.
                    // Later pages append.
                    if (pageNum == 1) {
                        playLiveModelList.clear()
                        playLiveListAdapter?.notifyDataSetChanged()
                    }

                    val listTemp = JSON.parseArray(
                        data,
                        PlayLiveModel::class.java
                    )

                    // A null parse result adds nothing and leaves the no-more-data state as it
                    // was.
                    listTemp?.let { it ->
                        playLiveModelList.addAll(it)
                        playLiveListAdapter?.notifyDataSetChanged()
                        // A page shorter than 10 turns off load-more. For example, 7 items means
                        // no more data, while exactly 10 keeps load-more on even if the next page
                        // is empty.
                        mSmartRefreshLayout.setNoMoreData(it.size < 10)
                    }

                }

            })
    }

}
