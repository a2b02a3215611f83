/*
 * Shows the signed-in teacher's own live sessions as a paged list, with pull-to-refresh,
 * load-more, and the teacher's name, account and avatar in a header. onCreate wires the refresh
 * layout and adapter, then init fires the first list page and the teacher profile request
 * together. Tapping a row branches on its liveStatus: "0" and "1" first ask the server for a role
 * value for that live and then open a detail, push or play screen, while "2" opens the replay
 * straight away. pageNum is shared by refresh, load-more, the list callbacks and stopLive, and
 * each list request remembers the page it asked for.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePlayActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePushActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveVideoPlayActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.MyLiveListAdapter
import com.solvolia.dcwa_app.Adapter.LiveTeacherInfoModel
import com.solvolia.dcwa_app.Adapter.MyLiveListModel
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.LinkedHashMap

class MyLiveListActivity : BaseActivity() {
    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points at the destroyed
         * instance, so destroying an older instance does not wipe a newer one.
         */
        var mMyLiveListActivity: MyLiveListActivity? = null
    }

    private var myLiveListAdapter: MyLiveListAdapter? = null
    /**
     * 1-based page for the next list request: refresh and stopLive reset it to 1, load-more adds
     * one, and a failed later page rolls it back.
     */
    private var pageNum: Int = 1
    /**
     * Rows shown by the list; it is passed to the adapter, and every change here is followed by
     * notifyDataSetChanged.
     */
    private val myLiveListModelList: ArrayList<MyLiveListModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_live_list)
        Back().backBtn(this, "我的直播")
        mMyLiveListActivity = this
        initOnClick()
        init()
    }

    override fun onDestroy() {
        // Identity check keeps the static reference intact if another instance has already
        // replaced it.
        if (mMyLiveListActivity === this) {
            mMyLiveListActivity = null
        }
        super.onDestroy()
    }

    private fun initOnClick() {
        val context = this
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                .setRefreshHeader(ClassicsHeader(context).setDrawableArrowSize(20f))
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                .setRefreshFooter(ClassicsFooter(context).setDrawableArrowSize(20f))
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                init()
                // The spinner is closed at once, not when the network answer arrives.
                refreshLayout.finishRefresh()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, so a failure must step it back; see
                // onError in getMyLiveList.
                pageNum += 1
                getMyLiveList()
                refreshLayout.finishLoadMore()
            }

        })

        myLiveListAdapter = MyLiveListAdapter(this, myLiveListModelList, object : MyLiveListAdapter.OnClick {

            override fun onClick(position: Int) {

                // Only "0", "1" and "2" are handled; any other status makes the tap do nothing.
                val liveStatus = myLiveListModelList[position].liveStatus
                when(liveStatus) {
                    "0" -> {
                        // The row's own status is passed along so the role check knows which pair
                        // of screens to choose from.
                        getTeacherIsMain(myLiveListModelList[position], "0")

                    }
                    "1" -> {

                        getTeacherIsMain(myLiveListModelList[position], "1")

                    }
                    "2" -> {
                        // Finished live: open the replay
                        val id =myLiveListModelList[position].liveId.toString()
                        // The replay screen gets the id, name, replay URL and cover image as
                        // strings; toString turns a null field into the text "null".
                        val bundle = Bundle()
                        bundle.putString("id",id)
                        bundle.putString("liveName",myLiveListModelList[position].liveName.toString())
                        bundle.putString("replayUrl",myLiveListModelList[position].replayUrl.toString())
                        bundle.putString("liveImg",myLiveListModelList[position].imageUrl.toString())
                        showActivity(PlayLiveVideoPlayActivity::class.java, bundle)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rv_live_list).layoutManager = LayoutManagerUtils.LinearLayout(context, RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.rv_live_list).adapter = myLiveListAdapter
    }

    private fun init() {
        // The list and profile requests run independently, so either may answer first.
        getMyLiveList()
        getTeacherInfo()
    }

    private fun getTeacherInfo() {
        RestClientNew.getInstance().getTeacherInfo()
                .enqueue(object : CallBackNew() {
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(data: String, msg: String) {
                        // Parses the profile and fills the header; labels are prefixed with fixed
                        // Chinese captions.
                        val liveTeacherInfoModel = JSON.parseObject(data, LiveTeacherInfoModel::class.java)
                        ImageLoaderManager.loadCircleImage(this@MyLiveListActivity, liveTeacherInfoModel.headimg.toString(), findViewById(R.id.iv_head))
                        findViewById<TextView>(R.id.tv_name).text = "讲师：" + liveTeacherInfoModel.teacherName
                        findViewById<TextView>(R.id.tv_account).text = "账号：" + liveTeacherInfoModel.teacherAccount
                    }

                    override fun onError(msg: String) {
                        showToast(msg)
                    }
                })
    }

    private fun getMyLiveList() {
        val map: MutableMap<String, String> = LinkedHashMap()
        // Captured so the callbacks judge the page they asked for, even if pageNum changes before
        // the answer; e.g. load-more sets 3, refresh then sets 1, and a late error for page 3 sees
        // 3 != 1 and leaves pageNum alone.
        val requestPage = pageNum
        map["pageNum"] = requestPage.toString()
        // Page size 10 must match the threshold used for setNoMoreData below.
        map["pageSize"] = "10"
        RestClientNew.getInstance().listTeacherLive(map)
                .enqueue(object : CallBackNew() {
                    override fun onSuccess(data: String, msg: String) {
                        // A page-one answer replaces the rows, which is how refresh and stopLive
                        // clear stale entries.
                        if (requestPage == 1) {
                            myLiveListModelList.clear()
                            myLiveListAdapter?.notifyDataSetChanged()
                        }
                        val myLiveListModels = JSON.parseArray(data, MyLiveListModel::class.java)
                        if (myLiveListModels != null) {
                            myLiveListModelList.addAll(myLiveListModels)
                            myLiveListAdapter?.notifyDataSetChanged()
                            // Fewer than 10 rows ends paging: 7 rows disables load-more, while
                            // exactly 10 keeps it on until a later page comes back short. A null
                            // parse adds nothing and leaves the flag unchanged.
                            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(myLiveListModels.size < 10)
                        }
                    }
                    override fun onError(msg: String) {
                        // Steps back only for later pages that are still current, so the next
                        // load-more asks for the same page again.
                        if (requestPage > 1 && requestPage == pageNum) {
                            pageNum--
                        }
                        showToast(msg)
                    }
                })
    }

    /**
     * Chooses a screen from the row status and the returned data. Status "0": data "0" opens the
     * detail screen, anything else opens the push screen with the push URL. Status "1": data "0"
     * opens the play screen with mainFlag "1" and the pull URL, anything else asks whether to
     * close the live.
     */
    private fun getTeacherIsMain(model: MyLiveListModel, status:String) {
        // The loading dialog is dismissed in both callbacks before anything else runs.
        showLoadingDialog()
        RestClientNew.getInstance().getTeacherRole(model.liveId.toString())
                .enqueue(object : CallBackNew(){
                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(data: String, msg: String) {
                        dismissLoadingDialog()
                        if (status == "0") {
                            if (data == "0") {
                                val bundle = Bundle()
                                bundle.putString("id",model.liveId.toString())
                                bundle.putString("liveStatus","0")
                                showActivity(PlayLiveDetailActivity::class.java, bundle)
                            } else {
                                val bundle = Bundle()
                                bundle.putString("id",model.liveId.toString())
                                bundle.putString("pushStreamUrl",model.pushStreamUrl.toString())
                                showActivity(PlayLivePushActivity::class.java, bundle)
                            }
                        } else {
                            if (data == "0") {
                                val bundle = Bundle()
                                bundle.putString("id",model.liveId.toString())
                                bundle.putString("mainFlag","1")
                                bundle.putString("pullStreamUrl",model.pullStreamUrl.toString())
                                showActivity(PlayLivePlayActivity::class.java, bundle)

                            } else {
                                // A one-button prompt; confirm closes the live through stopLive,
                                // and cancel does nothing.
                                PopUtils().popupWindowAlertOneBtn(this@MyLiveListActivity,true ,"温馨提示", "直播异常，确认关闭？", object : PopUtils.BtnCallBack {
                                    override fun confirm() {
                                        stopLive(model.liveId.toString())
                                    }

                                    override fun cancel() {

                                    }
                                })
                            }
                        }
                    }

                    override fun onError(msg: String) {
                        dismissLoadingDialog()
                        showToast(msg)
                    }
                })
    }

    /**
     * Asks the server to close the live with this id and, on success, reloads page one so the list
     * shows the new status; on failure the message is shown and pageNum is left unchanged.
     */
    fun stopLive(id: String) {
        showLoadingDialog()
        RestClientNew.getInstance().closeLive(id).enqueue(object : CallBackNew() {
            override fun onSuccess(data: String, msg: String) {
                dismissLoadingDialog()
                pageNum = 1
                getMyLiveList()

            }

            override fun onError(msg: String) {
                dismissLoadingDialog()
                showToast(msg)
            }
        })
    }
}
