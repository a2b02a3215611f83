/*
 * Lists the user's saved bank cards from the server and lets the user either delete one or pick
 * one for a calling screen. The field list is handed to the adapter once in onClick, and getList
 * refills that same object in place and then notifies the adapter. The list is fetched on create,
 * again in onRestart (for example after returning from NewBankCardActivity), and again after each
 * successful delete. Picking a card writes its fields to the "BANK_INFO" shared preferences and
 * closes the screen, so a caller reads the choice from there rather than from an activity result.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.BankCard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmero.dcwa_app.Utils.PopUtils;
import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ChooseBankCardAdapter;
import com.solvolia.dcwa_app.Adapter.Model.MyBankModel;
import com.solvolia.dcwa_app.Api.CallBack;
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

//选择银行卡
public class ChooseBankCardActivity extends BaseActivity {
    private RecyclerView rv_choose_bank;
    private TextView un_title;
    private RelativeLayout backImage;
    private Button btn_delete;
    private TextView tv_action_bar;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing current data after notifyDataSetChanged.
     */
    List<MyBankModel> list = new ArrayList<>();
    ChooseBankCardAdapter adapter;

    private void findById() {
        rv_choose_bank = (RecyclerView) findViewById(R.id.rv_choose_bank);
        un_title = (TextView) findViewById(R.id.un_title);
        backImage = findViewById(R.id.backImage);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        tv_action_bar = findViewById(R.id.tv_action_bar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_card);
        // findById must run before onClick, which attaches the layout manager, adapter and
        // listeners to the views it looks up.
        findById();
        onClick();
        // Runs after onClick so that adapter is already built when the asynchronous response calls
        // notifyDataSetChanged.
        getList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getList();
    }

    private void onClick() {
        adapter = new ChooseBankCardAdapter(list, new ChooseBankCardAdapter.OnClick() {
            @Override
            public void onDelete(final int position) {
                // Deletion waits for the popup's confirm button; cancel does nothing and leaves
                // the list unchanged.
                new PopUtils().popupWindowAlertTwoBtn(ChooseBankCardActivity.this, true,"温馨提示","确定删除该银行卡？",
                        "取消", "确定", new PopUtils.BtnCallBack() {
                            @Override
                            public void confirm() {
                                // Looks up the row when confirm is pressed and sends that record's
                                // id, not its icid field. The list itself is only updated by the
                                // reload that delBank starts after a successful delete.
                                delBank(list.get(position).getId());
                            }

                            @Override
                            public void cancel() {

                            }
                        });

            }

            @Override
            public void onLL(int position) {
                // The key "icid" stores the record's getId() value, not its icid field, so readers
                // of BANK_INFO get the same id the delete call uses.
                SharedPreferences sp = getSharedPreferences("BANK_INFO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("icid", list.get(position).getId());
                editor.putString("icname", list.get(position).getIcname());
                editor.putString("icopenname", list.get(position).getIcopenname());
                // commit writes synchronously, so the values are saved before finish returns
                // control to the previous screen.
                editor.commit();
                finish();

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_choose_bank.setLayoutManager(manager);
        rv_choose_bank.setAdapter(adapter);
        un_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseBankCardActivity.this, NewBankCardActivity.class);
                startActivity(intent);
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void getList() {
        checekNetIsConneted();
        new RestClient().userpartics().enqueue(new CallBack() {
            @Override
            public void onError(@NotNull Call<String> call) {
                CustomToast.showToast(ChooseBankCardActivity.this, "请求失败");
            }

            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                // response.body() is passed straight into the JSONObject constructor below, with
                // no separate check on the body.
                String body = response.body();
                Log.e("body==", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // A code of "0" marks success; any other code shows the server's msg and
                    // leaves the current list as it is.
                    if (code.equals("0")) {
                        String data = jsonObject.getString("data");
                        JSONArray array = new JSONArray(data);
                        // Clearing before the refill keeps repeated loads (onRestart, after a
                        // delete) from duplicating rows. An empty data array leaves the list
                        // empty.
                        if (!list.isEmpty()) {
                            list.clear();
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Each element needs all five string keys. If a later element lacks
                            // one, the JSONException is caught below after earlier rows were
                            // added, and notifyDataSetChanged is skipped.
                            String id = object.getString("id");
                            String icid = object.getString("icid");
                            String icname = object.getString("icname");
                            String icusername = object.getString("icusername");
                            String icopenname = object.getString("icopenname");
                            // Constructor order is id, icid, icname, icusername, icopenname.
                            MyBankModel bankModel = new MyBankModel(id, icid, icname, icusername, icopenname);
                            list.add(bankModel);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        CustomToast.showToast(ChooseBankCardActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void delBank(String id) {
        new RestClient().userparticdel(id).enqueue(new CallBack() {
            @Override
            public void onError(@NotNull Call<String> call) {
                CustomToast.showToast(ChooseBankCardActivity.this, "请求失败");

            }

            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // On success the full list is fetched again rather than removing the row
                    // locally, so the adapter only ever shows server data.
                    if (jsonObject.getString("code").equals("0")) {
                        CustomToast.showToast(ChooseBankCardActivity.this, "删除成功");
                        getList();
                    } else {
                        CustomToast.showToast(ChooseBankCardActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });

    }
}
