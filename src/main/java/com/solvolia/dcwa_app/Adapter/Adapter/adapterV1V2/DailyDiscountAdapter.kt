/*
 * Lists HunqingCP items in a BaseAdapter, with each row showing an image, the item's name and its
 * amount as text. Rows are recycled through a ViewHolder stored in the view tag. Every bind sets
 * the image size, fixes both text sizes at 14sp and reloads the image, so recycled rows keep no
 * leftover values.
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

import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class DailyDiscountAdapter(val ac: Activity, val dataModels: List<HunqingCP>) : BaseAdapter(){

    private val inflater: LayoutInflater = LayoutInflater.from(DCWAApplication.instance)
    private var holder: ViewHolder? = null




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
        @Suppress("NAME_SHADOWING") var convertView = convertView

        // Only a freshly inflated item_push row has its three views looked up. Recycled rows reuse
        // the holder saved in their tag.
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.item_push, null)
            holder!!.iv_img = convertView!!.findViewById(R.id.iv_img)
            holder!!.tv_title = convertView.findViewById(R.id.tv_title)
            holder!!.tv_price = convertView.findViewById(R.id.tv_price)
            convertView.tag = holder
        }else {
            holder = convertView.tag as ViewHolder
        }
        val cp = dataModels[position]
        val p = holder!!.iv_img!!.layoutParams
        val wh = Utils().getWH(ac)
        // The width is a third of getWH's first value minus 60dp, and the height is 20px less. For
        // example, 1080 with 60dp as 180px gives 300 by 280.
        p.width = (wh[0] - Utils.dp2px(ac, 60f)) / 3
        p.height = (wh[0] - Utils.dp2px(ac, 60f)) / 3 - 20
        holder!!.tv_title!!.textSize = 14f
        holder!!.tv_price!!.textSize = 14f
        ImageLoaderManager.loadRoundImage(DCWAApplication.instance, cp.image,holder!!.iv_img!!,10)
        holder!!.tv_title!!.text = cp.name
        // amount is shown through toString with no formatting.
        holder!!.tv_price!!.text = cp.amount.toString()
        return convertView
    }

    private inner class ViewHolder {
        var iv_img: ImageView? = null
        var tv_title: TextView? = null
        var tv_price: TextView? = null
    }
}
