/*
 * Binds a list of RecommendEgDisplayModel items into RecyclerView rows inflated from item_eg, each
 * showing a title and a rounded image. onBindViewHolder sizes the image from the activity through
 * Utils().getWH before passing it to ImageLoaderManager with a corner value of 12. It forwards row
 * taps to the caller's OnClick with the bound position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvolia.dcwa_app.Adapter.Model.RecommendEgDisplayModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils

class TestReAdapter(val ac: Activity,val mDatas:List<RecommendEgDisplayModel>, val onClick: OnClick)
    : RecyclerView.Adapter<TestReAdapter.ViewHolder>(){



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val p0 = LayoutInflater.from(parent!!.context).inflate(R.layout.item_eg, parent, false)
        return ViewHolder(p0)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder!!.tv_title.text = mDatas[position].title

        // Width is the first getWH value minus 40, and height keeps a 3:2 ratio using integer
        // division; a value of 1080 gives 1040 by 693.
        val w=( Utils().getWH(ac)[0]).toInt()-40
        val h=w*2/3

        val para = holder.iv_img.layoutParams
        para.width =w
        para.height = h
        holder.iv_img.layoutParams = para

        ImageLoaderManager.loadRoundImage(ac,mDatas[position].imgUrl, holder.iv_img,12)
        // The listener sits on the ll container rather than the image, so a tap anywhere in that
        // layout reports this position.
        holder.ll.setOnClickListener {
            onClick.onClick(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val ll:LinearLayout=itemView.findViewById(R.id.ll)
    }


    interface OnClick{
        fun onClick(position: Int)
    }

}
