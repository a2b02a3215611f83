/*
 * Shows a searchable, category-filtered, paged list of wedding videos and opens the tapped item in
 * AgentWebActivity. onCreate wires the refresh layout, list, search icon and category label, then
 * calls getStyleList, which fills menuDatas and loads page 1 through setMastEg. Every later reload
 * also goes through setMastEg, which reads the shared fields page and styleId and the search box
 * text. Page 1 replaces egModels and later pages append to it, so page must be set before each
 * call.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Activity.Activity.Webs.AgentWebActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.TestReAdapter
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Adapter.Model.RecommendEgDisplayModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class WeddingVideoActivity : BaseActivity() {

    /**
     * Non-null only after initOnClick runs; setMastEg dereferences it with !!.
     */
    private var adapterEg: TestReAdapter? = null
    /**
     * Category id sent with each list request; an empty value is shown as the all-categories
     * label.
     */
    var styleId = ""
    /**
     * Categories from getStyleList, handed to the category popup.
     */
    val menuDatas = ArrayList<LeftMenuModel>()
    /**
     * Backing list shared with adapterEg, so it is changed in place and never reassigned.
     */
    private var egModels = ArrayList<RecommendEgDisplayModel>()
    /**
     * 1-based page number for the next list request.
     */
    private var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wedding_video)
        Back().backBtn(this,"教你做婚礼")
        // Must run before getStyleList, because the list request it ends with needs adapterEg.
        initOnClick()
        styleId = intent.getStringExtra("id")
        getStyleList()
    }
    private fun initOnClick() {
        val pullRefresh = findViewById<SmartRefreshLayout>(R.id.pullRefresh)
        pullRefresh.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20F))
        pullRefresh.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20F))
        // finishRefresh runs at once rather than when the request returns.
        pullRefresh.setOnRefreshListener {
            page = 1
            setMastEg()
            it.finishRefresh()
        }

        pullRefresh.setOnLoadMoreListener {
            // The page is bumped before the request; onError or a non-zero code undoes it.
            page++
            setMastEg()
            it.finishLoadMore()
        }
        // Clicks read egModels by position, so the list must match what the adapter shows.
        adapterEg = TestReAdapter(this,egModels,object : TestReAdapter.OnClick{
            override fun onClick(position: Int) {
                startActivity(
                    Intent(this@WeddingVideoActivity,AgentWebActivity::class.java).putExtra("id",egModels[position].wid)
                        .putExtra("title",egModels[position].title)
                )
            }
        })
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rcv_mast_eg).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rcv_mast_eg).adapter = adapterEg
        // A new search restarts from page 1 so the old results are replaced.
        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            Utils().closeKeyBoard(this)
            page = 1
            setMastEg()
        }
        findViewById<TextView>(R.id.tv_fenlei).setOnClickListener {
            // Picking a category replaces styleId and its label and reloads from page 1.
            PopUtils().initPopupWindowFenLei(this,menuDatas,object : PopUtils.StyleCallBack{
                override fun onStyle(model: LeftMenuModel) {
                    styleId = model.id
                    findViewById<TextView>(R.id.tv_fenlei).text = model.name
                    page = 1
                    setMastEg()
                }
            })
        }
    }
    /**
     * Loads the category list, labels the category view, then loads the first page of videos.
     */
    private fun getStyleList(){
        showLoadingDialog()
        RestClient.getInstance().hunlishipintypes().enqueue(object : CallBack("hunlishipintypes"){
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@WeddingVideoActivity)
            }
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val result = response!!.body()
                val resultBody = JSONObject(result)
                val code = resultBody.getString("code")
                val msg = resultBody.getString("msg")
                if (code != "0"){
                    CustomToast.showToast(this@WeddingVideoActivity,msg)
                    return
                }
                // Cleared before refilling so a repeated call does not duplicate entries.
                if (!menuDatas.isEmpty()){
                    menuDatas.clear()
                }
                val data = resultBody.getString("data")
                val jsonArray = JSONArray(data)
                for (i in 0 until jsonArray.length()){
                    val body = jsonArray.getJSONObject(i)
                    val id = body.getString("id")
                    val name = body.getString("name")
                    val leftMenuModel = LeftMenuModel(id, name, false)
                    menuDatas.add(leftMenuModel)

                }

                if (!menuDatas.isEmpty()){
                    // With styleId "3" and categories with ids 1, 3 and 5, the label becomes the
                    // name of id 3; if no id matches, the label is left unchanged.
                    if (styleId != ""){
                        for (i in menuDatas.indices){
                            if (styleId == menuDatas[i].id){
                                findViewById<TextView>(R.id.tv_fenlei).text = menuDatas[i].name
                                break
                            }
                        }
                    }else{
                        styleId = ""
                        findViewById<TextView>(R.id.tv_fenlei).text = "全部"
                    }


                }
                // Only a successful category load triggers the first list request.
                page =1
                setMastEg()
            }

        })
    }
    /**
     * Requests one page for the current page, styleId and search text. It returns without a
     * request when the network check fails.
     */
    fun setMastEg(){
        if (!checekNetIsConneted()){
            return
        }
        // Later pages rely on the load-more footer instead of the dialog.
        if (page==1){
            showLoadingDialog()
        }
        val search_txt = findViewById<EditText>(R.id.search).text.toString()
        RestClient.getInstance().v3hunlishipin(page.toString(),styleId,search_txt).enqueue(object : CallBack("v3hunlishipin"){
            // A failed load-more steps page back so the next attempt asks for the same page again.
            override fun onError(call: Call<String>) {
                if (page>1){
                    page--
                }else{
                    dismissLoadingDialog()
                }
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                // Page 1 replaces the list, while any higher page appends to it.
                if (!egModels.isEmpty() && page==1){
                    egModels.clear()
                }
                adapterEg!!.notifyDataSetChanged()

                val string = response!!.body()
                // An empty body stops here. On page 1 the list has already been cleared above.
                if (string == null || string.isEmpty()){
                    return
                }
                val json = JSONObject(string)
                val code = json.getString("code")
                if (code != "0"){
                    // On page 1 nothing is undone. Any later page is stepped back.
                    if (page>1) page--
                    return
                }
                val data = json.getString("data")
                val response_body = JSONObject(data)
                val pcount = response_body.getInt("pcount")
                val pdata = response_body.getString("pdata")
                val jsonArray = JSONArray(pdata)
                // The range runs from 0 to length minus 1. An empty array adds nothing.
                for (i in 0 .. jsonArray.length()-1) {
                    val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                    //获取每个对象中的属性值
                    val id = jsonObject.getString("id")
                    val image = jsonObject.getString("image")
                    val title = jsonObject.getString("title")
                    val url = jsonObject.getString("url")
                    val payment = RecommendEgDisplayModel(id,image,title,url)
                    egModels.add(payment)
                }
                adapterEg!!.notifyDataSetChanged()
                val pullRefresh = findViewById<SmartRefreshLayout>(R.id.pullRefresh)
                // Compares the count returned on this page with pcount. For example, 10 items with
                // pcount 20 marks loading as finished.
                pullRefresh.isLoadmoreFinished = jsonArray.length()<pcount
            }

        })
    }
}
