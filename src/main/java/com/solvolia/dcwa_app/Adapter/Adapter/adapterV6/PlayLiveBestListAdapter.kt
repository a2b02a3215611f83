/*
 * Fills RecyclerView rows of item_play_live_best_list from a list of PlayLiveBestModel entries.
 * ViewHolder caches the child views of each inflated row. onBindViewHolder writes the image, live
 * time, title, teacher, pinned marker and a status badge for one position. The adapter only reads
 * mDatas, so getItemCount mirrors its size, and taps are passed out as a position through the
 * optional OnClick.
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

import com.solvolia.dcwa_app.Adapter.PlayLiveBestModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class PlayLiveBestListAdapter(
    val ac: Activity,
    val mDatas: List<PlayLiveBestModel>,
    val onClick: OnClick? = null
) :
    RecyclerView.Adapter<PlayLiveBestListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_play_live_best_list, parent, false)
        )
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(ac, mDatas[position].imageUrl, holder.iv_play)
        holder.tv_time.text = "直播时间：" + mDatas[position].liveTime
        holder.tv_title.text = mDatas[position].liveName
        holder.tv_name.text = mDatas[position].liveTeacher

        // The marker is visible only when topFlag is exactly 1; null or any other value hides it.
        holder.tv_hint.visibility =
            if (null == mDatas[position].topFlag || 1 != mDatas[position].topFlag!!) View.GONE else View.VISIBLE

        // The listener sends the position this row was bound with; nothing happens when no OnClick
        // was passed.
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
        // liveStatus is a string code: "0" gives the back_right_yellow waiting badge, "1" the
        // back_right_red live badge and "2" the back_right_gray finished badge. A null status or
        // any other code skips the badge setup, so tv_type is not touched during this bind.
        mDatas[position].liveStatus?.let {
            when (it) {
                "0" -> {
                    //未直播
                    holder.tv_type.setBackgroundResource(R.drawable.back_right_yellow)
                    holder.tv_type.text = "待直播"
                }
                "1" -> {
                    //直播中
                    holder.tv_type.setBackgroundResource(R.drawable.back_right_red)
                    holder.tv_type.text = "直播中"
                }
                "2" -> {
                    //直播结束
                    holder.tv_type.setBackgroundResource(R.drawable.back_right_gray)
                    holder.tv_type.text = "历史直播"
                }
                else->{
                }



            }


        }
    }

    override fun getItemCount(): Int = mDatas.size


    /**
     * Each findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_play: ImageView = itemView.findViewById(R.id.iv_play)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val tv_hint: TextView = itemView.findViewById(R.id.tv_hint)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_type: TextView = itemView.findViewById(R.id.tv_type)
    }

    interface OnClick {
        fun onClick(position: Int)
    }


}
