/*
 * Shows withdrawal records in a RecyclerView, one item_withdrawal_record_detail_list row per
 * WithdrawalRecordModel. onCreateViewHolder inflates a row and ViewHolder looks up its three views
 * once. onBindViewHolder then fills the time and amount from mDatas and passes row taps to the
 * optional OnClick.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.WithdrawalRecordModel
import com.solvolia.dcwa_app.R

class MyWithdrawalRecordDetailListAdapter(val ac: Activity, val mDatas: List<WithdrawalRecordModel>, val onClick: OnClick? = null) : RecyclerView.Adapter<MyWithdrawalRecordDetailListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_withdrawal_record_detail_list, parent, false))
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_time.text = mDatas[position].withdrawalTime
        // The amount is shown after a literal "- " prefix, so an amount of 50 displays as "- 50".
        holder.tv_money.text = "- ${mDatas[position].withdrawalAmount}"
        holder.ll_main.setOnClickListener {
            // The callback receives the position passed to this bind; with no OnClick supplied,
            // the tap does nothing.
            onClick?.onClick(position)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val tv_money: TextView = itemView.findViewById(R.id.tv_money)
    }
}
