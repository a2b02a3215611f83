/*
 * Binds a list of PlayTypeModel entries to RecyclerView rows, each showing an image and a category
 * name, and reports row taps by position to an optional OnClick listener. Rows whose image value
 * holds a URL load it through ImageLoaderManager, while other rows are cleared through Glide.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solvolia.dcwa_app.Adapter.PlayTypeModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class PlayTypeListAdapter(val ac: Activity, val mDatas: List<PlayTypeModel>,val onClick: OnClick? = null) : RecyclerView.Adapter<PlayTypeListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflatelt = LayoutInflater.from(parent.context).inflate(R.layout.item_play_type_list, parent, false)
        return ViewHolder(inflatelt)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only values containing http are loaded; the else branch cancels any pending Glide
        // request and empties the drawable, because a recycled holder would otherwise keep showing
        // the previous row's image.
        if (mDatas[position].imageUrl.toString().contains("http")) {
            ImageLoaderManager.loadImage(ac, mDatas[position].imageUrl, holder.iv_img)
        } else {
            Glide.with(ac).clear(holder.iv_img)
            holder.iv_img.setImageDrawable(null)
        }
        holder.tv_title.text = mDatas[position].categoryName

        // Taps are ignored when no listener was passed; otherwise the listener receives the
        // position captured when this row was bound.
        holder.ll_main.setOnClickListener {
            if (onClick != null) {
                onClick.onClick(position)
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)

    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
