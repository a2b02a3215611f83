/*
 * Renders the names of LeftMenuModel items in item_left_menu rows, highlighting the one whose
 * checked flag is set. getCount, getItem and getView all read the list given to the constructor.
 * The highlight is computed only inside getView, so a changed flag appears once that row is bound
 * again. Recycled rows carry their ViewHolder as a tag, so the TextView lookup happens only when a
 * row is first inflated.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class LeftMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<LeftMenuModel> datas;

    /*构造函数*/
    public LeftMenuAdapter(Context context, List<LeftMenuModel> datas) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Context context;

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_left_menu, null);
            holder.tvMenuName = (TextView) convertView.findViewById(R.id.tv_menu_name);

            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        LeftMenuModel leftMenuModel = datas.get(position);

        holder.tvMenuName.setText(leftMenuModel.getName());

        // Both branches set the colour, so a reused row never keeps the previous item's highlight.
        // The size is 14 scaled pixels either way.
        if (leftMenuModel.isChecked()) {
            holder.tvMenuName.setTextColor(context.getResources().getColor(R.color.main_color));
            holder.tvMenuName.setTextSize(14);
        } else {
            holder.tvMenuName.setTextColor(context.getResources().getColor(R.color.font_color));
            holder.tvMenuName.setTextSize(14);
        }
        return convertView;
    }


    private class ViewHolder {
        private TextView tvMenuName;
    }

    /**
     * Reassigned on every getView call and read only within it.
     */
    private ViewHolder holder;

}
