/*
 * Shows a left-hand menu fetched from the server next to a WebView that loads the page of the
 * selected menu item. onCreate reads the "id" extra and requests the menu through homeMenuMode3.
 * When the menu arrives, the first item is checked and its wid is loaded as the page URL. Tapping
 * an item moves the check mark and reloads the page, and pull-to-refresh reloads the current page
 * and calls getTel again. The wid field passes the selected URL from the menu handlers to
 * getRightData, so the page only changes after wid has been set.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Train

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenu3Adapter
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel3
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class TrainTeamProductActivity : BaseActivity() {
    private var dataListLeft: CustomListView? = null
    private var pullRefresh: SmartRefreshLayout? = null
    private var webView: WebView? = null
    private val menuDatas = ArrayList<LeftMenuModel3>()
    private var adapterMenu: LeftMenu3Adapter? = null
    private var menuData: LeftMenuModel3? = null
    /**
     * URL of the selected menu item, copied from its wid; it stays empty until a menu response
     * with at least one item arrives.
     */
    private var wid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_team_product)
        findViews()
        // A missing "id" extra becomes an empty string; the same fallback is repeated wherever the
        // id is read below.
        val id = if (this.intent.hasExtra("id")) this.intent.getStringExtra("id") else ""
        getTel(id)
        Back().backBtn(this, if (this.intent.hasExtra("name")) this.intent.getStringExtra("name") else "")
        initRefresh()
        init()
        // getLeftData only queues the request, so initTel runs before the menu and the page are
        // loaded.
        getLeftData()
        initTel()
    }

    private fun initTel() {
        findViewById<TextView>(R.id.fw_tel).setOnClickListener(View.OnClickListener {
            // With no number known yet, getTelToCall fetches it and opens the call popup itself;
            // otherwise callTel below uses the current serverTel.
            if (serverTel == "") {
                // The id is read from the intent again here because the click may happen long
                // after onCreate.
                getTelToCall(if (this@TrainTeamProductActivity.intent.hasExtra("id")) this@TrainTeamProductActivity.intent.getStringExtra("id") else "")
                return@OnClickListener
            }
            PopWindows().callTel(this@TrainTeamProductActivity, serverTel, wxStr)
        })
    }

    private fun initRefresh() {
        pullRefresh = findViewById(R.id.pull_refresh)
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20F))
        // A refresh reloads the page for the current wid without fetching the menu again.
        pullRefresh!!.setOnRefreshListener { layout ->
            getRightData()
            val id = if (this@TrainTeamProductActivity.intent.hasExtra("id")) this@TrainTeamProductActivity.intent.getStringExtra("id") else ""
            this@TrainTeamProductActivity.getTel(id)
            // The refresh indicator closes after one second, whether or not the page and phone
            // requests have finished.
            layout.finishRefresh(1000)
        }
    }

    private fun findViews() {
        dataListLeft = findViewById(R.id.data_list_left)
        pullRefresh = findViewById(R.id.pull_refresh)
        webView = findViewById(R.id.webView)
    }

    private fun init() {
        // The adapter shares menuDatas, so later changes to that list appear after
        // notifyDataSetChanged.
        adapterMenu = LeftMenu3Adapter(this, menuDatas)

        dataListLeft!!.adapter = adapterMenu
        adapterMenu!!.notifyDataSetChanged()

        dataListLeft!!.setOnItemClickListener { parent, view, position, id ->
            for (i in menuDatas.indices) {
                menuDatas[i].setChecked(false)
            }
            menuDatas[position].setChecked(true)
            adapterMenu!!.notifyDataSetChanged()
            wid = menuDatas[position].getWid()
            getRightData()
        }
    }

    private fun getLeftData() {
        checekNetIsConneted()
        RestClient.getInstance().homeMenuMode3(if (intent.hasExtra("id")) intent.getStringExtra("id") else "")
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        Utils().requestError(this@TrainTeamProductActivity)
                    }

                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        val body = response!!.body()
                        Log.e("homeMenuMode3", "homeMenuMode3======" + body)
                        val obj = JSONObject(body)
                        val code = obj.getString("code")
                        val msg = obj.getString("msg")
                        when (code) {
                            "0" -> { //  请求成功
                                // Clearing first keeps a repeated response from appending
                                // duplicate items.
                                if (menuDatas.isNotEmpty()) {
                                    menuDatas.clear()
                                }
                                val dataStr = obj.getString("data")
                                val list = JSONArray(dataStr)

                                // An empty array makes this range empty, so no items are added.
                                for (i in 0..list.length() - 1) {
                                    val item = list.getJSONObject(i)

                                    val id = item.getString("id")
                                    val name = item.getString("name")
                                    val wid = item.getString("wid")

                                    menuData = LeftMenuModel3(id,name, wid, false)
                                    menuDatas.add(menuData!!)
                                }

                                // With no items, wid and the WebView keep their previous state.
                                if (menuDatas.isEmpty()){
                                    return
                                }

                                // For data
                                // [{"id":"1","name":"A","wid":"u1"},{"id":"2","name":"B","wid":"u2"}],
                                // wid becomes "u1", item "A" is checked and getRightData loads
                                // "u1".
                                wid = menuDatas.get(0).getWid()
                                menuDatas[0].setChecked(true)
                                adapterMenu!!.notifyDataSetChanged()

                                getRightData()


                            }

                            else -> {
                                // Any code other than "0" shows the server's msg and leaves the
                                // menu unchanged.
                                CustomToast.showToast(this@TrainTeamProductActivity, msg)
                            }
                        }
                    }
                })
    }

    private fun getRightData() {
        // wid is passed to loadUrl as it is, so each menu item's wid must be a full URL.
        webView!!.loadUrl("$wid")
        // Pages are fetched again on every load instead of coming from the cache.
        webView!!.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView!!.settings.javaScriptEnabled = true
        // SINGLE_COLUMN lays the page content out in one column to fit the WebView width.
        webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // Consume long presses so the page shows no default context action
        webView!!.setOnLongClickListener { true }
    }
}
