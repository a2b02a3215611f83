/*
 * Feeds ZuiXinDT entries to a ListView through BaseAdapter, showing each entry's image, title,
 * date and xin value in an item_mast_activity row. getView inflates a row only when the list
 * offers no recycled view. It stores a ViewHolder in the row's tag, so later calls reuse the child
 * views already looked up. The holder field is shared and overwritten on every getView call.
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

import com.solvolia.dcwa_app.Adapter.ZuiXinDT
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class MastActivityItemAdapter(val ac: Activity, val dataModels: List<ZuiXinDT>) : BaseAdapter() {

    /**
     * Holds only the holder for the row currently being bound; it is read right after being set
     * within the same getView call.
     */
    private var holder: ViewHolder? = null
    private val inflater: LayoutInflater = LayoutInflater.from(DCWAApplication.instance)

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
        var myconvertView: View? = convertView
        if (myconvertView == null) {
            holder = ViewHolder()
            myconvertView = inflater.inflate(R.layout.item_mast_activity, null)
            holder!!.img = myconvertView!!.findViewById(R.id.img)
            holder!!.time = myconvertView.findViewById(R.id.time)
            holder!!.count = myconvertView.findViewById(R.id.count)
            holder!!.tv_title = myconvertView.findViewById(R.id.tv_title)

            myconvertView.tag = holder
        } else {
            // A recycled row already carries its holder in the tag, so findViewById is not
            // repeated.
            holder = myconvertView.tag as ViewHolder
        }
        val dt = dataModels[position]


        holder!!.tv_title!!.text = dt.title
        holder!!.time!!.text = dt.date
        ImageLoaderManager.loadImage(DCWAApplication.instance, dt.img, holder!!.img!!)
        // xin is shown through toString so the number is rendered as text.
        holder!!.count!!.text = dt.xin.toString()
        return myconvertView!!
    }


    private inner class ViewHolder constructor() {
        var img: ImageView? = null
        var time: TextView? = null
        var count: TextView? = null
        var tv_title: TextView? = null
    }

}
