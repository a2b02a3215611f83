/*
 * Shows a grid or list of amount choices from BModel entries. Each entry is drawn as a single
 * label whose colours and background follow its checked flag. The checked state lives in the
 * models, so a caller changes it there and then refreshes the adapter. A ViewHolder in the row's
 * tag keeps the one text view across reuses.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.BModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class BalanceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The list is read live, so its size and order set the rows shown.
     */
    private List<BModel> datas;
    private ViewHolder holder;
    private Context context;

    public BalanceAdapter(Context context, List<BModel> datas) {

        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.context = context;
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
        // Ids equal positions and shift whenever the list changes.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_balance, null);
            holder.t = (TextView) convertView.findViewById(R.id.t);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BModel bModel = datas.get(position);
        // The label is the model's name followed by a currency character; for example, a name of
        // "50" shows as 50 followed by that character.
        holder.t.setText(bModel.getName() + "元");
        // Both branches set the colour and the background, so a reused row never keeps the
        // selected look of a different entry.
        if (bModel.isChecked()) {
            holder.t.setTextColor(context.getResources().getColor(R.color.white));
            holder.t.setBackgroundResource(R.drawable.btn_back_gs_seclected);
        } else {
            holder.t.setTextColor(context.getResources().getColor(R.color.font_color));
            holder.t.setBackgroundResource(R.drawable.btn_back_gs_un_seclect);
        }
        return convertView;
    }

    private class ViewHolder {
        private TextView t;
    }
}
