package com.solvolia.dcwa_app.Activity.Activity.Main.Mime

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pager adapter for the tabbed screens: one fragment per page, titled for TabLayout.setupWithViewPager.
 */
class FragmentAdapter(fm: FragmentManager, context: Context, private val fragments: ArrayList<Fragment>, private val titles: ArrayList<String>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
