/*
 * Shows the paged promotion detail records for one client chosen on the list screen, whose name,
 * phone and id arrive as intent extras. init fills the header from the extras, configures refresh
 * and load-more and the adapter, then loads page 1. pageNum is shared by the refresh listeners and
 * getShareDetailList, and each request copies it. Its callbacks use the copy to roll back a failed
 * load-more or to discard a late page that arrives after a refresh. Page 1 replaces the list and
 * later pages append to it.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.MyPromoterRecordDetailListAdapter
import com.solvolia.dcwa_app.Adapter.PromoterRecordDetailListModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class MyPromoterDetailActivity : BaseActivity() {
    private var pageNum = 1
    /**
     * The adapter holds this same instance, so it is cleared and appended in place and never
     * reassigned.
     */
    private val PromoterRecordDetailListModelList = arrayListOf<PromoterRecordDetailListModel>()
    private var myPromoterRecordDetailListAdapter: MyPromoterRecordDetailListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_promoter_detail)
        Back().backBtn(this, "课程推广详情")

        init()
    }

    @SuppressLint("SetTextI18n")
    private fun init() {
        // A missing extra is printed by the string template as the text "null".
        findViewById<TextView>(R.id.tv_name).text = "姓名：${intent.getStringExtra("name")}"
        findViewById<TextView>(R.id.tv_account).text = "电话：${intent.getStringExtra("account")}"


        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setRefreshHeader(
            ClassicsHeader(this).setDrawableArrowSize(20f)
        )
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setRefreshFooter(
            ClassicsFooter(this).setDrawableArrowSize(20f)
        )
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            pageNum = 1
            getShareDetailList()
            it.finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            // Bumped before the request; onError steps it back if the call fails and no newer
            // request has changed it.
            pageNum++
            getShareDetailList()
            it.finishLoadMore()
        }

        myPromoterRecordDetailListAdapter =
            MyPromoterRecordDetailListAdapter(this, PromoterRecordDetailListModelList,
                object : MyPromoterRecordDetailListAdapter.OnClick {
                    override fun onClick(position: Int) {

                    }
                })
        findViewById<RecyclerView>(R.id.rv_data_list).layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        findViewById<RecyclerView>(R.id.rv_data_list).adapter = myPromoterRecordDetailListAdapter

        getShareDetailList()
    }

    private fun getShareDetailList() {
        val map = mutableMapOf<String, String>()
        // Copy of the requested page, compared against pageNum in the callbacks.
        val requestPage = pageNum
        map["pageNum"] = requestPage.toString()
        map["pageSize"] = "10"

        val id = intent.getStringExtra("id")
        // The same client id is sent with every page, so refresh and load-more stay on one client.
        map["clienterId"] = id

        RestClientNew.getInstance().listPromoterRecordInfo(map).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
                // Example: load-more sets page 3, the call fails and pageNum is still 3, so it
                // drops to 2. If a refresh has set it to 1 meanwhile, it is left alone.
                if (requestPage > 1 && requestPage == pageNum) {
                    pageNum--
                }
            }

            override fun onSuccess(data: String, msg: String) {
                // Drops a later page that arrives after a refresh has reset pageNum. Example: page
                // 2 is requested, the user refreshes, then page 2 returns with pageNum 1 and is
                // discarded instead of being appended to the refreshed rows.
                if (requestPage > 1 && pageNum == 1) {
                    return
                }
                // The list is cleared before parsing, so a null parse on page 1 leaves it empty.
                if (requestPage == 1) {
                    PromoterRecordDetailListModelList.clear();
                    myPromoterRecordDetailListAdapter?.notifyDataSetChanged()
                }
                val promoterRecordDetailListModelList = JSON.parseArray(data, PromoterRecordDetailListModel::class.java)
                    ?: return
                PromoterRecordDetailListModelList.addAll(promoterRecordDetailListModelList)
                myPromoterRecordDetailListAdapter?.notifyDataSetChanged()
                // Fewer than 10 rows means the server has no further page, so load-more is
                // switched off.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(promoterRecordDetailListModelList.size < 10)
            }
        })
    }
}
