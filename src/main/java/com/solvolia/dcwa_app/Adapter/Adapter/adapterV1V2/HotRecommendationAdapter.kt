/*
 * Shows FlowerModel entries in a RecyclerView, each row with an image, title, colour/size text,
 * address, payment count, and rent and sale prices. onBindViewHolder decides for each row which
 * price blocks are visible from the price values. Row taps go to the caller's OnClick with the
 * bound position. ViewHolder looks up every child view once, when the row is inflated, so binding
 * only sets values.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.Model.FlowerModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class HotRecommendationAdapter(val activity: Activity,val dataList: List<FlowerModel>,val onClick: OnClick) : RecyclerView.Adapter<HotRecommendationAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_hot_recommendation_adapter, parent,false)
        return ViewHolder(view!!)
    }

    override fun getItemCount(): Int {
        return  dataList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        ImageLoaderManager.loadRoundImage(activity,dataList[position].img, holder.iv,12)
        holder.tv_name.text = dataList[position].title

        // A rent price of zero or below hides the whole rent block. Because rows are recycled, the
        // else branch is needed to show the block again for a row with a positive price.
        if (dataList[position].pricerent<=0) {
            holder.ll_rent.visibility=View.GONE
        } else holder.ll_rent.visibility = View.VISIBLE

        if (dataList[position].pricesale<=0) {
            holder.ll_sell.visibility=View.GONE
        } else holder.ll_sell.visibility = View.VISIBLE

        // The value -1.0 hides the original-price text; any other value is shown with a
        // strike-through, so 99.0 renders as "¥99.0" crossed out.
        if (dataList[position].pricesale1==-1.0) {
            holder.tv_price1.visibility = View.GONE
        }else{
            holder.tv_price1.visibility = View.VISIBLE
            holder.tv_price1.text = "¥" + dataList[position].pricesale1
            holder.tv_price1.paintFlags = holder.tv_price1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        holder.tv_colorsize.text = dataList[position].colorsize
        // Both price texts are set even when their block is hidden, so only visibility decides
        // what the user sees.
        holder.tv_rent.text = "¥"+dataList[position].pricerent!!.toString()
        holder.tv_sell.text = "¥"+dataList[position].pricesale!!.toString()
        holder.tv_address.text = dataList[position].address
        // The order count is followed by a fixed Chinese suffix.
        holder.tv_fk.text =dataList[position].numorder.toString()+"人付款"

        holder.ll.setOnClickListener { onClick.onClick(position) }
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_colorsize: TextView = itemView.findViewById(R.id.tv_colorsize)
        var ll_sell: LinearLayout = itemView.findViewById(R.id.ll_sell)
        var tv_sell: TextView = itemView.findViewById(R.id.tv_sell)
        var ll_rent: LinearLayout = itemView.findViewById(R.id.ll_rent)
        var tv_rent: TextView = itemView.findViewById(R.id.tv_rent)
        var tv_address: TextView = itemView.findViewById(R.id.tv_address)
        var tv_fk: TextView = itemView.findViewById(R.id.tv_fk)
        var iv: ImageView = itemView.findViewById(R.id.iv)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
        var tv_price1: TextView = itemView.findViewById(R.id.tv_price1)
    }

    interface OnClick{
        fun onClick(position: Int)
    }
}
