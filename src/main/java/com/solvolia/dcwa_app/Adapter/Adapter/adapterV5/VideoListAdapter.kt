/*
 * Shows VideoListModel entries in a RecyclerView as a cover image, a title and a price, and
 * reports taps on the image by position. onCreateViewHolder inflates item_video_list into a
 * ViewHolder that caches its three views. onBindViewHolder loads or clears the cover, sizes it and
 * fills in the text.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV5

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solvolia.dcwa_app.Adapter.VideoListModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class VideoListAdapter(val ac: Activity, val mDatas: List<VideoListModel>, val onClick: OnClick) : RecyclerView.Adapter<VideoListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_video_list, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // With no imgUrl, the pending Glide request and the drawable are cleared, so a recycled
        // holder does not keep showing an earlier item's cover.
        if(mDatas[position].imgUrl != null){
            ImageLoaderManager.loadRoundImage(ac, mDatas[position].imgUrl, holder.iv_video, 12)
        }else{
            Glide.with(ac).clear(holder.iv_video)
            holder.iv_video.setImageDrawable(null)
        }
        val params = holder.iv_video.layoutParams as RelativeLayout.LayoutParams
        // If the first getWH value is 1080 and dp2px(40) is 120, width is 960, giving an image 480
        // wide and 320 tall (3:2).
        val width = Utils().getWH(ac)[0].toInt() - Utils.dp2px(ac, 40f)
        params.width = width/2
        params.height = width/3
        holder.iv_video.layoutParams = params
        holder.tv_video_title.text = mDatas[position].name

        // A price equal to the literal 免费 is shown as is; any other value gets a ￥ prefix.
        if(mDatas[position].price == "免费"){
            holder.tv_price.text = mDatas[position].price
        }else{
            holder.tv_price.text = "￥"+ mDatas[position].price
        }


        // The lambda captures the position from bind time.
        holder.iv_video.setOnClickListener { onClick.onClick(position) }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val iv_video: ImageView
        val tv_video_title: TextView
        val tv_price: TextView


        init {
            iv_video = view.findViewById(R.id.iv_video)
            tv_video_title = view.findViewById(R.id.tv_video_title)
            tv_price = view.findViewById(R.id.tv_price)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
