/*
 * Feeds a ListView-style widget from a mutable list of HunqingCP products using the item_push_1
 * layout, with rows recycled through a ViewHolder kept in each view's tag. Each bind sizes the
 * image from the first value returned by Utils().getWH, loads the image and sets the title and
 * price text to 14. It also fills a second, struck-through price from amount1, which is hidden
 * unless it holds a positive number.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class MastWeddingProductAdapter(val ac: Activity, val dataModels: MutableList<HunqingCP>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(DCWAApplication.instance)
    private var holder: ViewHolder?=null

    override fun getCount(): Int {
        return dataModels.size
    }

    override fun getItem(position: Int): Any {
        return dataModels[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ClickableViewAccessibility", "NewApi", "SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.item_push_1, null)
            holder!!.iv_img = convertView!!.findViewById(R.id.iv_img)
            holder!!.tv_title = convertView.findViewById(R.id.tv_title)
            holder!!.tv_price = convertView.findViewById(R.id.tv_price)
            holder!!.tv_price1 = convertView.findViewById(R.id.tv_price1)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val cp = dataModels[position]
        val layoutParams = holder!!.iv_img!!.layoutParams
        val wh = Utils().getWH(ac)
        // Both sizes share one base, the first getWH value minus 60dp; with 1080 and 180 the base
        // is 900, giving 300 wide and 180 high after integer division.
        layoutParams.width = (wh[0] - Utils.dp2px(ac, 60f)) /3
        layoutParams.height = (wh[0] - Utils.dp2px(ac, 60f)) /5
        holder!!.tv_title!!.textSize = 14f
        holder!!.tv_price!!.textSize = 14f
        ImageLoaderManager.loadImage(
            DCWAApplication.instance,
            cp.image,
            holder!!.iv_img!!
        )
        holder!!.tv_title!!.text = cp.name
        holder!!.tv_price!!.text = "¥" + cp.amount
        // The original price is shown only when it parses to a positive value
        if (cp.amount1 == null || cp.amount1 == "null" || cp.amount1 == "" || cp.amount1?.toDoubleOrNull() == null || !((cp.amount1)!!.toDoubleOrNull()!! > 0)) {
            holder!!.tv_price1!!.visibility = View.GONE
        } else {
            holder!!.tv_price1!!.visibility = View.VISIBLE
        }
        // The flag is OR-ed into tv_price1's other paint flags.
        holder!!.tv_price1!!.paintFlags = holder!!.tv_price1!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The text is set even when the view is hidden, so a hidden row can still hold "¥null" or
        // an unparsed string.
        holder!!.tv_price1!!.text = "¥" + cp.amount1
        return convertView
    }

    private inner class ViewHolder {
        var iv_img: ImageView?=null
        var tv_title: TextView?=null
        var tv_price: TextView?=null
        var tv_price1: TextView?=null
    }


}
