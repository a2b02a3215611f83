/*
 * Lists the user's withdrawal accounts and lets one be picked or deleted. The accounts are loaded
 * into a shared ArrayList that the adapter reads. That list is reloaded on creation, on
 * pull-to-refresh, on return to the screen and after a successful delete. Picking an item turns
 * that account into JSON, posts it on the default EventBus under CHOOSE_ACCOUNT_FLAG and closes
 * the screen, so a subscriber elsewhere receives the choice. The title-bar action opens
 * MyAddWithdrawalAccountActivity, and onRestart reloads the list so an account added there
 * appears.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.MyWithdrawalAccountListAdapter
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.WithdrawalListModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus

class MyWithdrawalAccountActivity : BaseActivity() {
    /**
     * Backing list handed to the adapter by reference; it is only changed in
     * getWithdrawalAccountList, and each change there is followed by notifyDataSetChanged.
     */
    private val withdrawalListModelList = ArrayList<WithdrawalListModel>()
    private var myWithdrawalAccountListAdapter: MyWithdrawalAccountListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_withdrawal_account)
        Back().backBtn(this, "提现账号")
        findViewById<TextView>(R.id.un_title).text = "新增账号"
        findViewById<TextView>(R.id.un_title).setOnClickListener { showActivity(MyAddWithdrawalAccountActivity::class.java) }
        init()
    }

    private fun init(){
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getWithdrawalAccountList()
                // The refresh indicator is closed right after the request is queued, not when its
                // response arrives.
                refreshlayout.finishRefresh()
            }
        })
        myWithdrawalAccountListAdapter =
            MyWithdrawalAccountListAdapter(this@MyWithdrawalAccountActivity, withdrawalListModelList, object : MyWithdrawalAccountListAdapter.OnClick{
                override fun onClick(position: Int) {
                    // The position indexes withdrawalListModelList, the same list the adapter
                    // shows; the JSON string is what MyWithdrawalActivity.getEventMsg parses back
                    // into a WithdrawalListModel.
                    val json = JSON.toJSONString(withdrawalListModelList[position])
                    val event = MessageEvent()
                    event.msgTitle="微信授权"
                    event.msgId=Utils.CHOOSE_ACCOUNT_FLAG
                    event.msgContent=json
                    EventBus.getDefault().post(event)
                    finish()
                }

                override fun onDelClick(position: Int) {
                    // The id is turned into a String here and back into an Int inside delAccount.
                    delAccount(withdrawalListModelList[position].id.toString())
                }
            })
        val layoutManager = LayoutManagerUtils.LinearLayout(this, LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_course_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_course_list).adapter = myWithdrawalAccountListAdapter
        getWithdrawalAccountList()
    }

    override fun onRestart() {
        super.onRestart()
        //查询账号列表
        getWithdrawalAccountList()
    }

    //获取全部账号
    private fun getWithdrawalAccountList() {
        showLoadingDialog()
        RestClientNew.getInstance().listWithdrawalAccount().enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                // The old rows are cleared and shown as empty before parsing, so a null parse
                // result leaves the list empty.
                withdrawalListModelList.clear()
                myWithdrawalAccountListAdapter?.notifyDataSetChanged()
                val withdrawalListModels = JSON.parseArray(data, WithdrawalListModel::class.java)
                if (withdrawalListModels != null) {
                    withdrawalListModelList.addAll(withdrawalListModels)
                    myWithdrawalAccountListAdapter?.notifyDataSetChanged()
                    // Fewer than 10 rows marks the list as having no more data: 3 accounts sets it
                    // to true, while 10 leaves it false.
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(withdrawalListModels.size < 10)
                }
            }
        })
    }


    private fun delAccount(id: String) {
        // The single id is wrapped in an int array under "ids", so the request carries a list of
        // ids with one element.
        val idList: IntArray = intArrayOf(id.toInt())

        val params = LinkedHashMap<String, Any>()
        params["ids"] = idList

        RestClientNew.getInstance().delWithdrawalAccount(params)
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    showToast(msg)
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: String, msg: String) {
                    // A successful delete reloads the whole list rather than removing the row
                    // locally; errors only show a toast, and this call shows no loading dialog.
                    getWithdrawalAccountList()
                }
            })
    }

}
