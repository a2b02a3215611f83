/*
 * Shows the user's referral-reward summary and links to withdrawal, recharge, bill details and
 * team screens. init fetches the summary, fills the text views and stores the usable amount and
 * raw log JSON in fields. The click handlers later pass those fields on as the "money" and "logs"
 * extras. The summary is fetched on create and again in onRestart, so balances refresh after the
 * user returns from a withdrawal or recharge screen.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Distribution;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belmero.dcwa_app.api.RestClient;
import com.solvolia.dcwa_app.Api.CallBack;
import com.solvolia.dcwa_app.Base.BaseActivity;
import com.solvolia.dcwa_app.R;
import com.solvolia.dcwa_app.Utils.StatusUtils;
import com.solvolia.dcwa_app.View.CustomToast;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

//推荐奖励
public class RecommendedAwardsActivity extends BaseActivity {

    /**
     * Status bar spacer view from the layout; stautsUtils sizes it to the status bar height.
     */
    private TextView tv_action_bar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvLittleTitle;
    private TextView tv_cashamount;
    private TextView tv_had_money;
    private TextView tv_all_money;
    private TextView tv_myteam;
    private TextView tv_bill;
    private TextView tv_copy;
    private TextView tv_invitation;
    private RelativeLayout backImage;
    private Button btn_recharges;
    /**
     * Raw JSON array text of log entries from the last successful load. It stays "" until then, so
     * the bill screen gets an empty string if opened earlier.
     */
    private String logs = "";
    /**
     * Usable amount as text. It stays "0" until a load succeeds, and both withdrawal and recharge
     * receive this value as "money".
     */
    private String userfulamount = "0";

    private void findViewByIds() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvLittleTitle = findViewById(R.id.tv_little_title);
        tv_cashamount = findViewById(R.id.tv_cashamount);
        tv_had_money = findViewById(R.id.tv_had_money);
        tv_all_money = findViewById(R.id.tv_all_money);
        tv_myteam = findViewById(R.id.tv_myteam);
        tv_bill = findViewById(R.id.tv_bill);
        tv_copy = findViewById(R.id.tv_copy);
        tv_invitation = findViewById(R.id.tv_invitation);
        btn_recharges = (Button) findViewById(R.id.btn_recharges);
        tv_action_bar = findViewById(R.id.tv_action_bar);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_awards);
        findViewByIds();
        // Must follow findViewByIds, since it uses tv_action_bar.
        stautsUtils();
        initOnclick();
        init();
    }

    /**
     * The return value is always null, and onCreate ignores it; the method is called only for the
     * setActivityHigh call.
     */
    private StatusUtils stautsUtils() {
        new StatusUtils().setActivityHigh(this, tv_action_bar);
        return null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches on every return to this screen so amounts changed elsewhere are shown again.
        init();
    }

    private void initOnclick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvLittleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the cached userfulamount rather than the on-screen text, though both come
                // from the same load.
                Intent intent = new Intent(RecommendedAwardsActivity.this, CashWithdrawalActivity.class);
                intent.putExtra("money", userfulamount);
                startActivity(intent);
            }
        });
        btn_recharges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecommendedAwardsActivity.this, RechargesActivity.class);
                intent.putExtra("money", userfulamount);
                startActivity(intent);
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies whatever text tv_invitation currently shows, which is the invitation code
                // after a successful load.
                cmb.setText(tv_invitation.getText()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                Toast.makeText(RecommendedAwardsActivity.this, "已经复制", Toast.LENGTH_LONG).show();

            }
        });
        tv_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw logs string is passed unparsed, so the receiving screen has to parse the
                // same JSON array.
                Intent intent = new Intent(RecommendedAwardsActivity.this, BillDetailsActivity.class);
                intent.putExtra("logs", logs);
                startActivity(intent);
            }
        });
        tv_myteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RecommendedAwardsActivity.this, MyTeamActivity.class);
                startActivity(intent);
            }
        });
    }

    //请求网络初始化
    private void init() {
        checekNetIsConneted();
        new RestClient().userparthome().enqueue(new CallBack() {
            @Override
            public void onError(@NotNull Call<String> call) {
                CustomToast.showToast(RecommendedAwardsActivity.this, "请求失败");
            }

            @Override
            public void onSuccess(@NotNull Call<String> call, @Nullable Response<String> response) {
                String body = response.body();
                Log.e("body==", body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    Log.e("body=cc=", jsonObject + "");
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    // A code of "0" means success; otherwise the server's msg is shown and the
                    // views keep their previous values.
                    if (code.equals("0")) {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String cashamount = jsonObject1.getString("cashamount");
                        String invcode = jsonObject1.getString("invcode");
                        String totalamount = jsonObject1.getString("totalamount");
                        // Assigned to the field before the remaining parsing. If a later key is
                        // missing, the field is already updated while the views are not.
                        userfulamount = jsonObject1.getString("userfulamount");
                        String zrs = jsonObject1.getString("zrs");
                        logs = jsonObject1.getString("logs");
                        // Parsed here only to count entries for the bill label; for example, three
                        // entries show "3>".
                        JSONArray logsArray = new JSONArray(logs);
                        // The main balance view shows userfulamount; cashamount goes to
                        // tv_had_money and totalamount to tv_all_money.
                        tv_cashamount.setText(userfulamount);
                        tv_myteam.setText(zrs + ">");
                        tv_bill.setText(logsArray.length() + ">");
                        tv_invitation.setText(invcode);
                        tv_had_money.setText(cashamount);
                        tv_all_money.setText(totalamount);
                    } else {
                        CustomToast.showToast(RecommendedAwardsActivity.this, msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("xcpetion", e.getMessage());
                }
            }

        });
    }

}
