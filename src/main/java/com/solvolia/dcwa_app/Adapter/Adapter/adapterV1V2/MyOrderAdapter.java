/*
 * Renders each order of a list as one row and passes taps on that row to up to five callback
 * interfaces supplied by the host. getView reuses rows through a ViewHolder stored in the view's
 * tag. It fills the title, prices and status buttons from a MyOrderModel, then parses the order's
 * items JSON into MyOrderListModel objects that a nested MyOrderListAdapter shows inside the row's
 * CustomListView. The listeners in getView capture the outer row position, so the host learns
 * which order was touched, not which product inside it. Each listener checks its callback for null
 * before calling it.
 */
package com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.CustomInterfces;
import com.solvolia.dcwa_app.Adapter.Model.MyOrderListModel;
import com.solvolia.dcwa_app.Adapter.Model.MyOrderModel;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.Utils;
import com.solvolia.dcwa_app.View.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the orders through the host's list and keeps no copy of its own, so the host changes that
 * list and then calls notifyDataSetChanged to redraw.
 */
public class MyOrderAdapter extends BaseAdapter {

    /**
     * The Activity builds the inflater and is also handed to every nested MyOrderListAdapter.
     */
    private Activity ac;
    private List<MyOrderModel> myOrderModels;
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, to a new or a recycled holder, so it only refers to the
     * row being bound during that call.
     */
    private ViewHolder holder;
    /**
     * Any of these callbacks may be null; the click listeners in getView then do nothing for that
     * control.
     */
    private CustomInterfces.OnClickToCK onClickToCK;
    private CustomInterfces.OnClickToDetalis onClickToDetalis;
    private CustomInterfces.OnClickToServer onClickToServer;
    private CustomInterfces.OnClickToOne onClickToOne;
    private CustomInterfces.OnClickToTwo onClickToTwo;

    /**
     * The callbacks are stored as given and read only when a click happens, so a null one turns
     * its control into a no-op.
     */
    public MyOrderAdapter(Activity ac, List<MyOrderModel> myOrderModels, CustomInterfces.OnClickToCK onClickToCK,
                          CustomInterfces.OnClickToDetalis onClickToDetalis, CustomInterfces.OnClickToServer onClickToServer,
                          CustomInterfces.OnClickToOne onClickToOne, CustomInterfces.OnClickToTwo onClickToTwo) {
        this.onClickToCK = onClickToCK;
        this.onClickToDetalis = onClickToDetalis;
        this.onClickToServer = onClickToServer;
        this.onClickToOne = onClickToOne;
        this.onClickToTwo = onClickToTwo;
        this.myOrderModels = myOrderModels;
        this.ac = ac;
        this.inflater = LayoutInflater.from(this.ac);
    }

    @Override
    public int getCount() {
        return myOrderModels.size();
    }

    @Override
    public Object getItem(int position) {
        return myOrderModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an order if the list is reordered.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A new row is inflated and its views are looked up once into a holder kept in the tag; a
        // recycled row gets its holder back from that tag, so findViewById runs only for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_my_order, null);
            holder.iv_sell_or_rent = view.findViewById(R.id.iv_sell_or_rent);
            holder.tvType = view.findViewById(R.id.tv_type);
            holder.dataList = view.findViewById(R.id.data_list);
            holder.tvTime = view.findViewById(R.id.tv_time);
            holder.tvContactServer = view.findViewById(R.id.tv_contact_server);
            holder.tvRealPrice = view.findViewById(R.id.tv_real_price);
            holder.tvPrice = view.findViewById(R.id.tv_price);
            holder.tv1 = view.findViewById(R.id.tv1);
            holder.tv2 = view.findViewById(R.id.tv2);
            holder.tv3 = view.findViewById(R.id.tv3);
            holder.ll_data_list = view.findViewById(R.id.ll_data_list);
            holder.tv_hint = view.findViewById(R.id.tv_hint);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MyOrderModel myOrderModel = myOrderModels.get(position);//初始化一组item里的数据类
        holder.tvType.setText(myOrderModel.getTitle());
        // The real price gets a ¥ prefix; the list price below gets none and is struck through.
        holder.tvRealPrice.setText("¥" + Utils.getStringTo00(myOrderModel.getAmountreal()));
        holder.tvPrice.setText(Utils.getStringTo00(myOrderModel.getAmount()));
        //tvPrice加删除线
        holder.tvPrice.setPaintFlags(holder.tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Tapping the title reports the row position to OnClickToCK.
        holder.tvType.setOnClickListener(v -> {
            if (onClickToCK != null) {
                onClickToCK.OnClickToCK(position, v);
            }
        });
        holder.tvContactServer.setOnClickListener(v -> {
            if (onClickToServer != null) {
                onClickToServer.OnClickToServer(position, v);
            }
        });
        // The status string decides whether the row shows the tv1/tv2 button pair or only the tv3
        // label. Each case sets the visibility of all three, because a recycled row still carries
        // the previous order's state.
        switch (myOrderModel.getStatu()) {
            case "1":
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv3.setVisibility(View.GONE);
                holder.tv1.setText("取消订单");
                holder.tv2.setText("立即付款");
                break;
            case "2":
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv3.setVisibility(View.GONE);
                holder.tv1.setText("取消订单");
                holder.tv2.setText("立即付款");
                break;
            case "3":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("商品待发货");
                break;
            // Status "4" puts different labels on tv1 and tv2 than "1" and "2". The tv1 and tv2
            // callbacks receive only the position and view, so the host has to look up the order's
            // status to know which action was tapped.
            case "4":
                holder.tv1.setVisibility(View.VISIBLE);
                holder.tv2.setVisibility(View.VISIBLE);
                holder.tv3.setVisibility(View.GONE);
                holder.tv1.setText("查看物流");
                holder.tv2.setText("确认收货");
                break;
            case "5":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                // The overdue fee is added as returned by getYq, without going through
                // Utils.getStringTo00 like the prices.
                holder.tv3.setText("逾期费用：¥" + myOrderModel.getYq());
                break;
            case "6":
                // Status "6" also depends on isIseva. When it is false only tv2 shows, with a
                // prompt. When it is true only the tv3 label shows.
                if (!myOrderModel.isIseva()) {
                    holder.tv1.setVisibility(View.GONE);
                    holder.tv2.setVisibility(View.VISIBLE);
                    holder.tv3.setVisibility(View.GONE);
                    holder.tv2.setText("待评价");
                } else {
                    holder.tv1.setVisibility(View.GONE);
                    holder.tv2.setVisibility(View.GONE);
                    holder.tv3.setVisibility(View.VISIBLE);
                    holder.tv3.setText("订单已完成");
                }
                break;
            case "7":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("已退货");
                break;
            case "8":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("已退货");
                break;
            case "9":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("已报损");
                break;
            case "10":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("已转售");
                break;
            case "11":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("退货中");
                break;
            case "12":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("换货中");
                break;
            case "13":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("报损中");
                break;
            case "14":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("转售中");
                break;
            case "15":
                holder.tv1.setVisibility(View.GONE);
                holder.tv2.setVisibility(View.GONE);
                holder.tv3.setVisibility(View.VISIBLE);
                holder.tv3.setText("待结算");
                break;
        }
        // This sets tvPrice visibility by sale or rent. The amount check below runs after it and
        // can only hide the price again.
        if (myOrderModel.getSalerent() == 0) {//出售或者租赁
            holder.iv_sell_or_rent.setImageResource(R.mipmap.icon_s);
            holder.tvTime.setVisibility(View.INVISIBLE);//如果不是租赁，时间栏强制不可见
            holder.tvPrice.setVisibility(View.VISIBLE);//出售的话，强制显示金额
        } else {
            holder.iv_sell_or_rent.setImageResource(R.mipmap.icon_z);
            holder.tvTime.setVisibility(View.VISIBLE);
            // Only rentals show the time bar, built as start date, a dash, then end date.
            holder.tvTime.setText("租赁时间:" + myOrderModel.getDatestart() + "—" + myOrderModel.getDateend());
            holder.tvPrice.setVisibility(View.GONE);//租赁的话，强制隐藏金额
        }
        // A rental keeps the struck-through price hidden, and a sale with amount 0 hides it.
        if (myOrderModel.getSalerent() == 0 && myOrderModel.getAmount() > 0) {//金额大于0才显示原价

            holder.tvPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }

        // The tv1 and tv2 listeners are set again on every bind, so a recycled row reports its
        // current position and not the one it was first built for.
        holder.tv1.setOnClickListener(v -> {
            if (onClickToOne != null) {
                onClickToOne.OnClickToOne(position, v);
            }
        });

        holder.tv2.setOnClickListener(v -> {
            if (onClickToTwo != null) {
                onClickToTwo.OnClickToTwo(position, v);
            }
        });

        // Taps on the whole product area and on any nested product row both go to OnClickToDetalis
        // with the outer order position.
        holder.ll_data_list.setOnClickListener(v -> {
            if (onClickToDetalis != null) {
                onClickToDetalis.OnClickToDetalis(position, v);
            }
        });

        // The nested list's index is ignored. Only the tapped product row's view is forwarded,
        // together with the outer order position.
        holder.dataList.setOnItemClickListener((parent1, view11, index, id) -> {
            if (onClickToDetalis != null) {
                onClickToDetalis.OnClickToDetalis(position, view11);
            }
        });

        // A non-empty user tag is shown in parentheses, and an empty one hides the hint.
        if (myOrderModel.getUsertag().length() > 0) {
            holder.tv_hint.setVisibility(View.VISIBLE);
            holder.tv_hint.setText("(" + myOrderModel.getUsertag() + ")");
        } else {
            holder.tv_hint.setVisibility(View.GONE);
        }

        // Each bind builds a new product list and a new nested adapter, so products from a
        // recycled row's earlier order never carry over.
        List<MyOrderListModel> myOrderListModels = new ArrayList<>();
        try {
            //myOrderModel.getItems：商品名字及信息集合
            JSONArray jsonArray = new JSONArray(myOrderModel.getItems());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String id = object.getString("id_product");//商品id
                String img = object.getString("img");//商品图片
                String name = object.getString("name");//商品名字
                String desc = object.getString("desc");//商品介绍
                Double pricce = object.getDouble("pricce");
                Double pricce1 = object.getDouble("pricce1");
                Double pricce2 = object.getDouble("pricce2");
                Double pricce3 = object.getDouble("pricce3");
                Double pricce4 = object.getDouble("pricce4");
                String num = object.getString("num");//商品数量
                // Each product gets an empty string in the tenth argument and the order's
                // salerent, so every product row shows the same sale or rent icon as its order.
                MyOrderListModel myOrderListModel = new MyOrderListModel(id, img, name, desc,
                        pricce, pricce1, pricce2, pricce3, pricce4, "", num, myOrderModel.getSalerent());
                myOrderListModels.add(myOrderListModel);//保存data类
            }
            // setAdapter runs only after all products parse. On a JSONException the nested list
            // gets an empty adapter instead.
            MyOrderListAdapter myOrderListAdapter = new MyOrderListAdapter(ac, myOrderListModels);
            holder.dataList.setAdapter(myOrderListAdapter);
            myOrderListAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // Setting an empty adapter clears any product rows a recycled view still showed from
            // its previous order.
            holder.dataList.setAdapter(new MyOrderListAdapter(ac, new ArrayList<MyOrderListModel>()));
        }

        return view;
    }

    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView iv_sell_or_rent;
        private TextView tvType, tvTime, tvContactServer, tvRealPrice, tvPrice, tv1, tv2, tv3, tv_hint;
        private CustomListView dataList;
        private LinearLayout ll_data_list;
    }
}
