/*
 * Lists saved bank cards in a RecyclerView. Each row shows the card name, an account-holder name
 * and a card number, and has a row tap and a delete button. Both actions go to the OnClick
 * callback given to the constructor, identified by the adapter position at bind time.
 * BankViewHolder looks up the row's views once, and onBindViewHolder fills them in for each
 * position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.MyBankModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class ChooseBankCardAdapter extends RecyclerView.Adapter<ChooseBankCardAdapter.BankViewHolder> {

    private List<MyBankModel> mDatas;
    /**
     * This callback must be non-null, because both click listeners call it without a check.
     */
    private OnClick onClick;

    public ChooseBankCardAdapter(List<MyBankModel> mDatas, OnClick onClick) {
        this.mDatas = mDatas;
        this.onClick = onClick;
    }

    @Override
    public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_choose_card_adapter, parent, false);
        BankViewHolder holder = new BankViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BankViewHolder holder, final int position) {
        holder.tv_card_open_name.setText(mDatas.get(position).getIcopenname());
        holder.tv_card_name.setText(mDatas.get(position).getIcname());
        // mask the middle digits of long card numbers
        if (mDatas.get(position).getIcid().length() >= 10) {
            String id = mDatas.get(position).getIcid();
            holder.tv_card_number.setText(id.substring(0, 6) + "****" + id.substring(id.length() - 4));
        } else {
            holder.tv_card_number.setText(mDatas.get(position).getIcid());
        }
        // Listeners are set on each bind, so the captured position belongs to the current card.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onLL(position);
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClick.onDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class BankViewHolder extends RecyclerView.ViewHolder {
        TextView tv_card_name,tv_card_number,tv_card_open_name;
        Button btn_delete;
        LinearLayout ll;
        public BankViewHolder(View view) {
            super(view);
            tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
            tv_card_number = (TextView) view.findViewById(R.id.tv_card_number);
            tv_card_open_name = (TextView) view.findViewById(R.id.tv_card_open_name);
            btn_delete = (Button) view.findViewById(R.id.btn_delete);
            ll = (LinearLayout)view.findViewById(R.id.ll);
        }
    }
    /**
     * onLL reports a tap on the row's layout and onDelete a tap on its delete button; both receive
     * the bound position.
     */
    public interface OnClick{
        void onDelete(int pos);
        void onLL(int pos);
    }
}
