/*
 * Binds a list of WenHuajidi entries into a RecyclerView of item_eg rows. Each row shows a title
 * and an image whose size follows the first value from getWH, and taps are reported through the
 * OnClick callback by adapter position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.WenHuajidi
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class ForeignCasesAdapter(val ac: Activity, val mDatas: List<WenHuajidi>, val onClick: OnClick) : RecyclerView.Adapter<ForeignCasesAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_eg, parent, false)
        return ViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.tv_title.text = mDatas[position].title
        // The width is the first value from getWH minus 40, and the height is two thirds of it
        // using integer division; for 1080 this gives w = 1040 and h = 693.
        val w = Utils().getWH(ac)[0] - 40

        //根据屏幕的宽度变化而变化
        val h = w * 2 / 3
        // The layout params are changed and then assigned back, so the view is laid out at the new
        // size.
        val params = holder.iv_img.layoutParams
        params.width = w
        params.height = h
        holder.iv_img.layoutParams = params

        ImageLoaderManager.loadRoundImage(ac,mDatas[position].img,holder.iv_img,12)
        // The listener reports the position value passed to this bind call.
        holder.ll.setOnClickListener { onClick.onClick(position) }
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val ll: LinearLayout = itemView.findViewById(R.id.ll)


    }
    interface OnClick{
        fun  onClick(position: Int)
    }
}
