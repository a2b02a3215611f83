/*
 * Collects a new bank card's number, holder name, bank name and opening branch, then posts them to
 * the server's add endpoint. The request is sent only when all four fields are non-empty, and the
 * screen closes only when the server answers with code "0". When ChooseBankCardActivity opened
 * this screen, closing it brings that activity back through onRestart, which reloads its card
 * list.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.BankCard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Api.CallBack;
import com.solvolia.dcwa_app.Base.Back;
import com.solvolia.dcwa_app.Base.BaseActivity;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.View.CustomToast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//新增银行卡
public class NewBankCardActivity extends BaseActivity {
    private Button btn_add;
    private EditText et_bankcard_number;
    private EditText et_bankcard_username;
    private EditText et_bankname;
    private EditText et_open_name;
    private RelativeLayout backImage;


    private void findById() {
        btn_add = (Button) findViewById(R.id.btn_add);
        et_bankcard_number = (EditText) findViewById(R.id.et_bankcard_number);
        et_bankcard_username = (EditText) findViewById(R.id.et_bankcard_username);
        et_bankname = (EditText) findViewById(R.id.et_bankname);
        et_open_name = (EditText) findViewById(R.id.et_open_name);
        backImage = findViewById(R.id.backImage);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bank_card);
        // findById must precede onClick, because onClick attaches listeners to btn_add and
        // backImage.
        findById();
        onClick();
    }

    private void onClick() {
        setTitle("新增银行卡");
        // This screen's title text is set here as well as through setTitle just above.
        new Back().backBtn(this, "新增银行卡");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBank();
            }
        });

    }

    private void addBank() {
        checekNetIsConneted();
        // Fields are read in the order card number, holder, bank name, branch. This differs from
        // the argument order of the request below.
        String icid = et_bankcard_number.getText().toString();
        String icusername = et_bankcard_username.getText().toString();
        String icname = et_bankname.getText().toString();
        String openname = et_open_name.getText().toString();
        // Only exact empty strings are rejected; whitespace-only input passes. When any field is
        // empty, a toast is shown and no request is made.
        if (icid.equals("") || icname.equals("") || icusername.equals("") || openname.equals("")){
            showToast("请先完善信息");
            return;
        }
        // Arguments go as card number, bank name, branch, then holder name; this order must match
        // the parameters of userparticadd.
        new RestClient().userparticadd(icid, icname, openname, icusername).enqueue(new CallBack() {
            @Override
            public void onError(@NotNull Call<String> call) {
                CustomToast.showToast(NewBankCardActivity.this, "请求失败");
            }

            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Only code "0" counts as success. Any other code shows the server's msg and
                    // keeps the form filled so the user can retry.
                    if (jsonObject.getString("code").equals("0")) {
                        CustomToast.showToast(NewBankCardActivity.this, "添加银行卡成功");
                        finish();
                    } else {
                        CustomToast.showToast(NewBankCardActivity.this, jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
