/*
 * Binds a list of MyLiveListModel entries into RecyclerView rows inflated from item_my_live_list.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its views in ViewHolder, then
 * calls onBindViewHolder for each visible position. That method fills the cached views from mDatas
 * and branches on liveStatus to choose the badge background, the badge text and the time line. Row
 * taps pass the bound position to the optional OnClick callback, and with no callback a tap does
 * nothing.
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

import com.solvolia.dcwa_app.Adapter.MyLiveListModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class MyLiveListAdapter(val ac:Activity, val mDatas: List<MyLiveListModel>, val onClick: OnClick? = null) : RecyclerView.Adapter<MyLiveListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_my_live_list, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(ac, mDatas[position].imageUrl, holder.iv_play)
        // The hint shows only when topFlag equals 1, while null, 0 or any other value hides it, so
        // a recycled row never keeps a previous item's visible hint.
        holder.tv_hint.visibility = if (mDatas[position].topFlag != null && mDatas[position].topFlag == 1) View.VISIBLE else View.GONE
        holder.tv_title.text = mDatas[position].liveName
        holder.tv_count.text = "观看人数：" + mDatas[position].viewCount + "人"

        /** 条目点击事件 */
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
        // Status "0" is the scheduled case and shows liveTime, "1" is the live case and shows
        // airTime, and "2" is the past case and shows liveTime again. Any other value, or null,
        // matches no branch and leaves tv_type, its background and tv_time as a previously bound
        // item set them.
        when (mDatas[position].liveStatus) {
            "0" -> {
                /** 待直播 */
                holder.tv_type.setBackgroundResource(R.drawable.back_right_yellow)
                holder.tv_type.text = "待直播"
                holder.tv_time.text = "直播时间：" + mDatas[position].liveTime
            }
            "1" -> {
                /** 直播中 */
                holder.tv_type.setBackgroundResource(R.drawable.back_right_red)
                holder.tv_type.text = "直播中"
                holder.tv_time.text = "已开播：" + mDatas[position].airTime
            }
            "2" -> {
                /** 历史直播 */
                holder.tv_type.setBackgroundResource(R.drawable.back_right_gray)
                holder.tv_count.visibility = View.VISIBLE
                holder.tv_type.text = "历史直播"
                holder.tv_time.text = "直播时间：" + mDatas[position].liveTime
            }
        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_play: ImageView = itemView.findViewById(R.id.iv_play)
        val tv_type: TextView = itemView.findViewById(R.id.tv_type)
        val tv_hint: TextView = itemView.findViewById(R.id.tv_hint)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val tv_count: TextView = itemView.findViewById(R.id.tv_count)
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
