/*
 * Feeds HunliSP items to a list-style BaseAdapter and reuses each recycled row view through a
 * ViewHolder stored in the view's tag. getView inflates item_video only when no convertView is
 * given. It then loads the item's image with rounded corners and resizes the image to a fixed
 * aspect ratio. The inflater comes from the application instance, set in init, while the sizing
 * uses the activity passed in.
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

import com.solvolia.dcwa_app.Adapter.HunliSP
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class VideoAdapter(val activity: Activity, val dataModels: List<HunliSP>) : BaseAdapter(){

    /**
     * Overwritten on every getView call, so it only refers to the row being bound during that
     * call.
     */
    private var holder: ViewHolder? = null
    //=========加载布局=======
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
            holder = ViewHolder()
            // Inflated with a null parent, so the row itself gets no layout params from the list
            // at this point.
            convertView = inflater.inflate(R.layout.item_video, null)
            holder!!.img = convertView!!.findViewById(R.id.img)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val sp = dataModels[position]

        ImageLoaderManager.loadRoundImage(DCWAApplication.instance,sp.image,holder!!.img!!,10)
        // This cast holds only while the img view's parent in item_video is a LinearLayout.
        val params = holder!!.img!!.layoutParams as LinearLayout.LayoutParams

        // Half of what is left after taking dp2px(activity, 50f) from the first getWH value, with
        // height at 259/462 of width; 1080 and 150 give 465 by 260.
        val w=( (Utils().getWH(activity)[0]).toInt()-Utils.dp2px(activity,50f))/2
        val h=w*259/462

        params.width = w
        params.height = h
        params.setMargins(0, 5, 0, 5)

        holder!!.img!!.layoutParams = params

        return convertView
    }

    private inner class ViewHolder {
        var img: ImageView? = null
    }

    init {
        inflater = LayoutInflater.from(DCWAApplication.instance)
    }
}
