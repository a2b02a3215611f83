/*
 * Shows LeftMenuModel3 names in item_left_menu rows and marks the checked item by colour.
 * getCount, getItem and getView read the constructor's list directly. A changed checked flag
 * therefore appears only when getView runs for that row again. Recycled rows carry their
 * ViewHolder as a tag, so the TextView is looked up only on first inflation.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel3;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class LeftMenu3Adapter extends BaseAdapter {
    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<LeftMenuModel3> datas;

    /*构造函数*/
    public LeftMenu3Adapter(Context context, List<LeftMenuModel3> datas) {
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

        LeftMenuModel3 leftMenuModel = datas.get(position);

        holder.tvMenuName.setText(leftMenuModel.getName());

        // Checked items use main_color and the others use font_color. Both branches set a size of
        // 14 scaled pixels, so only the colour differs. Setting the colour in each branch keeps a
        // recycled row from showing a previous item's colour.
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
     * Reassigned on every getView call and read only within that call.
     */
    private ViewHolder holder;

}
