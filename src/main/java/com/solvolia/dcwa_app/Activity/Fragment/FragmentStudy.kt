/*
 * Shows a paged grid of videos filtered by one of three category tabs and a sub-type, and sells
 * locked videos through a payment popup. onCreateView wires the views. initType then fetches the
 * categories, fills Did and id_2, and calls getVideoList. Tapping a tab runs changeType, which
 * opens a sub-type popup; the choice goes to setType, which reloads page 1. Page, Did, id_2 and
 * videoList are shared state that refresh, load-more, onStart and the network callbacks all
 * change. Tapping a video either opens StudyDetailsActivity or goes through checkNeedPay, then
 * createOrder, then WeChat, Alipay or balance payment; the Alipay result comes back through
 * mHandler.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.PaySuccessActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Study.StudyDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV5.VideoListAdapter
import com.solvolia.dcwa_app.Adapter.VideoListModel
import com.solvolia.dcwa_app.Adapter.VideoTypeItemModel
import com.solvolia.dcwa_app.Adapter.VideoTypesModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AliPayResult
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class FragmentStudy :BaseFragment(){
    /**
     * Root view inflated in onCreateView. Almost every view lookup dereferences it with !!, so
     * those methods only work once onCreateView has run.
     */
    private var mimeView: View?=null
    /**
     * Created and registered in onCreateView; weChatPay sends its PayReq through it.
     */
    private var api: IWXAPI?=null
    private var videoListAdapter: VideoListAdapter?=null
    /**
     * Filled by changeType from the chosen category's tel string; stays empty until a tab is
     * tapped.
     */
    private var ServerTel: String =""
    /**
     * Second part of the category tel after "@", or empty when there is no "@"; passed to callTel
     * together with ServerTel.
     */
    private var wxStr: String =""
    /**
     * One-based page number sent as "pnum". Load-more increments it before the request and
     * getVideoList's failure branches roll it back. Refresh, onStart, setType and initType reset
     * it to 1.
     */
    private var Page: Int = 1
    /**
     * Sub-type id sent as "Id" in getVideoList; set by initType's default or by setType.
     */
    private var id_2: String = ""

    /**
     * Category id sent as "DId". initType sets it for category 0, and changeType sets it as soon
     * as a tab is tapped.
     */
    private var Did: String = ""
    /**
     * Balance from myInfo, shown in the pay popup. It keeps "0.00" or its last value when the user
     * is not logged in or the request fails.
     */
    var myBalance: String = "0.00"

    /**
     * Categories from v7_video_types. Indices 0, 1 and 2 feed the three tabs in initOnclick and
     * setChecked.
     */
    private var VideoTypeItemModels=ArrayList<VideoTypesModel>()
    /**
     * Sub-types of the tab tapped last, rebuilt by changeType and handed to the popup.
     */
    private var VideoTypeItemModelList=ArrayList<VideoTypeItemModel>()

    /**
     * Sets tv_action_bar's height to the status bar height so the content starts below the status
     * bar. The cast requires its parent to be a LinearLayout.
     */
    private fun toSetHigh() {
        val statusBarHeight=Utils.getStatusBarHeightInFragment(this!!)
        val tv_action_bar: TextView = mimeView!!.findViewById(R.id.tv_action_bar)
        val params=tv_action_bar.layoutParams as LinearLayout.LayoutParams
        params.height=statusBarHeight
        (mimeView!!.findViewById(R.id.tv_action_bar) as TextView).layoutParams =params
    }


    /**
     * The order matters: mimeView must exist before toSetHigh and the other lookups, and init
     * creates the adapter that the later callbacks notify. onStart runs after this on first
     * display, so getVideoList can first go out with empty Did and id_2 before initType's response
     * fills them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mimeView = inflater!!.inflate(R.layout.fragment_study, container, false)
        toSetHigh()
        api=WXAPIFactory.createWXAPI(activity, Utils.APPID,true)
        api!!.registerApp(Utils.APPID)

        initOnclick()
        init()
        getMyInfo()
        initType()
        return mimeView
    }

    /**
     * Runs on every return to the screen, so the balance and the list reload from page 1 with the
     * filters already chosen.
     */
    override fun onStart() {
        getMyInfo()
        Page=1
        getVideoList()
        super.onStart()
    }

    /**
     * Each tab calls changeType and then setChecked with the same index. The highlight moves even
     * when changeType returns early because fewer than three categories have loaded.
     */
    private fun initOnclick(){

        mimeView!!.findViewById<LinearLayout>(R.id.ll_ZXweiketang).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                changeType(0)
                setChecked(0)
            }
        })
        mimeView!!.findViewById<LinearLayout>(R.id.ll_JNzuohunli).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                changeType(1)
                setChecked(1)
            }
        })
        mimeView!!.findViewById<LinearLayout>(R.id.ll_HLduanshipin).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                changeType(2)
                setChecked(2)
            }
        })

        // Uses the ServerTel and wxStr from the last changeType; both are empty before any tab has
        // been tapped.
        mimeView!!.findViewById<TextView>(R.id.tv_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                PopWindows().callTel(activity!!,ServerTel,wxStr)
            }
        })
    }

    private fun init(){


        (mimeView!!.findViewById(R.id.mSmartRefreshLayout) as SmartRefreshLayout).setRefreshHeader(ClassicsHeader(activity).setDrawableArrowSize(20f))
        (mimeView!!.findViewById(R.id.mSmartRefreshLayout) as SmartRefreshLayout).setRefreshFooter(ClassicsFooter(activity).setDrawableArrowSize(20f))
        (mimeView!!.findViewById(R.id.mSmartRefreshLayout) as SmartRefreshLayout).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Ends the header animation after one second whatever the requests return.
                refreshlayout!!.finishRefresh(1000)
                // initType resets the filter to category 0 and its first sub-type and calls
                // getVideoList on success, so a refresh can send two page-1 requests.
                initType()
                Page=1
                getVideoList()
            }
        })
        (mimeView!!.findViewById(R.id.mSmartRefreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Incremented before the request. getVideoList decrements it on an error code or a
                // failure, so the same page is asked for again next time.
                Page+=1
                refreshlayout!!.finishLoadMore(1000)
                getVideoList()
            }
        })

        // The adapter holds this same videoList instance, so getVideoList only has to change the
        // list and call notifyDataSetChanged.
        videoListAdapter= VideoListAdapter(
            activity as Activity,
            videoList,
            object : VideoListAdapter.OnClick {
                override fun onClick(position: Int) {
                    val id=videoList[position].id.toString()
                    val title=videoList[position].name.toString()
                    val needBuy=videoList[position].needBuy
                    // Any needBuy other than 1 opens details directly; 1 asks the server through
                    // checkNeedPay. The "id" key carries webUrl, as in checkNeedPay's free branch.
                    if(needBuy!=1){
                        val bundle= Bundle()
                        bundle.putString("title", videoList[position].name.toString())
                        bundle.putString("id", videoList[position].webUrl.toString())
                        bundle.putString("img", videoList[position].imgUrl.toString())
                        showActivity(StudyDetailsActivity::class.java,bundle)
                    }else{
                        checkNeedPay(id,title,videoList[position].imgUrl.toString())
                    }

                }
            }
        )
        mimeView!!.findViewById<RecyclerView>(R.id.rv_data_list).adapter=videoListAdapter
        mimeView!!.findViewById<RecyclerView>(R.id.rv_data_list).layoutManager = LayoutManagerUtils.GirdLayout(activity!!,1,2)
        videoListAdapter?.notifyDataSetChanged()
        // Highlights the first tab by default, before any categories have loaded.
        setChecked(0)

    }

    private fun getMyInfo(){
        // Skipped unless loginFlag is 1, leaving myBalance as it is.
        if(SharedPreferencesUtils().getShareInfoInt("USER_INFO","loginFlag")!=1) return
        RestClient.getInstance().myInfo().enqueue(object : CallBack("myInfo"){
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val body=response!!.body()
                val  jsonObject=JSONObject(body)
                val  code=jsonObject.getString("code")
                val  data=jsonObject.getString("data")
                // Only code "0" updates the balance; other codes and onError change nothing.
                when(code){
                    "0"->{
                        val json=JSONObject(data)
                        myBalance=json.getString("amount")
                    }
                    else->{

                    }
                }
            }

            override fun onError(call: Call<String>) {

            }
        })
    }

    /**
     * Opens the sub-type popup for the tapped tab. The guard needs all three categories because
     * tabs pass indices 0 to 2. The list is cleared first, so an early return still leaves it
     * empty.
     */
    private fun changeType(index:Int){
        VideoTypeItemModelList.clear()
        if(VideoTypeItemModels.size<3) return

        val Tel=VideoTypeItemModels[index].tel.toString()
        // For example, "123@abc" gives ServerTel "123" and wxStr "abc". With "a@b@c" only "a" and
        // "b" are used.
        if(Tel.contains("@")){
            val newArr=Tel.split("@")
            ServerTel=newArr[0]
            wxStr=newArr[1]
        }else{
            ServerTel=Tel
            wxStr=""
        }

        // Did changes at once, but id_2 and the list stay as they were until a sub-type is picked
        // in the popup.
        Did=VideoTypeItemModels[index].id.toString()
        // A null sub-type list gives zero iterations, so the popup gets an empty list.
        for (i in 0 until (VideoTypeItemModels[index].videotTypeItems?.size ?: 0)){
            VideoTypeItemModelList.add(VideoTypeItemModels[index].videotTypeItems!![i])
        }
        PopUtils().initPopupWindowVideoTypeList(activity,
            VideoTypeItemModelList,
            object : PopUtils.VideoTypeCallBack {
                override fun onType(videoTypeItemModel: VideoTypeItemModel) {
                    setType(videoTypeItemModel)
                }
            })
    }

    /**
     * Applies the picked sub-type: stores its id, shows its name on tv_type and reloads page 1
     * with the Did set by changeType.
     */
    private fun setType(videoTypeItemModel: VideoTypeItemModel){
        id_2=videoTypeItemModel.id.toString()
        (mimeView!!.findViewById(R.id.tv_type) as TextView).text=videoTypeItemModel.name.toString()
        Page=1
        getVideoList()
    }

    /**
     * @param flag index (0, 1 or 2) of the category tab to highlight
     */
    private fun setChecked(flag:Int){

        // Resets all three labels to font_color and hides every indicator, then highlights one.
        // Any flag other than 0, 1 or 2 leaves none selected. Exceptions, such as activity!!
        // failing after detach, are printed and swallowed.
        try{
            (mimeView!!.findViewById(R.id.tv_zxweiketang) as TextView).setTextColor(activity!!.resources.getColor(R.color.font_color))
            (mimeView!!.findViewById(R.id.tv_hlduanshipin) as TextView).setTextColor(activity!!
                .resources.getColor(R.color.font_color))
            (mimeView!!.findViewById(R.id.tv_jnzuohunli) as TextView).setTextColor(activity!!
                .resources.getColor(R.color.font_color))

            (mimeView!!.findViewById(R.id.v_zxweiketang) as View).visibility = View.GONE
            (mimeView!!.findViewById(R.id.v_hlduanshipin) as View).visibility = View.GONE
            (mimeView!!.findViewById(R.id.v_jnzuohunli) as View).visibility = View.GONE

            // Index 1 maps to the jnzuohunli views and 2 to hlduanshipin, the same order
            // initOnclick and initType use.
            when (flag) {
                0 -> {

                    (mimeView!!.findViewById(R.id.tv_zxweiketang) as TextView).setTextColor(activity!!
                        .resources.getColor(R.color.red))
                    (mimeView!!.findViewById(R.id.v_zxweiketang) as View).visibility = View.VISIBLE
                }
                1 -> {

                    (mimeView!!.findViewById(R.id.tv_jnzuohunli) as TextView).setTextColor(activity!!
                        .resources.getColor(R.color.red))
                    (mimeView!!.findViewById(R.id.v_jnzuohunli) as View).visibility = View.VISIBLE
                }
                2 -> {
                    (mimeView!!.findViewById(R.id.tv_hlduanshipin) as TextView).setTextColor(activity!!
                        .resources.getColor(R.color.red))
                    (mimeView!!.findViewById(R.id.v_hlduanshipin) as View).visibility = View.VISIBLE
                }
                else -> {
                }
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Loads the categories, labels the tabs and selects the default filter before loading the
     * first page.
     */
    private fun initType(){
        RestClient.getInstance().v7_video_types().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val body=response!!.body()
                val  jsonObject=JSONObject(body)
                val  msg=jsonObject.getString("msg")
                val  code=jsonObject.getString("code")
                val  data=jsonObject.getString("data")
                when(code){
                    "0"->{
                        // Cleared before parsing so a refresh replaces the categories instead of
                        // appending duplicates.
                        VideoTypeItemModels.clear()
                        val videoTypesModels=JSON.parseArray(
                            data,
                            VideoTypesModel::class.java
                        )

                        if(videoTypesModels!=null&&videoTypesModels.size>0){
                            for (i in videoTypesModels){
                                VideoTypeItemModels.add(i)
                            }
                        }
                        // Labels are only set when at least three categories arrive; otherwise the
                        // layout's text stays.
                        if(VideoTypeItemModels.size>=3){
                            mimeView!!.findViewById<TextView>(R.id.tv_zxweiketang).text=VideoTypeItemModels[0].name
                            mimeView!!.findViewById<TextView>(R.id.tv_jnzuohunli).text=VideoTypeItemModels[1].name
                            mimeView!!.findViewById<TextView>(R.id.tv_hlduanshipin).text=VideoTypeItemModels[2].name
                        }
                        if(VideoTypeItemModels.isNotEmpty()){
                            // The default filter is category 0's first sub-type. If category 0 has
                            // no sub-types, Did, id_2 and Page keep their previous values.
                            if(VideoTypeItemModels[0].videotTypeItems!=null&&VideoTypeItemModels[0].videotTypeItems!!.isNotEmpty()){
                                Did=VideoTypeItemModels[0].id.toString()
                                id_2=VideoTypeItemModels[0].videotTypeItems!![0].id.toString()
                                (mimeView!!.findViewById(R.id.tv_type) as TextView).text=VideoTypeItemModels[0].videotTypeItems!![0].name.toString()
                                Page=1
                            }
                        }
                        // Runs even when the default was not applied, so the list reloads with
                        // whatever filter is current.
                        setChecked(0)
                        getVideoList()
                    }
                    else->{
                        showToast(msg)
                    }
                }
            }

            // A failure leaves the categories as they were and shows the shared request error.
            override fun onError(call: Call<String>) {
                Utils().requestError(activity)
            }
        })
    }

    /**
     * Backing list of the adapter; page 1 replaces its contents and later pages append.
     */
    private val videoList= ArrayList<VideoListModel>()
    /**
     * Requests one page for the current Did, id_2 and Page and merges the result into videoList.
     */
    private fun getVideoList(){
        val map= mutableMapOf<String,String>()
        map["Id"]=id_2
        map["DId"]=Did
        map["pnum"]=Page.toString()
        RestClient.getInstance().v7_video(map).enqueue(object : CallBack("v7_video") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val body=response!!.body()
                val  jsonObject=JSONObject(body)
                val  msg=jsonObject.getString("msg")
                val  code=jsonObject.getString("code")
                val  data=jsonObject.getString("data")
                when(code){
                    "0"->{
                        val json=JSON.parseObject(data)
                        // Server-reported count that is compared with this page's size below.
                        val pcount=json.get("pcount").toString().toInt()
                        val data=JSON.parseArray(
                            json.get("pdata").toString(),
                            VideoListModel::class.java
                        )
                        // Only a page-1 response clears the list, so load-more pages accumulate.
                        if(videoList.isNotEmpty()&&Page==1){
                            videoList.clear()
                            videoListAdapter?.notifyDataSetChanged()
                        }

                        if(data!=null){
                            for (i in data.indices){
                                // Null entries from the parsed array are skipped.
                                if(data[i]!=null){
                                    videoList.add(data[i])
                                }
                            }
                        }
                        videoListAdapter?.notifyDataSetChanged()
                        // Marks load-more finished when this page returned fewer items than
                        // pcount. For example, pcount 10 with 4 items gives true, and 10 items
                        // gives false. The safe call avoids a crash if the view is gone.
                        mimeView?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setLoadmoreFinished((data?.size ?: 0)<pcount)
                    }
                    else->{
                        // Page 3 failing sets Page back to 2; page 1 stays at 1.
                        if(Page>1) Page-=1
                        showToast(msg)
                    }
                }
            }

            override fun onError(call: Call<String>) {
                if(Page>1) Page-=1
                Utils().requestError(activity)
            }
        })
    }

    /**
     * Asks the server whether the tapped video still needs paying. The loading dialog is dismissed
     * on both success and error before anything else happens.
     */
    private fun checkNeedPay(id2:String,Title:String,Img:String){
        showLoadingDialog()
        val map= mutableMapOf<String,String>()
        map["Id"]=id2
        RestClient.getInstance().v7videobuy(map).enqueue(object : CallBack("v7videobuy") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val body=response!!.body()
                val  jsonObject=JSONObject(body)
                val  msg=jsonObject.getString("msg")
                val  code=jsonObject.getString("code")
                val  data=jsonObject.getString("data")
                when(code){
                    "0"->{
                        val json=JSON.parseObject(data)
                        // NeedPay 1 opens the pay popup with the current myBalance; any other
                        // value opens details with the server's WebUrl.
                        val needPay=json.get("NeedPay").toString().toInt()
                        val webUrl=json.get("WebUrl").toString()

                        if(needPay==1){
                            PopUtils().initPopupWindowPay(activity!!, myBalance,object : PopUtils.Pay {
                                override fun onAliPay() {
                                    // The three popup choices map to PayWay 2, 1 and 3, the codes
                                    // createOrder switches on.
                                    createOrder(id2,2)
                                }

                                override fun onWXPay() {
                                    createOrder(id2,1)
                                }

                                override fun onBalance() {
                                    createOrder(id2,3)
                                }

                            })
                        }else{
                            val bundle=Bundle()
                            bundle.putString("title",Title)
                            bundle.putString("id",webUrl)
                            bundle.putString("img",Img)
                            showActivity(StudyDetailsActivity::class.java,bundle)
                        }
                    }
                    else->{
                        showToast(msg)
                    }
                }
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(activity)
            }
        })
    }


    /**
     * Places an order and routes the server's data by payWay. 1 reads the WXData object and starts
     * WeChat, 2 passes the ZFBData string to aliPay, and 3 opens the success screen at once. With
     * code "0", other payWay values do nothing.
     */
    fun createOrder(id:String,payWay:Int){
        val map= mutableMapOf<String,String>()
        map["Id"]=id//视频ID
        map["PayWay"]=payWay.toString()//支付方式 1微信 2支付宝 3余额支付
        RestClient.getInstance().v7_video_pay(map).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val body=response!!.body()
                Log.e("myOrderPay","myOrderPay====${body}")
                val  jsonObject=JSONObject(body)
                val  code=jsonObject.getString("code")
                val  msg=jsonObject.getString("msg")
                when(code){
                    "0"->{
                        // Read only on code "0", so an error response without data still reaches
                        // the toast branch.
                        val data=jsonObject.getString("data")
                        when(payWay){
                            1->{
                                // WXData is a JSON string inside data; it needs all seven keys
                                // below or getString throws.
                                val wxData=JSONObject(data).getString("WXData")
                                val json=JSONObject(wxData)
                                val appId = json.getString("appid")
                                val partnerId = json.getString("partnerid")
                                val prepayId = json.getString("prepayid")
                                val packageValue = json.getString("package")
                                val nonceStr = json.getString("noncestr")
                                val timeStamp = json.getString("timestamp")
                                val sign = json.getString("sign")
                                weChatPay(appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign)
                            }
                            2->{
                                val  zfbdata=JSONObject(data).getString("ZFBData")
                                aliPay(zfbdata)
                            }
                            3->{
                                // Balance payment needs no SDK step; a code "0" response is taken
                                // as paid.
                                startActivity(Intent(activity,PaySuccessActivity::class.java))

                            }
                        }
                    }
                    else->{
                        CustomToast.showToast(activity, msg)
                    }
                }
            }

            override fun onError(call: Call<String>) {
                Utils().requestError(activity)
            }


        })
    }

    /**
     * Copies the server-prepared, signed fields into a PayReq and hands it to the WeChat app. No
     * payment result comes back to this method.
     */
    private fun weChatPay(
        appId: String,
        partnerId: String,
        prepayId: String,
        packageValue: String,
        nonceStr: String,
        timeStamp: String,
        sign: String
    ) {
        Log.e("nonceStr", "nonceStr====${nonceStr}")
        val req = PayReq()
        req.appId = appId
        req.partnerId =partnerId// 商家Id
        req.prepayId = prepayId // 预付单Id
        req.packageValue = packageValue
        req.nonceStr = nonceStr // 随机字符串
        req.timeStamp =timeStamp // 时间戳
        req.sign = sign
        api!!.sendReq(req)
        // Stored after sendReq whatever that call returns.
        SharedPreferencesUtils().setShareInfoBool("WX","wxc",true)
    }

    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a new thread. The result map
     * goes to mHandler with what = 1 so the UI work happens on the handler's thread.
     */
    private fun aliPay(info:String){
        val orderInfo=info
        val runnable = Runnable {
            val  alipay = PayTask(activity)
            val  result = alipay.payV2(orderInfo, true)
            Log.e("Alipay", result.toString()) //直接打印支付SDK返回的所有数据
            val  msg = Message()
            msg.what = 1
            msg.obj = result
            mHandler.sendMessage(msg) //使用Handler抛出结果
        }
        Thread(runnable).start()
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates the
     * fragment, so results posted from the payment thread are handled there.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            when (msg.what) {
                1 -> {
                    // The cast matches the map that aliPay put in msg.obj.
                    val payResult =
                        msg.obj as MutableMap<String,String>
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val aliPayResult = AliPayResult(payResult)
                    val resultInfo: String = aliPayResult.getResult() //同步返回需要验证的信息
                    val resultStatus: String = aliPayResult.getResultStatus()
                    val msg=aliPayResult.memo

                    // Only status "9000" opens PaySuccessActivity; any other status shows the memo
                    // text as a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startActivity(Intent(activity,PaySuccessActivity::class.java))
                    } else {
                       CustomToast.showToast(activity, msg)
                    }
                }
                else->{

                }
            }

        }
    }
}
