/*
 * Shows a paged two-column grid of case entries for the id passed in the launching intent. The
 * grid is filtered by a domestic or foreign type and by a style picked from a list the server
 * supplies. onCreate sets the type from the IS_GW extra and wires the adapter and listeners.
 * getStyleList then fetches the styles, selects the first one and triggers the first
 * casePresentation load. Every later load goes through casePresentation, driven by the shared
 * fields pnum, type and styleId, which the tabs, style popup and pull gestures reset before
 * calling it.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.CasePresentationAdapter
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Adapter.Model.ProgrammeModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.StatusUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

import kotlinx.android.synthetic.main.activity_case_presentation.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * 全部成功案例展示
 */
class CasePresentationActivity : BaseActivity() {
    /**
     * Built in initOnClick over modelCasePresentation, so any change to that list needs
     * notifyDataSetChanged to show up.
     */
    private var casePresentationAdapter: CasePresentationAdapter? = null  //适配器
    /**
     * Page of the most recent list request; starts at 1, is reset to 1 by every filter change and
     * refresh, and is incremented by load-more.
     */
    var pnum = 1
    /**
     * 1 selects the domestic tab and 2 the foreign tab; it is sent to the list request as a
     * string.
     */
    private var type = 1
    /**
     * Style id sent with every list request; getStyleList sets it to the first fetched style and
     * the style popup changes it.
     */
    var styleId = ""
    /**
     * Options shown in the style popup; refilled on each successful getStyleList response.
     */
    val menuDatas = ArrayList<LeftMenuModel>()

    companion object {
        // Static handle to the live instance; onDestroy clears it.
        var mCasePresentationActivity: CasePresentationActivity? = null
    }

    /**
     * 动态项目
     */
    private var modelCasePresentation = ArrayList<ProgrammeModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_case_presentation)

        //沉浸式状态栏
        ImmersionBar.with(this).transparentStatusBar().init()
        mCasePresentationActivity = this
        StatusUtils().setActivityHigh(this, tv_action_bar)

        val name = this.intent.getStringExtra("name")
        tv_title.text = name
        // The same "id" extra is read again by getStyleList and by the phone fallback in initTel.
        val id = this.intent.getStringExtra("id")
        getTel(id)
        // 是否是国外的数据
        if (intent.hasExtra("IS_GW") && intent.getBooleanExtra("IS_GW", false)) {
            type = 2
            tv_country_case.setTextColor(resources.getColor(R.color.font_color))
            v_bottom_left.visibility = View.GONE
            tv_abord_case.setTextColor(resources.getColor(R.color.redBorder))
            v_bottom_center.visibility = View.VISIBLE
        } else {
            type = 1
            tv_country_case.setTextColor(resources.getColor(R.color.redBorder))
            v_bottom_left.visibility = View.VISIBLE
            tv_abord_case.setTextColor(resources.getColor(R.color.font_color))
            v_bottom_center.visibility = View.GONE
        }

        initOnClick()
        initTel()
        getStyleList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the handle only if it still points to this instance, so destroying an older
        // instance does not null out a newer one that replaced it.
        if (mCasePresentationActivity === this) {
            mCasePresentationActivity = null
        }
    }

    /**
     *  初始化 监听事件
     */
    private fun initOnClick() {
        //  列表点击事件
        casePresentationAdapter = CasePresentationAdapter(this, modelCasePresentation, object :
                CasePresentationAdapter.OnClick {
            // position indexes modelCasePresentation directly, the same list the adapter was built
            // with.
            override fun OnClick(position: Int) {
                startActivity(
                        Intent(this@CasePresentationActivity, CaseShowDetailsActivity::class.java)
                                .putExtra("img", modelCasePresentation[position].img)
                                .putExtra("id", modelCasePresentation[position].wid)
                                .putExtra("aid", modelCasePresentation[position].id)
                                .putExtra("title", modelCasePresentation[position].title)
                )
            }
        })

        // Two columns stacked vertically.
        val staggeredGridLayoutManager = GridLayoutManager(this@CasePresentationActivity, 2)
        staggeredGridLayoutManager.orientation = GridLayoutManager.VERTICAL
        rv_case.layoutManager = staggeredGridLayoutManager
        rv_case.adapter = casePresentationAdapter

        // 返回
        backImage.setOnClickListener {
            Utils().closeKeyBoard(this)
            finish()
        }

        pullRefresh.setRefreshHeader(ClassicsHeader(this@CasePresentationActivity).setDrawableArrowSize(20f) as RefreshHeader)
        pullRefresh.setRefreshFooter(ClassicsFooter(this@CasePresentationActivity).setDrawableArrowSize(20f) as RefreshFooter)

        //实现下拉刷新
        pullRefresh.setOnRefreshListener {
            // A refresh restarts from page 1, and casePresentation replaces the list when that
            // page arrives; the spinner closes after a fixed 1000 ms, not when the response comes
            // back.
            pnum = 1
            casePresentation()
            it.finishRefresh(1000)
        }
        //实现上拉加载更多
        pullRefresh.setOnLoadMoreListener {
            // Load-more asks for the next page; if that request fails, onError steps pnum back.
            pnum += 1
            casePresentation()
            it.finishLoadMore(1000)
        }

        // 国内项目
        tv_country_case.setOnClickListener {
            // Resetting pnum to 1 makes the next successful response replace the list; responses
            // still in flight for the old type are dropped by the check in onSuccess.
            type = 1
            pnum = 1
            tv_country_case.setTextColor(resources.getColor(R.color.redBorder))
            v_bottom_left.visibility = View.VISIBLE
            tv_abord_case.setTextColor(resources.getColor(R.color.font_color))
            v_bottom_center.visibility = View.GONE
            casePresentation()
        }

        // 国外项目
        tv_abord_case.setOnClickListener {
            type = 2
            pnum = 1
            tv_country_case.setTextColor(resources.getColor(R.color.font_color))
            v_bottom_left.visibility = View.GONE
            tv_abord_case.setTextColor(resources.getColor(R.color.redBorder))
            v_bottom_center.visibility = View.VISIBLE
            casePresentation()
        }

        // 项目风格分类
        tv_case_style.setOnClickListener {
            // The chosen style becomes the filter and paging restarts from page 1.
            PopUtils().initPopupWindowStyle(this@CasePresentationActivity, menuDatas, object : PopUtils.StyleCallBack {
                override fun onStyle(model: LeftMenuModel) {
                    styleId = model.id
                    tv_case_style.text = model.name
                    pnum = 1
                    casePresentation()
                }

            })
        }
    }

    /**
     *  处理电话
     */
    private fun initTel() {
        tv_help.setOnClickListener {
            // With no server number stored, it passes the intent id to getTelToCall and skips the
            // dialog.
            if (getServerTel() == "") {
                this.getTelToCall(this.intent.getStringExtra("id"))
                return@setOnClickListener
            }

            PopWindows().callTel(this@CasePresentationActivity, getServerTel(), getWxStr())
        }
    }

    /**
     * 风格列表数据
     */
    private fun getStyleList() {
        RestClient.getInstance().homeMenuMode4(intent.getStringExtra("id")).enqueue(object : CallBack("homeMenuMode4") {
            override fun onError(call: Call<String>) {
                Utils().requestError(this@CasePresentationActivity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                // On a non-zero code only a toast is shown and casePresentation is not called, so
                // the list stays empty.
                val body = response!!.body()
                val jsonObject = JSONObject(body)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                if (code != "0") {
                    CustomToast.showToast(this@CasePresentationActivity, msg)
                    return
                }

                // Cleared before refilling so repeated calls do not duplicate styles.
                if (!menuDatas.isEmpty()) {
                    menuDatas.clear()
                }
                val mode3DataStr = jsonObject.getString("data")
                val mode3DataJson = JSONArray(mode3DataStr)
                (0 until mode3DataJson.length()).forEach {
                    val temp = mode3DataJson.getJSONObject(it)
                    val temp_id = temp.getString("id")
                    val temp_name = temp.getString("name")

                    val phoneWorkModel = LeftMenuModel(temp_id, temp_name, false)
                    menuDatas.add(phoneWorkModel)
                }
                // The first style becomes the active filter; with an empty data array styleId
                // keeps its previous value, and the list is still loaded below.
                if (!menuDatas.isEmpty()) {
                    styleId = menuDatas[0].id
                    tv_case_style.text = menuDatas[0].name
                }
                casePresentation()
            }
        })
    }

    /**
     * 接口传值
     */
    fun casePresentation() {
        // Snapshot of the filter and page at send time, so onSuccess can tell whether the response
        // still matches what is on screen.
        val requestPage = pnum
        val requestType = type
        val requestStyle = styleId
        // Only a first-page load shows the loading dialog; load-more uses the footer instead.
        if (pnum == 1) {
            showLoadingDialog()
        }
        RestClient.getInstance().homeMenuMode4List(styleId, pnum.toString(), type.toString()).enqueue(object : CallBack() {
            /**
             * 联网失败
             */
            override fun onError(call: Call<String>) {
                if (pnum == 1) {
                    dismissLoadingDialog()
                }
                // Undoes the load-more increment so the failed page is asked for again. Example:
                // pnum goes from 2 to 3, the request fails, pnum returns to 2, and the next
                // load-more requests page 3 again.
                if (pnum > 1) {
                    pnum--
                }
                // A failed first-page request empties the list instead of leaving results from the
                // previous filter on screen.
                if (!modelCasePresentation.isEmpty() && requestPage == 1) {
                    modelCasePresentation.clear()
                }
                casePresentationAdapter!!.notifyDataSetChanged()
            }

            /**
             * 联网成功
             */
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                if (pnum == 1) {
                    dismissLoadingDialog()
                }
                // Drops stale responses: the tab or style changed after sending, or a later page
                // arrived after a refresh reset pnum. Example: page 3 is requested, the user pulls
                // to refresh (pnum = 1), then page 3 arrives; requestPage 3 > 1 and pnum == 1, so
                // it is discarded.
                if (requestType != type || requestStyle != styleId || (requestPage > 1 && pnum == 1)) {
                    return
                }
                val body = response!!.body()
                if (body != null && body.isNotEmpty()) {
                    val json: JSONObject
                    //将请求的json字符串转成json对象
                    json = JSONObject(body)
                    //获取json参数
                    val code = json.getString("code") //状态码
                    val msg = json.getString("msg") //提示信息
                    if (code != "0") {
                        CustomToast.showToast(this@CasePresentationActivity, msg)
                        return
                    }
                    // A page-1 response replaces the list; later pages append to it.
                    if (!modelCasePresentation.isEmpty() && requestPage == 1) {
                        modelCasePresentation.clear()
                    }

                    val data = json.getString("data")
                    val info = JSONObject(data)
                    // pcount sits inside the data object; pdata holds this page's items as a JSON
                    // array string that is parsed next.
                    val pageCount = info.getInt("pcount")
                    val pdata = info.getString("pdata")
                    val mode3DataJson = JSONArray(pdata)
                    (0 until mode3DataJson.length()).forEach {
                        val temp = mode3DataJson.getJSONObject(it) // 每个数据
                        // Each field is read with getString, so a missing key throws JSONException
                        // out of the callback.
                        val id = temp.getString("id")
                        val title = temp.getString("title")
                        val desc = temp.getString("desc")
                        val img = temp.getString("img")
                        val wid = temp.getString("wid")
                        val amount = temp.getString("amount")
                        val amount1 = temp.getString("amount1")

                        val mode = ProgrammeModel(id, title, desc, img,
                                wid, amount, amount1) //创建一个ProgrammeModel对象
                        modelCasePresentation.add(mode) //将该对象添加到集合中

                    }
                    casePresentationAdapter!!.notifyDataSetChanged()
                    // Marks load-more as finished when this page returned fewer items than pcount.
                    pullRefresh.setLoadmoreFinished(mode3DataJson.length() < pageCount)
                }
            }
        })
    }
}
