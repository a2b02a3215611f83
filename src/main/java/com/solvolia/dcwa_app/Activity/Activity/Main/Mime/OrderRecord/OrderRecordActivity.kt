/*
 * Hosts a two-tab record screen: it sets the layout and the back button with its title, binds the
 * tab bar and pager, then fills two parallel lists, fragments and titles, and hands both to
 * FragmentAdapter before linking the tabs to the pager.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FragmentAdapter
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordFragment.FragmentORDFK
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordFragment.FragmentORYFK
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

class OrderRecordActivity : BaseActivity() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var fragments = ArrayList<Fragment>()
    private val list_Title = ArrayList<String>()
    private fun findViews() {
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.toppager)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_record)
        Back().backBtn(this, "预约记录")
        findViews()
        init()
    }

    /**
     * Titles are added in the same order as fragments, so index 0 pairs FragmentORDFK with the
     * first title; findViews must run first, since both views are dereferenced with !!.
     */
    private fun init() {
        fragments.add(FragmentORDFK())
        fragments.add(FragmentORYFK())
        list_Title.add("待付款")
        list_Title.add("已付款")
        viewPager!!.adapter = FragmentAdapter(supportFragmentManager, this, fragments, list_Title)
        tabLayout!!.setupWithViewPager(viewPager)
    }
}
