/*
 * Binds each YouXiuSPModel in mDatas to an item_youxiushipin row with an image and a title, and
 * reports taps through OnClick with the row's index. ViewHolder caches the views when a row is
 * inflated. onBindViewHolder then sizes the image, loads it and sets the title on every bind.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV3

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.YouXiuSPModel
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class YouXiuShiPinAdapter(
    val ac: Activity,
    val mDatas: MutableList<YouXiuSPModel>,
    val onClick: OnClick
) : RecyclerView.Adapter<YouXiuShiPinAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_youxiushipin, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val lp: ViewGroup.LayoutParams = holder.iv_img.layoutParams
        val wh = Utils().getWH(ac)
        // Dividing by 3.1 gives a Double that toInt truncates: with wh[0] = 1080 and 210
        // subtracted, 870 / 3.1 = 280.6 becomes 280.
        lp.width = ((wh[0] - Utils.dp2px(ac, 70F)) / 3.1).toInt()
        // The height is two thirds of the width in integer math, so 280 * 2 / 3 = 186, about a 3:2
        // box.
        lp.height = lp.width*2/3
        holder.iv_img.layoutParams = lp

        ImageLoaderManager.loadImage(DCWAApplication.instance, mDatas[position].image, holder.iv_img)
        holder.tv_title.text = mDatas[position].title
        // The position passed to the callback is the one captured when this row was bound.
        holder.ll_main.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onClick.onClick(position)
            }
        })
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)

    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
