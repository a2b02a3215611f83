/*
 * Binds PlaySearchModel results that mix two kinds of row in the single item_play_search_list
 * layout. A type of 0 fills the row from the course fields with a yellow tag and hides all three
 * live-status badges. Any other type fills the row from the live fields with a red tag and shows
 * one status badge chosen by liveStatus. tv_price_time is shared: it holds the course fee for
 * courses, and for lives a wait time, an air time or the replay price. Row taps reach the optional
 * OnClick with the position.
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

import com.solvolia.dcwa_app.Adapter.PlaySearchModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class PlaySearchListAdapter(val ac: Activity, val mDatas: MutableList<PlaySearchModel>, val onClick: OnClick? = null)
    : RecyclerView.Adapter<PlaySearchListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_play_search_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only type 0 is treated as a course; every other value, including unexpected ones, takes
        // the live branch.
        if (mDatas[position].type==0)
        {
            holder.tv_hint.text="课程"
            holder.tv_hint.setBackgroundResource(R.drawable.back_right_yellow)
            ImageLoaderManager.loadImage(ac,
                mDatas[position].courseCover,
                holder.iv_main)
            // Course rows never show a live-status badge, so all three are hidden in case this
            // view last held a live row.
            holder.tv_playing.visibility=View.GONE
            holder.tv_play.visibility=View.GONE
            holder.tv_play_end.visibility=View.GONE
            holder.tv_title.text=mDatas[position].courseName
            holder.tv_name.text="讲师："+mDatas[position].courseTeacher
            // The course fee is shown as received after a yuan sign; a courseFee of "25.00" gives
            // "¥25.00".
            holder.tv_price_time.text="¥"+mDatas[position].courseFee
        }
        else
        {
            holder.tv_hint.text="直播"
            holder.tv_hint.setBackgroundResource(R.drawable.back_right_red)
            ImageLoaderManager.loadImage(ac,
                mDatas[position].imageUrl,
                holder.iv_main)
            // recycled views may still show another status badge
            holder.tv_play.visibility=View.GONE
            holder.tv_playing.visibility=View.GONE
            holder.tv_play_end.visibility=View.GONE
            // liveStatus is compared as a string, so "0", "1" and "2" each make one badge visible
            // and choose what tv_price_time shows; any other value leaves all three badges hidden.
            when(mDatas[position].liveStatus)
            {
                "0"->//未开播
                {
                    holder.tv_play.visibility=View.VISIBLE
                    holder.tv_price_time.text="距开播时间："+mDatas[position].waitTime
                }
                "1"->//已开播
                {
                    holder.tv_playing.visibility=View.VISIBLE
                    holder.tv_price_time.text="已开播时间："+mDatas[position].airTime
                }
                "2"->//已结束
                {
                    holder.tv_play_end.visibility=View.VISIBLE
                    // This is an exact string match: "0.00" shows the free label, and any other
                    // string, such as "19.90", shows as "¥19.90".
                    if (mDatas[position].replayFee=="0.00")
                    {
                        holder.tv_price_time.text="免费"
                    }
                    else
                    {
                        holder.tv_price_time.text="¥"+mDatas[position].replayFee
                    }
                }
            }
            // Title and teacher come from the live fields here, while the course branch uses
            // courseName and courseTeacher.
            holder.tv_title.text=mDatas[position].liveName
            holder.tv_name.text="讲师："+mDatas[position].liveTeacher

        }
        // The listener is replaced on every bind for both kinds of row, so the callback gets the
        // position this view was last bound to.
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val ll_main:LinearLayout
        val iv_main:ImageView
        val tv_hint:TextView
        val tv_play:TextView
        val tv_playing:TextView
        val tv_play_end:TextView
        val tv_title: TextView
        val tv_name: TextView
        val tv_price_time: TextView

        /**
         * Every badge and text view is found once per holder, so both branches of onBindViewHolder
         * can toggle them without further lookups.
         */
        constructor(itemView: View) : super(itemView) {
            ll_main=itemView.findViewById(R.id.ll_main)
            iv_main=itemView.findViewById(R.id.iv_main)
            tv_hint=itemView.findViewById(R.id.tv_hint)
            tv_play=itemView.findViewById(R.id.tv_play)
            tv_playing=itemView.findViewById(R.id.tv_playing)
            tv_play_end=itemView.findViewById(R.id.tv_play_end)
            tv_title=itemView.findViewById(R.id.tv_title)
            tv_name=itemView.findViewById(R.id.tv_name)
            tv_price_time=itemView.findViewById(R.id.tv_price_time)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
