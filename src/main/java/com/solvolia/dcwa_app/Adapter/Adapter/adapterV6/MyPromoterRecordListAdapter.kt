/*
 * Renders PromoterRecordListModel entries, one per element of mDatas, as rows from
 * item_promoter_record_list. onCreateViewHolder inflates a row and looks up its views once in
 * ViewHolder, and onBindViewHolder fills them on each bind with the client's name, phone and
 * amount. A row tap calls the optional OnClick listener with that row's adapter position.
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

import com.solvolia.dcwa_app.Adapter.PromoterRecordListModel
import com.solvolia.dcwa_app.R

class MyPromoterRecordListAdapter(val ac:Activity, val mDatas: List<PromoterRecordListModel>, val onClick: OnClick? = null) : RecyclerView.Adapter<MyPromoterRecordListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_promoter_record_list, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_name.text = mDatas[position].clienterName
        holder.tv_account.text = mDatas[position].clienterPhone
        holder.tv_money.text = "+ " + mDatas[position].clienterAmount

        /** 条目点击事件 */
        holder.ll_main.setOnClickListener {
            // The position used here is the one given to this bind, and when no listener was
            // passed the ?. call skips the tap.
            onClick?.onClick(position)
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_account: TextView = itemView.findViewById(R.id.tv_account)
        val tv_money: TextView = itemView.findViewById(R.id.tv_money)
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
