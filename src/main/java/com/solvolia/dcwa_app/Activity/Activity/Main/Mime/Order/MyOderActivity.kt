/*
 * Shows an order screen with four tabbed pages, held in a ViewPager and linked to a TabLayout.
 * onCreate sets the layout and back bar, sizes the top spacer to the status bar, looks up the
 * views, then fills the pager. findViews must run before init, because init dereferences tabLayout
 * and viewPager with !!.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FragmentAdapter
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentAll
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentDFK
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentDHH
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Order.OrderFragment.FragmentDSH
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

class MyOderActivity : BaseActivity() {

    /**
     * Parallel to list_Title: the fragment at index i gets the title at index i, so both lists
     * must be filled in the same order.
     */
    private var fragments = ArrayList<Fragment>()
    private val list_Title = ArrayList<String>()
    private var tabLayout : TabLayout? = null
    private var viewPager : ViewPager? = null

    private fun findViews(){
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_oder)
        Back().backBtn(this,"我的订单")
        toSetHigh()
        findViews()
        init()

    }

    /**
     * 设置标题栏高度
     */
    private fun toSetHigh() {
        // The spacer takes the status bar height; the cast below requires tv_action_bar's parent
        // to be a LinearLayout, or it throws ClassCastException.
        val statusH = Utils.getStatusBarHeightInAcivity(this)
        //更改tv_action_bar的高度
        val tv_action_bar = findViewById<TextView>(R.id.tv_action_bar)
        //获得该控件的布局参数
        val param = tv_action_bar.getLayoutParams() as LinearLayout.LayoutParams
        //设置高度为状态栏的高度
        param.height = statusH
        //重新为该控件设置新的布局属性
        findViewById<TextView>(R.id.tv_action_bar).setLayoutParams(param)

    }


    private fun init() {
        fragments.add(FragmentDFK())
        fragments.add(FragmentDSH())
        fragments.add(FragmentDHH())
        fragments.add(FragmentAll())
        list_Title.add("待付款")
        list_Title.add("待收货")
        list_Title.add("待还货")
        list_Title.add("全部订单")
        viewPager!!.adapter = FragmentAdapter(supportFragmentManager, this, fragments, list_Title)
        // The "location" extra picks the opening page and defaults to 0. For example, 3 opens
        // FragmentAll.
        viewPager!!.currentItem = intent.getIntExtra("location",0)
        // This runs after the adapter is set so the tabs are built from the pager's pages.
        tabLayout!!.setupWithViewPager(viewPager)
    }

}
