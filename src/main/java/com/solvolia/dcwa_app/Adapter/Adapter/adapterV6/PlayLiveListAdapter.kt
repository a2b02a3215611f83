/*
 * Fills RecyclerView rows of item_play_live_list from a list of PlayLiveModel entries and adds a
 * second time line that depends on the session's status. onCreateViewHolder inflates a row and
 * ViewHolder caches its views. onBindViewHolder sets the image, live time, title, teacher and
 * pinned marker, then uses liveStatus to choose the tv_time1 text, its color and the tv_type
 * badge. The adapter only reads mDatas, and taps are passed out as a position through the optional
 * OnClick.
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

import com.solvolia.dcwa_app.Adapter.PlayLiveModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class PlayLiveListAdapter(
    val ac: Activity,
    val mDatas: List<PlayLiveModel>,
    val onClick: OnClick? = null
) :
    RecyclerView.Adapter<PlayLiveListAdapter.ViewHolder>() {

    /**
     * attachToRoot is false because the RecyclerView adds the row to itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_play_live_list, parent, false)
        )
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(ac, mDatas[position].imageUrl, holder.iv_play)
        holder.tv_time.text = "直播时间：" + mDatas[position].liveTime
        holder.tv_title.text = mDatas[position].liveName
        holder.tv_name.text = mDatas[position].liveTeacher

        // The marker is shown only when topFlag is exactly 1; null or any other value hides it.
        holder.tv_hint.visibility =
            if (null == mDatas[position].topFlag || 1 != mDatas[position].topFlag!!) View.GONE else View.VISIBLE

        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
        // A null liveStatus skips this whole block, leaving tv_time1 and tv_type as they were.
        mDatas[position].liveStatus?.let {
            when (it) {
                "0" -> {
                    //未直播
                    holder.tv_time1.setTextColor(ac.resources.getColor(R.color.color_login))
                    // A waiting session shows waitTime as the time left until start, in
                    // color_login; the other two states use font_color_9F9F8F.
                    holder.tv_time1.text =
                        "距开播时间：" + mDatas[position].waitTime
                    holder.tv_type.setBackgroundResource(R.drawable.back_right_yellow)
                    holder.tv_type.text = "待直播"
                }
                "1" -> {
                    //直播中
                    holder.tv_time1.setTextColor(ac.resources.getColor(R.color.font_color_9F9F8F))
                    // A running session shows airTime, the time since it went live.
                    holder.tv_time1.text =
                        "已开播时间：" + mDatas[position].airTime
                    holder.tv_type.setBackgroundResource(R.drawable.back_right_red)
                    holder.tv_type.text = "直播中"
                }
                "2" -> {
                    //直播结束
                    holder.tv_time1.setTextColor(ac.resources.getColor(R.color.font_color_9F9F8F))
                    // A finished session shows liveTimeLong after the live-time label, with the
                    // gray badge; codes other than "0", "1" and "2" change nothing here.
                    holder.tv_time1.text =
                        "直播时间：" + mDatas[position].liveTimeLong
                    holder.tv_type.setBackgroundResource(R.drawable.back_right_gray)
                    holder.tv_type.text = "历史直播"
                }
                else->{
                }



            }


        }
    }

    override fun getItemCount(): Int = mDatas.size


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_play: ImageView = itemView.findViewById(R.id.iv_play)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val tv_hint: TextView = itemView.findViewById(R.id.tv_hint)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_time1: TextView = itemView.findViewById(R.id.tv_time1)
        val tv_type: TextView = itemView.findViewById(R.id.tv_type)
    }

    interface OnClick {
        fun onClick(position: Int)
    }


}
