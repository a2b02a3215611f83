/*
 * Shows a list of ImageModel pictures, each in a square ImageView of item_image_list. The square's
 * side comes from the first value of Utils.getWH minus 90dp in pixels minus 10. getView reuses
 * recycled rows through an ImageViewCache tag, resizes the image view on every bind, and then
 * loads the model's URL. An empty URL or the literal text "null" shows a bundled drawable instead.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvolia.dcwa_app.Adapter.Model.ImageModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.ImageViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.DensityUtils;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;
import com.solvolia.dcwa_app.Utils.Utils;

import java.util.List;

public class TrainImageListAdapter extends ArrayAdapter<ImageModel> {
    private ListView listView;
    private ImageView img;

    public TrainImageListAdapter(Activity activity, List<ImageModel> data, ListView listView) {
        // Passing 0 as the layout resource works because getView below does its own inflation and
        // never uses ArrayAdapter's default row view.
        super(activity, 0, data);
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // The constructor hands an Activity to super, so getContext returns it and the cast holds.
        final Activity activity = (Activity) getContext();
        ImageViewCache imageCache;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(R.layout.item_image_list, null);
            imageCache = new ImageViewCache(view);
            view.setTag(imageCache);
        } else {
            view = convertView;
            imageCache = (ImageViewCache) view.getTag();
        }

        ImageModel imageModel = getItem(position);
        // Reassigned on every bind, so it refers only to the image view of the row being bound.
        img = imageCache.getImg();

        // Example: if dp2px returns 270 for 90dp and getWH's first value is 1080, the side is 1080
        // - 270 - 10 = 800 px for both width and height.
        int x = DensityUtils.dp2px(activity, 90);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        List<Integer> wh = new Utils().getWH(activity);
        layoutParams.width = wh.get(0) - x - 10;
        layoutParams.height = wh.get(0) - x - 10;
        img.setLayoutParams(layoutParams);
        // Both an empty string and the text "null" count as no image.
        if (imageModel.getImgUrl().equals("") || imageModel.getImgUrl().equals("null")) {
            img.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadImage(activity, imageModel.getImgUrl(), img);
        }
        return view;
    }
}
