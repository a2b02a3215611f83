/*
 * Binds HunqingCP items to rows inflated from item_hunqinchanpin. Each bind sizes and loads the
 * image, then fills in the name, a ¥ price and a struck-through second price that shows only for a
 * positive amount1. A tap on a row's ll_main is passed to OnClick with the position. The adapter
 * only reads mDatas, so callers must notify it after changing the list.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.HunqingCP
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

import android.view.View

class HunQinCPAdapter(val ac:Activity, val mDatas: List<HunqingCP>, val onClick: OnClick):
    RecyclerView.Adapter<HunQinCPAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_price1: TextView = itemView.findViewById(R.id.tv_price1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_hunqinchanpin,
            parent,
            false
        )
    )

    override fun getItemCount(): Int = mDatas.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lp = holder.iv_img.layoutParams
        // Width is the first getWH value minus 70dp, divided by 3.2, and height keeps a 3:4 ratio.
        // If those values are 1080 and 210 px, width is 870/3.2 = 271 and height is 271*4/3 = 361
        // after integer division.
        val sWidth = Utils().getWH(ac)[0]-Utils.dp2px(ac, 70f)
        lp.width= (sWidth/3.2).toInt()
        lp.height= lp.width*4/3
        holder.iv_img.layoutParams=lp
        ImageLoaderManager.loadImage(
            DCWAApplication.instance,
            mDatas[position].image,
            holder.iv_img
        )
        holder.tv_title.text = mDatas[position].name
        holder.tv_price.text = "¥" + mDatas[position].amount
        // The second price shows only when amount1 is non-null, not the text "null", not empty,
        // and parses to a number above zero. "abc" parses to null, falls back to 0.0 and stays
        // hidden. Every path sets visibility because holders are recycled.
        if (mDatas[position].amount1 != null && mDatas[position].amount1!="null" && mDatas[position].amount1!="") {
            if ((mDatas[position].amount1!!.toDoubleOrNull() ?: 0.0) > 0){
                holder.tv_price1.visibility = View.VISIBLE
            }else{
                holder.tv_price1.visibility = View.GONE
            }
        } else {
            holder.tv_price1.visibility = View.GONE
        }
        // OR-ing the flag is harmless on reused holders, and the text is set even when the view is
        // gone.
        holder.tv_price1.paintFlags = holder.tv_price1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.tv_price1.text = "¥" + mDatas[position].amount1

        // The callback gets the position captured when this row was bound.
        holder.ll_main.setOnClickListener {
            onClick.onClick(position)
        }
    }

    interface OnClick{
        fun onClick(position: Int)
    }

}
