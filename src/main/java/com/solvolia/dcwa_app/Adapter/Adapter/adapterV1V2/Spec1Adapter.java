/*
 * Lists SpecModel entries in rows of item_spec1, each row showing sale and rent prices for one
 * spec. getView reuses recycled rows through a ViewHolder tag, hides the sale block ll1 or the
 * rent block ll2 when its price is not positive, and fills in the texts. It shows a struck-through
 * second sale price only when that price is positive. Taps on the t2 text are passed to an
 * OnLookClick callback with the row position.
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

import com.solvolia.dcwa_app.Adapter.Model.SpecModel;
import com.solvolia.dcwa_app.R;

import java.util.List;

public class Spec1Adapter extends BaseAdapter {

    private List<SpecModel> specModels;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Context context;
    /**
     * May be null, in which case taps on t2 do nothing.
     */
    private OnLookClick onLookClick;

    /**
     * Receives the position of the row whose t2 text was tapped.
     */
    public interface OnLookClick {
        void lookClick(int i);
    }

    public Spec1Adapter(Context context, List<SpecModel> specModels, OnLookClick onLookClick) {
        this.specModels = specModels;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.onLookClick = onLookClick;
    }

    @Override
    public int getCount() {
        return specModels.size();
    }

    @Override
    public Object getItem(int position) {
        return specModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate and cache child lookups only when there is no recycled row; otherwise reuse the
        // holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_spec1, null);
            holder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
            holder.ll2 = (LinearLayout) convertView.findViewById(R.id.ll2);

            holder.iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            holder.t1 = (TextView) convertView.findViewById(R.id.t1);
            holder.t11 = (TextView) convertView.findViewById(R.id.t11);
            holder.t2 = (TextView) convertView.findViewById(R.id.t2);

            holder.iv2 = (ImageView) convertView.findViewById(R.id.iv2);
            holder.t3 = (TextView) convertView.findViewById(R.id.t3);
            holder.t4 = (TextView) convertView.findViewById(R.id.t4);
            holder.t5 = (TextView) convertView.findViewById(R.id.t5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpecModel specModel = specModels.get(position);
        // Zero and negative prices both hide their block, e.g. pricesale 0 with pricerent 20
        // leaves only ll2 visible.
        if (specModel.getPricesale() <= 0) {
            holder.ll1.setVisibility(View.GONE);
        } else {
            holder.ll1.setVisibility(View.VISIBLE);
        }

        if (specModel.getPricerent() <= 0) {
            holder.ll2.setVisibility(View.GONE);
        } else {
            holder.ll2.setVisibility(View.VISIBLE);
        }

        // Texts are written whether or not their block is visible, so a hidden block still holds
        // this item's values.
        holder.t1.setText("¥" + specModel.getPricesale());
        // The stock count and unit are joined directly, e.g. numsale 10 and part "pcs" give
        // "(库存10pcs)".
        holder.t4.setText("(库存" + specModel.getNumsale() + specModel.getPart() + ")");
        holder.t3.setText("¥" + specModel.getPricerent());
        holder.t2.setText("(点击查询)");
        holder.t5.setText(specModel.getName());
        // A new listener per bind captures this row's final position, replacing the listener a
        // recycled row kept from its previous item.
        holder.t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLookClick != null) {
                    onLookClick.lookClick(position);
                }
            }
        });
        holder.t11.setText("¥"+specModel.getPricesale1());
        // The strike-through flag is OR-ed into the current flags, so repeated binds leave the
        // flags unchanged.
        holder.t11.setPaintFlags(holder.t11.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // t11 is shown only for a positive pricesale1.
        if (specModel.getPricesale1() > 0) {
            holder.t11.setVisibility(View.VISIBLE);
        } else {
            holder.t11.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        private LinearLayout ll1;
        private LinearLayout ll2;
        private ImageView iv1;
        private TextView t1;
        private TextView t11;
        private TextView t2;
        private ImageView iv2;
        private TextView t3;
        private TextView t4;
        private TextView t5;
    }

}
