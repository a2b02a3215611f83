/*
 * Binds team members into a RecyclerView list, each row showing a name, an avatar loaded by URI
 * into a Fresco SimpleDraweeView, and an order count. Taps on a row's container go through the
 * nested OnClick interface with the position captured when the row was bound.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solvolia.dcwa_app.Adapter.Model.MyTeamModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.ViewHolder> {

    private List<MyTeamModel> mDatas;
    private OnClick onClick;

    /**
     * The list is stored as given, and getItemCount reads its size directly.
     */
    public MyTeamAdapter(List<MyTeamModel> mDatas, OnClick onClick) {
        this.mDatas = mDatas;
        this.onClick = onClick;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_team_name.setText(mDatas.get(position).getUsername());
        // The avatar value is passed to SimpleDraweeView as a URI string, and Fresco loads the
        // image.
        holder.iv_team_icon.setImageURI(mDatas.get(position).getUserimg());

        //订单数量
        holder.tv_count.setText("订单数量：" + mDatas.get(position).getOrdercount());

        holder.team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the constructor's OnClick with the position this row was bound with, and
                // passes no view.
                onClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes the layout params from the RecyclerView while
        // leaving it to attach the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_team_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * The views are looked up once per holder, so later binds only set data.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout team;
        private SimpleDraweeView iv_team_icon;
        private TextView tv_team_name;
        private TextView tv_count;

        public ViewHolder(View view) {
            super(view);
            team = view.findViewById(R.id.team);
            iv_team_icon = view.findViewById(R.id.iv_team_icon);
            tv_team_name = view.findViewById(R.id.tv_team_name);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Receives the adapter position of the tapped team row.
     */
    public interface OnClick {
        void onItemClick(int position);
    }
}
