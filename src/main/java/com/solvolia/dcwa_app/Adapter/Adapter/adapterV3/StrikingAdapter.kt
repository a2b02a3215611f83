/*
 * A RecyclerView adapter for YiBoSZ items in item_xinpingtuijian rows. On every bind it sizes the
 * image from the first value returned by getWH, loads the image through ImageLoaderManager with
 * the application instance, and shows the name and a ¥-prefixed amount. Taps on ll_main report the
 * bound position to the OnClick passed in.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV3

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.YiBoSZ
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

/**
 * Home product strip (新品推荐): XinPinTuiJiaAdapter's row for YiBoSZ.
 */
class StrikingAdapter(
    val ac: Activity,
    val mDatas: MutableList<YiBoSZ>,
    val onClick: OnClick
) : RecyclerView.Adapter<StrikingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_xinpingtuijian, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val lp: ViewGroup.LayoutParams = holder.iv_img.layoutParams
        val wh = Utils().getWH(ac)
        // The width is a third, and the height a quarter, of wh[0] minus 70 dp. For example, if
        // wh[0] is 1080 and 70 dp converts to 210 px, 870 remains, giving 290 by 217 px after
        // integer division.
        lp.width = (wh[0] - Utils.dp2px(ac, 70F)) / 3
        lp.height = (wh[0] - Utils.dp2px(ac, 70F)) / 4
        holder.iv_img.layoutParams = lp

        // The application instance, not the activity, is the image loader's context.
        ImageLoaderManager.loadImage(DCWAApplication.instance, mDatas[position].img, holder.iv_img)
        holder.tv_title.text = mDatas[position].name
        // The amount is appended as it is, with no number formatting.
        holder.tv_price.text = "¥" + mDatas[position].amount
        holder.ll_main.setOnClickListener { onClick.onClick(position) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
