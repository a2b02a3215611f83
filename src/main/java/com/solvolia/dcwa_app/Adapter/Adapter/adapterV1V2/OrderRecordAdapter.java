/*
 * Fills a ListView with order records. Each row shows an image, a title, a name, a creation time,
 * a unit price, a count and a total, plus a button bar whose two buttons report taps to
 * OnClickToOne and OnClickToTwo with the row index. getView reuses the ViewHolder stored in a
 * recycled view's tag, or inflates a new row and caches its views there. The button bar is hidden
 * when the status string equals "2" and shown for any other value. Because rows are recycled, both
 * branches set visibility explicitly, and both click listeners are reattached on every call.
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

import com.solvolia.dcwa_app.Adapter.CustomInterfces;
import com.solvolia.dcwa_app.Adapter.Model.OrderRecordModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager;

import java.util.List;

public class OrderRecordAdapter extends BaseAdapter {

    private List<OrderRecordModel> datas;
    private LayoutInflater inflater;
    /**
     * Reassigned at the start of every getView call; it holds only the row currently being bound.
     */
    private ViewHolder holder;
    /**
     * Serves as the inflater source and as the context passed to the image loader.
     */
    private Activity ac;
    private CustomInterfces.OnClickToOne onClickToOne;
    private CustomInterfces.OnClickToTwo onClickToTwo;

    /**
     * Either callback may be null; the click handlers check before calling.
     */
    public OrderRecordAdapter(Activity ac, List<OrderRecordModel> datas, CustomInterfces.OnClickToOne onClickToOne
            , CustomInterfces.OnClickToTwo onClickToTwo) {
        this.datas = datas;
        this.ac = ac;
        this.onClickToOne = onClickToOne;
        this.onClickToTwo = onClickToTwo;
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

    private class ViewHolder {
        private TextView tvTitle;
        private ImageView iv;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvPrice;
        private TextView tvCount;
        private TextView tvAllPrice;
        private LinearLayout llBtns;
        private TextView tv1;
        private TextView tv2;
    }

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_my_order_record, null);
            holder.tvTitle = view.findViewById(R.id.tv_title);
            holder.iv = view.findViewById(R.id.iv);
            holder.tvName = view.findViewById(R.id.tv_name);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.tvPrice = view.findViewById(R.id.tv_price);
            holder.tvCount = view.findViewById(R.id.tv_count);
            holder.tvAllPrice = view.findViewById(R.id.tv_all_price);
            holder.llBtns = view.findViewById(R.id.ll_btns);
            holder.tv1 = view.findViewById(R.id.tv1);
            holder.tv2 = view.findViewById(R.id.tv2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderRecordModel orderRecordModel = datas.get(i);
        // An empty image string or the literal "null" shows the bundled placeholder. getImg must
        // not return a Java null, because equals is called on it.
        if (orderRecordModel.getImg().equals("") || orderRecordModel.getImg().equals("null")) {
            holder.iv.setImageResource(R.mipmap.a);
        } else {
            ImageLoaderManager.loadRoundImage(ac, orderRecordModel.getImg(), holder.iv,4);
        }

        holder.tvTitle.setText(orderRecordModel.getTitle());
        holder.tvName.setText(orderRecordModel.getName());
        // String concatenation turns a null date into the text "null"; otherwise the date follows
        // a fixed creation-time label.
        holder.tvTime.setText("创建时间:" + orderRecordModel.getDateform());
        // The price is prefixed with a yen sign, for example "12.5" becomes "¥12.5"; the total
        // below uses the same format.
        holder.tvPrice.setText("¥" + orderRecordModel.getPrice());
        // The day value is shown as a quantity, for example 3 becomes "x 3".
        holder.tvCount.setText("x "+orderRecordModel.getDay());
        holder.tvAllPrice.setText("¥" + orderRecordModel.getAmount());

        // Only status "2" hides the buttons; any other value, including an empty string, shows
        // them. The explicit VISIBLE branch is needed because a recycled row may come from a
        // status-"2" row that left the bar GONE.
        if (orderRecordModel.getStatu().equals("2")) {
            holder.llBtns.setVisibility(View.GONE);
        } else {
            holder.llBtns.setVisibility(View.VISIBLE);
        }

        // Both listeners are replaced on each bind so that a recycled row reports its current
        // index i.
        holder.tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickToOne != null) {
                    onClickToOne.OnClickToOne(i, view);
                }
            }
        });
        holder.tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickToTwo != null) {
                    onClickToTwo.OnClickToTwo(i, view);
                }
            }
        });
        return view;
    }

    /**
     * Row ids are positions, so they are not stable if the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }
}
