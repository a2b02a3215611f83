/*
 * Feeds a ListView-style widget from a mutable list of HuobaoTJ records, drawing each as an image,
 * a name and a "¥"-prefixed amount from the item_push layout. getView inflates a row only when no
 * recycled view is offered. It caches the row's three views in a ViewHolder stored as the row's
 * tag, and reuses that tag when a view is passed back in. The holder field is reassigned on every
 * call, so it always refers to the row being bound.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.HuobaoTJ
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class MastPushAdapter(val ac: Activity, val dataModels: MutableList<HuobaoTJ>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(DCWAApplication.instance)
    private var holder: ViewHolder?=null

    override fun getCount(): Int {
        return dataModels.size
    }

    override fun getItem(position: Int): Any {
        return dataModels[position]
    }

    /**
     * Ids are positions, so they follow the list order rather than the records themselves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ClickableViewAccessibility", "NewApi", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.item_push, null)
            holder!!.iv_img = convertView!!.findViewById(R.id.iv_img)
            holder!!.tv_title = convertView.findViewById(R.id.tv_title)
            holder!!.tv_price = convertView.findViewById(R.id.tv_price)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val tj = dataModels[position]
        val layoutParams = holder!!.iv_img!!.layoutParams
        val wh = Utils().getWH(ac)
        // Width is a third and height a quarter of the first getWH value minus 70dp; for example
        // 1080 and 210 leave 870, giving 290 by 217 with integer division.
        layoutParams.width = (wh[0] - Utils.dp2px(ac, 70f)) /3
        layoutParams.height = (wh[0] - Utils.dp2px(ac, 70f)) /4
        holder!!.iv_img!!.layoutParams = layoutParams
        ImageLoaderManager.loadImage(DCWAApplication.instance, tj.img, holder!!.iv_img!!)
        holder!!.tv_title!!.text = tj.name
        holder!!.tv_price!!.text = "¥ " + tj.amount
        return convertView
    }

    private inner class ViewHolder {
        var iv_img: ImageView?=null
        var tv_title: TextView?=null
        var tv_price: TextView?=null
    }


}
