/*
 * Binds BillDetailsModel entries to RecyclerView rows that show a title, an amount and a time.
 * BillViewHolder finds the three text views once per created holder. onBindViewHolder then only
 * sets their text for the given position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.BillDetailsModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class BillDetailsAdapter extends RecyclerView.Adapter<BillDetailsAdapter.BillViewHolder> {

    /**
     * The list is kept by reference, so changes made by the caller appear only after it notifies
     * the adapter.
     */
    private List<BillDetailsModel> mDatas;

    public BillDetailsAdapter(List<BillDetailsModel> data){
        mDatas = data;
    }

    @Override
    public BillDetailsAdapter.BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_bill_adapter, parent, false);
        BillViewHolder holder = new BillViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BillDetailsAdapter.BillViewHolder holder, int position) {
        // Every field is set on each bind, so a reused holder shows only the current entry.
        holder.tv_title.setText(mDatas.get(position).getTitle());
        holder.tv_money.setText(mDatas.get(position).getAmount());
        holder.tv_time.setText(mDatas.get(position).getDtime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title,tv_time,tv_money;
        public BillViewHolder(View view) {
            super(view);
            tv_money = (TextView)view.findViewById(R.id.tv_money);
            tv_time = (TextView)view.findViewById(R.id.tv_time);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
        }
    }
}
