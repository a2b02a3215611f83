/*
 * Loads promoter summary figures and a paged list of promotion records into one screen, with
 * pull-to-refresh and load-more. onCreate hooks up the wallet link and then runs init, which
 * configures the refresh layout and adapter and fires both requests. pageNum is shared by the
 * refresh listeners and getShareList, and each request copies it so its callbacks know which page
 * they answer. Page 1 replaces the shared list, later pages append to it, and a tapped row opens
 * MyPromoterDetailActivity with that row's name, phone and id.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Wallet.MyWalletActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.MyPromoterRecordListAdapter
import com.solvolia.dcwa_app.Adapter.PromoterInfoModel
import com.solvolia.dcwa_app.Adapter.PromoterRecordListModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class MyPromoterActivity : BaseActivity() {
    /**
     * 1-based page for the next list request: reset to 1 on refresh, incremented on load-more, and
     * stepped back when that load fails.
     */
    private var pageNum = 1
    /**
     * The adapter holds this same instance, so it is only changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private val promoterRecordListModelList = arrayListOf<PromoterRecordListModel>()
    private var myPromoterRecordListAdapter: MyPromoterRecordListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_promoter)
        Back().backBtn(this, "推广员")

        initOnClick()
        init()
    }

    private fun initOnClick() {
        findViewById<LinearLayout>(R.id.ll_my_wallet).setOnClickListener {
            showActivity(MyWalletActivity::class.java)
        }
    }

    private fun init() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setRefreshHeader(
            ClassicsHeader(this).setDrawableArrowSize(20f)
        )
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setRefreshFooter(
            ClassicsFooter(this).setDrawableArrowSize(20f)
        )
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            pageNum = 1
            getShareList()
            it.finishRefresh()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            // The page is bumped before the request so getShareList reads the new number; onError
            // undoes the bump if this load fails.
            pageNum++
            getShareList()
            it.finishLoadMore()
        }

        myPromoterRecordListAdapter =
            MyPromoterRecordListAdapter(this, promoterRecordListModelList,
                object : MyPromoterRecordListAdapter.OnClick {
                    override fun onClick(position: Int) {
                        val bundle = Bundle()
                        // position indexes the list the adapter displays, so it names the tapped
                        // row. These keys are the ones MyPromoterDetailActivity reads, and
                        // clienterId is sent as a String because that screen reads it with
                        // getStringExtra.
                        bundle.putString("name", promoterRecordListModelList[position].clienterName)
                        bundle.putString("account", promoterRecordListModelList[position].clienterPhone)
                        bundle.putString("id", promoterRecordListModelList[position].clienterId.toString())
                        showActivity(MyPromoterDetailActivity::class.java, bundle)

                    }
                })
        findViewById<RecyclerView>(R.id.rv_data_list).layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        findViewById<RecyclerView>(R.id.rv_data_list).adapter = myPromoterRecordListAdapter

        // The list and summary requests do not depend on each other.
        getShareList()

        getData()
    }

    private fun getData() {
        RestClientNew.getInstance().getPromoterInfo().enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: String, msg: String) {
                // If parsing yields null, both text views keep their previous text.
                val promoterInfoModel = JSON.parseObject(data, PromoterInfoModel::class.java) ?: return
                findViewById<TextView>(R.id.tv_share_count).text = promoterInfoModel.promoteNumber.toString()
                // The amount is appended after the currency sign exactly as parsed, with no number
                // formatting.
                findViewById<TextView>(R.id.tv_my_wallet).text = "¥" + promoterInfoModel.waitWithdrawalAmount
            }
        })
    }


    private fun getShareList() {
        val map = mutableMapOf<String, String>()
        // Copy of the page this request asks for, so the callbacks still know it if pageNum
        // changes while the call is pending.
        val page = pageNum
        map["pageNum"] = page.toString()
        map["pageSize"] = "10"

        RestClientNew.getInstance().listPromoterRecord(map).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
                // Rolls back only if no newer request has moved pageNum. Example: load-more sets
                // 3, the call fails and pageNum is still 3, so it drops to 2. If a refresh has set
                // it to 1 meanwhile, it stays 1.
                if (page > 1 && page == pageNum) {
                    pageNum--
                }
            }

            override fun onSuccess(data: String, msg: String) {
                // The list is cleared before parsing, so a null parse on a refresh leaves the list
                // empty.
                if (page == 1) {
                    promoterRecordListModelList.clear();
                    myPromoterRecordListAdapter?.notifyDataSetChanged()
                }
                val promoterRecordListModels = JSON.parseArray(data, PromoterRecordListModel::class.java)
                    ?: return
                promoterRecordListModelList.addAll(promoterRecordListModels)
                myPromoterRecordListAdapter?.notifyDataSetChanged()
                // A full page of 10 keeps load-more on, and a short page such as 7 marks the end.
                // If the last page holds exactly 10, one more load returns fewer and only then
                // ends it.
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(promoterRecordListModels.size < 10)
            }
        })
    }
}
