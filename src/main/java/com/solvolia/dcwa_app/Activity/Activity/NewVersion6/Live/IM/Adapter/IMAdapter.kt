/*
 * Shows chat messages in a RecyclerView, one TextView row per message, each built as
 * "sender:content". The sender part is colored by messageSendUserType. Types 1 and 2 also get a
 * fixed tag before the nickname. The adapter reads the list it was given and keeps no copy, so
 * changes to that list appear only after the owner notifies the adapter.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.IM.Adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solvolia.dcwa_app.R

class IMAdapter(val ac: Activity, val mData: List<IMGroupMessageModel>) :
    RecyclerView.Adapter<IMAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_im_message, parent, false);
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Type 0 shows "nickname:content" with a red sender part. messageSendUserType is nullable,
        // so null or any value other than 0, 1 or 2 matches no branch and leaves the recycled
        // row's text as it was.
        if (mData[position].messageSendUserType == 0) {
            val string = mData[position].messageSendUserNickName + ":" + mData[position].messageContent
            val spanString = SpannableString(string);
            // Color the sender part up to and including the colon
            val span = ForegroundColorSpan(Color.RED)
            // The span ends one past the nickname so the colon is colored too. For "Amy" it covers
            // indices 0 to 4, which is "Amy:". A null nickname becomes "null" both in the string
            // and in toString(), so the lengths still agree.
            spanString.setSpan(span, 0, mData[position].messageSendUserNickName.toString().length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_message.text = spanString;
        } else if (mData[position].messageSendUserType == 1) {
            //助教发的消息
            val string = "(助讲)" + mData[position].messageSendUserNickName + ":" + mData[position].messageContent
            val span = ForegroundColorSpan(Color.GREEN)
            val spanString = SpannableString(string);
            // The end index counts the tag, the nickname and the colon. The tag is 4 characters,
            // so "Amy" gives 4 + 3 + 1 = 8, covering "(助讲)Amy:".
            spanString.setSpan(span, 0, ("(助讲)" + mData[position].messageSendUserNickName).length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_message.text = spanString;

        } else if (mData[position].messageSendUserType == 2) {
            //讲师发的消息
            val string = "(讲师)" + mData[position].messageSendUserNickName + ":" + mData[position].messageContent
            val span = ForegroundColorSpan(Color.BLUE)
            val spanString = SpannableString(string);
            // Same length rule as the green branch, with this tag, which is also 4 characters.
            spanString.setSpan(span, 0, ("(讲师)" + mData[position].messageSendUserNickName).length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.tv_message.text = spanString;

        }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once when the holder is created and reused on each bind.
         */
        val tv_message = itemView.findViewById(R.id.tv_message) as TextView
    }
}
