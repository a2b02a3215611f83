/*
 * Shows PromoterRecordDetailListModel entries as RecyclerView rows from
 * item_promoter_record_detail_list, one row per element of mDatas. onCreateViewHolder inflates a
 * row and caches its text views in ViewHolder, and onBindViewHolder then writes the course name,
 * an order-time line with a label prefix and the income with a "+ " prefix. Tapping a row passes
 * its position to the optional OnClick listener.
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

import com.solvolia.dcwa_app.Adapter.PromoterRecordDetailListModel
import com.solvolia.dcwa_app.R

class MyPromoterRecordDetailListAdapter(val ac:Activity, val mDatas: List<PromoterRecordDetailListModel>, val onClick: OnClick? = null) : RecyclerView.Adapter<MyPromoterRecordDetailListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_promoter_record_detail_list, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_name.text = mDatas[position].courseName
        holder.tv_time.text = "下单时间：" + mDatas[position].orderTime
        // The plus sign is added as text, so income is shown in its string form: for example, 12.5
        // becomes "+ 12.5".
        holder.tv_money.text = "+ " + mDatas[position].income

        /** 条目点击事件 */
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        val tv_money: TextView = itemView.findViewById(R.id.tv_money)
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
