/*
 * Lists HunqingPX course items in a RecyclerView using item_jinpingkechen rows, each with an
 * image, a name, a current price and a second, struck-through price. Binding sizes the image from
 * the first getWH value minus Utils.dp2px(ac, 70f), divided by 3.2, and then loads it. It fills
 * both prices and shows the second one only when amount1 holds a positive number. Taps on ll_main
 * go to the caller's OnClick with the bound position.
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

import com.solvolia.dcwa_app.Adapter.HunqingPX
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

//精品课程
class JIngPinKCAdapter(val ac: Activity, val mDatas: MutableList<HunqingPX>, val onClick: OnClick)
    : RecyclerView.Adapter<JIngPinKCAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val p0 = LayoutInflater.from(parent!!.context).inflate(R.layout.item_jinpingkechen, parent, false)
        return ViewHolder(p0)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val para = holder!!.iv_img.layoutParams

        // Dividing by the Double 3.2 makes w a Double, which is truncated into w1 before the
        // Int-only 4:3 height; 1080 and 210 give 271.875, then 271 by 361.
        val w=( (Utils().getWH(ac)[0]).toInt()- Utils.dp2px(ac,70f)) /3.2
        val w1=w.toInt()
        val h=w1*4/3

        para.width =w1
        para.height = h
        holder!!.iv_img.layoutParams = para


        ImageLoaderManager.loadImage(DCWAApplication.instance,mDatas[position].image,holder!!.iv_img)

        holder!!.tv_title.text = mDatas[position].name
        holder!!.tv_price.text = "¥"+mDatas[position].amount

        // tv_price1 is VISIBLE only when amount1 is non-null, is not the text "null", is not
        // empty, parses as a Double and is above zero. "12.5" shows it, while "0", "-3" or "abc"
        // hide it with GONE. Every branch sets visibility, so a recycled row never keeps the
        // previous item's state.
        if (mDatas[position].amount1!=null && mDatas[position].amount1!="null" && mDatas[position].amount1!=""){
            if (mDatas[position].amount1?.toDoubleOrNull()!=null){
                if (mDatas[position].amount1?.toDoubleOrNull()!!>0){
                    holder!!.tv_price1.visibility = View.VISIBLE
                }else{
                    holder!!.tv_price1.visibility = View.GONE
                }
            }else{
                holder!!.tv_price1.visibility = View.GONE
            }

        }else{
            holder!!.tv_price1.visibility = View.GONE
        }

        // Strike-through is added to the other paint flags.
        holder!!.tv_price1.paintFlags = holder!!.tv_price1.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The text is set even when the view is GONE, so a hidden row still holds "¥" followed by
        // amount1, which is "¥null" when amount1 is null.
        holder!!.tv_price1.text = "¥"+mDatas[position].amount1
        // The listener captures the position at bind time and is replaced on each rebind of the
        // recycled row.
        holder!!.ll_main.setOnClickListener {
            onClick.onClick(position)
        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_price1: TextView = itemView.findViewById(R.id.tv_price1)
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
