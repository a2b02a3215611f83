/*
 * Renders FlowerModel items as item_flower rows. Each row has a rounded image, a title,
 * colour/size text, rent and sale prices, a struck-through extra sale price, an address and a
 * payment count. getCount, getItem and getView read the list given to the constructor directly.
 * getView looks up the child views once per inflated row and keeps them in a ViewHolder tag for
 * recycled rows. On every bind it sets the texts and the visibility of the three optional price
 * views, so a reused row does not keep the previous item's shown or hidden state.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.FlowerModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class FlowerAdapter extends BaseAdapter {
    private LayoutInflater inflater;// 得到一个LayoutInfalter对象用来导入布局
    private List<FlowerModel> flowerModels;

    /*构造函数*/
    public FlowerAdapter(Context context, List<FlowerModel> flowerModels) {
        this.flowerModels = flowerModels;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return flowerModels.size();
    }

    @Override
    public Object getItem(int position) {
        return flowerModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passed to ImageLoaderManager when loading the row image.
     */
    private Context context;

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_flower, null);

            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvColorsize = (TextView) convertView.findViewById(R.id.tv_colorsize);


            holder.llSell = (LinearLayout) convertView.findViewById(R.id.ll_sell);
            holder.tvSell = (TextView) convertView.findViewById(R.id.tv_sell);
            holder.tvSell1 = (TextView) convertView.findViewById(R.id.tv_sell1);

            holder.llRent = (LinearLayout) convertView.findViewById(R.id.ll_rent);
            holder.tvRent = (TextView) convertView.findViewById(R.id.tv_rent);


            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvFk = (TextView) convertView.findViewById(R.id.tv_fk);

            convertView.setTag(holder);//绑定ViewHolder对象
        } else {
            holder = (ViewHolder) convertView.getTag();//取出ViewHolder对象
        }

        FlowerModel flowerModel = flowerModels.get(position);

        // 4 is passed as the rounding argument of loadRoundImage.
        ImageLoaderManager.loadRoundImage(context, flowerModel.getImg(), holder.iv, 4);


        holder.tvName.setText(flowerModel.getTitle());
        // Each price section is hidden when its price is zero or negative and shown otherwise.
        // Both branches are needed because a recycled row may have been hidden for an earlier
        // item. The prices are boxed numbers compared after unboxing, so a null price would throw
        // here.
        if (flowerModel.getPricerent() <= 0) {
            holder.llRent.setVisibility(View.GONE);
        } else {
            holder.llRent.setVisibility(View.VISIBLE);
        }
        if (flowerModel.getPricesale() <= 0) {
            holder.llSell.setVisibility(View.GONE);
        } else {
            holder.llSell.setVisibility(View.VISIBLE);
        }
        holder.tvColorsize.setText(flowerModel.getColorsize());
        // Prices are written even into hidden sections; a rent of 0 still gets its text on the
        // gone rent view.
        holder.tvRent.setText("¥" + flowerModel.getPricerent().toString());
        holder.tvSell.setText("¥" + flowerModel.getPricesale().toString());
        holder.tvAddress.setText(flowerModel.getAddress());
        // The order count is followed by a fixed label suffix.
        holder.tvFk.setText(flowerModel.getNumorder() + "人付款");

        // Positive values show this view, and zero or negative values hide it, matching the two
        // sections above.
        if (flowerModel.getPricesale1() > 0) {
            holder.tvSell1.setVisibility(View.VISIBLE);
        } else {
            holder.tvSell1.setVisibility(View.GONE);
        }

        // The strike-through is applied on every bind, whether or not the view is shown. It sets
        // this one flag to the existing paint flags.
        holder.tvSell1.setPaintFlags(holder.tvSell1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvSell1.setText("¥" + flowerModel.getPricesale1().toString());
        return convertView;
    }


    /**
     * Holds one inflated row's child views, so findViewById runs only when a row is first
     * inflated.
     */
    private class ViewHolder {
        private TextView tvName;
        private TextView tvSell1;
        private TextView tvSell;
        private TextView tvRent;
        private TextView tvColorsize;
        private LinearLayout llSell, llRent;
        private TextView tvAddress, tvFk;
        private ImageView iv;
    }

    private ViewHolder holder;

}
