/*
 * Binds GroupBuyModel tiers to item_tuangou_details_list rows and runs a CountDownTimer for each
 * row whose tier is running. Each holder keeps its own timer and endAt, an absolute deadline on
 * the elapsedRealtime clock, so the countdown can stop when the row leaves the window and resume
 * from the same deadline when it returns. onBindViewHolder resets both fields before starting a
 * new timer. The attach listener restarts a timer, while detach and onViewRecycled cancel it.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV3

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvolia.dcwa_app.Adapter.GroupBuyModel
import com.solvolia.dcwa_app.R

/**
 * Group-buy (拼团) tiers: number, price, joined count and, for the running tier (IsNow), a
 * countdown of overSecond.
 */
class TuanGouDetailsListAdapter(val ac: Activity, val mDatas: List<GroupBuyModel>, val onClick: OnClick) : RecyclerView.Adapter<TuanGouDetailsListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tuangou_details_list, parent, false))
        // A timer restarts only when none is running and a deadline is set. An endAt of 0 means
        // the row has no countdown.
        holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (holder.timer == null && holder.endAt > 0) startTimer(holder)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Detaching cancels the ticks but keeps endAt, so reattaching resumes from the
                // time still left.
                holder.timer?.cancel()
                holder.timer = null
            }
        })
        return holder
    }

    override fun onViewRecycled(holder: ViewHolder) {
        holder.timer?.cancel()
        holder.timer = null
        // Recycling also clears the deadline, so a reused holder cannot restart the old row's
        // countdown on attach.
        holder.endAt = 0L
    }

    @SuppressLint("SetTextI18n")
    private fun startTimer(holder: ViewHolder) {
        // The time left is measured from the stored deadline. A row whose deadline passed while it
        // was detached shows the end text at once.
        val left = holder.endAt - SystemClock.elapsedRealtime()
        if (left <= 0) {
            holder.tv_time.text = "已结束"
            return
        }
        // Ticks once a second. onTick receives the milliseconds remaining.
        holder.timer = object : CountDownTimer(left, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // For example, 3725000 ms left gives s = 3725, shown as 01:02:05. Hours do not
                // wrap at 24.
                val s = millisUntilFinished / 1000
                holder.tv_time.text = "剩余" + String.format("%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
            }

            override fun onFinish() {
                holder.tv_time.text = "已结束"
            }
        }.start()
    }

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = mDatas[position]
        holder.tv_num.text = "第" + model.num + "团"
        holder.tv_price.text = "¥" + model.Amount
        holder.tv_count.text = "已拼" + model.hadOrderCount + "/" + model.TotleCount
        // A recycled holder may still run the timer of the row it showed before.
        holder.timer?.cancel()
        holder.timer = null
        holder.endAt = 0L
        // A null overSecond counts as 0, which leads to the minutes text.
        val second = model.overSecond ?: 0
        // Comparing with true treats a null IsNow as not running.
        if (model.IsNow == true && second > 0) {
            // For example, an overSecond of 90 sets the deadline 90000 ms from now, so the
            // countdown starts at about 00:01:30.
            holder.endAt = SystemClock.elapsedRealtime() + second * 1000
            startTimer(holder)
        } else {
            // Rows without a countdown show TotleMinute followed by 分钟.
            holder.tv_time.text = "" + model.TotleMinute + "分钟"
        }
        holder.ll_main.setOnClickListener { onClick.onClick(position) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_num: TextView = itemView.findViewById(R.id.tv_num)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val tv_count: TextView = itemView.findViewById(R.id.tv_count)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        var timer: CountDownTimer? = null
        var endAt: Long = 0L
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
