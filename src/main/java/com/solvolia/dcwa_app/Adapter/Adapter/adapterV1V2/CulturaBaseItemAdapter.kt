/*
 * Feeds a BaseAdapter list with WenHuajidi2 items and shows only each item's image. getView reuses
 * row views through a ViewHolder kept in the view's tag. It loads the image with
 * ImageLoaderManager and sizes it from getWH so that two images fit across at a 462:259 shape.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout

import com.solvolia.dcwa_app.Adapter.WenHuajidi2
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class CulturaBaseItemAdapter(val activity: Activity, val dataModels: List<WenHuajidi2>) : BaseAdapter(){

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

        // A null convertView means there is no recycled row, so the layout is inflated and its
        // ImageView is cached in a new holder. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            holder = ViewHolder()
            convertView = inflater.inflate(R.layout.item_culturabase, null)
            holder!!.img = convertView!!.findViewById(R.id.img)
            convertView.tag = holder
        }else {
            holder = convertView.tag as ViewHolder
        }
        val huajidi = dataModels[position]
        ImageLoaderManager.loadRoundImage(DCWAApplication.instance, huajidi.img,holder!!.img!!,6)
        val params = holder!!.img!!.layoutParams as LinearLayout.LayoutParams
        // For example, if getWH's first value is 1080 and 50dp converts to 150px, the width is
        // (1080 - 150) / 2 = 465 and the height is 465 * 259 / 462 = 260 after integer division.
        params.width = (Utils().getWH(activity)[0] - Utils.dp2px(activity, 50f)) / 2
        // keep the 462:259 image aspect ratio
        params.height = params.width * 259 / 462
        params.setMargins(0 ,5 ,0 ,5)
        holder!!.img!!.layoutParams = params
        return convertView
    }

    private inner class ViewHolder {
        var img: ImageView? = null
    }
}
