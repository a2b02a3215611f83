/*
 * Plays a live stream through the Tencent TXLivePlayer and tells the backend when the viewer
 * enters and leaves the room. It also shows the room's chat and the products on offer. onCreate
 * wires the clicks and starts playback from the "pullStreamUrl" extra. It then fires separate
 * asynchronous requests keyed by the "id" extra: live details for sharing, the room entry call,
 * the top product, the IM setup and the share image. Product lists are fetched fresh on each tap,
 * and saving a selection is broadcast over IM so every viewer reloads the top product. Leaving
 * goes through a confirm popup and the drop-out request, and onDestroy stops playback and sends
 * the leave-room message.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View

import com.alibaba.fastjson.JSON
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter.IMAdapter
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter.IMGroupMessageModel
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.IM
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Mine.MyLiveListActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.PlaySearchListActivity
import com.solvolia.dcwa_app.Adapter.LiveProductListModel
import com.solvolia.dcwa_app.Adapter.PlayLiveDetailModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.zgyd_app.activity.PopWindows
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePlayer

import kotlinx.android.synthetic.main.activity_play_live_play.*

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * One live room screen, identified throughout by the "id" intent extra, which every request and IM
 * call reuses.
 */
class PlayLivePlayActivity : BaseActivity() {
    /**
     * Created in init and stopped both in onDestroy and when IM reports that the host has stopped,
     * so stopPlay can run twice for one room.
     */
    var mLivePlayer: TXLivePlayer? = null
    /**
     * liveImg and liveTitle stay empty strings until the liveDetail request succeeds, so sharing
     * before then sends empty values.
     */
    private var liveImg = ""
    private var liveTitle = ""
    private var imageUrl = ""
    /**
     * Each product list is replaced wholesale by the latest server response rather than merged.
     */
    val allProductList = ArrayList<LiveProductListModel>()
    val checkedProductList = ArrayList<LiveProductListModel>()
    private val topProductList = ArrayList<LiveProductListModel>()
    /**
     * Filled only by getUserInfo for a logged-in user whose profile request returns code "0"; chat
     * messages sent before that carry an empty nickname.
     */
    private var nickname = ""
    var mIMAdapter: IMAdapter? = null
    /**
     * The same list instance is handed to IMAdapter, so changing it and calling
     * notifyDataSetChanged is how the chat view updates.
     */
    val mIMModels = ArrayList<IMGroupMessageModel>()
    /**
     * setContentView must run before the other init steps because they touch synthetic view
     * references. The network calls after init are not ordered relative to one another.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_live_play)
        initOnClick()
        init()
        initData()
        startInComeLive()
        getTopProductAndShow()
        initIM()
        //获取分享图片链接
        getCourseUrl()
    }

    /**
     * Also finishes whichever of the three list screens still has its static reference set, so
     * closing the room closes them as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mLivePlayer != null) {
            mLivePlayer!!.stopPlay(true)
        }
        if (PlayLiveListActivity.mPlayLiveListActivity != null) {
            PlayLiveListActivity.mPlayLiveListActivity!!.finish()
        }
        if (PlaySearchListActivity.mPlaySearchListActivity != null) {
            PlaySearchListActivity.mPlaySearchListActivity!!.finish()
        }
        if (MyLiveListActivity.mMyLiveListActivity != null) {
            MyLiveListActivity.mMyLiveListActivity!!.finish()
        }
        IM.sendOutRoomMessage()
    }

    private fun initOnClick() {
        // The on-screen back image and the hardware back key both go through the same confirmation
        // in backHint.
        backImage.setOnClickListener { backHint() }
        tv_add_goods.setOnClickListener { getAllProductListAndShow() }
        // Opens the first top product, the one shown in the bar; it does nothing while the list is
        // empty.
        ll_top_goods.setOnClickListener {
            if (topProductList.isNotEmpty()) {
                toDetailActivity(topProductList[0])
            }

        }
        tv_goods_list.setOnClickListener { getCheckedProductListAndShow() }
        //分享
        iv_share.setOnClickListener {
            // Uses liveTitle and liveImg as filled by initData, and appends the room id from the
            // intent to the share page address.
            PopUtils().newShare(
                this,
                liveTitle,
                "直播详情",
                "http://share.example/sharecl.html?&type=7&id=" + intent.getStringExtra("id"),
                liveImg
            )
        }
        tv_content.setOnClickListener {
            // A loginFlag other than 1 is treated as not logged in and shows a login prompt
            // instead of sending.
            if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
                PopWindows().isNotLogin(this, "1")
            } else {
                // A missing "mainFlag" extra becomes an empty string, so only the exact value "1"
                // selects the 1 argument; anything else sends 0.
                val main =
                    if (intent.hasExtra("mainFlag")) intent.getStringExtra("mainFlag") else ""
                if (main == "1") {
                    IM.sendRoomMessage(nickname, 1)
                } else {
                    IM.sendRoomMessage(nickname, 0)
                }
            }

        }
    }

    private fun init() {
        val main = if (intent.hasExtra("mainFlag")) intent.getStringExtra("mainFlag") else ""
        // The add-goods button is shown only when "mainFlag" is "1"; otherwise it is removed from
        // the layout.
        tv_add_goods.visibility = if (main == "1") View.VISIBLE else View.GONE
        mLivePlayer = TXLivePlayer(this)
        mLivePlayer!!.setPlayerView(mLiveVideoView)
        val playUrl = intent.getStringExtra("pullStreamUrl")
        mLivePlayer!!.startPlay(playUrl, 1)
        mLivePlayer!!.setPlayListener(object : ITXLivePlayListener {
            override fun onPlayEvent(event: Int, param: Bundle?) {
                // 网络断开时退出
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    finish()
                }
            }

            override fun onNetStatus(status: Bundle?) {

            }

        })
    }

    private fun initData() {
        // A null parse result leaves the share title and image empty; an error only shows a toast.
        RestClientNew.getInstance().liveDetail(intent.getStringExtra("id"))
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }

                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    val model = JSON.parseObject(data, PlayLiveDetailModel::class.java)
                    if (model != null) {
                        liveImg = model.imageUrl.toString()
                        liveTitle = model.liveName.toString()
                    }
                }
            })
    }

    /**
     * The entry result is ignored on success, and a failure only shows a toast; playback has
     * already started either way.
     */
    private fun startInComeLive() {
        RestClientNew.getInstance().comeInLive(intent.getStringExtra("id"))
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    showToast(msg)
                }

                override fun onSuccess(data: String, msg: String) {
                }
            })
    }

    /**
     * The screen finishes only after dropOutLive succeeds. On error it stays open with a toast, so
     * the user can try leaving again.
     */
    private fun stopOutLive() {
        showLoadingDialog()
        RestClientNew.getInstance().dropOutLive(intent.getStringExtra("id"))
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    showToast(msg)
                }

                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    finish()
                }
            })
    }

    /**
     * For the back key, super.onKeyDown is skipped and backHint runs instead, so the default back
     * handling does not close the screen directly. Other keys go to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var isFinish = true
        isFinish = if (keyCode == KeyEvent.KEYCODE_BACK) {
            backHint()
            false
        } else {
            super.onKeyDown(keyCode, event)
        }
        return isFinish
    }

    /**
     * Confirm leads to stopOutLive; cancel just closes the popup.
     */
    private fun backHint() {
        PopUtils().popupWindowAlertTwoBtn(
            this,
            true,
            "温馨提示",
            "确定退出直播间？",
            "取消",
            "确定",
            object : PopUtils.BtnCallBack {
                override fun confirm() {
                    stopOutLive()
                }

                override fun cancel() {
                }
            })
    }

    /**
     * The share image address is cached per room under a key built from the id. The server is
     * queried only when the stored value is the empty string. Errors are ignored, so the next
     * visit tries again.
     */
    private fun getCourseUrl() {
        val id = intent.getStringExtra("id")
        imageUrl = SPUtils.getShareString("xmzb_course_$id")
        if (imageUrl == "") {
            RestClientNew.getInstance().getShareImagesUrl(id).enqueue(object : CallBackNew() {
                override fun onError(msg: String) {

                }

                override fun onSuccess(data: String, msg: String) {
                    SPUtils.setShareString("xmzb_course_$id", data)
                    imageUrl = SPUtils.getShareString("xmzb_course_$id")
                }
            })
        }
    }

    private fun getAllProductListAndShow() {
        // The button stays disabled while the request is pending, which stops repeated taps from
        // opening several popups. It is re-enabled on both success and error.
        tv_add_goods.isEnabled = false
        showLoadingDialog()
        RestClientNew.getInstance().listLiveProduct(intent.getStringExtra("id"))
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    dismissLoadingDialog()
                    tv_add_goods.isEnabled = true
                    showToast(msg)
                }

                override fun onSuccess(data: String, msg: String) {
                    dismissLoadingDialog()
                    tv_add_goods.isEnabled = true
                    val list = JSON.parseArray(data, LiveProductListModel::class.java)
                    // If the response does not parse to a list, allProductList keeps its old
                    // contents and no popup appears. Otherwise the popup opens in mode 0, and its
                    // save callback goes to postCheckedProduct.
                    if (list != null) {
                        allProductList.clear()
                        allProductList.addAll(list)
                        PopUtils().popProduct(
                            this@PlayLivePlayActivity,
                            0,
                            allProductList,
                            object :
                                PopUtils.LiveProductCallBack {
                                override fun onItemCLick(model: LiveProductListModel) {
                                }

                                override fun onCallBack(list: ArrayList<LiveProductListModel>) {
                                    postCheckedProduct(list)
                                }
                            })
                    }
                }
            })
    }

    /**
     * Sends the ids of items whose choiceFlag is "1" as an array under "productIds". For example,
     * items with ids 5, 6 and 7 and flags "1", "0" and "1" send ["5","7"], and a selection with
     * nothing flagged sends an empty array. On success it broadcasts over IM so other clients
     * refresh, then reloads the local top product bar.
     */
    fun postCheckedProduct(allList: ArrayList<LiveProductListModel>) {
        val productIds = ArrayList<String>()
        for (item in allList) {
            if (item.choiceFlag == "1") {
                productIds.add(item.productId.toString())
            }
        }
        val arr = arrayOfNulls<String>(productIds.size)
        for (i in productIds.indices) {
            arr[i] = productIds[i]
        }
        val map = mutableMapOf<String, Any>()
        map["liveId"] = intent.getStringExtra("id")
        map["productIds"] = arr

        RestClientNew.getInstance().choiceProduct(map).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {
                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {
                showToast("产品更新上架成功")
                IM.sendUpOrRefreshGoodsMessage()
                getTopProductAndShow()
            }

        })
    }

    //获取已选择的产品
    private fun getCheckedProductListAndShow() {
        RestClientNew.getInstance().listLiveProduct(intent.getStringExtra("id"))
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    showToast(msg)
                }

                override fun onSuccess(data: String, msg: String) {
                    // The checked list is cleared even when parsing fails, but the popup opens
                    // only for a parsed list.
                    checkedProductList.clear()
                    val list = JSON.parseArray(data, LiveProductListModel::class.java)
                    if (list != null) {
                        for (item in list) {
                            if (item.choiceFlag == "1") {
                                checkedProductList.add(item)
                            }
                        }
                        PopUtils().popProduct(
                            this@PlayLivePlayActivity,
                            1,
                            checkedProductList,
                            object :
                                PopUtils.LiveProductCallBack {
                                override fun onItemCLick(model: LiveProductListModel) {

                                    // In this read-only mode, tapping a product opens its detail
                                    // screen; the save callback is not used.
                                    toDetailActivity(model)
                                }

                                override fun onCallBack(list: ArrayList<LiveProductListModel>) {

                                }
                            })
                    }
                }
            })
    }

    /**
     * Hides the bar first and shows it only when the parsed list is non-empty, using the first
     * element. For example, a price of "99.00" displays as "¥99.00". A null parse leaves the bar
     * hidden and topProductList unchanged.
     */
    fun getTopProductAndShow() {
        RestClientNew.getInstance().listLiveTopProduct(intent.getStringExtra("id"))
            .enqueue(object : CallBackNew() {
                override fun onError(msg: String) {
                    ll_top_goods.visibility = View.INVISIBLE
                    showToast(msg)
                }

                override fun onSuccess(data: String, msg: String) {
                    ll_top_goods.visibility = View.INVISIBLE
                    val list = JSON.parseArray(data, LiveProductListModel::class.java)
                    if (list != null) {
                        topProductList.clear()
                        topProductList.addAll(list)
                        if (topProductList.isNotEmpty()) {
                            ll_top_goods.visibility = View.VISIBLE
                            val item = topProductList[0]
                            ImageLoaderManager.loadImage(
                                this@PlayLivePlayActivity,
                                item.productImages,
                                iv_goods
                            )
                            tv_price.text = "¥" + item.productPrice
                        } else {
                            ll_top_goods.visibility = View.INVISIBLE
                        }

                    }
                }
            })
    }

    /**
     * Passes the product id and the room id on to the detail screen.
     */
    fun toDetailActivity(model: LiveProductListModel) {
        val bundle = Bundle()
        bundle.putString("id", model.productId.toString())
        bundle.putString("liveId", intent.getStringExtra("id"))
        showActivity(ProduceDetailsActivity::class.java, bundle)
    }

    private fun getUserInfo() {
        // Skipped for users who are not logged in, which leaves nickname empty. A non-"0" code or
        // a failed request also leaves it unchanged.
        if (SharedPreferencesUtils().getShareInfoInt("USER_INFO", "loginFlag") != 1) {
            return
        }
        RestClient.getInstance().myInfo().enqueue(object : CallBack("myInfo") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val result = response!!.body()
                val `object` = JSONObject(result)
                val code = `object`.getString("code")
                val data = `object`.getString("data")
                if (code == "0") {
                    val dataObject = JSONObject(data)
                    nickname = dataObject.getString("name")
                }
            }

            override fun onError(call: Call<String>) {

            }
        })
    }

    private fun initIM() {
        getUserInfo()
        // The adapter must be attached before IM.initIM, because its callbacks update mIMModels
        // and notify the adapter.
        mIMAdapter = IMAdapter(this, mIMModels)
        rv_message_list.layoutManager = LayoutManagerUtils.LinearLayout(this, 1)
        rv_message_list.adapter = mIMAdapter
        IM.initIM(this, intent.getStringExtra("id"), object : IM.IMCallBack {
            // Called with the viewer count as a string, which is shown as is.
            override fun onAllCount(info: String) {
                tv_look_count.text = "观看人数: $info" + "人"
            }

            // Each live message is appended, and the list scrolls to the last index, itemCount
            // minus 1. An unparsable message is dropped.
            override fun onMessage(info: String) {
                val item = JSON.parseObject(info, IMGroupMessageModel::class.java)
                if (item != null) {
                    mIMModels.add(item)
                    mIMAdapter?.notifyDataSetChanged()
                    if (mIMAdapter != null) {
                        rv_message_list.scrollToPosition(mIMAdapter!!.itemCount - 1)
                    }
                }
            }

            // Message history replaces the whole chat. The list is cleared first, so a null parse
            // leaves the chat empty.
            override fun onMessageRecord(info: String) {
                mIMModels.clear()
                mIMAdapter?.notifyDataSetChanged()
                val list = JSON.parseArray(info, IMGroupMessageModel::class.java)
                if (list != null) {
                    mIMModels.addAll(list)
                    mIMAdapter?.notifyDataSetChanged()
                    if (mIMAdapter != null) {
                        rv_message_list.scrollToPosition(mIMAdapter!!.itemCount - 1)
                    }
                }
            }

            // When the host stops streaming, playback stops at once. The screen finishes only when
            // the one-button popup is confirmed, and this path skips the dropOutLive request.
            override fun onStopLive(info: String) {
                if (mLivePlayer != null) {
                    mLivePlayer!!.stopPlay(true)
                }
                PopUtils().popupWindowAlertOneBtn(
                    this@PlayLivePlayActivity, true, "温馨提示", "主播已下播", object : PopUtils.BtnCallBack {
                        override fun confirm() {
                            finish()
                        }

                        override fun cancel() {
                        }
                    })
            }

            // Sent when any client saves a new product selection, and it reloads the top product
            // bar.
            override fun onUpOrRefreshGoods(info: String) {
                Log.e("sdsd", "ssss=助讲")
                getTopProductAndShow()
            }
        })
    }
}
