/*
 * Fills RecyclerView rows from a list of PlayCourseModel entries. onCreateViewHolder inflates
 * item_play_course_list and ViewHolder caches its child views. onBindViewHolder then copies the
 * cover, title, lecturer, price or purchase time and a pinned marker for one position. The adapter
 * only reads mDatas, so getItemCount mirrors its size, and row taps are passed out as a position
 * through the optional OnClick.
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

import com.solvolia.dcwa_app.Adapter.PlayCourseModel
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager

/**
 * ac supplies the context for cover loading; if onClick is left null, row taps do nothing.
 */
class PlayCourseListAdapter(
    val ac: Activity,
    val mDatas: List<PlayCourseModel>,
    val onClick: OnClick? = null
) :
    RecyclerView.Adapter<PlayCourseListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_play_course_list, parent, false)
        )
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        ImageLoaderManager.loadImage(ac, mDatas[position].courseCover, holder.iv_course)
        holder.tv_title.text = mDatas[position].courseName//标题
        // A null teacher, an empty one or the literal text "null" all show a dash after the
        // lecturer label.
        if (mDatas[position].courseTeacher != null && mDatas[position].courseTeacher != "" && mDatas[position].courseTeacher != "null") {
            holder.tv_name.text ="讲师：" +  mDatas[position].courseTeacher//名字
        }else{
            holder.tv_name.text ="讲师：-"
        }

        holder.tv_price.text ="¥"+  mDatas[position].courseFee//价格

        // The marker shows only when topFlag is exactly 1; null or any other number, such as 0 or
        // 2, hides it.
        holder.tv_hint.visibility =
            if (null == mDatas[position].topFlag || 1 != mDatas[position].topFlag!!) View.GONE else View.VISIBLE

        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
        // Price and purchase time never show together: an empty buyTime shows the price, while any
        // other value, even a single space, hides the price and shows the purchase time.
        if (mDatas[position].buyTime ==""){
            holder.tv_price.visibility = View.VISIBLE
            holder.tv_buy_time.visibility = View.GONE
        }else{
            holder.tv_price.visibility = View.GONE
            holder.tv_buy_time.visibility = View.VISIBLE
            holder.tv_buy_time.text ="购买时间："+mDatas[position].buyTime
        }


    }

    override fun getItemCount(): Int = mDatas.size


    /**
     * Each child view is looked up once per inflated row and reused on every later bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_hint: TextView = itemView.findViewById(R.id.tv_hint)
        val iv_course: ImageView = itemView.findViewById(R.id.iv_course)
        val tv_title: TextView = itemView.findViewById(R.id.tv_title)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
        val tv_price: TextView = itemView.findViewById(R.id.tv_price)
        val tv_buy_time: TextView = itemView.findViewById(R.id.tv_buy_time)
    }

    interface OnClick {
        fun onClick(position: Int)
    }


}
