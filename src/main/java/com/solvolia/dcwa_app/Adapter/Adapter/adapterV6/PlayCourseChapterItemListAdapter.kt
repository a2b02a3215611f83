/*
 * Fills each chapter row from a PlayCourseChildrenChapterModel with a flag icon, the title, a type
 * icon, a type-and-time line and a view count. onCreateViewHolder inflates rows from
 * item_play_course_chapter_item_list, and ViewHolder looks up the views once. onBindViewHolder
 * reads the model at the given position and wires a tap on ll_main to the optional OnClick, which
 * receives the whole model rather than the position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.PlayCourseChildrenChapterModel
import com.solvolia.dcwa_app.R

/**
 * 课程章节item列表
 */
class PlayCourseChapterItemListAdapter(val ac: Activity, val mDatas: List<PlayCourseChildrenChapterModel>, val onClick: OnClick? = null) : RecyclerView.Adapter<PlayCourseChapterItemListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_play_course_chapter_item_list, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only a freeFlag equal to 1 selects icon_mf; null or any other value falls back to
        // icon_ff.
        holder.iv_ff.setImageResource(if (mDatas[position].freeFlag != null && mDatas[position].freeFlag == 1) R.mipmap.icon_mf else R.mipmap.icon_ff)

        holder.tv_chapter_item.text = mDatas[position].title

        // Only a fileType of 0 gets icon_sp here and the "视频 " label below; null or any other
        // value gets icon_yp and "音频 ".
        holder.iv_yp_sp.setImageResource(if (mDatas[position].fileType != null && mDatas[position].fileType == 0) R.mipmap.icon_sp else R.mipmap.icon_yp)

        // Example: fileType 0 with a createTime of "10:00" renders as "视频 10:00", with the space
        // coming from the label.
        holder.tv_type_time.text = "${if (mDatas[position].fileType != null && mDatas[position].fileType == 0) "视频 " else "音频 "}${mDatas[position].createTime}"

        // A viewCount of 12 renders as "12人观看".
        holder.tv_count.text = "${mDatas[position].viewCount}人观看"

        holder.ll_main.setOnClickListener {
            onClick?.onClick(mDatas[position])
        }
    }

    interface OnClick {
        fun onClick(model: PlayCourseChildrenChapterModel)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_ff: ImageView = itemView.findViewById(R.id.iv_ff)
        val tv_chapter_item: TextView = itemView.findViewById(R.id.tv_chapter_item)
        val iv_yp_sp: ImageView = itemView.findViewById(R.id.iv_yp_sp)
        val tv_type_time: TextView = itemView.findViewById(R.id.tv_type_time)
        val tv_count: TextView = itemView.findViewById(R.id.tv_count)
    }
}
