/*
 * ArrayAdapter that shows ProgrammeModel items as cells with a title and an image. Each image is
 * sized from the first value returned by Utils.getWH, so that two cells share what is left after
 * 110dp and 20 pixels are subtracted. Views are cached in a RecommendViewCahce kept in the row's
 * tag.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.ProgrammeModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.RecommendViewCahce;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.DensityUtils;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;
import com.solvolia.dcwa_app.Utils.Utils;

import java.util.List;

public class ProgrammeGridAdapter extends ArrayAdapter<ProgrammeModel> {

    /**
     * Overwritten on every getView call with the current row's views; they hold no state between
     * rows.
     */
    private ImageView ivImg;
    private TextView tvTitle;

    public ProgrammeGridAdapter(Activity activity, List<ProgrammeModel> data) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default row.
        super(activity, 0, data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast holds because the constructor only accepts an Activity as context.
        Activity mContext = (Activity) getContext();
        RecommendViewCahce cache;
        if (view == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.item_pro, null);
            cache = new RecommendViewCahce(view);
            view.setTag(cache);
        } else {
            cache = (RecommendViewCahce) view.getTag();
        }
        ProgrammeModel item = getItem(position);
        ivImg = cache.getIvImg();
        tvTitle = cache.getTvTitle();
        tvTitle.setText(item.getTitle());

        int dp = DensityUtils.dp2px(mContext, 110.0F);
        Utils utils = new Utils();
        List<Integer> wh = utils.getWH(mContext);
        // Two cells share the width that remains. For example, if getWH gives 1080 and 110dp
        // converts to 330px, then itemW = (1080 - 330 - 20) / 2 = 365.
        int itemW = (wh.get(0) - dp - 20) / 2;

        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        layoutParams.width = itemW;
        // Dividing first truncates, so 365 gives 365 / 3 = 121, then times 2 = 242, which is
        // slightly under two thirds of the width.
        layoutParams.height = itemW / 3 * 2;
        ivImg.setLayoutParams(layoutParams);

        ImageLoaderManager.loadRoundImage(mContext, item.getImg(), ivImg, 6);
        return view;
    }
}
