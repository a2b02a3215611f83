/*
 * Binds StudyVideos items to RecyclerView rows showing a resized image, a name and a price, and
 * forwards row taps by position to the required OnClick listener. Each bind recomputes the image
 * size from Utils().getWH and dp2px, then loads the image through ImageLoaderManager with the
 * application instance as context.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.annotation.SuppressLint
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.StudyVideos
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class XueXiDuanSPAdapter(val ac: Activity, val mDatas: List<StudyVideos>,val onClick: OnClick) : RecyclerView.Adapter<XueXiDuanSPAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_xuexiduanshipin, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val params = holder.iv_img.layoutParams
        val wh = Utils().getWH(ac)

        // Size the image from the screen width minus margins, 3:4 ratio
        params.width = (wh[0] - Utils.dp2px(ac, 70f)) / 3
        // Integer division applies to both sizes: with wh[0] of 1080 and dp2px returning 210,
        // width is 870 / 3 = 290 and height is 870 / 4 = 217.
        params.height = (wh[0] - Utils.dp2px(ac, 70f)) / 4

        holder.iv_img.layoutParams = params

        ImageLoaderManager.loadImage(DCWAApplication.instance, mDatas[position].imgUrl, holder.iv_img)
        holder.tv_title.text = mDatas[position].name

        // Only the literal 免费 is shown unchanged; every other price string is shown with a ¥
        // prefix.
        if (mDatas[position].price == "免费") {
            holder.tv_price.text = "免费"
        } else {
            holder.tv_price.text = "¥" + mDatas[position].price
        }

        // The listener receives the position captured when this row was bound.
        holder.ll_main.setOnClickListener {
            onClick.onClick(position)
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
    }

    interface OnClick{
        fun onClick(position: Int)
    }
}
