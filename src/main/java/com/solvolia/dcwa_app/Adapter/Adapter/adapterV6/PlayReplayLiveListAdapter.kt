/*
 * Binds PlayReplayLiveModel entries to rows of item_play_replay_live_list, showing a cover image,
 * a live name and either a replay price or a purchase time. For each row, onBindViewHolder uses
 * buyTime to choose which of tv_price and tv_buy_time is visible, and topFlag to decide whether
 * tv_hint shows. Both branches set both visibilities, so a recycled row keeps no state from its
 * previous item. Row taps go to the optional OnClick with the bound position.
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

import com.solvolia.dcwa_app.Adapter.PlayReplayLiveModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class PlayReplayLiveListAdapter(val ac: Activity, val mDatas: MutableList<PlayReplayLiveModel>, val onClick: OnClick? = null)
    : RecyclerView.Adapter<PlayReplayLiveListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_play_replay_live_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(ac,
            mDatas[position].imageUrl,
            holder.iv_course)
        holder.tv_title.text=mDatas[position].liveName
        // The fee string is shown as received, after a yuan sign, so a replayFee of "9.90" gives
        // "¥9.90".
        holder.tv_price.text="¥"+mDatas[position].replayFee
        // Only topFlag 1 shows the hint; any other value, such as 0 or 2, hides it.
        holder.tv_hint.visibility=if (mDatas[position].topFlag==1){View.VISIBLE}else{View.GONE}
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }

        // An empty buyTime keeps the price visible; any non-empty value hides the price and shows
        // the time after a fixed label.
        if (mDatas[position].buyTime=="")
        {
            holder.tv_price.visibility=View.VISIBLE
            holder.tv_buy_time.visibility=View.GONE
        }
        else
        {
            holder.tv_price.visibility=View.GONE
            holder.tv_buy_time.visibility=View.VISIBLE
            holder.tv_buy_time.text="购买时间："+mDatas[position].buyTime
        }
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val ll_main:LinearLayout
        val tv_hint:TextView
        val iv_course: ImageView
        val tv_title: TextView
        val tv_price: TextView
        val tv_buy_time: TextView

        /**
         * Child views are found once per holder and reused on every later bind.
         */
        constructor(itemView: View) : super(itemView) {
            ll_main=itemView.findViewById(R.id.ll_main)
            tv_hint=itemView.findViewById(R.id.tv_hint)
            iv_course=itemView.findViewById(R.id.iv_course)
            tv_title=itemView.findViewById(R.id.tv_title)
            tv_price=itemView.findViewById(R.id.tv_price)
            tv_buy_time=itemView.findViewById(R.id.tv_buy_time)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
