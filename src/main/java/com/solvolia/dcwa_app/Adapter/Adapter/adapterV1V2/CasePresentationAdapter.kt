/*
 * Shows ProgrammeModel entries in a RecyclerView, each row with its title and an image loaded
 * through ImageLoaderManager. Taps on a row's ll layout go back to the caller through the OnClick
 * interface, carrying the row's position.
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

import com.solvolia.dcwa_app.Adapter.Model.ProgrammeModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

class CasePresentationAdapter(val activity: Activity, val dataModels: List<ProgrammeModel>, val onClick: OnClick) : RecyclerView.Adapter<CasePresentationAdapter.ViewHolder>() {

    /**
     * Callback supplied by the host. It receives the index into dataModels of the tapped row, so
     * the host looks up the item itself.
     */
    interface OnClick{
        fun OnClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_case_presentation, parent, false)

        return ViewHolder(v)

    }

    override fun getItemCount(): Int {
        return dataModels.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_name.text = dataModels[position].title
        ImageLoaderManager.loadRoundImage(activity,dataModels[position].img, holder.iv_img,15)
        // A new listener is set on every bind, replacing the one left from the view's previous
        // position.
        holder.ll.setOnClickListener{
            onClick.OnClick(position)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_img: ImageView = itemView.findViewById(R.id.iv_img)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var ll: LinearLayout = itemView.findViewById(R.id.ll)
    }
}
