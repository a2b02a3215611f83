/*
 * ArrayAdapter that shows ResourceModel items with an image, a name and a description. Each row's
 * views are cached in a ResourceViewCache stored in the view's tag and reused when the ListView
 * passes back a recycled row. An empty or "null" image string falls back to the bundled
 * placeholder.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.ResourceModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.ResourceViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class ResourceAdapter extends ArrayAdapter<ResourceModel> {

    /**
     * Overwritten on every getView call from the current row's cache; they carry nothing between
     * rows.
     */
    private ImageView iv;
    private TextView tvInfo1;
    private TextView tvInfo2;
    private TextView tvAddress;
    private Activity ac;
    private ListView listView;

    public ResourceAdapter(Activity ac, List<ResourceModel> data, ListView listView) {
        // Resource 0 is never used, because getView inflates its own layout.
        super(ac, 0, data);
        this.ac = ac;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Activity mContext = (Activity) getContext();
        ResourceViewCache cache;
        if (view == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.item_resource, null);
            cache = new ResourceViewCache(view);
            view.setTag(cache);
        } else {
            cache = (ResourceViewCache) view.getTag();
        }
        ResourceModel item = getItem(position);
        iv = cache.getIv();
        tvInfo1 = cache.getTvInfo1();
        tvInfo2 = cache.getTvInfo2();
        tvAddress = cache.getTvAddress();
        // getImg must not return a Java null, because equals is called on it. Both an empty string
        // and the text "null" select the placeholder.
        if (item.getImg().equals("") || item.getImg().equals("null")) {
            iv.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadRoundImage(mContext, item.getImg(), iv,4);
        }

        // Only the name and the description are written on each bind.
        tvInfo1.setText(item.getName());
        tvInfo2.setText(item.getDesc());
        return view;
    }
}
