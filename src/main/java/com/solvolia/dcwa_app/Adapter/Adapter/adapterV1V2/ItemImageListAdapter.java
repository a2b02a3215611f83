/*
 * Lists ImageModel images in item_image_list rows, each drawn as a square whose side is the first
 * value of Utils.getWH. getView reuses the ImageViewCache tagged on a recycled row and sets the
 * square size. It then shows a local mipmap resource or loads the URL through ImageLoaderManager.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvolia.dcwa_app.Adapter.Model.ImageModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.ImageViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;
import com.solvolia.dcwa_app.Utils.Utils;

import java.util.List;

/**
 * 列表图片
 */
public class ItemImageListAdapter extends ArrayAdapter<ImageModel> {

    private ImageView img;
    private ListView listView;

    public ItemImageListAdapter(Activity ac, List<ImageModel> datas, ListView listView) {
        // The 0 resource id is not inflated here, because getView builds its own rows.
        super(ac, 0, datas);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Activity ac = (Activity) getContext();
        ImageViewCache viewCache;
        if (convertView == null) {
            convertView = ac.getLayoutInflater().inflate(R.layout.item_image_list, null);
            viewCache = new ImageViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ImageViewCache) convertView.getTag();
        }
        ImageModel model = getItem(position);

        img = viewCache.getImg();
        Utils util = new Utils();
        int in = (Integer) util.getWH(ac).get(0);
        ViewGroup.LayoutParams para;
        para = img.getLayoutParams();
        // Height and width get the same value, so a first value of 1080 makes a 1080 by 1080
        // image.
        para.height = in;
        para.width = in;
        img.setLayoutParams(para);
        // The URL must not be null, since equals is called on it. An empty string or the text
        // "null" takes the local resource.
        if (model.getImgUrl().equals("") || model.getImgUrl().equals("null")) {
            img.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadImage(ac, model.getImgUrl(), img);
        }

        return convertView;
    }
}
