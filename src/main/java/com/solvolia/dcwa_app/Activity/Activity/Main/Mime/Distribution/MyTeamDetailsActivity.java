/*
 * Lists the orders of one team member by calling RestClient.userpartusersorders with the member id
 * that MyTeamActivity puts in the "id" extra. The adapter is built over the list before the
 * request, so the response handler can fill the list and notify it. Each row keeps an infoUrl, and
 * tapping a row opens AgentWebActivity with that url and a fixed title.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Activity.Activity.Webs.AgentWebActivity;
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyTeamDetailsAdapter;
import com.solvolia.dcwa_app.Adapter.Model.MyTeamDetailsModel;
import com.solvolia.dcwa_app.Api.CallBack;
import com.solvolia.dcwa_app.Base.Back;
import com.solvolia.dcwa_app.Base.BaseActivity;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.View.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MyTeamDetailsActivity extends BaseActivity {
    RecyclerView rv_myteam_details;
    RelativeLayout backImage;
    /**
     * The adapter is built over this same list object, and the click handler reads infoUrl from it
     * by position.
     */
    List<MyTeamDetailsModel> list = new ArrayList<>();
    MyTeamDetailsAdapter adapter;

    private void findById() {
        rv_myteam_details = (RecyclerView) findViewById(R.id.rv_myteam_details);
        backImage = (RelativeLayout) findViewById(R.id.back_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team_details);
        findById();
        onClick();

        getList();
    }

    private void onClick() {
        setTitle("我的团队详情");
        new Back().backBtn(this, "我的团队详情");
        adapter = new MyTeamDetailsAdapter(list, new MyTeamDetailsAdapter.OnClick() {
            @Override
            public void onClick(int i) {
                // The row position indexes list directly. The url is passed under the extra key
                // "id", alongside a fixed title string.
                Intent intent = new Intent(MyTeamDetailsActivity.this, AgentWebActivity.class)
                        .putExtra("id", list.get(i).getInfoUrl())
                        .putExtra("title", "详情");
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_myteam_details.setLayoutManager(layoutManager);
        rv_myteam_details.setAdapter(adapter);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void getList() {
        RestClient restClient = new RestClient();
        // The member id is read from the intent at request time and sent as the only argument.
        restClient.userpartusersorders(getIntent().getStringExtra("id")).enqueue(new CallBack() {
            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                String body = response.body();
                // The full response body is logged at error level before parsing.
                Log.e("ssdsdds======",body);
                try {
                    JSONObject json=new JSONObject(body);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // The code is compared as the string "0"; any other value shows the server's
                    // msg and leaves the list unchanged.
                    if (!code.equals("0")){
                        CustomToast.showToast(MyTeamDetailsActivity.this, msg);
                        return;
                    }
                    String data = json.getString("data");

                    // data must hold an array string. A non-array value or a missing key throws
                    // JSONException, which is only printed.
                    JSONArray array=new JSONArray(data);
                    if (!list.isEmpty())
                        list.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String id = temp.getString("id");
                        String ordernumber = temp.getString("ordernumber");
                        String time = temp.getString("fenxiaoTime");
                        String money = temp.getString("fenxiaoAmount");
                        String url = temp.getString("infoUrl");
                        // The arguments are, in order, id, ordernumber, fenxiaoTime, fenxiaoAmount
                        // and infoUrl. All five keys are required; if one is missing from any
                        // element, parsing stops with the earlier elements already added and the
                        // adapter not notified.
                        MyTeamDetailsModel teamModel = new MyTeamDetailsModel(id, ordernumber, time, money, url);
                        list.add(teamModel);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NotNull Call<String> call) {
                // A failed request only shows a toast, and the list keeps its previous contents.
                CustomToast.showToast(MyTeamDetailsActivity.this, "请求失败");
            }
        });

    }
}
