/*
 * Adapts a list of CityModel to item_city rows, one TextView per city, and reuses recycled views
 * through a ViewHolder kept in the view's tag. getView reads the checked flag on every bind and
 * sets both the text colour and the background, so a recycled view never keeps the previous city's
 * look. The list is stored by reference, so edits the screen makes to it show after
 * notifyDataSetChanged.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.CityModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

/**
 * Grid of the city filter. A checked city is highlighted; the screen changes the flags and calls
 * notifyDataSetChanged.
 */
public class CityAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CityModel> datas;
    /**
     * Holds the row being bound. It is overwritten on each getView call.
     */
    private ViewHolder holder;
    private Activity ac;

    public CityAdapter(Activity ac, List<CityModel> datas) {
        this.datas = datas;
        this.ac = ac;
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
        // Ids are just positions, so they do not stay with a city when the list changes.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent ignores the layout params set on the root of the row
            // layout.
            convertView = inflater.inflate(R.layout.item_city, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CityModel cityModel = datas.get(position);
        holder.tvName.setText(cityModel.getName());
        // A null checked counts as not chosen, so a null Boolean is never unboxed.
        if (cityModel.getChecked() != null && cityModel.getChecked()) {
            holder.tvName.setTextColor(ac.getResources().getColor(R.color.white));
            holder.tvName.setBackgroundResource(R.drawable.btn_back_gs_seclected);
        } else {
            holder.tvName.setTextColor(ac.getResources().getColor(R.color.font_color));
            holder.tvName.setBackgroundResource(R.drawable.btn_back_gs_un_seclect);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
    }
}
