/*
 * Shows FinancialRecordsModel entries as item_financial_records rows with a title, bill number,
 * time and amount. getCount, getItem and getView all read the list held from the constructor, so
 * the row count follows that list. getView reuses a recycled row through the ViewHolder stored in
 * its tag. It colours the amount by whether its text contains a minus sign.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.FinancialRecordsModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class FinancialRecordsAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<FinancialRecordsModel> financialRecordsModels;

    /*构造函数*/
    public FinancialRecordsAdapter(Activity ac, List<FinancialRecordsModel> financialRecordsModels) {
        this.financialRecordsModels = financialRecordsModels;
        this.ac = ac;
        inflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount() {
        return financialRecordsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return financialRecordsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Used only to reach resources when choosing the amount colour in getView.
     */
    private Activity ac;

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_financial_records, null);

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        FinancialRecordsModel model = financialRecordsModels.get(position);

        holder.tvName.setText(model.getTitle());
        holder.tvNum.setText(model.getBillnumber());
        holder.tvTime.setText(model.getDatetime());

        //判断余额是加号还是减号来决定其字体颜色
        if (model.getMoney().contains("-")) {
            // contains checks the whole string, so "-12.50" turns green, and so does text with a
            // dash anywhere in it. The amount must not be null, since contains is called on it.
            holder.tvPrice.setTextColor(ac.getResources().getColor(R.color.green));
        } else {
            holder.tvPrice.setTextColor(ac.getResources().getColor(R.color.main_color));
        }
        holder.tvPrice.setText(model.getMoney());
        return convertView;
    }


    private class ViewHolder {
        private TextView tvName, tvPrice, tvNum, tvTime;
    }

    /**
     * Overwritten on every getView call and read only within that call, so it carries no state
     * from one row to the next.
     */
    private ViewHolder holder;

}
