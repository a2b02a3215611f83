/*
 * Shows the pending withdrawal balance and a paged list of withdrawal records, with
 * pull-to-refresh and load-more. getData fills money and tv_money from getPromoterInfo.
 * getWithdrawalList fetches page pageNum, ten records at a time, into the list the adapter reads.
 * Refresh goes back to page 1 and reloads both; load-more advances pageNum first, and a failed
 * request steps it back.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.MyWithdrawalRecordDetailListAdapter
import com.solvolia.dcwa_app.Adapter.PromoterInfoModel
import com.solvolia.dcwa_app.Adapter.WithdrawalRecordModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_my_wallet.*

class MyWalletActivity : BaseActivity() {

    private var myWithdrawalRecordDetailListAdapter: MyWithdrawalRecordDetailListAdapter? = null
    // The adapter holds this same list, so it is changed in place and followed by
    // notifyDataSetChanged rather than replaced.
    private val withdrawalRecordModelList = arrayListOf<WithdrawalRecordModel>()
    private var pageNum = 1
    // Balance as text; it stays empty until getData succeeds, so a tap on withdraw before then
    // passes an empty string.
    private var money = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wallet)
        initOnClick()
        init()
    }

    // Returning to this screen refreshes the balance but leaves the loaded records as they are.
    override fun onRestart() {
        super.onRestart()
        getData()
    }

    private fun initOnClick() {
        tv_withdrawal.setOnClickListener {
            var bundle = Bundle()
            bundle.putString("money",money)
            showActivity(MyWithdrawalActivity::class.java,bundle)
        }
    }

    private fun init() {
        mSmartRefreshLayout.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        mSmartRefreshLayout.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        //刷新
        mSmartRefreshLayout.setOnRefreshListener {
            pageNum = 1
            getData()
            getWithdrawalList()
            // finishRefresh runs right after the requests are queued, so the indicator stops
            // before their data arrives.
            it.finishRefresh()
        }
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener {
            // Advanced before the request. If that request fails, onError steps it back: a failed
            // page 3 leaves pageNum at 2, so the next load-more asks for page 3 again.
            pageNum++
            getWithdrawalList()
            it.finishLoadMore()
        }
        myWithdrawalRecordDetailListAdapter = MyWithdrawalRecordDetailListAdapter(this,withdrawalRecordModelList,object : MyWithdrawalRecordDetailListAdapter.OnClick{
            override fun onClick(position: Int) {

            }
        })
        rv_data_list.layoutManager = LayoutManagerUtils.LinearLayout(this,LinearLayout.VERTICAL)
        rv_data_list.adapter = myWithdrawalRecordDetailListAdapter
        getData()
        getWithdrawalList()
    }

    private fun getData() {
        RestClientNew.getInstance()
            .getPromoterInfo()
            .enqueue(object :CallBackNew(){
                override fun onError(msg: String) {
                    showToast(msg)
                }
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: String, msg: String) {
                    // If parsing yields null, the let block is skipped and the previous balance
                    // stays shown.
                    val model = JSON.parseObject(data, PromoterInfoModel::class.java)
                    model?.let {
                        money = "${model.waitWithdrawalAmount}"
                        tv_money.text = "¥${model.waitWithdrawalAmount}"
                    }
                }

            })
    }

    /**
     * 获取提现明细
     */
    private fun getWithdrawalList() {
        val map: MutableMap<String, String> = mutableMapOf()
        // The page is captured here so onSuccess tests the page this request asked for, even if
        // pageNum changes before the reply.
        val requestedPage = pageNum
        map["pageNum"] = requestedPage.toString()
        map["pageSize"] = "10"

        RestClientNew.getInstance()
            .listWithdrawalRecord(map)
            .enqueue(object :CallBackNew(){
                override fun onError(msg: String) {
                    showToast(msg)
                    if (pageNum > 1){
                        pageNum--
                    }
                }

                override fun onSuccess(data: String, msg: String) {
                    // Page 1 replaces the list: with 25 rows shown, a refresh clears them and then
                    // appends the new ten.
                    if (requestedPage == 1){
                        withdrawalRecordModelList.clear()
                        myWithdrawalRecordDetailListAdapter?.notifyDataSetChanged()
                    }
                    val list = JSON.parseArray(data, WithdrawalRecordModel::class.java)
                    list?.let {
                        withdrawalRecordModelList.addAll(list)
                        myWithdrawalRecordDetailListAdapter?.notifyDataSetChanged()
                        // Fewer than ten rows marks the end: 7 rows turns load-more off, while
                        // exactly 10 keeps it on. A null parse leaves the flag unchanged.
                        mSmartRefreshLayout.setNoMoreData(list!!.size < 10)
                    }
                }
            })
    }
}
