package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.SpecModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

/**
 * Displays SpecModel names as selectable chips in rows of item_spec. The selection state lives
 * only in each model's isChecked flag, which this adapter reads but never sets and for which it
 * installs no click handling. getView reuses recycled rows through a single-field ViewHolder tag
 * and restyles each chip from that flag.
 */
public class SpecAdapter extends BaseAdapter {

    private List<SpecModel> specModels;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Context context;

    public SpecAdapter(Context context, List<SpecModel> specModels) {
        this.specModels = specModels;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return specModels.size();
    }

    @Override
    public Object getItem(int position) {
        return specModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its one TextView cached only when no recycled view is offered.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_spec, null);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecModel specModel = specModels.get(position);
        holder.tv1.setText(specModel.getName());
        // A checked spec gets back_bc with white text, an unchecked one back_b with font_color.
        // Both branches set both background and color so a recycled chip never keeps the previous
        // item's look.
        if (specModel.isChecked()) {
            holder.tv1.setBackgroundResource(R.drawable.back_bc);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tv1.setBackgroundResource(R.drawable.back_b);
            holder.tv1.setTextColor(context.getResources().getColor(R.color.font_color));
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tv1;
    }
}
