/*
 * Feeds a list of FlowerModel items to a ListView-style widget, inflating item_push_for_you rows
 * and filling in a rounded image, title, colorsize, address, order count and optional rent and
 * sale prices. Rows follow the convertView pattern: a new row gets a ViewHolder stored in its tag,
 * and a recycled row gets its holder back from that tag before being re-bound. Each price block is
 * shown only when its price is above zero. Items come straight from dataModels by position, so
 * that list must not change without the widget being told to refresh.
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
import android.widget.TextView
import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class PushForYouItemAdapter(val activity: Activity, val dataModels: List<FlowerModel>) : BaseAdapter() {
    private val inflater: LayoutInflater

    /**
     * A single field reused across getView calls; each call reassigns it before use, so it only
     * ever points at the holder of the row being bound.
     */
    private var holder: ViewHolder? = null

    init {
        // The inflater comes from the application instance rather than the activity, so rows are
        // inflated with the application context.
        this.inflater = LayoutInflater.from(DCWAApplication.instance)
    }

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
        var v = convertView
        if (convertView == null) {
            holder = ViewHolder()
            // Inflating with a null parent means the root layout_ attributes of item_push_for_you
            // are not applied against the list.
            v = inflater.inflate(R.layout.item_push_for_you, null)
            holder!!.iv = v!!.findViewById(R.id.iv)
            holder!!.tv_name = v.findViewById(R.id.tv_name)

            holder!!.tv_colorsize = v.findViewById(R.id.tv_colorsize)
            holder!!.ll_sell = v.findViewById(R.id.ll_sell)
            holder!!.tv_sell = v.findViewById(R.id.tv_sell)
            holder!!.ll_rent = v.findViewById(R.id.ll_rent)
            holder!!.tv_rent = v.findViewById(R.id.tv_rent)

            holder!!.tv_address = v.findViewById(R.id.tv_address)
            holder!!.tv_fk = v.findViewById(R.id.tv_fk)
            holder!!.ll = v.findViewById(R.id.ll)

            // Storing the holder in the tag lets the else branch recover it cheaply when this view
            // comes back as convertView.
            v.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        val al = dataModels[position]

        val img = dataModels[position].img
        // Loads the image with rounding, passing 12 as the corner argument.
        ImageLoaderManager.loadRoundImage(activity, img, holder!!.iv, 12)


        holder!!.tv_name!!.text = al.title
        holder!!.tv_name!!.text = dataModels[position].title
        // pricerent must be non-null, since the !! throws otherwise. Example: pricerent 0 hides
        // ll_rent, and pricesale 35 shows ll_sell with the text ¥35.
        if (dataModels[position].pricerent!! <= 0) {
            holder!!.ll_rent!!.visibility = View.GONE
        } else {
            holder!!.ll_rent!!.visibility = View.VISIBLE
        }
        if (dataModels[position].pricesale!! <= 0) {
            holder!!.ll_sell!!.visibility = View.GONE
        } else {
            holder!!.ll_sell!!.visibility = View.VISIBLE
        }
        holder!!.tv_colorsize!!.text = dataModels[position].colorsize
        // Both price texts are set even when their block is hidden, so a recycled row never shows
        // an old price once it becomes visible again.
        holder!!.tv_rent!!.text = "¥" + dataModels[position].pricerent!!
        holder!!.tv_sell!!.text = "¥" + dataModels[position].pricesale!!
        holder!!.tv_address!!.text = dataModels[position].address
        // Shows numorder followed by a fixed text suffix.
        holder!!.tv_fk!!.text = dataModels[position].numorder.toString() + "人付款"

        return v!!
    }

    private inner class ViewHolder {
        var iv: ImageView? = null
        var ll: LinearLayout? = null
        var ll_sell: LinearLayout? = null
        var tv_sell: TextView? = null
        var ll_rent: LinearLayout? = null
        var tv_rent: TextView? = null
        var tv_name: TextView? = null
        var tv_colorsize: TextView? = null
        var tv_address: TextView? = null
        var tv_fk: TextView? = null

    }


}
