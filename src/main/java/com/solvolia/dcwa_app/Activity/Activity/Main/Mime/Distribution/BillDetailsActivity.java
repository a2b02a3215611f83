/*
 * Shows bill entries that the launching screen passes in under the "logs" extra as a JSON array
 * string, with no network request of its own. onCreate binds the views and builds the adapter over
 * the shared list, then parses the extra so that each array element becomes one BillDetailsModel
 * row. The adapter must exist before parsing, because parsing ends by notifying it.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.BillDetailsAdapter;
import com.solvolia.dcwa_app.Adapter.Model.BillDetailsModel;
import com.solvolia.dcwa_app.Base.Back;
import com.solvolia.dcwa_app.Base.BaseActivity;
import com.solvolia.dcwa_app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailsActivity extends BaseActivity {
    RelativeLayout backImage;
    RecyclerView rv_bill;
    TextView tv_money, tv_time, tv_title;
    /**
     * The adapter is given this list object when it is built, and getList refills this same object
     * rather than assigning a new one.
     */
    List<BillDetailsModel> list = new ArrayList<>();
    BillDetailsAdapter billDetailsAdapter;
    private String logs = "";


    private void findByIds() {
        backImage = (RelativeLayout) findViewById(R.id.back_image);
        rv_bill = (RecyclerView) findViewById(R.id.rv_bill);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_details);
        findByIds();
        // onClick must run before getList, because it creates billDetailsAdapter and getList
        // notifies that adapter after filling the list.
        onClick();

        logs = getIntent().getStringExtra("logs");
        getList();
    }


    private void onClick() {
        setTitle("账单明细");
        new Back().backBtn(this, "账单明细");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_bill.setLayoutManager(layoutManager);
        billDetailsAdapter = new BillDetailsAdapter(list);
        rv_bill.setAdapter(billDetailsAdapter);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getList() {
        try {
            // Malformed text, or an element missing any of the four keys, throws JSONException,
            // which is only printed. Rows added before the failing element stay in the list, but
            // the adapter is not notified of them.
            JSONArray array = new JSONArray(logs);
            if (!list.isEmpty())
                list.clear();

            for (int i = 0; i < array.length(); i++) {
                JSONObject temp = array.getJSONObject(i);
                String id = "" + i;
                String time = temp.getString("dtime");
                String ordernumber = temp.getString("ordernumber");
                String title = temp.getString("title");
                String amount = temp.getString("amount");
                // Each value is read with getString, so numbers in the JSON arrive in their text
                // form.
                BillDetailsModel model = new BillDetailsModel(time, ordernumber, title, amount);
                list.add(model);
            }
            billDetailsAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
