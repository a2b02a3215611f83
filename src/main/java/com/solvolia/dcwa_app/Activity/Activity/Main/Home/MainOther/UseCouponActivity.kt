/*
 * Shows a list of coupons fetched from the server for the current order and stores the user's
 * choice in shared preferences before closing. The order's values arrive as intent extras:
 * "colorsize" and "salerent" are sent with the request, and "amount" decides which coupons are
 * enabled. Every way out of the screen writes the same three keys under "YHQ". A picked coupon
 * writes its id, title and price, while cancel, the back image and the back key write placeholder
 * text, with id "-1" for cancel and "-" for the two back paths.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo.MyInfoActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyCouponAdapter
import com.solvolia.dcwa_app.Adapter.ModelCoupon
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils

import kotlinx.android.synthetic.main.activity_use_coupon.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * 优惠券选择页面
 */
class UseCouponActivity : BaseActivity() {

    private var adapter: MyCouponAdapter? = null
    /**
     * Backs the adapter; getList refills this same list in place and then notifies the adapter, so
     * the object itself must not be replaced.
     */
    private val datasList = ArrayList<ModelCoupon>();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_use_coupon)
        init()
    }


    private fun init() {

        adapter = MyCouponAdapter(this@UseCouponActivity, datasList, object : MyCouponAdapter.OnClick {
            override fun onClick(position: Int) {
                // The position indexes datasList directly, so it has to match the adapter's rows;
                // the amount is stored as text, e.g. 10.0 is written as "¥10.0".
                SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", datasList.get(position).id!!)
                SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", datasList.get(position).title!!)
                SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "¥" + datasList.get(position).amount!!.toString())
                finish()
            }
        })

        var manager = LinearLayoutManager(this@UseCouponActivity)

        manager.setOrientation(LinearLayoutManager.VERTICAL)
        rv_data_list.setLayoutManager(manager)
        rv_data_list.setAdapter(adapter)
        adapter!!.notifyDataSetChanged()

        // Requested only after the adapter is attached, so the notifyDataSetChanged in the
        // callback updates the visible list.
        getList()

        tv_cancel.setOnClickListener {
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", "-1")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", "选择代金券")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "选择>")
            finish()
        }

        Back().backBtn(this@UseCouponActivity, "我的优惠券")
        backImage.setOnClickListener {
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", "-")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", "选择代金券")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "选择>")
            finish()
        }

        un_title.setOnClickListener {
            startActivity(Intent(this@UseCouponActivity, MyInfoActivity::class.java))
        }
    }

    private fun getList() {

        showLoadingDialog()
        val service = RestClient.getInstance()
        // Both extras are forwarded as they are; the callback runs later, after init has returned.
        service.v3YHQshiyong(intent.getStringExtra("colorsize"), intent.getStringExtra("salerent")).enqueue(object : CallBack("v3YHQshiyong") {


            override fun onSuccess(call: Call<String>, response: Response<String>?) {

                dismissLoadingDialog()

                val returnJson = JSONObject(response!!.body())

                val returncode = returnJson.getString("code")

                // Any code other than "0" skips the update and keeps the coupons already shown.
                if (returncode != "0") {

                    return
                }



                // Cleared before adding so that a repeated request does not list the same coupons
                // twice.
                if (!datasList.isEmpty()) {
                    datasList.clear()
                }


                val datas = returnJson.getString("data")

                val jsonarray = JSONArray(datas)

                for (i in 0 until jsonarray.length()) {

                    val jsonObj = jsonarray.getJSONObject(i)

                    val title = jsonObj.getString("title")
                    val amount = jsonObj.getDouble("amount")
                    val minamount = jsonObj.getDouble("minamount")
                    val tip = jsonObj.getString("tip")
                    val date = jsonObj.getString("date")
                    val statu = jsonObj.getInt("statu")
                    val id = jsonObj.getString("id")
                    var enable = true


                    // A coupon is still listed but disabled when the order amount is below its
                    // minimum: amount "50" with minamount 100.0 gives false, while a minimum of
                    // 50.0 stays enabled.
                    if (intent.getStringExtra("amount").toDouble() < minamount) {
                        enable = false
                    }

                    datasList.add(ModelCoupon(title, amount, minamount, tip, date, statu, 0, id, enable))
                }


                adapter!!.notifyDataSetChanged()

            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
            }

        })

    }

    /**
     * The back key clears the choice the same way as the back image, with id "-", and closes the
     * screen; other keys go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_id", "-")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_title", "选择代金券")
            SharedPreferencesUtils().setShareInfoStr("YHQ", "yhq_amount", "选择>")
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
