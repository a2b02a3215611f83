/*
 * Shows read-only address rows with a name, phone and address from a list of AddressModel. A
 * ViewHolder is stored in each row's tag, so a reused row skips the id lookups and only gets new
 * text.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.AddressModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class Address1Adapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity ac;
    private List<AddressModel> addressModels;
    /**
     * One shared field is reassigned on every getView call, so it refers to the correct row only
     * during that call.
     */
    private ViewHolder holder;

    public Address1Adapter(Activity ac, List<AddressModel> addressModels) {

        this.addressModels = addressModels;
        this.ac = ac;
        inflater = LayoutInflater.from(ac);

    }

    @Override
    public int getCount() {
        // The list is read live, so a caller that changes it must call notifyDataSetChanged for
        // the displayed count to follow.
        return addressModels.size();
    }

    @Override
    public Object getItem(int position) {
        return addressModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when items are inserted, removed or reordered.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new holder is made only when a fresh row is inflated; reused rows take theirs back
            // from the tag.
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_address1, null);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a reused row never shows text from an earlier
        // item.
        AddressModel addressModel = addressModels.get(position);
        holder.tvUsername.setText(addressModel.getName());
        holder.tvTel.setText(addressModel.getTel());
        holder.tvAddress.setText(addressModel.getAddress());
        return convertView;
    }

    private class ViewHolder {
        private TextView tvUsername;
        private TextView tvTel;
        private TextView tvAddress;

    }
}
