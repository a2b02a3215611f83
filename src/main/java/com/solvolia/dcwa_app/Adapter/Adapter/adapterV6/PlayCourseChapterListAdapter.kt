/*
 * Shows course chapters, where each row holds a chapter title and a nested RecyclerView of that
 * chapter's children. On every bind, onBindViewHolder copies the chapter's childrenChapter into a
 * new list and builds a fresh PlayCourseChapterItemListAdapter for it, so a recycled row never
 * keeps another chapter's children. All taps go through one OnClick: a title tap reports the
 * chapter's position through onChapterClick, and a tap on any child row reaches onChapterItemClick
 * with that child's model.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.PlayCourseChapterModel
import com.solvolia.dcwa_app.Adapter.PlayCourseChildrenChapterModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.LayoutManagerUtils

import java.util.ArrayList

class PlayCourseChapterListAdapter(val ac: Activity, val mDatas: List<PlayCourseChapterModel>, val onClickCallback: OnClick? = null) : RecyclerView.Adapter<PlayCourseChapterListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_play_course_chapter_list, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val childrenChapter = mDatas[position].childrenChapter
        // When the children are null or empty, the nested list setup is skipped and any previous
        // inner adapter is cleared.
        if (childrenChapter != null && childrenChapter.isNotEmpty()) {
            val newList = ArrayList<PlayCourseChildrenChapterModel>()
            // Copying into a new ArrayList gives the inner adapter its own list, separate from the
            // model's childrenChapter.
            newList.addAll(childrenChapter)
            // The inner adapter's callback is bridged to onChapterItemClick, so callers implement
            // a single interface for both levels; with no onClickCallback, child taps are ignored.
            val adapter = PlayCourseChapterItemListAdapter(ac, newList, onClick = object : PlayCourseChapterItemListAdapter.OnClick {
                override fun onClick(model: PlayCourseChildrenChapterModel) {
                    onClickCallback?.onChapterItemClick(model)
                }
            })
            holder.rv_data_list.layoutManager = LayoutManagerUtils.LinearLayout(ac, 1)
            holder.rv_data_list.adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            holder.rv_data_list.adapter = null
        }

        holder.tv_chapter.text = mDatas[position].title

        holder.tv_chapter.setOnClickListener {
            onClickCallback?.onChapterClick(position)
        }
    }

    interface OnClick {
        fun onChapterClick(position: Int)

        fun onChapterItemClick(model: PlayCourseChildrenChapterModel)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_chapter: TextView = itemView.findViewById(R.id.tv_chapter)
        val rv_data_list: RecyclerView = itemView.findViewById(R.id.rv_data_list)
    }
}
