/*
 * Shows WeiKeTangsModel entries in a RecyclerView as rounded images sized from the activity's
 * screen metrics, and reports taps by list position. onCreateViewHolder inflates
 * item_zaixianweiketang_list into a ViewHolder that looks up img and rl_main once.
 * onBindViewHolder then loads the image, resizes it and attaches the click handler that calls the
 * OnClick callback.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV4

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.solvolia.dcwa_app.Adapter.WeiKeTangsModel
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class ZXWKTListAdapter(val ac: Activity, val mDatas: List<WeiKeTangsModel>, val onClick: OnClick) : RecyclerView.Adapter<ZXWKTListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_zaixianweiketang_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mDatas[position]
        ImageLoaderManager.loadRoundImage(DCWAApplication.instance, model.imageUrl, holder.img,10)
        val params = holder.img.layoutParams as RelativeLayout.LayoutParams
        // Width is the first value from Utils().getWH(ac) minus 20dp in pixels. If that value is
        // 1080 and dp2px gives 60, width is 1020 and height is 1020*259/462 = 571 after integer
        // truncation.
        params.width = Utils().getWH(ac)[0].toInt() - Utils.dp2px(ac, 20f)
        // keep the 462:259 aspect ratio of the image
        params.height = params.width * 259 / 462
        holder.img.layoutParams = params

        // The lambda captures position as it was at bind time, so the callback gets the index the
        // row had when it was last bound.
        holder.rl_main.setOnClickListener { onClick.onClick(position) }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val img: ImageView
        val rl_main: RelativeLayout

        init {
            img = view.findViewById(R.id.img)
            rl_main = view.findViewById(R.id.rl_main)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
