/*
 * Fills each RecyclerView row from one TuanGouZQModel in dataList, showing its image, title, two
 * prices and city, and passes taps back through OnClick. onCreateViewHolder inflates
 * item_tuangouzhuanqu, and ViewHolder looks up its views once. After that, onBindViewHolder writes
 * the model's fields into those cached views each time a row is shown or recycled. getItemCount
 * reads the stored list on every call.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV3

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

import com.solvolia.dcwa_app.Adapter.Model.TuanGouZQModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class TuanGouZhuanQuAdapter(
    val activity: Activity,
    val dataList: List<TuanGouZQModel>,
    val onClick: OnClick,
) : RecyclerView.Adapter<TuanGouZhuanQuAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TuanGouZhuanQuAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tuangouzhuanqu, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: TuanGouZhuanQuAdapter.ViewHolder, position: Int) {
        ImageLoaderManager.loadRoundImage(activity, dataList[position].imgUrl, holder.iv, 12)
        holder.tv_name.setText(dataList[position].title)
        // Both prices get a "¥" prefix, so a price of 9.9 is shown as ¥9.9.
        holder.tv_sell.text="¥"+dataList[position].price.toString()
        holder.tv_sell1.text="¥"+dataList[position].price1.toString()
        holder.tv_address.text=dataList[position].cityName.toString()

        val textView = holder.tv_sell1.paint
        // The flag is OR-ed in so the paint's other flags stay set, and on a recycled holder the
        // OR leaves an existing strike-through unchanged.
        textView.flags = textView.flags or Paint.STRIKE_THRU_TEXT_FLAG//添加删除线

        // The listener captures position as it was at this bind, and that index into dataList is
        // what the callback receives.
        holder.ll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClick.onClick(position)
            }
        })
    }

    /**
     * Each inflated row looks up its views once, and every later bind of this holder reuses them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var ll_sell: LinearLayout = itemView.findViewById(R.id.ll_sell)
        var tv_sell: TextView = itemView.findViewById(R.id.tv_sell)
        var tv_sell1: TextView = itemView.findViewById(R.id.tv_sell1)
        var tv_address: TextView = itemView.findViewById(R.id.tv_address)
        var iv: ImageView = itemView.findViewById(R.id.iv)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
    }

    /**
     * Callers implement this to learn which index in dataList was tapped.
     */
    interface OnClick {
        fun onClick(position: Int)
    }
}
