/*
 * Shows collected items as rows with a rounded thumbnail, a title, a date and the number of users
 * who collected the item. The rows are built from a list of CollectionModel entries. A ViewHolder
 * stored in each row's tag keeps the four views across reuses. Every getView call fills them in
 * again for its position.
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

import com.solvolia.dcwa_app.Adapter.Model.CollectionModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class CollectionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The activity is kept as the context for the image loader on every bind.
     */
    private Activity ac;
    private List<CollectionModel> datas;
    /**
     * This shared holder field is reassigned on every getView call and only refers to the row
     * being bound.
     */
    private ViewHolder holder;

    public CollectionAdapter(Activity ac, List<CollectionModel> datas) {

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
        // Ids equal positions, so they change whenever the list is edited.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_collection, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvSc = (TextView) convertView.findViewById(R.id.tv_sc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CollectionModel collectionModel = datas.get(position);
        // The thumbnail uses a rounding value of 4, compared with 20 in ActivityAdapter.
        ImageLoaderManager.loadRoundImage(ac, collectionModel.getImg(), holder.iv, 4);
        holder.tvName.setText(collectionModel.getTitle());
        holder.tvTime.setText(collectionModel.getDatetime());
        // The count gets a fixed text suffix; a count of 12 shows as 12 followed by that suffix.
        holder.tvSc.setText(collectionModel.getCollcetnum() + "人收藏");
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvSc;
    }
}
