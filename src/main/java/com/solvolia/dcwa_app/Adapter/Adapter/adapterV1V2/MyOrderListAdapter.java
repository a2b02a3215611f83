/*
 * Shows the products of one order inside an order row, fed by MyOrderAdapter with models parsed
 * from the order's JSON. getView reuses rows through a tagged ViewHolder. It loads the product
 * image or a placeholder, multiplies unit price by quantity for the line total, and shows or hides
 * two discount blocks and two struck-through prices based on price1 to price4.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Model.MyOrderListModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;
import com.solvolia.dcwa_app.Utils.Utils;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {

    private Activity ac;
    /**
     * The list is read directly by getCount, getItem and getView, so changes to it show after the
     * next notifyDataSetChanged.
     */
    private List<MyOrderListModel> myOrderListModels;
    private LayoutInflater inflater;
    /**
     * Points at the holder of whichever row getView is binding at the moment.
     */
    private ViewHolder holder;

    public MyOrderListAdapter(Activity ac, List<MyOrderListModel> myOrderListModels) {
        this.myOrderListModels = myOrderListModels;
        this.ac = ac;
        this.inflater = LayoutInflater.from(this.ac);
    }

    @Override
    public int getCount() {
        return myOrderListModels.size();
    }

    @Override
    public Object getItem(int i) {
        return myOrderListModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi", "SetTextI18n"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means a new row whose views are looked up once; otherwise the holder comes
        // back from the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_my_order_list, null);
            holder.ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            holder.tvGoodsName = view.findViewById(R.id.tv_goods_name);
            holder.ivSellOrRent = view.findViewById(R.id.iv_sell_or_rent);
            holder.tvPrice = view.findViewById(R.id.tv_price);
            holder.tvCount = view.findViewById(R.id.tv_count);
            holder.tvAllPrice = view.findViewById(R.id.tv_all_price);
            holder.tv_n = view.findViewById(R.id.tv_n);
            holder.ll_zk = view.findViewById(R.id.ll_zk);
            holder.tv_all_price1 = view.findViewById(R.id.tv_all_price1);
            //第二个折扣
            holder.ll_zk1 = view.findViewById(R.id.ll_zk1);
            holder.tv_all_price2 = view.findViewById(R.id.tv_all_price2);
            holder.tv_all_price3 = view.findViewById(R.id.tv_all_price3);
            holder.tv_all_price4 = view.findViewById(R.id.tv_all_price4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MyOrderListModel myOrderListModel = myOrderListModels.get(i);

        // An empty image field, or one holding the text "null", shows the bundled placeholder
        // instead of loading a URL.
        if (myOrderListModel.getImg().equals("") || myOrderListModel.getImg().equals("null")) {
            holder.ivGoodsImg.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadRoundImage(ac, myOrderListModel.getImg(), holder.ivGoodsImg, 4);
        }

        holder.tvGoodsName.setText(myOrderListModel.getName());
        if (myOrderListModel.getSaleOrRent() == 0) {//出售或者租赁
            holder.ivSellOrRent.setImageResource(R.mipmap.icon_s);
        } else {
            holder.ivSellOrRent.setImageResource(R.mipmap.icon_z);
        }
        holder.tvPrice.setText("¥" + Utils.getStringTo00(myOrderListModel.getPrice()));
        holder.tvCount.setText("x " + myOrderListModel.getNum());
        // num must be an integer string, or Integer.parseInt throws out of getView. Example: price
        // 12.5 and num "3" give a total of 37.5, formatted by Utils.getStringTo00.
        double tvPrice = myOrderListModel.getPrice();
        //int num提升类型
        double num = Integer.parseInt(myOrderListModel.getNum());
        //result=tvPrice*num
        double result = tvPrice * num;
        holder.tvAllPrice.setText("¥" + Utils.getStringTo00(result));
        holder.tv_n.setText(myOrderListModel.getNumend());

        // price1 pairs with price3 and price2 pairs with price4. A positive first price shows its
        // discount block and hides the struck price. Otherwise the struck price shows only when it
        // is positive. Example: price1 0 and price3 8 hide ll_zk and show tv_all_price3.
        if (myOrderListModel.getPrice1() > 0) {
            holder.ll_zk.setVisibility(View.VISIBLE);
            holder.tv_all_price3.setVisibility(View.GONE);
        } else {
            if (myOrderListModel.getPrice3() > 0) {
                holder.tv_all_price3.setVisibility(View.VISIBLE);
            } else {
                holder.tv_all_price3.setVisibility(View.GONE);
            }
            holder.ll_zk.setVisibility(View.GONE);
        }
        if (myOrderListModel.getPrice2() > 0) {
            holder.ll_zk1.setVisibility(View.VISIBLE);
            holder.tv_all_price4.setVisibility(View.GONE);
        } else {
            if (myOrderListModel.getPrice4() > 0) {
                holder.tv_all_price4.setVisibility(View.VISIBLE);
            } else {
                holder.tv_all_price4.setVisibility(View.GONE);
            }
            holder.ll_zk1.setVisibility(View.GONE);
        }

        // All four texts are set whatever their visibility. They are joined directly to the ¥ sign
        // rather than formatted by Utils.getStringTo00.
        holder.tv_all_price1.setText("¥" + myOrderListModel.getPrice1());
        holder.tv_all_price2.setText("¥" + myOrderListModel.getPrice2());
        holder.tv_all_price3.setText("¥" + myOrderListModel.getPrice3());
        holder.tv_all_price4.setText("¥" + myOrderListModel.getPrice4());

        // The strike-through bit is ORed in, so other paint flags survive and repeated binds leave
        // it unchanged.
        holder.tv_all_price3.setPaintFlags(holder.tv_all_price3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_all_price4.setPaintFlags(holder.tv_all_price4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        return view;
    }

    private class ViewHolder {
        private ImageView ivGoodsImg, ivSellOrRent;
        private TextView tvGoodsName, tvCount, tvAllPrice, tvPrice, tv_n, tv_all_price1, tv_all_price2, tv_all_price3, tv_all_price4;
        private LinearLayout ll_zk, ll_zk1;
    }
}
