/*
 * Builds a two-tab cart screen: a ViewPager holds a sale and a rent child fragment and is tied to
 * a TabLayout titled 销售 and 租赁. onCreateView looks up the views first, then sizes the top bar to
 * the status bar height, then builds the pager, because the later steps dereference fields set by
 * findViews. Changing page shows editSale on the first tab and editRent on the second, hiding the
 * other one. Each created instance is stored in a static companion field, and editSale and
 * editRent are public.
 */
package com.solvolia.dcwa_app.Activity.Fragment

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.FragmentAdapter
import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.FragmentShoppingCarRent
import com.solvolia.dcwa_app.Activity.Fragment.ShopCar.FragmentShoppingCarSell
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

class FragmentShoppingCar:BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflate布局
        val view = inflater.inflate(R.layout.fragment_shopping_cat, container, false)

        findViews(view)
        toSetHigh()
        init()
        // Overwritten on every onCreateView, so it refers to the most recently created instance;
        // it stays null until the first view is built.
        mFragmentShoppingCar=this
        return view
    }
    companion object {
        var mFragmentShoppingCar: FragmentShoppingCar? = null
    }
    private var tvActionBar: TextView? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    public  var editSale: TextView?= null
    public var editRent: TextView?= null

    /**
     * Filled by init: index 0 holds the sale page and index 1 holds the rent page, and list_Title
     * holds the titles in the same order.
     */
    private var fragments = ArrayList<Fragment>()
    private val list_Title = ArrayList<String>()

    private fun findViews(view: View) {
     // These lookups are not cast, so a missing id leaves the field null; onPageSelected uses ?.
     // for this reason.
     editSale  = view.findViewById(R.id.edit_sale)
     editRent  = view.findViewById(R.id.edit_rent)

     tvActionBar=view.findViewById<View>(R.id.tv_action_bar) as TextView
     tabLayout=view.findViewById<View>(R.id.tab_layout) as TabLayout
     viewPager=view.findViewById<View>(R.id.view_pager) as ViewPager
     }
    private fun toSetHigh() {
        // The bar's height becomes the status bar height, for example 63 px. The cast on the next
        // line needs the bar's parent to be a LinearLayout, or it throws ClassCastException.
        var statusBarHeight = Utils.getStatusBarHeightInFragment(this)
        val layoutParam = tvActionBar!!.layoutParams
        (layoutParam as LinearLayout.LayoutParams).height = statusBarHeight
        tvActionBar!!.layoutParams=layoutParam
    }
    private fun init() {
        // Clearing stops a repeated onCreateView, for example when the fragment comes back from
        // the back stack, from appending a second pair and giving four pages.
        fragments.clear()
        list_Title.clear()
        fragments.add(FragmentShoppingCarSell())
        fragments.add(FragmentShoppingCarRent())
        list_Title.add("销售")
        list_Title.add("租赁")
        // Pages are nested fragments, so they use childFragmentManager. The activity cast would
        // fail if the fragment were detached, but it is attached during onCreateView.
        viewPager!!.adapter = FragmentAdapter(childFragmentManager, activity as Context, fragments, list_Title)
        tabLayout!!.setupWithViewPager(viewPager)
        // ViewPager does not call onPageSelected for the first page shown, so the starting
        // visibility of the two edit views comes from the layout.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //ViewPager状态改变
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //页面滑动时（手指拖动页面时）
            }

            override fun onPageSelected(position: Int) {
                //position告知那个fragment显示了
                if (position==0){
                    editSale?.visibility = View.VISIBLE
                    editRent?.visibility = View.GONE
                }else{
                    editSale?.visibility = View.GONE
                    editRent?.visibility = View.VISIBLE
                }
            }
        })
    }

}
