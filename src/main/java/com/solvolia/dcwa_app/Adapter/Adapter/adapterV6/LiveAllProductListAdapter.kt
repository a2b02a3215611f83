/*
 * Shows LiveProductListModel items as selectable rows from item_live_all_product_list, each with a
 * check icon, product image, name and ¥ price. A tap on ll_main reports the bound position to the
 * optional OnClick. The adapter never changes choiceFlag itself, so the caller updates the model
 * and rebinds to move the check mark.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.LiveProductListModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

import android.view.View

/**
 * onClick defaults to null, and then row taps do nothing.
 */
class LiveAllProductListAdapter(val ac:Activity, val mDatas:List<LiveProductListModel>, val onClick: OnClick?=null):
    RecyclerView.Adapter<LiveAllProductListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_check: ImageView = itemView.findViewById(R.id.iv_check)
        val iv_goods: ImageView = itemView.findViewById(R.id.iv_goods)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_live_all_product_list,
            parent,
            false
        )
    )

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only the exact string "1" counts as checked; null or any other value shows the empty
        // icon. Setting both cases clears any state left on a recycled holder.
        if (mDatas[position].choiceFlag=="1"){
            holder.iv_check.setImageResource(R.mipmap.icon_live_checked)
        }else{
            holder.iv_check.setImageResource(R.mipmap.icon_live_check)
        }
        ImageLoaderManager.loadImage(
            ac,
            mDatas[position].productImages,
            holder.iv_goods
        )
        holder.tv_title.text=mDatas[position].productName
        holder.tv_price.text="¥"+mDatas[position].productPrice

        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
    }

    interface OnClick{
        fun onClick(position: Int)
    }

}
