package com.solvolia.dcwa_app.Activity.Fragment

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MastActivityItemAdapter
import com.solvolia.dcwa_app.Adapter.ModelHome
import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Location.LocationManagerGD
import java.util.ArrayList

class FragmentHome : BaseFragment(), LocationManagerGD.OnLocationResultListener {

    private var homeView: View? = null
    private var activityModels = ArrayList<ZuiXinDT>()
    private var model: ModelHome? = null
    private var adapterActivity: MastActivityItemAdapter? = null


    //设置团购框
    @SuppressLint("SetTextI18n")
    private fun setTeamBuy() {
        // Needs a non-null model and at least four group-buy entries. With fewer, nothing here
        // changes and the four tiles keep their earlier content. Entries beyond index 3 are
        // ignored.
        if (model!!.tuanGouZQ != null && model!!.tuanGouZQ!!.size >= 4) {
            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![0]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_top), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_title).text = model!!.tuanGouZQ!![0]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_price).text = "¥" + model!!.tuanGouZQ!![0]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_price1).text = "¥" + model!!.tuanGouZQ!![0]!!.amount2
            // Plain assignment makes strike-through the only paint flag on this view. It marks
            // amount2 as the crossed-out original price next to amount.
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_top_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![1]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_bottom_left), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_title).text = model!!.tuanGouZQ!![1]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_price).text = "¥" + model!!.tuanGouZQ!![1]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_price1).text = "¥" + model!!.tuanGouZQ!![1]!!.amount2
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_left_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![2]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_bottom_right), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_title).text = model!!.tuanGouZQ!![2]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_price).text = "¥" + model!!.tuanGouZQ!![2]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_price1).text = "¥" + model!!.tuanGouZQ!![2]!!.amount2
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_bottom_right_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG

            ImageLoaderManager.loadRoundImage(activity,
                    model!!.tuanGouZQ!![3]!!.img,
                    homeView!!.findViewById(R.id.iv_team_buy_right), 1);
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_title).text = model!!.tuanGouZQ!![3]!!.name
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_price).text = "¥" + model!!.tuanGouZQ!![3]!!.amount
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_price1).text = "¥" + model!!.tuanGouZQ!![3]!!.amount2
            homeView!!.findViewById<TextView>(R.id.tv_team_buy_right_price1).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

    }

    //设置两个广告框
    private fun setTwoAd() {
        // Without a model, both slots show bundled mipmap images instead of loading from the
        // network.
        if (model == null) {
            ImageLoaderManager.loadMipmapImage(activity, R.mipmap.guangao1, homeView!!.findViewById(R.id.iv_ad_left));
            ImageLoaderManager.loadMipmapImage(activity, R.mipmap.guangao2, homeView!!.findViewById(R.id.iv_ad_right));
            return
        }
        // A missing ad slot still goes to the loader, with an empty URL.
        val leftUrl = if (model!!.aDWei4 != null) {
            model!!.aDWei4!!.img
        } else {
            ""
        }
        ImageLoaderManager.loadRoundImage(activity, leftUrl, homeView!!.findViewById(R.id.iv_ad_left), 20)

        val rightUrl = if (model!!.aDWei5 != null) {
            model!!.aDWei5!!.img
        } else {
            ""
        }
        ImageLoaderManager.loadRoundImage(activity, rightUrl, homeView!!.findViewById(R.id.iv_ad_right), 20)
    }

    //设置最新动态列表
    private fun setMastActivity() {
        // The list is refilled in place. Old rows are dropped before new ones are added, so the
        // contents match zuiXinDT exactly.
        if (activityModels.isNotEmpty()) {
            activityModels.clear();
        }
        if (model!!.zuiXinDT != null) {
            for (dt in model!!.zuiXinDT!!) {
                // Every element must be non-null. A null element throws partway through and leaves
                // the list partly filled.
                activityModels.add(dt!!);
            }
        }
        // This runs even when zuiXinDT is null, so the adapter is notified that the list is now
        // empty.
        adapterActivity!!.notifyDataSetChanged();
    }

}
