/*
 * Adapts a list of course collection models to rows showing a rounded cover image and the course
 * name. The list is held by reference, so count and items follow later changes to it once
 * notifyDataSetChanged is called; getItemId returns the position itself.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.CourseCollectionModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class CourseCollectionAdapter extends BaseAdapter {
    /**
     * Shared across calls and reassigned on every getView, this holds the views of whichever row
     * was bound last.
     */
    private ViewHolder holder;
    private List<CourseCollectionModel> datas;
    private LayoutInflater inflater;
    private Activity ac;

    public CourseCollectionAdapter(Activity ac, List<CourseCollectionModel> datas) {
        this.datas = datas;
        this.ac = ac;
        inflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Widgets are looked up only when a row is first inflated; reused rows read them back from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_course_collection, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseCollectionModel model = datas.get(i);
        ImageLoaderManager.loadRoundImage(ac, model.getCourseCover(), holder.iv, 4);
        String strBrowser = model.getCourseName();
        holder.tvName.setText(strBrowser);

        return convertView;
    }

    /**
     * Holder for the two widgets looked up once per inflated row.
     */
    private class ViewHolder {
        private ImageView iv;
        private TextView tvName;
    }

}
