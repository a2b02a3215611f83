/*
 * Shows a paged list of viewers for the live stream whose id comes from the intent extra "id".
 * Pull-to-refresh resets pageNum to 1 and load-more raises it; both then call
 * getPlayLiveLookManList. That method records the page number when the request is sent, so its
 * callbacks act on the page actually asked for, even if pageNum has moved since. A page-1 reply
 * replaces the list the adapter shares, and later pages append to it.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live

import android.os.Bundle

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.PlayLiveLookManListAdapter
import com.solvolia.dcwa_app.Adapter.PlayLiveLookManListModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_play_live_look_man_list.*

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 观看人数列表
 */
class PlayLiveLookManListActivity : BaseActivity() {


    //观看人数列表adapter
    private var playLiveLookManListAdapter: PlayLiveLookManListAdapter? = null

    //分页
    private var pageNum = 1

    //观看人数列表
    private val playLiveLookManListModelList = ArrayList<PlayLiveLookManListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_live_look_man_list)
        Back().backBtn(this@PlayLiveLookManListActivity, "观看人数")

        //绑定控件
        initOnClick()
        //获取观看人数列表
        getPlayLiveLookManList()
    }

    ///绑定控件
    private fun initOnClick() {

        //设置 Header 为 官方样式
        mSmartRefreshLayout.setRefreshHeader(
            ClassicsHeader(this@PlayLiveLookManListActivity).setDrawableArrowSize(20F)
        )
        //设置 Footer 为 官方样式
        mSmartRefreshLayout.setRefreshFooter(
            ClassicsFooter(this@PlayLiveLookManListActivity).setDrawableArrowSize(20F)
        )
        //监听下拉刷新
        mSmartRefreshLayout.setOnRefreshListener {
            pageNum = 1
            getPlayLiveLookManList()
            // finishRefresh runs right after the request is queued, before any reply arrives.
            it.finishRefresh()
        }
        //监听加载更多
        mSmartRefreshLayout.setOnLoadMoreListener {
            pageNum++
            getPlayLiveLookManList()
            it.finishLoadMore()
        }

        playLiveLookManListAdapter = PlayLiveLookManListAdapter(
            this@PlayLiveLookManListActivity,
            playLiveLookManListModelList,
            object : PlayLiveLookManListAdapter.OnClick {
                // Taps on a viewer row do nothing.
                override fun onClick(position: Int) {

                }
            })



        rv_play_list.layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        rv_play_list.adapter = playLiveLookManListAdapter
    }

    ///获取观看人数列表
    private fun getPlayLiveLookManList() {


        val parameters = LinkedHashMap<String, String>()
        // The stream id is read from the intent again on every request, so each page asks about
        // the same stream.
        val id = intent.getStringExtra("id")

        parameters["liveId"] = id
        // This snapshot keeps each callback tied to its own page. A late reply is then not judged
        // against a pageNum that a newer refresh or load-more has changed.
        val requestPage = pageNum
        parameters["pageNum"] = requestPage.toString()
        parameters["pageSize"] = "10"
        RestClientNew.getInstance().listLiveView(parameters)
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    showToast(msg)
                    // The page is lowered only for a failed load-more page that is still the
                    // current one. For example, if page 3 fails while pageNum is 3, it returns to
                    // 2. If a refresh reset pageNum to 1 in the meantime, nothing changes.
                    if (requestPage > 1 && requestPage == pageNum) {
                        pageNum--
                    }
                }

                override fun onSuccess(data: String, msg: String) {
                    // The recorded page decides replace or append. A late page-1 reply still
                    // clears the list, and a late page-2 reply appends even if pageNum has moved
                    // on.
                    if (requestPage == 1) {
                        playLiveLookManListModelList.clear()
                        playLiveLookManListAdapter?.notifyDataSetChanged()
                    }

                    val listTemp = JSON.parseArray(
                        data,
                        PlayLiveLookManListModel::class.java
                    )

                    listTemp?.let { it ->
                        playLiveLookManListModelList.addAll(it)
                        playLiveLookManListAdapter?.notifyDataSetChanged()
                        // Fewer than 10 viewers in a page ends load-more, matching the page size
                        // sent in the request.
                        mSmartRefreshLayout.setNoMoreData(it.size < 10)
                    }

                }

            })
    }
}
