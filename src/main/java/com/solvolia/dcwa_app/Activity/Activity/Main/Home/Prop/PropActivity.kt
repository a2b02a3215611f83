/*
 * Shows a paged, searchable list of property entries plus one separate "all" entry, loaded from
 * the server together with the device's position. onCreate sets the title from the "name" extra,
 * starts a location request, binds views, wires pull-to-refresh and builds the adapter over
 * dataModels. Each location result triggers getData. Pull-to-refresh, load-more and the search
 * button also call getData after changing Page or key. getData fills allModel and dataModels,
 * replacing the list on page 1 and appending on later pages. Taps on the list or the "all" row
 * open PropListActivity, and the adapter's apply callback opens PropCKActivity, each passing the
 * chosen entry's fields as extras.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.PropAdapter
import com.solvolia.dcwa_app.Adapter.CustomInterfces
import com.solvolia.dcwa_app.Adapter.Model.PropModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import com.solvolia.dcwa_app.Utils.Location.MapLocation
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

/**
 * 物业
 */
class PropActivity : BaseActivity()        ,LocationManagerGD.OnLocationResultListener{

    private var ivSearch    : ImageView?          = null
    private var search      : EditText?           = null
    private var dataList    : ListView?           = null
    private var pullRefresh : SmartRefreshLayout? = null

    /**
     * One-based page index sent as a string. Every refresh or search resets it to 1, and each
     * load-more adds one.
     */
    private var Page = 1
    /**
     * Search text, empty until the search button is tapped. It is kept for later refreshes and
     * load-more calls, so they stay filtered.
     */
    private var key  = ""

    /**
     * Filled from the response's "all" object on every successful load, so the newest page's value
     * wins.
     */
    private var allModel  : PropModel?      = null
    private var dataModel : PropModel?      = null
    /**
     * The same list instance is handed to the adapter, so adding or clearing here followed by a
     * notify call updates the ListView. Click handlers index into it by row position.
     */
    private var dataModels : ArrayList<PropModel> = arrayListOf()

    private var adapter : PropAdapter?      = null

    /** 高德定位 */
    private var mIsLocationFinish = false                   //是否定位完成
    private var mLocationManagerGD: LocationManagerGD?= null//高德定位
    /**
     * Empty until a fix with non-zero latitude and longitude arrives, then "longitude,latitude",
     * for example "116.4,39.9".
     */
    private var location = ""                               //经纬度

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prop)

        Back().backBtn(this, if (intent.hasExtra("name")) intent.getStringExtra("name") else "")
        getTel(if (intent.hasExtra("id")) intent.getStringExtra("id") else "")

        initLocation()
        findViews()
        initRefresh()
        init()
    }

    private fun findViews(){

        ivSearch    = findViewById(R.id.iv_search)
        search      = findViewById(R.id.search)
        dataList    = findViewById(R.id.data_list)
        pullRefresh = findViewById(R.id.pull_refresh)

    }

    private fun initRefresh(){

        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20.0f))
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20.0f))

        // A refresh also calls initLocation. Until a STATUS_OK result has arrived, each refresh
        // starts another location request, and that result fetches page 1 again. The refresh
        // spinner closes after 1000 ms whether or not the request has returned.
        pullRefresh!!.setOnRefreshListener {
            Page = 1
            getData()
            initLocation()
            it.finishRefresh(1000)
        }
        pullRefresh!!.setOnLoadMoreListener {
            Page += 1
            getData()
            it.finishLoadMore(1000)
        }

        //所有服务
        findViewById<LinearLayout>(R.id.ll_untitle).setOnClickListener {

            Log.e("allModel","allModel======"+allModel.toString())

            // Before the first successful load allModel is null, and the tap then does nothing.
            if (allModel == null) return@setOnClickListener
            startActivity(Intent(this,PropListActivity::class.java)
                .putExtra("pid",allModel?.id.toString())
                .putExtra("id",allModel?.cid.toString())
                .putExtra("name",allModel?.name.toString())
                .putExtra("code",allModel?.code.toString())
                .putExtra("address",allModel?.address.toString())
            )
        }

    }

    private fun init(){

        adapter = PropAdapter(this,dataModels,dataList,object :CustomInterfces.OnProp{
            override fun onProp(position: Int,view:View) {

                //点击申请
                startActivity(Intent(this@PropActivity, PropCKActivity::class.java)
                    .putExtra("id",dataModels[position].id)
                    .putExtra("name",dataModels[position].name)
                )

            }
        })
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetInvalidated()

        //物业列表
        dataList!!.setOnItemClickListener { adapterView, view, i, l ->
            startActivity(Intent(this,PropListActivity::class.java)
                .putExtra("pid",dataModels[i].id)
                .putExtra("id",dataModels[i].cid)
                .putExtra("name",dataModels[i].name)
                .putExtra("code",dataModels[i].code)
                .putExtra("address",dataModels[i].address)
            )
        }

        //搜索
        ivSearch!!.setOnClickListener {

            key  = search!!.text.toString()
            Page = 1

            getData()

        }

    }

    /**
     * 获取物业列表
     */
    private fun getData(){

        checekNetIsConneted()

        // Only a first-page load shows the modal dialog. Load-more relies on the refresh footer
        // instead, and both callbacks dismiss the dialog only when Page is 1.
        if (Page == 1){showLoadingDialog() }

        // Sends the screen's "id" extra (empty if absent), the page number, the search key and the
        // last known location.
        RestClient.getInstance().homeMenuMode0(
            if (intent.hasExtra("id")) intent.getStringExtra("id") else "",
            Page.toString(),key,location
        ).enqueue(object :CallBack(){
            override fun onError(call: Call<String>) {
                if (Page == 1){dismissLoadingDialog()}
                // Rolls back a failed load-more, so the next pull asks for the same page again.
                // For example, if page 3 fails, Page returns to 2 and the next load-more requests
                // 3.
                if (Page > 1) Page--
                Utils().requestError(this@PropActivity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1){dismissLoadingDialog()}
                val body = response!!.body()

                Log.e("homeMenuMode0","homeMenuMode0======$body")

                val json = JSONObject(body)
                val status = json.getString("code")
                val msg = json.getString("msg")
                // A code other than "0" shows the server message, rolls a load-more Page back and
                // leaves dataModels and allModel as they were.
                if (status != "0") {CustomToast.showToast(this@PropActivity, msg);if (Page > 1) Page--;return }
                // Clearing only on page 1 makes refresh and search replace the list, while later
                // pages append to it.
                if (dataModels.isNotEmpty() && Page == 1){dataModels.clear()}

                val data = json.getString("data")
                val jsonObject = JSONObject(data)

                val pcount = jsonObject.getInt("pcount")
                val pdata = jsonObject.getString("pdata")

                val all = jsonObject.getString("all")
                val all1 = JSONObject(all)

                val cid     = all1.getString("cid")
                val id      = all1.getString("id")
                val img     = all1.getString("img")
                val name    = all1.getString("name")
                val code    = all1.getString("code")
                val address = all1.getString("address")
                val isowner = all1.getBoolean("isowner")

                allModel = PropModel(cid,id,img,name,code,address,isowner)

                val jsonArray3 = JSONArray(pdata)
                for (i in 0 until jsonArray3.length()) {
                    val jsonObject3 = jsonArray3.getJSONObject(i)

                    val cid1     = jsonObject3.getString("cid")
                    val id1      = jsonObject3.getString("id")
                    val img1     = jsonObject3.getString("img")
                    val name1    = jsonObject3.getString("name")
                    val code1    = jsonObject3.getString("code")
                    val address1 = jsonObject3.getString("address")
                    val isowner1 = jsonObject3.getBoolean("isowner")

                    dataModel = PropModel(cid1,id1,img1,name1,code1,address1,isowner1)
                    dataModels.add(dataModel!!)
                }

                adapter!!.notifyDataSetChanged()

                // Compares the number of items on this page with pcount. For example, 4 items with
                // pcount 10 sets the flag to true, while 10 items sets it to false.
                pullRefresh!!.isLoadmoreFinished = jsonArray3.length() < pcount
            }
        })

    }

    /**
     * 初始化定位
     */
    private fun initLocation(){
        // After one STATUS_OK result, no further requests are started, and location keeps its last
        // value.
        if (!mIsLocationFinish) {
            mLocationManagerGD = LocationManagerGD.getInstance(this)
            mLocationManagerGD!!.registerLocationResultListener(this)
            mLocationManagerGD!!.startRequestLocation()
        }
    }

    /**
     * 定位回调
     */
    override fun onLocationResult(status: Int, map: MapLocation) {
        if (status == LocationManagerGD.STATUS_OK) {
            mIsLocationFinish = true
        }
        // A zero coordinate leaves location unchanged, possibly still empty, but the list is
        // fetched either way. Any result, even a failed one, therefore loads page 1 with the
        // current Page and key.
        if (map.latitude !=0.0 && map.longitude!=0.0){
            location = map.longitude.toString()+","+map.latitude.toString()
            Log.e("locatidadsd","location===="+ location +"====$map")

            getData()
        }else{
            getData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the request and removes this listener, so no further location results reach the
        // destroyed activity.
        mLocationManagerGD?.let {
            it.stopRequestLocation()
            it.unRegisterLocationResultListener(this)
        }
    }

}
