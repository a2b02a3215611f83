/*
 * Shows a read-only list of ShoppingDetailsModel items in rows of item_shopping_car_details, with
 * no click handling. getView reuses recycled rows through a ViewHolder kept as the view tag and
 * fills each row's fields from the item at that position. Those fields are an optional group
 * header, the image, title, description, sell/rent icon, price, quantity and a label that appears
 * only when price1 is positive.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.ShoppingDetailsModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class ShoppingDetailsAdapter extends BaseAdapter {

    private Activity ac;
    /**
     * Held by reference, so the rows follow the caller's list whenever they are rebound; getItemId
     * returns the position itself.
     */
    private List<ShoppingDetailsModel> datas;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private boolean isCanOrdered = true;

    public ShoppingDetailsAdapter(Activity ac, List<ShoppingDetailsModel> datas) {
        this.datas = datas;
        this.ac = ac;
        inflater = LayoutInflater.from(ac);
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

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a recycled view, one row is inflated and its children are looked up once and
        // cached in a ViewHolder tag; with one, the cached holder is fetched from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shopping_car_details, null);
            holder.top = (LinearLayout) convertView.findViewById(R.id.top);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.ivGoodsImg = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvYsGg = (TextView) convertView.findViewById(R.id.tv_ys_gg);
            holder.ivSellOrRent = (ImageView) convertView.findViewById(R.id.iv_sell_or_rent);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tv_zk = (TextView) convertView.findViewById(R.id.tv_zk);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShoppingDetailsModel shoppingCar2Model = datas.get(position);

        // Every visibility and icon below is set in both branches so that a recycled row drops the
        // state of the item it showed before.
        if (shoppingCar2Model.isShow()) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }
        holder.tvType.setText(shoppingCar2Model.getGroupname());
        ImageLoaderManager.loadRoundImage(ac, shoppingCar2Model.getImg(), holder.ivGoodsImg, 4);
        holder.tvGoodsName.setText(shoppingCar2Model.getTitle());
        holder.tvYsGg.setText(shoppingCar2Model.getDesc());
        // A salerent of 0 selects icon_s and any other value selects icon_z, e.g. 1 or -1 both
        // give icon_z.
        if (shoppingCar2Model.getSalerent() == 0) {
            holder.ivSellOrRent.setImageResource(R.mipmap.icon_s);
        } else {
            holder.ivSellOrRent.setImageResource(R.mipmap.icon_z);
        }
        // tv_zk only switches visibility by price1 and never receives text from the model.
        if (shoppingCar2Model.getPrice1() > 0) {
            holder.tv_zk.setVisibility(View.VISIBLE);
        } else {
            holder.tv_zk.setVisibility(View.GONE);
        }

        holder.tvPrice.setText("¥" + shoppingCar2Model.getPrice());
        // The quantity is prefixed, so a number of 3 reads "X 3"; string concatenation also keeps
        // setText from treating the int as a resource id.
        holder.tvCount.setText("X " + shoppingCar2Model.getNumber());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout top;
        private TextView tvType;
        private ImageView ivGoodsImg;
        private TextView tvGoodsName;
        private TextView tvYsGg;
        private ImageView ivSellOrRent;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tv_zk;
    }


}
