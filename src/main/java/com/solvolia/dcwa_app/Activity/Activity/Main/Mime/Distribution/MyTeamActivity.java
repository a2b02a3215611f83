/*
 * Loads the user's team members from RestClient.userpartusers and lists them; tapping a row opens
 * MyTeamDetailsActivity with that row's id. onCreate binds the views and creates the adapter over
 * the list, and only then requests data, because the response handler notifies the adapter. A
 * response whose code is not "0" shows the server message and leaves the list unchanged. A
 * successful response replaces the list contents with the entries of its data array.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyTeamAdapter;
import com.solvolia.dcwa_app.Adapter.Model.MyTeamModel;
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

public class MyTeamActivity extends BaseActivity {
    RecyclerView rv_myteam;
    RelativeLayout backImage;
    TextView tv_team_name;
    ImageView iv_team_icon;
    /**
     * The adapter is built over this same list object, and the click handler indexes it by
     * position, so it is refilled in place.
     */
    List<MyTeamModel> list = new ArrayList<>();
    MyTeamAdapter adapter;

    private void findById() {
        rv_myteam = (RecyclerView) findViewById(R.id.rv_myteam);
        tv_team_name = (TextView) findViewById(R.id.tv_team_name);
        iv_team_icon = (ImageView) findViewById(R.id.iv_team_icon);
        backImage = (RelativeLayout) findViewById(R.id.back_image);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        findById();
        onClick();

        getList();
    }

    private void onClick() {
        setTitle("我的团队");
        new Back().backBtn(this, "我的团队");
        adapter = new MyTeamAdapter(list, new MyTeamAdapter.OnClick() {
            @Override
            public void onItemClick(int i) {
                // The row position reported by the adapter indexes list directly.
                // MyTeamDetailsActivity reads the value back from its "id" extra to request that
                // member's orders.
                Intent intent = new Intent(MyTeamActivity.this, MyTeamDetailsActivity.class)
                        .putExtra("id", list.get(i).getId());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_myteam.setLayoutManager(layoutManager);
        rv_myteam.setAdapter(adapter);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getList() {
        RestClient restClient = new RestClient();
        restClient.userpartusers().enqueue(new CallBack() {
            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                String body = response.body();
                // The full response body is logged at error level before parsing.
                Log.e("ssdsdds",body);
                try {
                    JSONObject json=new JSONObject(body);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    if (!code.equals("0")){
                        CustomToast.showToast(MyTeamActivity.this, msg);
                        return;
                    }
                    // data is read as a string and parsed again as a JSONArray, so it must hold an
                    // array. A non-array value or a missing key throws JSONException, which is
                    // only printed.
                    String data = json.getString("data");

                    JSONArray array=new JSONArray(data);
                    // Clearing first means the list holds only this response's entries.
                    if (!list.isEmpty())
                        list.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject temp = array.getJSONObject(i);
                        String title = temp.getString("userimg");
                        String level = temp.getString("username");
                        String ordercount = temp.getString("ordercount");
                        String id = temp.getString("id");
                        // The constructor arguments are, in order, id, username, userimg and
                        // ordercount; the locals level and title hold username and userimg.
                        MyTeamModel teamModel = new MyTeamModel(id, level, title, ordercount);
                        list.add(teamModel);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(@NotNull Call<String> call) {
                // A failed request only shows a toast, and the list keeps whatever it held before.
                CustomToast.showToast(MyTeamActivity.this, "请求失败");
            }
        });

    }
}
