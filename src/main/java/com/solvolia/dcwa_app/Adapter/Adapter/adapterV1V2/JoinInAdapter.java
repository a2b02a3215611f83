/*
 * Adapts a list of JoinInModel to item_join_in rows showing title, description and date. The first
 * time a row is built, getView inflates the layout, looks up the three TextViews once and stores
 * them in a ViewHolder on the view's tag. Recycled rows read that holder back. The list is not
 * copied, so the caller's changes appear after notifyDataSetChanged.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.JoinInModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

/**
 * Join-in (加盟) articles: title, description and date of each row.
 */
public class JoinInAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<JoinInModel> datas;
    /**
     * Reused across calls and meaningful only for the row currently being bound.
     */
    private ViewHolder holder;

    public JoinInAdapter(Activity ac, List<JoinInModel> datas) {
        this.datas = datas;
        inflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_join_in, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        JoinInModel joinInModel = datas.get(position);
        // All three texts are set on every bind, so a recycled row shows none of the previous
        // article.
        holder.tvTitle.setText(joinInModel.getTitle());
        holder.tvDesc.setText(joinInModel.getDesc());
        holder.tvDate.setText(joinInModel.getDate());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvDesc;
        private TextView tvDate;
    }
}
