/*
 * A RecyclerView adapter that binds each XinWenTTModel to an activity_news_adapter row. Each row
 * shows the title, the date, the xin value as text, and an image loaded through ImageLoaderManager
 * with the activity as context. The ll container forwards taps to the OnClick given at
 * construction, passing the row's index.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV3

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvolia.dcwa_app.Adapter.XinWenTTModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

/**
 * News headlines (新闻头条): NewsAdapter's row for XinWenTTModel. Row taps are reported as an index
 * through onClick.
 */
class NewsTouTiaoAdapter(val ac: Activity, val mDatas: MutableList<XinWenTTModel>, val onClick: OnClick) : RecyclerView.Adapter<NewsTouTiaoAdapter.ViewHolder>() {

    /**
     * Passing the parent with attachToRoot false gives the row the RecyclerView's layout params
     * without adding it. RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_news_adapter, parent, false))

    override fun getItemCount(): Int = mDatas.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_title.text = mDatas[position].title
        holder.tv_time.text = mDatas[position].date
        // The value is turned into a string first, so setText shows it as text.
        holder.tv_count.text = mDatas[position].xin.toString()
        ImageLoaderManager.loadImage(ac, (mDatas[position].img), holder.img)
        // The index reported is the one this row was bound with.
        holder.ll.setOnClickListener { onClick.onClick(position) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val tv_count: TextView = itemView.findViewById(R.id.tv_count)
        val ll: LinearLayout = itemView.findViewById(R.id.ll)
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
