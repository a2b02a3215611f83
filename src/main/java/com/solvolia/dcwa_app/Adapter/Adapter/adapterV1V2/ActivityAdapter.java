/*
 * Binds ActivityModel entries to rows that show a rounded image, a title and a description. A row
 * is inflated only when none is offered for reuse. An ActivityViewCache stored in the row's tag
 * keeps the view lookups across reuses.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.ActivityModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.ActivityViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class ActivityAdapter extends ArrayAdapter<ActivityModel> {
    /**
     * These fields are overwritten on every getView call and only hold the views of the row being
     * bound.
     */
    private TextView title1;
    private TextView title2;
    private ImageView iv;

    public ActivityAdapter(Activity activity, List<ActivityModel> objects) {
        super(activity, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The constructor takes an Activity, so this cast and the layout inflater it supplies
        // hold.
        final Activity activity = (Activity) getContext();
        ActivityViewCache viewCache;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_activity, null);
            viewCache = new ActivityViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ActivityViewCache) convertView.getTag();
        }
        ActivityModel item = getItem(position);
        iv = viewCache.getIv();
        title1 = viewCache.getTitle1();
        title2 = viewCache.getTitle2();
        // The last argument goes to the image loader as the rounding value. CollectionAdapter
        // passes 4 for its thumbnails.
        ImageLoaderManager.loadRoundImage(activity, item.getImg(), iv, 20);
        title1.setText(item.getTitle());
        title2.setText(item.getDesc());
        return convertView;
    }
}
