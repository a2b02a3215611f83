/*
 * Supplies a BaseAdapter over WeiKeTangsModel entries, where each row is a rounded image about
 * half the available width. getView inflates item_zaixianweiketang only when no recycled view is
 * passed in, and stores a ViewHolder in the view's tag. Recycled views have their holder read back
 * from that tag instead of looking up the ImageView again.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV4

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RelativeLayout

import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class ZaiXianWeiKeTangAdapter(val activity: Activity, val dataModels: List<WeiKeTangsModel>) : BaseAdapter() {

    /**
     * Shared by all getView calls and overwritten on each one, so it only refers to the row
     * currently being bound.
     */
    private var holder: ViewHolder? = null
    private val inflater: LayoutInflater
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
            this.holder = ViewHolder()
            convertView = inflater.inflate(R.layout.item_zaixianweiketang, null)
            this.holder!!.img = convertView!!.findViewById<View>(R.id.img) as ImageView
            convertView.tag = this.holder

        }else{
            // Recycled rows already carry the holder stored in their tag when they were first
            // inflated.
            holder = convertView.tag as ViewHolder
        }

        val model = dataModels[position]

            ImageLoaderManager.loadRoundImage(DCWAApplication.instance, model.imageUrl, holder!!.img!!,10)
            var params = holder!!.img!!.layoutParams as RelativeLayout.LayoutParams

            // Half of (first getWH value minus 50dp). With 1080 and dp2px giving 150, width is 465
            // and height is 465*259/462 = 260.
            params.width = (Utils().getWH(activity)[0].toInt()-Utils.dp2px(activity,50f))/2
            // keep the 462:259 aspect ratio of the image
            params.height = params.width * 259 / 462
            // These margins are raw pixels, not dp.
            params.setMargins(0, 5, 0, 5)
            holder!!.img!!.layoutParams = params

        return convertView
    }

    private inner class ViewHolder {
        var img: ImageView? = null


    }

    init {
        // The inflater is built from the application instance rather than the activity passed in.
        inflater = LayoutInflater.from(DCWAApplication.instance)
    }
}
