/*
 * Lets the user request a withdrawal from the balance passed in the "money" extra to a chosen bank
 * card. Tapping the bank label opens ChooseBankCardActivity. When this screen restarts, onRestart
 * takes the card id, name and opening branch from the BANK_INFO preferences and then blanks them.
 * takeCash checks the network, card, branch and amount in that order, then sends the id, amount
 * and branch through RestClient.userparttixian and finishes when the response code is "0".
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution.BankCard.ChooseBankCardActivity;
import com.solvolia.dcwa_app.Api.CallBack;
import com.solvolia.dcwa_app.Base.Back;
import com.solvolia.dcwa_app.Base.BaseActivity;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils;
import com.solvolia.dcwa_app.View.CustomToast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CashWithdrawalActivity extends BaseActivity {
    private TextView tv_choose_bank, tv_ic_cardid, tv_money;
    private Button btn_confirm;
    private RelativeLayout backImage;
    private EditText et_money, et_station;
    /**
     * Selected card id. It stays empty until onRestart picks up a stored choice, and takeCash
     * refuses to submit while it is empty.
     */
    private String id = "";
    /**
     * Opening branch. onRestart fills it as a prefill, and takeCash overwrites it from et_station
     * on every submit.
     */
    private String icopenname = "";

    private void findById() {
        tv_choose_bank = (TextView) findViewById(R.id.tv_choose_bank);
        tv_ic_cardid = (TextView) findViewById(R.id.tv_ic_cardid);
        et_money = (EditText) findViewById(R.id.et_money);
        et_station = (EditText) findViewById(R.id.et_station);
        tv_money = (TextView) findViewById(R.id.tv_money);
        backImage = (RelativeLayout) findViewById(R.id.back_image);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        // The balance text is displayed exactly as passed, and takeCash later parses this
        // displayed text, so it must stay a plain number.
        String money = getIntent().getStringExtra("money");
        tv_money.setText(money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        findById();
        onClick();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // id changes only when a new choice is stored, so a later restart with no new choice
        // keeps the current card.
        String icid = new SharedPreferencesUtils().getShareInfoStr("BANK_INFO", "icid");
        if (!icid.equals("")) {
            id = icid;
            // The label switches once a card has been taken from preferences.
            tv_choose_bank.setText("切换银行卡>");
            String bankName = new SharedPreferencesUtils().getShareInfoStr("BANK_INFO", "icname");
            icopenname = new SharedPreferencesUtils().getShareInfoStr("BANK_INFO", "icopenname");
            tv_ic_cardid.setText(bankName);
            et_station.setText(icopenname);

            // Blanking icid, icname and icopenname after reading them means a later onRestart
            // finds icid empty and skips this block. commit writes synchronously, so the values
            // are gone before the method returns.
            SharedPreferences sharedPreferences = getSharedPreferences("BANK_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("icid", "");
            editor.putString("icname", "");
            editor.putString("icopenname", "");
            editor.commit();
        }
    }

    private void onClick() {
        setTitle("提现");
        new Back().backBtn(this, "提现");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_choose_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CashWithdrawalActivity.this, ChooseBankCardActivity.class);
                startActivity(intent);
            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCash();
            }
        });
    }

    private void takeCash() {
        // With no connection, submission stops here before any other check.
        boolean checekNetIsConneted = checekNetIsConneted();
        if (!checekNetIsConneted)
            return;
        if (id.equals("")) {
            showToast("请选择银行卡");
            return;
        }

        // A stored opening branch is only a prefill. The typed et_station text is always read,
        // so edits made after a prefill are sent.
        icopenname = et_station.getText().toString();
        if (icopenname.equals("")){
            showToast("请输入旧卡对应的开户网点");
            return;
        }
        String money = et_money.getText().toString();
        if (money.length() <= 0) {
            showToast("请输入提现金额");
            return;
        }

        String allMoney = tv_money.getText().toString();
        try {
            // Both strings must parse as doubles; a failure in either, for example the input
            // "12a", shows the enter-amount prompt. The difference must be strictly positive: with
            // a balance of 100.00, entering 30 leaves 70 and proceeds, while entering 100 leaves 0
            // and is refused.
            Double temp = Double.parseDouble(allMoney);
            Double money_ = Double.parseDouble(money);
            if (temp - money_ <= 0) {
                showToast("无可提现金额");
                return;
            }
        } catch (Exception E) {
            E.printStackTrace();
            showToast("请输入提现金额");
            return;
        }

        // This point is reached only when the balance minus the amount is positive. The literal
        // zero forms of the balance text are still refused here, which for a balance of 0 matters
        // only if the typed amount is negative.
        if (allMoney.equals("0") || allMoney.equals("0.0") || allMoney.equals("0.00")) {
            showToast("无可提现金额");
            return;
        }

        // Both onSuccess and onError dismiss this dialog, so every completed request closes it.
        showLoadingDialog();
        RestClient restClient = new RestClient();
        restClient.userparttixian(id, money, icopenname).enqueue(new CallBack("userparttixian", this) {
            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                dismissLoadingDialog();
                String body = response.body();
                try {
                    JSONObject json = new JSONObject(body);
                    String code = json.getString("code");
                    String msg = json.getString("msg");
                    // The code is compared as a string. Any value other than "0" shows the
                    // server's msg and keeps the screen open for another attempt.
                    if (!code.equals("0")) {
                        CustomToast.showToast(CashWithdrawalActivity.this, msg);
                        return;
                    }
                    CustomToast.showToast(CashWithdrawalActivity.this, "提现申请成功");
                    finish();
                } catch (JSONException e) {
                    // A body that does not parse is only printed, leaving the screen open with no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NotNull Call<String> call) {
                dismissLoadingDialog();
                CustomToast.showToast(CashWithdrawalActivity.this, "请求失败");
            }
        });
    }
}
