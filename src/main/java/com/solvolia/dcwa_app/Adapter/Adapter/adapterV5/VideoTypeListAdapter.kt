/*
 * Lists VideoTypeItemModel names as text rows in a RecyclerView, inflating item_video_type for
 * each holder. A tap on a row's text is passed to OnClick with that row's position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV5

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.VideoTypeItemModel
import com.solvolia.dcwa_app.R

class VideoTypeListAdapter(val ac: Activity, val mDatas: List<VideoTypeItemModel>, val onClick: OnClick) : RecyclerView.Adapter<VideoTypeListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_video_type, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv.text = mDatas[position].name

        // The position is captured when the row is bound.
        holder.tv.setOnClickListener { onClick?.onClick(position) }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val tv: TextView

        init {
            tv = view.findViewById(R.id.tv)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
