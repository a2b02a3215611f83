/*
 * Feeds a list of ZuixingAL items to a ListView-style widget, inflating item_eg rows with a title
 * and an image. Rows are reused through a ViewHolder kept in each view's tag. On every bind the
 * image view is resized from the activity's measurements before the image is loaded, so recycled
 * rows get the same size.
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
import com.solvolia.dcwa_app.Adapter.ZuixingAL
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class TestAdapter(val ac: Activity, val dataModels: List<ZuixingAL>) : BaseAdapter() {
    var inflater: LayoutInflater = LayoutInflater.from(DCWAApplication.instance)
    /**
     * A field shared across getView calls and reassigned each time, either to a fresh holder or to
     * the tag of the recycled view.
     */
    private var holder: ViewHolder? = null
    override fun getCount(): Int = dataModels.size

    override fun getItem(position: Int): Any = dataModels[position]

    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("ClickableViewAccessibility", "NewApi", "SetTextI18n", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v = convertView
        if (convertView == null) {
            holder = ViewHolder()
            v = inflater.inflate(R.layout.item_eg, null)
            holder!!.tv_title = v!!.findViewById(R.id.tv_title)
            holder!!.iv_img = v.findViewById(R.id.iv_img)
            v.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val al = dataModels[position]
        holder!!.tv_title!!.text = al.title
        // Image spans the screen width minus 30dp, with a 0.7 height ratio
        val width: Int = Utils().getWH(ac)[0] - Utils.dp2px(ac, 30F)
        // Example: a width of 1080 px minus 90 px (30dp at density 3) gives 990, and the height
        // becomes 693.0, which is truncated to 693.
        val height = width * 0.7
        val lp = holder!!.iv_img!!.layoutParams
        lp.width = width
        lp.height = height.toInt()
        // The changed params are assigned back so the view takes on the new size.
        holder!!.iv_img!!.layoutParams = lp
        // Loading happens after sizing, so the loader sees the final bounds of the view.
        ImageLoaderManager.loadImage(ac, al.img, holder!!.iv_img)

        return v!!
    }

    private inner class ViewHolder {
        var tv_title: TextView? = null
        var iv_img: ImageView? = null
    }

}
