/*
 * Shows a paged, searchable list of video entries filtered by a category whose id arrives in the
 * launching Intent. onCreate wires up the refresh layout, the list adapter, the search button and
 * the category popup, then getStyleList loads the categories, labels the category view and asks
 * setMastEg for page 1. setMastEg sends the page, styleId and search text, then clears or appends
 * to the shared egModels list that the adapter renders. The page field is shared by every path:
 * refresh, search and category choice reset it to 1, load-more increments it, and failed replies
 * step it back.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion3

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class YouXiuVideoListActivity : BaseActivity() {
    /**
     * One-based page number sent with each list request; read again inside the async callbacks, so
     * it must hold the page that was requested.
     */
    private var page = 1
    /**
     * Category id sent with every list request; it comes from the Intent first and is replaced by
     * a popup choice, and an empty value makes getStyleList show the "全部" label.
     */
    var styleId = ""
    /**
     * Categories filled by getStyleList and handed to the popup; until that request succeeds the
     * popup receives an empty list.
     */
    val menuDatas = ArrayList<LeftMenuModel>()

    /**
     * The same list instance is given to TestReAdapter, so changes here appear once
     * notifyDataSetChanged is called.
     */
    private var egModels = ArrayList<RecommendEgDisplayModel>()
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youxiu_video)

        Back().backBtn(this, "优秀婚礼视频分享")

        initOnClick()

        var intent = intent
        // The !! throws if the launcher gave no "id" extra.
        styleId = intent.getStringExtra("id")!!

        // Runs after initOnClick because setMastEg dereferences adapterEg with !!, and initOnClick
        // is where that adapter is created.
        getStyleList()
    }

    private fun initOnClick()
    {

        findViewById<SmartRefreshLayout>(R.id.pullRefresh).setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        findViewById<SmartRefreshLayout>(R.id.pullRefresh).setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20f))
        // finishRefresh is called right after the request is queued, so the header closes without
        // waiting for the reply.
        findViewById<SmartRefreshLayout>(R.id.pullRefresh)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                setMastEg()
                refreshlayout.finishRefresh()

            }
        })
        findViewById<SmartRefreshLayout>(R.id.pullRefresh)!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page number is advanced before the request. setMastEg steps it back if the
                // request fails or the reply has a non-zero code.
                page++
                setMastEg()
                refreshlayout.finishLoadMore()
            }
        })
        // Position indexes egModels, and the row's wid and title go to the web screen.
        adapterEg = TestReAdapter(this, egModels, object : TestReAdapter.OnClick {
            override fun onClick(position: Int) {
                var intent = Intent(this@YouXiuVideoListActivity, AgentWebActivity::class.java)
                intent.putExtra("id", egModels.get(position).wid).putExtra("title", egModels.get(position).title)
                startActivity(intent)

            }
        })

        var layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.rcv_mast_eg).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.rcv_mast_eg).setAdapter(adapterEg)


        // setMastEg reads the search box text when it sends the request, so a search always
        // restarts from page 1 with the current text.
        findViewById<ImageView>(R.id.iv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils().closeKeyBoard(this@YouXiuVideoListActivity)
                page = 1
                setMastEg()
            }
        })

        findViewById<TextView>(R.id.tv_fenlei).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var popUtils = PopUtils()
                // A choice replaces styleId and the label, then reloads from page 1.
                popUtils.initPopupWindowFenLei(this@YouXiuVideoListActivity, menuDatas, object : PopUtils.StyleCallBack {
                    override fun onStyle(model: LeftMenuModel) {
                        styleId = model.id
                        findViewById<TextView>(R.id.tv_fenlei).setText(model.name)
                        page = 1
                        setMastEg()
                    }
                })
            }
        })

    }

    //优秀婚礼视频分类列表
    private fun getStyleList()
    {
        showLoadingDialog()
        RestClient.getInstance().v5youxiusptypes().enqueue(object : CallBack("v5youxiusptypes") {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@YouXiuVideoListActivity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                // Throws on a null or non-JSON body, and getString throws if "code" or "msg" is
                // missing.
                var `object` = JSONObject(response!!.body())
                var code = `object`.getString("code")
                var msg = `object`.getString("msg")
                if (code == "0")
                {
                    // Cleared before refilling so a second successful call does not duplicate
                    // entries.
                    if (!menuDatas.isEmpty())
                    {
                        menuDatas.clear()
                    }

                    var data = `object`.getString("data")
                    var jsonArray = JSONArray(data)
                    for (i in 0..jsonArray.length() - 1)
                    {
                        var objects = jsonArray.getJSONObject(i)
                        var id = objects.getString("id")
                        var name = objects.getString("name")
                        var leftMenuModel = LeftMenuModel(id, name, false)
                        menuDatas.add(leftMenuModel)
                    }
                    if (!menuDatas.isEmpty())
                    {
                        // Looks up the label for the incoming id; for styleId "3" and entries with
                        // ids "1" and "3", the name of the second entry is shown, and if nothing
                        // matches the label is left unchanged.
                        if (!styleId.equals(""))
                        {
                            for (i in 0..menuDatas.size - 1)
                            {
                                if (styleId.equals(menuDatas.get(i).id))
                                {
                                    findViewById<TextView>(R.id.tv_fenlei).setText(menuDatas.get(i).name)
                                    break
                                }
                            }
                        } else
                        {
                            styleId = ""
                            findViewById<TextView>(R.id.tv_fenlei).setText("全部")
                        }
                    }
                    // The video list is only loaded after the categories succeed; an error or a
                    // non-zero code leaves the list unrequested.
                    page = 1
                    setMastEg()
                } else
                {
                    CustomToast.showToast(this@YouXiuVideoListActivity, msg)
                }

            }

        })
    }

    private var adapterEg: TestReAdapter? = null

    //优秀婚礼视频
    fun setMastEg()
    {
        // With no connection it returns before any request, and page keeps whatever value the
        // caller set.
        if (!checekNetIsConneted())
        {
            return
        }
        // The dialog appears only for the first page, and onError dismisses it only in that case.
        if (page == 1)
        {
            showLoadingDialog()
        }
        var search = findViewById<EditText>(R.id.search).text.toString()

        RestClient.getInstance().v5youxiusplist(page.toString(), styleId, search).enqueue(object : CallBack("v5youxiusplist") {
            override fun onError(call: Call<String>) {
                // A failed later page steps the number back, so the next load-more asks for the
                // same page again.
                if (page > 1)
                {
                    page--
                } else
                {
                    dismissLoadingDialog()
                }
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                // On page 1 the old rows are cleared before the body is checked, so an empty or
                // error reply leaves the list empty.
                if (!egModels.isEmpty())
                {
                    if (page == 1)
                    {
                        egModels.clear()
                    }
                }
                adapterEg!!.notifyDataSetChanged()

                var result = response!!.body()
                if (result.isNullOrEmpty())
                {
                    return
                }
                var `object` = JSONObject(result)
                var code = `object`.getString("code")
                // A non-zero code keeps the rows gathered so far, and on page 1 that means the
                // list stays cleared.
                if (code != "0")
                {
                    if (page > 1) page--
                    return
                }
                var data = `object`.getString("data")
                var objectData = JSONObject(data)
                // Compared below with the number of rows returned in this page.
                var pcount = objectData.getInt("pcount")
                var pdata = objectData.getString("pdata")
                var jsonArray = JSONArray(pdata)
                for (i in 0..jsonArray.length() - 1)
                {
                    var objectedata = jsonArray.getJSONObject(i)
                    var id = objectedata.getString("id")
                    var image = objectedata.getString("image")
                    var title = objectedata.getString("title")
                    var url = objectedata.getString("url")
                    var recommendEgDisplayModel = RecommendEgDisplayModel(id, image, title, url)
                    egModels.add(recommendEgDisplayModel)
                }
                adapterEg!!.notifyDataSetChanged()
                // Load-more is turned off when this page returned fewer rows than pcount: pcount
                // 10 with 10 rows keeps it on, while 4 rows turns it off.
                findViewById<SmartRefreshLayout>(com.solvolia.dcwa_app.R.id.pullRefresh).setLoadmoreFinished(if (jsonArray.length() >= pcount) false else true)


            }

        })


    }
}
