/*
 * Lists LiveProductListModel items from item_live_checked_product_list with product image, name
 * and ¥ price. The other product lists react to taps on the whole row, but here only the tv_to_buy
 * view reports a tap, passing the bound position to the optional OnClick.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.LiveProductListModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

import android.view.View

class LiveCheckedProductListAdapter(
    val ac: Activity, val mDatas: List<LiveProductListModel>, val onClick: OnClick? = null
) : RecyclerView.Adapter<LiveCheckedProductListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_goods: ImageView = itemView.findViewById(R.id.iv_goods)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val tv_to_buy: TextView = itemView.findViewById(R.id.tv_to_buy)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_live_checked_product_list,
            parent,
            false
        )
    )

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(
            ac,
            mDatas[position].productImages,
            holder.iv_goods
        )
        holder.tv_title.text = mDatas[position].productName
        holder.tv_price.text = "¥" + mDatas[position].productPrice

        // With no callback the tap is ignored. The position is the one captured at bind time, so
        // the list must be rebound after items move.
        holder.tv_to_buy.setOnClickListener {
            onClick?.onClick(position)
        }
    }

    /**
     * Receives the index into mDatas of the item whose buy view was tapped.
     */
    interface OnClick {
        fun onClick(position: Int)
    }
}
