/*
 * Shows HunQingZYModel entries in a RecyclerView, one item_hunqingziyuan row each, with an image,
 * a name and an amount prefixed by a yen sign. Binding loads the image through ImageLoaderManager,
 * then sets its size to one third of the first getWH value after subtracting Utils.dp2px(ac, 70f).
 * Taps on rl_main go to the caller's OnClick with the bound position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV3

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.HunQingZYModel
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

//婚庆资源
class HunQingZYAdapter(val ac: Activity, val mDatas:MutableList<HunQingZYModel>,val onClick: OnClick)
    : RecyclerView.Adapter<HunQingZYAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val p0 = LayoutInflater.from(parent!!.context).inflate(R.layout.item_hunqingziyuan, parent, false)
        return ViewHolder(p0)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        ImageLoaderManager.loadImage(DCWAApplication.instance,mDatas[position].image,holder.iv_img)
        holder!!.tv_title.text = mDatas[position].name
        // amount is concatenated as it is, so its string form appears directly after the sign.
        holder!!.tv_price.text = "¥"+mDatas[position].amount

        val para = holder.iv_img.layoutParams
        // With a getWH value of 1080 and a dp2px result of 210, this gives (1080 - 210) / 3 = 290
        // wide and 290 * 3 / 4 = 217 high, because both divisions are on Int.
        val w=( (Utils().getWH(ac)[0]).toInt()- Utils.dp2px(ac,70f))/3
        val h=w*3/4

        para.width =w
        para.height = h
        holder.iv_img.layoutParams = para

        // The listener captures the position at bind time and is replaced each time the recycled
        // row is bound again.
        holder!!.rl_main.setOnClickListener {
            onClick.onClick(position)
        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val rl_main: RelativeLayout = itemView.findViewById(R.id.rl_main)
    }

    interface OnClick{
        fun onClick(position: Int)
    }

}
