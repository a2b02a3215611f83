/*
 * Hosts three FragmentMyCoupon tabs, with keys "1", "2" and "3", in a ViewPager linked to a
 * TabLayout. Each tab title carries a count fetched from the server. The activity exposes itself
 * through the companion field ac so the fragments can start its pull-refresh. Counts are fetched
 * in onCreate, in onRestart and on every pull-refresh. Every outcome of getCount ends in
 * refreshCount, which drops the adapter and builds three fresh fragments titled with the current
 * counts.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyCoupon

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FragmentAdapter
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.StatusUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_coupon.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class MyCouponActivity : BaseActivity() {

    private var fragments = ArrayList<Fragment>()
    private val listTitles = ArrayList<String>()

    // 未使用数量
    private var unUseCount = 0

    // 已使用数量
    private var hadUse = 0

    // 已过期数量
    private var passed = 0

    companion object {
        var ac: MyCouponActivity? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_coupon)
        ImmersionBar.with(this).transparentStatusBar().init()
        StatusUtils().setActivityHigh(this, tv_action_bar)
        initOnClick()
        // Set here so fragments can reach this activity's pull-refresh when a code is redeemed.
        ac =this
        initFragment()
        getCount()
    }

    override fun onRestart() {
        super.onRestart()
        getCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check keeps an older instance that is destroyed late from clearing an ac
        // already set by a newer instance.
        if (ac === this) ac = null
    }

    private fun initOnClick() {
        backImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils().closeKeyBoard(this@MyCouponActivity)
                finish()
            }
        })

        un_title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showActivity(MyInfoActivity::class.java)
            }
        })

        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20f))
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                getCount()
                // The header is closed after 1000 ms whether or not getCount has answered yet.
                refreshlayout.finishRefresh(1000)
            }
        })
    }

    private fun initFragment() {
        if (fragments.isNotEmpty()) fragments.clear()
        fragments.add(FragmentMyCoupon().newInstance("1"))
        fragments.add(FragmentMyCoupon().newInstance("2"))
        fragments.add(FragmentMyCoupon().newInstance("3"))


        if (listTitles.isNotEmpty()) listTitles.clear()
        listTitles.add("未使用($unUseCount)")
        listTitles.add("已使用($hadUse)")
        listTitles.add("已过期($passed)")


        // Building the tabs immediately, with zero counts, keeps the pager from being empty while
        // the counts load.
        viewPager!!.adapter = FragmentAdapter(supportFragmentManager, this, fragments, listTitles)
        viewPager!!.currentItem = 0
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter!!.notifyDataSetChanged()
    }

    // 拿到各个优惠券的数量
    private fun getCount() {
        checekNetIsConneted()
        RestClient.getInstance().v3youhuiquancount().enqueue(object : CallBack("v3youhuiquancount") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val responseStr = response!!.body()
                val json = JSONObject(responseStr)
                if (json.getString("code") == "0") {
                    val data = json.getString("data")
                    val jsonArray = JSONArray(data)
                    for (i in 0 until jsonArray.length()) {
                        val j = jsonArray.getJSONObject(i)
                        val statu = j.getInt("statu")
                        val count = j.getInt("count")

                        // The statu values 1, 2 and 3 fill the counters in tab order; other values
                        // are ignored. For example, [{statu:1,count:5},{statu:3,count:2}] gives
                        // 未使用(5), 已使用 with the previous hadUse, and 已过期(2).
                        when (statu) {
                            1 -> {
                                unUseCount = count
                            }
                            2 -> {
                                hadUse = count
                            }

                            3 -> {
                                passed = count
                            }
                        }
                    }
                    refreshCount()
                }else{
                    refreshCount()
                }
            }

            override fun onError(call: Call<String>) {
                refreshCount()
            }
        })
    }

    // 刷新优惠券
    private fun refreshCount() {
        // The old pages are detached and the adapter is cleared before a new one is set. Each new
        // fragment reloads its own list in onStart.
        viewPager.removeAllViews()
        viewPager!!.adapter = null


        if (fragments.isNotEmpty()) fragments.clear()
        fragments.add(FragmentMyCoupon().newInstance("1"))
        fragments.add(FragmentMyCoupon().newInstance("2"))
        fragments.add(FragmentMyCoupon().newInstance("3"))


        if (listTitles.isNotEmpty()) listTitles.clear()
        listTitles.add("未使用($unUseCount)")
        listTitles.add("已使用($hadUse)")
        listTitles.add("已过期($passed)")


        viewPager!!.adapter = FragmentAdapter(supportFragmentManager, this, fragments, listTitles)
        // The selection resets to the first tab after every refresh, whichever tab was showing
        // before.
        viewPager!!.currentItem = 0
        tabLayout.setupWithViewPager(viewPager)
        viewPager.adapter!!.notifyDataSetChanged()
    }
}
