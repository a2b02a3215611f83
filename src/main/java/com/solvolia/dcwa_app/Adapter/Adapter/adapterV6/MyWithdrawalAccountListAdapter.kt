/*
 * Lists WithdrawalListModel accounts as rows from item_withdrawal_account_list, one per element of
 * mDatas. onBindViewHolder fills the cached ViewHolder views and uses the numeric type field to
 * pick the account-kind label and to decide whether the name line shows. Each row wires two
 * callbacks on the optional OnClick: a row tap calls onClick, and a tap on the delete icon calls
 * onDelClick, both with the bound position.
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

import com.solvolia.dcwa_app.Adapter.WithdrawalListModel
import com.solvolia.dcwa_app.R

class MyWithdrawalAccountListAdapter(val ac:Activity, val mDatas: List<WithdrawalListModel>, val onClick: OnClick? = null) : RecyclerView.Adapter<MyWithdrawalAccountListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.item_withdrawal_account_list, parent, false)
        return ViewHolder(mView)
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_account.text = "账号：" + mDatas[position].account
        // Only type 0 gets the Alipay label, and null, 1 or any other value falls through to the
        // WeChat label.
        holder.tv_type.text = if (mDatas[position].type != null && mDatas[position].type == 0) "支付宝" else "微信"
        holder.tv_name.text = mDatas[position].name.toString()
        // The name line uses the same test, so it is visible only for type 0 and hidden for every
        // other type.
        holder.tv_name.visibility = if (mDatas[position].type != null && mDatas[position].type == 0) View.VISIBLE else View.GONE

        /** 条目点击事件 */
        holder.ll_main.setOnClickListener {
            onClick?.onClick(position)
        }
        /** 删除点击事件 */
        holder.iv_del.setOnClickListener { onClick?.onDelClick(position) }

    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_main: LinearLayout = itemView.findViewById(R.id.ll_main)
        val tv_account: TextView = itemView.findViewById(R.id.tv_account)
        val iv_del: ImageView = itemView.findViewById(R.id.iv_del)
        val tv_type: TextView = itemView.findViewById(R.id.tv_type)
        val tv_name: TextView = itemView.findViewById(R.id.tv_name)
    }

    interface OnClick {
        fun onClick(position: Int)

        fun onDelClick(position: Int)
    }
}
