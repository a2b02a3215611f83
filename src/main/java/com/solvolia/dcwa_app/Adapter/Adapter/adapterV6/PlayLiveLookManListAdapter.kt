/*
 * Binds a list of PlayLiveLookManListModel entries to rows of item_play_live_look_man_list, each
 * showing a head image, a name and a tel value. The adapter reads mDatas directly by position, so
 * the caller owns the list and must notify the adapter after changing it. Taps on a row's ll_main
 * go to the optional OnClick with that row's position.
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

import com.solvolia.dcwa_app.Adapter.PlayLiveLookManListModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

/**
 * onClick defaults to null, and then taps on rows do nothing.
 */
class PlayLiveLookManListAdapter(val ac: Activity, val mDatas: MutableList<PlayLiveLookManListModel>, val onClick: OnClick? = null)
    : RecyclerView.Adapter<PlayLiveLookManListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_play_live_look_man_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(ac,
            mDatas[position].headimg,
            holder.iv_head)
        // tv_account shows the model's tel field.
        holder.tv_name.text=mDatas[position].name
        holder.tv_account.text=mDatas[position].tel
        // A new listener is set on every bind and replaces the one left by the view's previous
        // item, so a recycled row reports the position it was last bound to.
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val ll_main:LinearLayout
        val iv_head: ImageView
        val tv_name: TextView
        val tv_account: TextView

        /**
         * Each child view is looked up once here and cached, so binding a row needs no
         * findViewById calls.
         */
        constructor(itemView: View) : super(itemView) {
            ll_main=itemView.findViewById(R.id.ll_main)
            iv_head=itemView.findViewById(R.id.iv_head)
            tv_name=itemView.findViewById(R.id.tv_name)
            tv_account=itemView.findViewById(R.id.tv_account)
        }
    }

    interface OnClick {
        fun onClick(position: Int)
    }
}
