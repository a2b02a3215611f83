/*
 * Searches products by the text typed into the search box and lists the results page by page,
 * opening ProduceDetailsActivity for a tapped row. The search key and the Page field are shared
 * state: every text change, pull-to-refresh and load-more sets them and then calls getData.
 * getData sends both to homeSearch and parses the reply into FlowerModel rows in datasList, which
 * the FlowerAdapter shows. onCreate must call findViews before init, because init uses the views
 * that findViews binds.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.FlowerAdapter
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.View.CustomEditText
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class SearchActivity : BaseActivity() {
    private var backImage: RelativeLayout? = null
    private var unTitle: TextView? = null
    private var search: CustomEditText? = null
    private var dataList: ListView? = null
    private var adapter: FlowerAdapter? = null
    /**
     * The adapter holds this same list, so rows added here appear after notifyDataSetChanged.
     */
    private val datasList= ArrayList<FlowerModel>()
    private var pullRefresh: SmartRefreshLayout? = null
    private var datas: FlowerModel?=null
    /**
     * Page starts at 1 and key starts empty, so the first request from onCreate is sent with an
     * empty search key.
     */
    private var Page=1
    private var key=""
    private var top:LinearLayout?=null
    private fun findViews() {
        top=findViewById(R.id.top)
        search = findViewById(R.id.search)
        backImage = findViewById(R.id.backImage)
        unTitle = findViewById(R.id.unTitle)
        pullRefresh=findViewById(R.id.pullRefresh)
        dataList=findViewById(R.id.dataList)
        backImage!!.setOnClickListener {
            finish()
        }

        // Each edit sends a new request and resets to page 1. Nothing here cancels an earlier
        // request or orders the replies, so a slow reply to an older key can still change the
        // list.
        search!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                key=p0!!.toString()
                Page=1
                getData()
            }

        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViews()
        init()
        getData()
    }
    private fun init() {
        // This looks up the same view that findViews has already stored in pullRefresh.
        pullRefresh = findViewById(R.id.pullRefresh)
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                Page = 1
                getData()
                // getStringExtra gives null when the launching intent has no "id" extra; that
                // value is passed to getTel unchanged.
                getTel(intent.getStringExtra("id"))
                // The refresh animation is closed after a fixed 1000 ms delay, whether or not the
                // response has come back.
                refreshlayout.finishRefresh(1000)
            }
        })
        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page number is raised before the request, and a failed load-more lowers it
                // again.
                Page += 1
                getData()
                refreshlayout.finishLoadMore(1000)
            }
        })
        adapter=FlowerAdapter(this, datasList)
        dataList!!.adapter=adapter
        adapter!!.notifyDataSetChanged()
        dataList!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    // p2 is the tapped row's position in datasList, and that row's product id is
                    // passed on as the "id" extra.
                    startActivity(Intent(this@SearchActivity, ProduceDetailsActivity::class.java).putExtra("id",datasList[p2].id))

            }
        }
    }

    private fun getData() {
        checekNetIsConneted()
        RestClient.getInstance().homeSearch(key,Page.toString()).enqueue(object :CallBack(){
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                // The !! throws if the callback receives a null response.
                val result = response!!.body()
                Log.e("homeMenuMode1List", "homeMenuMode1List======" + result)
                val jsonObject = JSONObject(result)
                val code = jsonObject.getString("code")
                val msg=jsonObject.getString("msg")
                if (code == "0") {
                    // Only a page-1 reply clears the old rows, so a new key or a refresh replaces
                    // the list and a load-more appends to it.
                    if (datasList.isNotEmpty()&&Page==1){
                        datasList.clear()
                    }
                    val data = jsonObject.getString("data")
                    val dataJsonObject = JSONObject(data)
                    val  pcount=dataJsonObject.getInt("pcount")
                    val pdata=dataJsonObject.getString("pdata")
                    val jsonArray= JSONArray(pdata)
                    for (i in 0 until jsonArray.length()) {
                        val json = jsonArray.getJSONObject(i)
                        val id = json.getString("id_product")
                        val title = json.getString("title")
                        val colorSize = json.getString("colorsize")
                        val priceSale = json.getDouble("pricesale")
                        val priceRent = json.getDouble("pricerent")
                        val address = json.getString("address")
                        val img = json.getString("img")
                        val num = json.getInt("numorder")
                        // datas holds only the row most recently parsed, and that row is then
                        // appended to the list.
                        datas= FlowerModel(id, title, colorSize, priceSale,-1.0, priceRent, address, img, num)
                        datasList.add(datas!!)
                    }
                    adapter!!.notifyDataSetChanged()
                    // Load-more is marked finished when this page has fewer rows than pcount: with
                    // pcount 20, a page of 5 rows gives true and a page of 20 gives false.
                    pullRefresh!!.isLoadmoreFinished=jsonArray.length()<pcount
                }else{
                    // On a non-"0" code, the server's msg is shown in a toast and the current rows
                    // stay in place.
                    CustomToast.showToast(this@SearchActivity, msg)
                }
            }
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                // A failed first page keeps Page at 1, so Page never goes below 1.
                if (Page > 1) {
                    Page -= 1
                }
            }
        })
    }
}
