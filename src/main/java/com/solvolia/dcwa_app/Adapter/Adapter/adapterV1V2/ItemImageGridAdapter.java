/*
 * Fills a grid with ImageModel images in item_image cells. Each cell's size is derived from the
 * first value of Utils.getWH: half of it, less fixed margins. getView reuses the ImageViewCache
 * tagged on a recycled cell and resizes the image. It then either sets a local mipmap resource or
 * loads the URL as a rounded image.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.solvolia.dcwa_app.Adapter.Model.ImageModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.ImageViewCache;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;
import com.solvolia.dcwa_app.Utils.Utils;
import com.solvolia.dcwa_app.View.CustomGridView;

import java.util.List;

/**
 * 列表图片
 */
public class ItemImageGridAdapter extends ArrayAdapter<ImageModel> {

    private ImageView img;
    private CustomGridView listView;

    public ItemImageGridAdapter(Activity ac, List<ImageModel> datas, CustomGridView listView) {
        super(ac, 0, datas);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Activity ac = (Activity) getContext();
        ImageViewCache viewCache;
        if (convertView == null) {
            convertView = ac.getLayoutInflater().inflate(R.layout.item_image, null);
            viewCache = new ImageViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ImageViewCache) convertView.getTag();
        }
        ImageModel model = getItem(position);

        img = viewCache.getImg();
        ViewGroup.LayoutParams para;
        para = img.getLayoutParams();
        Utils util = new Utils();
        List<Integer> in = util.getWH(ac);
        // For example, a first value of 1080 gives a width of (1080-30)/2-20 = 505 and, with
        // integer division, a height of 505/2 = 252.
        para.width = (in.get(0) - 30) / 2 - 20;
        para.height = para.width / 2;
        img.setLayoutParams(para);
        // equals is called on the URL, so it must not be null. An empty string or the text "null"
        // takes the local resource.
        if (model.getImgUrl().equals("") || model.getImgUrl().equals("null")) {
            img.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadRoundImage(ac, model.getImgUrl(), img, 10);
            Log.e("ccccccccccccccc", "ccccc==============" + model.getImgUrl());
        }

        return convertView;
    }
}
