/*
 * Feeds a ListView with PropModel rows showing an image, a name and an address. Taps on each row's
 * check image are reported through CustomInterfces.OnProp with the row index and the clicked view.
 * getView reuses a recycled row by reading the ViewHolder stored in its tag; otherwise it inflates
 * a new row, looks up the views and stores the holder in the tag. It then fills the row from the
 * list entry at that index. Rows whose image string is empty or "null" get the bundled placeholder
 * instead of a loaded image.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.CustomInterfces;
import com.solvolia.dcwa_app.Adapter.Model.PropModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class NewpropAdapter extends BaseAdapter {
    /**
     * Shared across getView calls; each call reassigns it before use, so it only refers to the row
     * currently being bound.
     */
    private ViewHolder holder;
    private List<PropModel> propModels;
    private LayoutInflater inflater;
    private ListView listView;
    private Context context;
    private CustomInterfces.OnProp onProp;

    public NewpropAdapter(Context context, List<PropModel> propModels, ListView listView, CustomInterfces.OnProp onProp) {
        this.propModels = propModels;
        inflater = LayoutInflater.from(context);
        this.listView = listView;
        this.context = context;
        this.onProp = onProp;
    }

    @Override
    public int getCount() {
        return propModels.size();
    }

    @Override
    public Object getItem(int i) {
        return propModels.get(i);
    }

    private class ViewHolder {
        private ImageView iv;
        private TextView tvInfo;
        private TextView tvAddress;
        private ImageView ivCk;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_new_prop, null);
            holder.iv = view.findViewById(R.id.iv);
            holder.tvInfo = view.findViewById(R.id.tv_info);
            holder.tvAddress = view.findViewById(R.id.tv_address);
            holder.ivCk = view.findViewById(R.id.iv_ck);
            // Storing the holder in the tag is what lets the recycled-view branch below skip the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PropModel propModel = propModels.get(i);
        holder.tvInfo.setText(propModel.getName());
        holder.tvAddress.setText(propModel.getAddress());

        // Catches both an empty value and the literal text "null", and uses the placeholder for
        // either. getImg must not return a Java null, because equals is called on its result.
        if (propModel.getImg().equals("") || propModel.getImg().equals("null")) {
            holder.iv.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadImage(context, propModel.getImg(), holder.iv);
        }

        // Rebound on every call, so a recycled row reports its new index i rather than the index
        // it was first built for.
        holder.ivCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback may be null, which makes the adapter usable as a plain display
                // list.
                if (onProp != null) {
                    onProp.onProp(i, view);
                }
            }
        });

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable across list changes.
        return i;
    }
}
