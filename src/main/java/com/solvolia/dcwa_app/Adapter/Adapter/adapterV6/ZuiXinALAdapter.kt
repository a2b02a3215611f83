/*
 * Binds ZuixingAL items to RecyclerView rows with a wide image and a title, and forwards row taps
 * by position to the required OnClick listener. On every bind the image is resized from the first
 * value of Utils().getWH minus a 30 dp margin, then loaded through ImageLoaderManager with the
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

import com.solvolia.dcwa_app.Adapter.ZuixingAL
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class ZuiXinALAdapter(val ac: Activity, val mDatas: List<ZuixingAL>, val onClick: OnClick) : RecyclerView.Adapter<ZuiXinALAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_zuixinanli, parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Screen width minus margins; image height is 70% of that
        val dimension = Utils().getWH(ac)[0] - Utils.dp2px(ac,30f)

        holder.ll_main.setOnClickListener {
            onClick.onClick(position)
        }

        val params = holder.iv_img.layoutParams

        params.width = dimension
        // Width takes the whole dimension and height takes 0.7 of it, truncated by toInt; a
        // dimension of 1000 px gives a 1000 by 700 image.
        params.height = (dimension*0.7).toInt()

        // Reassigning layoutParams makes the view apply the new size, because changing the fields
        // alone does not request a new layout.
        holder.iv_img.layoutParams = params

        ImageLoaderManager.loadImage(DCWAApplication.instance, mDatas[position].img, holder.iv_img)
        holder.tv_title.text = mDatas[position].title
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
    }

    interface OnClick{
        fun onClick(position: Int)
    }
}
