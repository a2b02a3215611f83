/*
 * Binds a list of RecommendEgDisplayModel items to item_eg rows, each showing a title and an image
 * sized from the screen. getView inflates a row only when no recycled view is passed, stores a
 * RecommendViewCahce as that view's tag and reuses it on later calls. It then sets the title,
 * resizes the image and hands the URL to ImageLoaderManager.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.RecommendEgDisplayModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.RecommendViewCahce;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;
import com.solvolia.dcwa_app.Utils.Utils;

import java.util.List;

/**
 * 推荐对话钱的加载
 */
public class EgDispalyAdapter extends ArrayAdapter<RecommendEgDisplayModel> {

    private TextView tvTitle;
    private ImageView ivImg;

    public EgDispalyAdapter(Activity ac, List<RecommendEgDisplayModel> datas) {
        // The 0 resource id is not inflated by this class, because getView builds its rows itself.
        super(ac, 0, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Activity ac = (Activity) getContext();
        RecommendViewCahce viewCahce;
        if (convertView == null) {
            convertView = ac.getLayoutInflater().inflate(R.layout.item_eg, null);
            viewCahce = new RecommendViewCahce(convertView);
            convertView.setTag(viewCahce);
        } else {
            viewCahce = (RecommendViewCahce) convertView.getTag();
        }
        RecommendEgDisplayModel model = getItem(position);

        ivImg = viewCahce.getIvImg();
        tvTitle = viewCahce.getTvTitle();

        tvTitle.setText(model.getTitle());
        Utils utils = new Utils();
        int width = (Integer) utils.getWH(ac).get(0);
        // For example, a first getWH value of 1080 gives a width of 1040 and, by integer division,
        // a height of 1040*2/3 = 693.
        width = width - 40;
        int height = width * 2 / 3;

        ViewGroup.LayoutParams para = ivImg.getLayoutParams();
        para.width = width;
        para.height = height;
        ivImg.setLayoutParams(para);
        ImageLoaderManager.loadImage(ac, model.getImgUrl(), ivImg);
        return convertView;
    }
}
