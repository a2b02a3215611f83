/*
 * ArrayAdapter that shows RecommendEgDisplayModel items as a title over a square image, sized to
 * one third of the first value from Utils.getWH minus 50 pixels. It reuses a RecommendViewCahce
 * stored in each row's tag, or inflates and caches a new one.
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

public class RecommendAdapter extends ArrayAdapter<RecommendEgDisplayModel> {

    /**
     * Reassigned on every getView call; these hold only the row currently being bound.
     */
    private ImageView ivImg;
    private TextView tvTitle;

    public RecommendAdapter(Activity activity, List<RecommendEgDisplayModel> data) {
        // Resource 0 is never inflated by the base class, because getView supplies its own layout.
        super(activity, 0, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Activity mContext = (Activity) getContext();
        RecommendViewCahce cache;
        if (view == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.item_recommend, null);
            cache = new RecommendViewCahce(view);
            view.setTag(cache);
        } else {
            cache = (RecommendViewCahce) view.getTag();
        }
        RecommendEgDisplayModel item = getItem(position);
        ivImg = cache.getIvImg();
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();

        Utils utils = new Utils();
        List<Integer> wh = utils.getWH(mContext);
        // Width and height use the same formula, so the image is square. For example, 1080 gives
        // 1080 / 3 - 50 = 310 on each side.
        layoutParams.width = (wh.get(0) / 3) - 50;
        layoutParams.height = (wh.get(0) / 3) - 50;

        ivImg.setLayoutParams(layoutParams);
        tvTitle = cache.getTvTitle();
        tvTitle.setText(item.getTitle());
        // The URL goes to the loader as is; this adapter has no placeholder check for empty
        // values.
        ImageLoaderManager.loadRoundImage(mContext, item.getImgUrl(), ivImg, 10);
        return view;
    }

}
