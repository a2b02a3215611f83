/*
 * Shows editable address rows with a default marker and tappable check, edit and delete controls.
 * The adapter turns taps on these controls into position-based callbacks to the owning screen. A
 * ViewHolder in each row's tag keeps the seven looked-up views across reuses. The list is read
 * live on every call, so the screen changes it and then notifies the adapter. Each callback
 * receives the position the row had when it was bound.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.CustomInterfces;
import com.solvolia.dcwa_app.Adapter.Model.AddressModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity ac;
    private List<AddressModel> addressModels;
    /**
     * This field is reassigned on every getView call and points at the holder of the row being
     * bound.
     */
    private ViewHolder holder;
    /**
     * Any of the three callbacks may be null; a tap on its control then does nothing.
     */
    private CustomInterfces.OnCheckAdress onCheckAdress;
    private CustomInterfces.OnEditAddress onEditAddress;
    private CustomInterfces.OnDelAdress onDelAdress;

    public AddressAdapter(Activity ac, List<AddressModel> addressModels, CustomInterfces.OnCheckAdress onCheckAdress, CustomInterfces.OnEditAddress onEditAddress, CustomInterfces.OnDelAdress onDelAdress) {

        this.addressModels = addressModels;
        this.ac = ac;
        inflater = LayoutInflater.from(ac);
        this.onCheckAdress = onCheckAdress;
        this.onEditAddress = onEditAddress;
        this.onDelAdress = onDelAdress;
    }

    @Override
    public int getCount() {
        return addressModels.size();
    }

    @Override
    public Object getItem(int position) {
        return addressModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and shift whenever the list changes.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_address, null);
            holder.tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
            holder.tvSet = (TextView) convertView.findViewById(R.id.tv_set);
            holder.tvEdt = (ImageView) convertView.findViewById(R.id.tv_edt);
            holder.tvDel = (ImageView) convertView.findViewById(R.id.tv_del);
            holder.tvUsername = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tvTel = (TextView) convertView.findViewById(R.id.tv_tel);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddressModel addressModel = addressModels.get(position);
        // Both branches set the icon, the text colour and the label. Otherwise a reused row could
        // keep the default look of an item it showed earlier. A default entry gets the checked
        // icon, the main colour and a short label. Other entries get the unchecked icon, the font
        // colour and a prompt to make them default.
        if (addressModel.getIsdefault()) {
            holder.tvCheck.setBackgroundResource(R.mipmap.icon_c);
            holder.tvSet.setTextColor(ac.getResources().getColor(R.color.main_color));
            holder.tvSet.setText("默认");
        } else {
            holder.tvCheck.setBackgroundResource(R.mipmap.icon_un_car);
            holder.tvSet.setTextColor(ac.getResources().getColor(R.color.font_color));
            holder.tvSet.setText("设为默认");
        }
        holder.tvUsername.setText(addressModel.getName());
        holder.tvTel.setText(addressModel.getTel());
        holder.tvAddress.setText(addressModel.getAddress());
        // All three listeners are replaced on each bind. A reused row then reports its current
        // position rather than one left over from an earlier bind.
        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the check icon only reports the position. Changing which entry is
                // default and refreshing the list is up to the callback.
                if (onCheckAdress != null) {
                    onCheckAdress.onCheckAdress(position, view);
                }
            }
        });
        holder.tvEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEditAddress != null) {
                    onEditAddress.onEditAddress(position, view);
                }
            }
        });
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDelAdress != null) {
                    onDelAdress.onDelAdress(position, view);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView tvCheck;
        private ImageView tvEdt;
        private ImageView tvDel;
        private TextView tvUsername;
        private TextView tvTel;
        private TextView tvAddress;
        private TextView tvSet;
    }
}
