/*
 * Binds a fixed list of ModelCoupon records to a RecyclerView, showing the amount, minimum-spend
 * hint, title, tip and date in the item_my_coupon layout. Each row's use button is styled and
 * wired from the record's canUse flag. Taps on a usable coupon go to the caller's OnClick along
 * with the row position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.ModelCoupon
import com.solvolia.dcwa_app.R

class MyCouponAdapter( val ac: Activity,  val mDatas: List<ModelCoupon>,  val onClick: OnClick) : RecyclerView.Adapter<MyCouponAdapter.ViewHolder>() {


    /**
     * Supplied by the hosting screen, this callback receives the position of a coupon whose canUse
     * was true at tap time.
     */
    interface OnClick {
        fun onClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_my_coupon, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_money.text = "¥"+mDatas[position].amount
        holder.tv_hint.text = "满"+mDatas[position].minamount+"可用"
        holder.tv_title.text = mDatas[position].title.toString()
        holder.tv_title_hint.text = mDatas[position].tip.toString()
        holder.tv_date.text = mDatas[position].date.toString()
        // The listener keeps the position given to this bind and reads canUse again when tapped;
        // canUse must be non-null, since the !! throws otherwise.
        holder.tv_use.setOnClickListener {
            if (mDatas[position].canUse!!) {
                onClick.onClick(position)
            }
        }
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous coupon's style.
        if (mDatas[position].canUse!!) {
            holder.tv_use.setBackgroundResource(R.drawable.btn_coupon)
            holder.tv_use.setTextColor(ac.resources.getColor(R.color.main_Color))
        } else {
            holder.tv_use.setBackgroundResource(R.drawable.btn_coupon_un)
            holder.tv_use.setTextColor(ac.resources.getColor(R.color.gray))
        }

    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_money: TextView = itemView.findViewById(R.id.tv_money)
        var tv_hint: TextView = itemView.findViewById(R.id.tv_hint)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_title_hint: TextView = itemView.findViewById(R.id.tv_title_hint)
        var tv_date: TextView = itemView.findViewById(R.id.tv_date)
        var tv_use: TextView = itemView.findViewById(R.id.tv_use)
    }
}
