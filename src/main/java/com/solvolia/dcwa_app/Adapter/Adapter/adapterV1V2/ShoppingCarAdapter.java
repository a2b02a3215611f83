/*
 * Binds a list of shopping-cart items to rows of item_shopping_car and forwards every row control
 * tap to a caller-supplied callback together with the row position. getView reuses recycled rows
 * through a ViewHolder stored as the view tag, then rewrites every visible state from the item's
 * ShoppingCarModel. That state covers the group header, the check icons, the stock text, the
 * sell/rent icon and three prices. The adapter never changes the models itself, so a tap has a
 * visible effect only after the caller changes the list and the rows are bound again.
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

import com.solvolia.dcwa_app.Adapter.CustomInterfces;
import com.solvolia.dcwa_app.Adapter.Model.ShoppingCarModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter {
    /**
     * Row callbacks passed in through the constructor; any of them may be null, and the null check
     * in each click listener then turns that tap into a no-op.
     */
    private CustomInterfces.OnAdd onAdd;
    private CustomInterfces.OnAllChecked onAllChecked;
    private CustomInterfces.OnChecked onChecked;
    private CustomInterfces.OnDel onDel;
    private CustomInterfces.OnReduce onReduce;
    private CustomInterfces.OnDetalis onDetalis;
    private OnCountClick onCountClick;
    private Activity ac;
    /**
     * Stored by reference rather than copied, so edits the caller makes to this list appear on the
     * next bind, and getCount/getItem always read its current size and contents.
     */
    private List<ShoppingCarModel> shoppingCarModels;
    private LayoutInflater inflater;
    /**
     * Reassigned at the start of every getView call, so it only ever refers to the row being bound
     * in that call.
     */
    private ViewHolder holder;

    private boolean isCanOrdered = true;

    /**
     * Unlike the other callbacks, a tap on the quantity reports only the row position, not the
     * tapped view.
     */
    public interface OnCountClick {
        void countClick(int i);
    }

    public ShoppingCarAdapter(Activity ac, List<ShoppingCarModel> shoppingCarModels, CustomInterfces.OnAllChecked onAllChecked, CustomInterfces.OnChecked onChecked, CustomInterfces.OnDel onDel, CustomInterfces.OnReduce onReduce, CustomInterfces.OnAdd onAdd, CustomInterfces.OnDetalis onDetalis, OnCountClick onCountClick) {
        this.onAllChecked = onAllChecked;
        this.onChecked = onChecked;
        this.onDel = onDel;
        this.onReduce = onReduce;
        this.onAdd = onAdd;
        this.onDetalis = onDetalis;
        this.shoppingCarModels = shoppingCarModels;
        this.onCountClick = onCountClick;
        this.ac = ac;
        inflater = LayoutInflater.from(ac);
    }

    @Override
    public int getCount() {
        return shoppingCarModels.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCarModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal positions, so an id names a different item once items are inserted or
        // removed before it.
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row: inflate one and look up each child
        // once, caching the lookups in a new ViewHolder kept as the view's tag so later binds of
        // this view skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_shopping_car, null);
            holder.top = (LinearLayout) convertView.findViewById(R.id.top);
            holder.tvAllCheck = (TextView) convertView.findViewById(R.id.tv_all_check);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
            holder.ivGoodsImg = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.tvDel = (TextView) convertView.findViewById(R.id.tv_del);
            holder.tvYsGg = (TextView) convertView.findViewById(R.id.tv_ys_gg);
            holder.tvKc = (TextView) convertView.findViewById(R.id.tv_kc);
            holder.ivSellOrRent = (ImageView) convertView.findViewById(R.id.iv_sell_or_rent);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvPrice1 = (TextView) convertView.findViewById(R.id.tv_price1);
            holder.tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            holder.ll_zk = (LinearLayout) convertView.findViewById(R.id.ll_zk);
            holder.tv_all_price1 = (TextView) convertView.findViewById(R.id.tv_all_price1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // From here on, every property is set in both branches, because a recycled row still
        // carries the icons, visibility and listeners of the item it showed before.
        ShoppingCarModel shoppingCarModel = shoppingCarModels.get(position);

        // The group header is shown only for items flagged isShow, which lets one list hold
        // header-bearing and headerless rows of the same layout.
        if (shoppingCarModel.isShow()) {
            holder.top.setVisibility(View.VISIBLE);
        } else {
            holder.top.setVisibility(View.GONE);
        }

        if (shoppingCarModel.isAllChecked()) {
            holder.tvAllCheck.setBackgroundResource(R.mipmap.icon_c);
        } else {
            holder.tvAllCheck.setBackgroundResource(R.mipmap.icon_un_car);
        }
        if (shoppingCarModel.isChecked()) {
            holder.tvCheck.setBackgroundResource(R.mipmap.icon_c);
        } else {
            holder.tvCheck.setBackgroundResource(R.mipmap.icon_un_car);
        }
        holder.tvType.setText(shoppingCarModel.getGroupname());
        // The image loads from the model's URL with 12 as the last argument, where the details
        // adapter passes 4.
        ImageLoaderManager.loadRoundImage(ac, shoppingCarModel.getImg(), holder.ivGoodsImg, 12);
        holder.tvGoodsName.setText(shoppingCarModel.getTitle());
        holder.tvYsGg.setText(shoppingCarModel.getDesc());
        // A non-zero lock overrides the stock count: the fixed shortage text appears in
        // main_color. Otherwise stock 5 gives "库存5件" in font_color.
        if (shoppingCarModel.getLock() != 0) {
            isCanOrdered = false;
            holder.tvKc.setText("库存不足");
            holder.tvKc.setTextColor(ac.getResources().getColor(R.color.main_color));
        } else {
            isCanOrdered = true;
            holder.tvKc.setText("库存" + shoppingCarModel.getStock() + "件");
            holder.tvKc.setTextColor(ac.getResources().getColor(R.color.font_color));
        }

        if (shoppingCarModel.isSell()) {
            holder.ivSellOrRent.setImageResource(R.mipmap.icon_s);
        } else {
            holder.ivSellOrRent.setImageResource(R.mipmap.icon_z);
        }

        holder.tvPrice.setText("¥" + shoppingCarModel.getPrice0());
        // Appending "" makes the count a String; passing the bare int to setText would make
        // TextView treat it as a string resource id.
        holder.tvCount.setText(shoppingCarModel.getNumber() + "");
        // Each bind attaches fresh listeners that capture this row's final position, replacing the
        // ones a recycled view had for its previous item.
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDel != null) {
                    onDel.OnDel(position, v);
                }
            }
        });

        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReduce != null) {
                    onReduce.onReduce(position, v);
                }
            }
        });

        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdd != null) {
                    onAdd.onAdd(position, v);
                }
            }
        });

        // Tapping either the image or the title sends the same details callback.
        holder.ivGoodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetalis != null) {
                    onDetalis.onDetalis(position, v);
                }
            }
        });

        holder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetalis != null) {
                    onDetalis.onDetalis(position, v);
                }
            }
        });

        holder.tvAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAllChecked != null) {
                    onAllChecked.onAllChecked(position, v);
                }
            }
        });

        holder.tvCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChecked != null) {
                    onChecked.onChecked(position, v);
                }
            }
        });

        holder.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCountClick != null) {
                    onCountClick.countClick(position);
                }
            }
        });
        // ll_zk is visible only when price1 is positive. Its price text is still written when it
        // is hidden, e.g. "¥0" for price1 = 0.
        if (shoppingCarModel.getPrice1() > 0) {
            holder.ll_zk.setVisibility(View.VISIBLE);
        } else {
            holder.ll_zk.setVisibility(View.GONE);
        }
        holder.tv_all_price1.setText("¥" + shoppingCarModel.getPrice1());

        // Likewise tvPrice1 is shown only for a positive price2, and is drawn struck through, so a
        // price2 of 30 displays "¥30" crossed out.
        if (shoppingCarModel.getPrice2() > 0) {
            holder.tvPrice1.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice1.setVisibility(View.GONE);
        }

        // OR-ing the strike-through flag into the existing flags keeps the other paint flags, and
        // setting it again on a recycled row changes nothing.
        holder.tvPrice1.setPaintFlags(holder.tvPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvPrice1.setText("¥" + shoppingCarModel.getPrice2());
        return convertView;
    }

    /**
     * Cached child views of one inflated row, stored as that row's tag.
     */
    private class ViewHolder {
        private LinearLayout top;
        private TextView tvAllCheck;
        private TextView tvType;
        private TextView tvCheck;
        private ImageView ivGoodsImg;
        private TextView tvGoodsName;
        private TextView tvDel;
        private TextView tvYsGg;
        private TextView tvKc;
        private ImageView ivSellOrRent;
        private TextView tvPrice;
        private TextView tvPrice1;
        private TextView tvReduce;
        private TextView tvCount;
        private TextView tvAdd;
        private LinearLayout ll_zk;
        private TextView tv_all_price1;
    }


}
