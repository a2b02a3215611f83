/*
 * Lets the user recharge an amount no larger than the balance passed in the "money" extra, and
 * sends it through RestClient.userpartcz. The balance is displayed with a ¥ prefix, so recharges
 * uses the displayed text only for the zero check and re-reads the raw extra for the numeric
 * limit. A response code of 0 shows a success toast and closes the screen; any other code shows
 * the server message.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RechargesActivity extends BaseActivity {
    private TextView tv_money;
    private Button btn_recharges;
    private RelativeLayout backImage;
    private EditText et_money;

    private void findById() {
        btn_recharges = (Button) findViewById(R.id.btn_recharges);
        backImage = (RelativeLayout) findViewById(R.id.back_image);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_money = (TextView) findViewById(R.id.tv_money);
        String amount = getIntent().getStringExtra("money");
        // Because of the ¥ prefix, recharges parses the raw extra again rather than this text.
        tv_money.setText("¥" + amount);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharges);
        findById();
        onClick();
    }

    private void onClick() {
        setTitle("充值");
        new Back().backBtn(this, "充值");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_recharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharges();
            }
        });
    }

    private void recharges() {
        checekNetIsConneted();
        String money = et_money.getText().toString();
        if (money.length() <= 0) {
            showToast("请输入充值金额");
            return;
        }

        String allMoney = tv_money.getText().toString();
        // Only the exact text ¥0 is refused here. An extra of "0.00" displays as ¥0.00 and passes
        // on to the limit check.
        if (allMoney.equals("¥0")) {
            showToast("无可充值金额");
            return;
        }
        Float max;
        try {
            // Non-numeric input such as "abc" shows the enter-amount prompt instead of throwing.
            max = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            showToast("请输入充值金额");
            return;
        }
        // An amount equal to the balance is allowed: with a balance of 50, entering 50 proceeds,
        // while 50.01 returns without a request.
        Float allMax = Float.parseFloat(getIntent().getStringExtra("money"));
        if (max > allMax) {
            return;
        }
        showLoadingDialog();
        RestClient restClient = new RestClient();
        restClient.userpartcz(money).enqueue(new CallBack() {
            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                dismissLoadingDialog();
                String body = response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    // getInt accepts the code as either a number or a numeric string, whereas the
                    // other screens compare it as the string "0".
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    if (code != 0) {
                        showToast(msg);
                        return;
                    }
                    CustomToast.showToast(RechargesActivity.this, "充值成功");
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NotNull Call<String> call) {
                // The loading dialog is closed on failure as well as on success.
                dismissLoadingDialog();
                CustomToast.showToast(RechargesActivity.this, "请求失败");
            }
        });
    }
}
