/*
 * Binds a list of MyTeamDetailsModel rows into a RecyclerView, showing an order number, a time and
 * an amount per row, and passes taps on each row's LinearLayout to the caller's OnClick.
 * onCreateViewHolder inflates the row layout and the ViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the list entry at the bound position. The
 * constructor keeps the caller's list reference, so getItemCount follows that list's current size.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.MyTeamDetailsModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class MyTeamDetailsAdapter extends RecyclerView.Adapter<MyTeamDetailsAdapter.ViewHolder> {

    /**
     * Caller-owned list; the adapter reads it on every bind, so changes to it show after the
     * caller notifies the adapter.
     */
    private List<MyTeamDetailsModel> mDatas;

    private OnClick onClick;

    public MyTeamDetailsAdapter(List<MyTeamDetailsModel> data, OnClick onClick) {
        this.onClick = onClick;
        this.mDatas = data;
    }

    public interface OnClick {
        void onClick(int position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_order_number.setText(mDatas.get(position).getOrdernumber());
        holder.tv_order_time.setText(mDatas.get(position).getFenxiaoTime());
        holder.tv_order_money.setText(mDatas.get(position).getFenxiaoAmount());
        // A new listener is set on every bind, so a recycled holder reports its latest position
        // instead of the one it was first bound with.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when this row was bound, not the holder's current
                // adapter position.
                onClick.onClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_my_team_details_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_order_number;
        private TextView tv_order_time;
        private TextView tv_order_money;
        private LinearLayout ll;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_order_number = (TextView) itemView.findViewById(R.id.tv_order_number);
            tv_order_time = (TextView) itemView.findViewById(R.id.tv_order_time);
            tv_order_money = (TextView) itemView.findViewById(R.id.tv_order_money);
            ll = (LinearLayout) itemView.findViewById(R.id.ll);
        }
    }

}
