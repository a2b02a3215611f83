/*
 * Shows a two-pane list screen: a left menu loaded from home_menu_mode7, a paged right list from
 * home_menu_mode7_list, and a slide-in city filter panel filled from home_menu_mode7_city.
 * onCreate binds views and listeners first, then getCityData starts a chain of requests: its reply
 * fills cityDatas and the comma-joined cities string, then getLeftData fills the menu, checks its
 * first entry and calls getRightData. The fields id, key, cities and Page hold the shared query
 * state. The menu tap, search, filter confirm and pull-to-refresh handlers each set their part of
 * that state, reset Page to 1 and call getRightData, while load-more increments Page before
 * calling it.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Recycle

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.CityAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.RecycleAdapter
import com.solvolia.dcwa_app.Adapter.Model.CityModel
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Adapter.Model.RecycleModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.AnimationUtil
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call

class RecycleActivity:BaseActivity(){

    private var pullRefresh:SmartRefreshLayout? = null
    private var dataList:ListView? = null
    private var dataListLeft:CustomListView? = null
    private var dataList1:CustomGridView? = null           //筛选
    private var search: EditText? = null
    private var ivSearch: ImageView? = null

    private var llSx: LinearLayout? = null
    private var llSxPop: LinearLayout? = null
    private var tvClose:TextView? = null
    private var llAllChoose:LinearLayout? = null
    private var ivAllChoose:ImageView? = null
    private var tvAllChoose:TextView? = null
    private var cancel:TextView? = null
    private var confirm:TextView? = null

    /**
     * Page number sent to home_menu_mode7_list, starting at 1. Load-more increments it before the
     * request, and getRightData steps it back when a later page fails, so the next load-more asks
     * for the same page again.
     */
    private var Page = 1 //页

    private var adapterMenu: LeftMenuAdapter? = null             //左侧菜单
    private var adapter: RecycleAdapter? = null            //右侧菜单
    private var cityAdapter: CityAdapter? = null            //筛选

    private var menuData:LeftMenuModel? = null
    /**
     * Id of the checked left-menu entry. getLeftData sets it from the first entry, and tapping a
     * menu row replaces it.
     */
    private var id:String = ""
    /**
     * Search text is read into this field only when the search icon is tapped, not while the user
     * types.
     */
    private var key:String = ""

    private val menuDatas = ArrayList<LeftMenuModel>()     //左侧菜单
    private val datasList = ArrayList<RecycleModel>()     //右侧菜单

    private var datas:RecycleModel? = null      //右侧菜单

    private var cityData:CityModel? = null      //城市

    private var cityDatas = ArrayList<CityModel>()
    /**
     * Comma-joined ids of the checked cities; for example, checked ids 3 and 7 give "3,7".
     * getCityData first fills it with every city, and the confirm button rebuilds it.
     */
    private var cities:String = ""

    /**
     * Starts true because getCityData creates every CityModel already checked, so the first tap on
     * the select-all row unchecks all cities.
     */
    private var isAllChoose:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recyclde)

        getTel(intent.getStringExtra("id"))

        Back().backBtn(this,intent.getStringExtra("name"))

        // findViews must run before initOnClick and init, which dereference the view fields with
        // !!. init must attach the adapters before getCityData starts the requests whose callbacks
        // call notifyDataSetChanged on them.
        findViews()
        initOnClick()
        initRefresh()
        init()
        getCityData()
        initTel()

    }
    /**
     * When serverTel is empty a fetch is started, whose reply opens the call popup; otherwise the
     * popup opens right away with serverTel and wxStr.
     */
    private fun initTel(){
        findViewById<TextView>(R.id.tv_xf).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                if(serverTel == ""){
                    getTelToCall(intent.getStringExtra("id"))
                    return
                }

                PopWindows().callTel(this@RecycleActivity,serverTel,wxStr)
            }
        })
    }
    private fun initOnClick(){
        ivSearch!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                // Page goes back to 1 so that getRightData clears the list and shows results for
                // the new key instead of adding them to the end.
                key = search!!.text.toString()
                Page = 1
                getRightData()
            }
        })

        llSx!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                // The filter panel slides in from the right. The close, cancel and confirm
                // handlers hide it again with the reverse animation.
                llSxPop!!.visibility = View.VISIBLE
                llSxPop!!.startAnimation(AnimationUtil().rightToLeftAnimation())
            }
        })
        tvClose!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                llSxPop!!.visibility = View.GONE
                llSxPop!!.startAnimation(AnimationUtil().leftToRightAnimation())
            }
        })

        llAllChoose!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View) {
                // Flips the flag and then sets every city to match it, so a single row's state
                // before the tap is overwritten. For example, with three cities and one unchecked,
                // a tap while the flag is false checks all three.
                isAllChoose = !isAllChoose
                if(isAllChoose){
                    for(i in 0 until cityDatas.size){
                        cityDatas[i].checked = true
                    }
                    cityAdapter!!.notifyDataSetChanged()
                    ivAllChoose!!.setBackgroundResource(R.mipmap.icon_c)
                }else{
                    for(i in 0 until cityDatas.size){
                        cityDatas[i].checked = false
                    }
                    cityAdapter!!.notifyDataSetChanged()
                    ivAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                }
            }
        })

        confirm!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                // cities is rebuilt from scratch on every confirm. For example, checked ids 3 and
                // 7 build "3,7," here, and the substring below trims it to "3,7".
                cities = ""
                for(i in 0 until cityDatas.size){
                    if(cityDatas[i].checked!!){
                        cities += cityDatas[i].id + ","
                    }
                }
                // With no city checked no comma is added, so a toast is shown and the panel stays
                // open. cities has already been cleared at this point, so the previous filter is
                // not restored.
                if(!cities.contains(",")){
                    CustomToast.showToast(this@RecycleActivity,"请选择城市")
                    return
                }
                llSxPop!!.visibility = View.GONE
                llSxPop!!.startAnimation(AnimationUtil().leftToRightAnimation())
                // Drops the trailing comma left by the loop; the check above ensures there is at
                // least one character to drop.
                cities = cities.substring(0,cities.length -1)
                Page = 1
                getRightData()
            }
        })

        cancel!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View) {
                llSxPop!!.visibility = View.GONE
                llSxPop!!.startAnimation(AnimationUtil().leftToRightAnimation())
            }
        })

    }
    private fun initRefresh(){
        pullRefresh = findViewById(R.id.pull_refresh)

        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20F))
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20F))

        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down restarts at page 1 so that getRightData replaces the list.
                // finishRefresh(1000) closes the header after a fixed delay, whether or not the
                // reply has arrived.
                Page = 1
                getRightData()
                refreshLayout.finishRefresh(1000)
            }
        })
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // Page moves forward before the request is sent. getRightData rolls it back if
                // this page fails, and finishLoadMore(1000) closes the footer after a fixed delay.
                Page++
                getRightData()
                refreshLayout.finishLoadMore(1000)
            }
        })
    }
    private fun init(){
        //左侧菜单
        adapterMenu = LeftMenuAdapter(this,menuDatas)
        // Both lists and the grid are bound to the field lists themselves, so the network
        // callbacks only need to change those lists and call notifyDataSetChanged.
        dataListLeft!!.adapter = adapterMenu
        adapterMenu!!.notifyDataSetChanged()
        dataListLeft!!.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, p3: Long) {
                // Keeps a single selection: every entry is unchecked before the tapped one is
                // checked. That entry's id then becomes the query and the list restarts at page 1.
                for(i in 0 until menuDatas.size){
                    menuDatas[i].checked = false
                }
                menuDatas[position].checked = true
                adapterMenu!!.notifyDataSetChanged()
                Page = 1
                id = menuDatas[position].id
                getRightData()
            }
        })

        //右侧菜单
        adapter = RecycleAdapter(this,datasList)
        dataList!!.adapter = adapter
        adapter!!.notifyDataSetChanged()
        dataList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, p3: Long) {
                // Opens RecycleDetailsActivity with the id of the tapped item, read from datasList
                // at the same position the adapter shows.
                startActivity(Intent(this@RecycleActivity,RecycleDetailsActivity::class.java)
                        .putExtra("id",datasList[position].id))
            }
        })

        //筛选
        cityAdapter = CityAdapter(this,cityDatas)
        dataList1!!.adapter = cityAdapter
        cityAdapter!!.notifyDataSetChanged()
        dataList1!!.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, p3: Long) {
                // Toggles only the tapped city. The !! relies on getCityData creating every
                // CityModel with checked set to true.
                cityDatas[position].checked = !cityDatas[position].checked!!
                cityAdapter!!.notifyDataSetChanged()
            }
        })

    }
    private fun findViews(){
        dataListLeft = findViewById(R.id.data_list_left)
        search = findViewById(R.id.et_search)
        ivSearch = findViewById(R.id.iv_search)
        llSx = findViewById(R.id.ll_sx)
        // pullRefresh is looked up here and again in initRefresh; both lookups return the same
        // view.
        pullRefresh = findViewById(R.id.pull_refresh)
        dataList = findViewById(R.id.data_list)
        llSxPop = findViewById(R.id.ll_sx_pop)
        tvClose = findViewById(R.id.tv_close)
        llAllChoose = findViewById(R.id.ll_all_choose)
        ivAllChoose = findViewById(R.id.iv_all_choose)
        tvAllChoose = findViewById(R.id.tv_all_choose)
        dataList1 = findViewById(R.id.data_list1)
        cancel = findViewById(R.id.tv_cancel)
        confirm = findViewById(R.id.tv_confirm)
    }

    /**
     * Runs after the city request finishes. If it failed, cities stays empty and the list is
     * requested unfiltered.
     */
    private fun getLeftData(){
        checekNetIsConneted()

        RestClient.getInstance().home_menu_mode7(intent.getStringExtra("id")).enqueue(object : CallBack(){
            override fun onSuccess(call: Call<String>, response: retrofit2.Response<String>?) {
                var json = response!!.body()
                Log.e("home_menu_mode7","home_menu_mode7======"+json)
                val arr = JSONObject(json)
                val code = arr.getString("code")
                val msg = arr.getString("msg")
                // A code of "0" means success. For any other code, the server's msg is shown as a
                // toast and the menu stays as it was.
                if(code == "0"){
                    // The list is cleared before it is refilled, so a repeated load replaces the
                    // entries instead of adding duplicates.
                    if(!menuDatas.isEmpty()){
                        menuDatas.clear()
                    }
                    val data = arr.getString("data")
                    val arr_data = JSONArray(data)
                    for(i in 0 until arr_data.length()){
                        val data_child = arr_data.getJSONObject(i)
                        val menu_id = data_child.getString("id")
                        val name = data_child.getString("name")
                        menuData = LeftMenuModel(menu_id,name,false)
                        menuDatas.add(menuData!!)
                    }
                    // If the menu is empty, no right-list request is made and id keeps its current
                    // value.
                    if(menuDatas.isEmpty()){
                        return
                    }
                    // The first entry is checked and becomes the query, so the right list opens on
                    // it without a tap.
                    id = menuDatas[0].id
                    menuDatas[0].checked = true
                    adapterMenu!!.notifyDataSetChanged()
                    Page = 1
                    getRightData()
                }else{
                    CustomToast.showToast(this@RecycleActivity,msg)
                }
            }
            // On failure the menu stays empty and no right-list request is sent.
            override fun onError(call: Call<String>) {

            }
        })
    }
    private fun getRightData(){
        checekNetIsConneted()
        // The blocking dialog is shown only for page 1. Later pages rely on the refresh footer
        // instead.
        if(Page == 1){
            showLoadingDialog()
        }
        // Snapshot of the page this request asks for. If Page changes before the reply arrives,
        // the reply is dropped. For example, page 2 is loading when the user pulls to refresh and
        // Page becomes 1; the page-2 reply then sees 2 != 1 and returns without touching
        // datasList.
        val reqPage = Page
        RestClient.getInstance().home_menu_mode7_list(id,key,cities,Page.toString()).enqueue(object : CallBack(){
            override fun onSuccess(call: Call<String>, response: retrofit2.Response<String>?) {
                if(Page == 1){
                    dismissLoadingDialog()
                }
                if(reqPage != Page){
                    return
                }
                var json = response!!.body()
                Log.e("home_menu_mode7_list","home_menu_mode7_list======"+json)
                val arr = JSONObject(json)
                val code = arr.getString("code")
                val msg = arr.getString("msg")
                if(code == "0"){
                    // Page 1 replaces the list and later pages are appended to it. If this page 1
                    // reply has no items, the list ends up empty.
                    if(!datasList.isEmpty()){
                        if(Page == 1){
                            datasList.clear()
                        }
                    }
                    val data = arr.getString("data")
                    val objData = JSONObject(data)
                    val page_count = objData.getInt("pcount")
                    val pdata = objData.getString("pdata")
                    val arr_data = JSONArray(pdata)
                    for(i in 0 until arr_data.length()){
                        val data_child = arr_data.getJSONObject(i)
                        val menu_id = data_child.getString("id")
                        val img = data_child.getString("img")
                        val name = data_child.getString("name")
                        val address = data_child.getString("address")
                        val price = data_child.getString("price")
                        datas = RecycleModel(menu_id,img,name,address,price)
                        datasList.add(datas!!)
                    }
                    adapter!!.notifyDataSetChanged()
                    // Enables or disables further load-more based on the item count. For example,
                    // with pcount 10, a reply with 10 items keeps load-more enabled, while a reply
                    // with 4 items passes true and marks loading as finished.
                    pullRefresh!!.setLoadmoreFinished(if(arr_data.length() >= page_count) false else true)
                }else{
                    CustomToast.showToast(this@RecycleActivity,msg)
                    // A later page that returns an error code is undone, so Page points back at
                    // the last page that loaded. Page 1 is never decremented.
                    if(reqPage > 1){
                        Page--
                    }
                }
            }
            override fun onError(call: Call<String>) {
                if(Page == 1){
                    dismissLoadingDialog()
                }
                // On a transport failure Page is rolled back only if no newer query has changed it
                // since. For example, a failed page-3 request after a refresh to page 1 leaves
                // Page at 1.
                if(reqPage > 1 && reqPage == Page){
                    Page--
                }
            }
        })
    }

    private fun getCityData(){
        // Unlike the other two requests, this one neither checks the network nor shows a loading
        // dialog. It runs once from onCreate.
        RestClient.getInstance().home_menu_mode7_city().enqueue(object : CallBack(){
            override fun onSuccess(call: Call<String>, response: retrofit2.Response<String>?) {
                var json = response!!.body()
                Log.e("home_menu_mode7_city","home_menu_mode7_city======"+json)
                val arr = JSONObject(json)
                val code = arr.getString("code")
                arr.getString("msg")
                if(code == "0"){
                    if(!cityDatas.isEmpty()){
                        cityDatas.clear()
                    }
                    val data = arr.getString("data")
                    val arr_data = JSONArray(data)
                    for(i in 0 until arr_data.length()){
                        val data_child = arr_data.getJSONObject(i)
                        val cityid = data_child.getString("id")
                        val name = data_child.getString("name")
                        // Every city starts checked, which matches isAllChoose starting true, so
                        // the first list request is filtered by all cities.
                        cityData = CityModel(cityid,name,true)
                        cityDatas.add(cityData!!)
                        // Ids are appended to whatever cities already holds, each followed by a
                        // comma. The substring below removes the final comma, so ids 3 and 7 give
                        // "3,7".
                        cities += cityid +","
                    }
                    if(cities.contains(",")){
                        cities = cities.substring(0,cities.length -1)
                    }
                }
                // Runs on any parsed response, even with a non-zero code, so the menu still loads.
                // It also runs from onError, where the city filter is left as it is.
                getLeftData()
            }
            override fun onError(call: Call<String>) {
                getLeftData()
            }
        })
    }
}
