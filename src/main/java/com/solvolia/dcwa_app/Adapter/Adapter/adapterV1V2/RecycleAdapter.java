/*
 * Displays RecycleModel rows in a ListView with an image, a name, a price and an address. It
 * offers no click callback. getView reuses the ViewHolder kept in a recycled view's tag, or
 * inflates a new row and caches its views there, and then fills the row from the list entry at
 * that index.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.RecycleModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class RecycleAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call; it refers only to the row being bound.
     */
    private ViewHolder holder;
    /**
     * Holds RecycleModel entries despite its name; it is the caller's list, and getCount follows
     * its size.
     */
    private List<RecycleModel> flowerModels;
    private LayoutInflater inflater;
    private Context context;

    public RecycleAdapter(Context context, List<RecycleModel> flowerModels) {
        this.flowerModels = flowerModels;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return flowerModels.size();
    }

    @Override
    public Object getItem(int i) {
        return flowerModels.get(i);
    }

    private class ViewHolder {
        private ImageView iv;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvAddress;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_recycle, null);
            holder.iv = view.findViewById(R.id.iv);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvPrice = view.findViewById(R.id.tv_price);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        RecycleModel flowerModel = flowerModels.get(i);
        // Unlike the other list adapters here, this one has no empty or "null" check, so every
        // image string goes straight to the loader.
        ImageLoaderManager.loadRoundImage(context, flowerModel.getImg(), holder.iv, 6);

        holder.tvName.setText(flowerModel.getName());
        // The price is prefixed with a yen sign, for example "30" becomes "¥30"; a null price
        // shows as "¥null".
        holder.tvPrice.setText("¥" + flowerModel.getPrice());
        holder.tvAddress.setText(flowerModel.getAddress());

        return view;
    }

    /**
     * The id is the row's position, so it is not stable across list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
