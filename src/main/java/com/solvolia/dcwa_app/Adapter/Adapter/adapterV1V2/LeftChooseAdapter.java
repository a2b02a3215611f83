/*
 * Shows the name of each LeftChooseModel in an item_left_choose row. getView inflates a row only
 * when no recycled view is given. It keeps a LeftChooseViewCahce in the row's tag so later calls
 * reuse the looked-up TextView, then sets the text from the model at that position.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.LeftChooseModel;
import com.solvolia.dcwa_app.Adapter.ViewCache.LeftChooseViewCahce;
import com.solvolia.dcwa_app.R;

import java.util.List;

/**
 * 最左边的选择器
 */
public class LeftChooseAdapter extends ArrayAdapter<LeftChooseModel> {

    private TextView tvName;
    private ListView listView;

    public LeftChooseAdapter(Activity ac, List<LeftChooseModel> datas, ListView listView) {
        // The 0 resource id is not inflated by this class, because getView builds its rows itself.
        super(ac, 0, datas);
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Activity ac = (Activity) getContext();
        LeftChooseViewCahce viewCache;
        if (convertView == null) {
            convertView = ac.getLayoutInflater().inflate(R.layout.item_left_choose, null);
            viewCache = new LeftChooseViewCahce(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (LeftChooseViewCahce) convertView.getTag();
        }
        LeftChooseModel model = getItem(position);
        tvName = viewCache.getTvName();
        tvName.setText(model.getTvName());
        return convertView;
    }
}
