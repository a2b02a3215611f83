/*
 * Shows one second-hand item fetched by the intent's id and lets the user call the seller or
 * report the item. getData fills the views and, as side results, imgList and tel, which the
 * picture and phone taps read; until it returns, those taps do nothing. report sends the note and
 * contact typed in the RecyclingReport popup along with the same id and shows the server's reply.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Recycle

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.ImageShow.ImageZoom
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * One recycled (闲置) item, "id" from RecycleActivity: picture, name, price, address, description;
 * call the contact, or report the item (RecyclingReport → xianzhijubao).
 */
class RecycleDetailsActivity : BaseActivity() {
    private var iv: ImageView? = null
    private var tvName: TextView? = null
    private var tvPrice: TextView? = null
    private var tvAddress: TextView? = null
    private var tvDesc: TextView? = null
    private var tvTel: TextView? = null
    private var tvReport: TextView? = null

    /**
     * Read once in onCreate before any request; getData and report both send it.
     */
    private var id = ""
    /**
     * Empty until getData succeeds; the call tap checks it.
     */
    private var tel = ""
    /**
     * Filled by getData with at most the one picture, so the zoom always opens at index 0.
     */
    private val imgList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_details)
        Back().backBtn(this, "闲置详情")
        id = if (intent.hasExtra("id")) intent.getStringExtra("id") else ""
        findViews()
        initOnClick()
        getData()
    }

    private fun findViews() {
        iv = findViewById(R.id.iv)
        tvName = findViewById(R.id.tv_name)
        tvPrice = findViewById(R.id.tv_price)
        tvAddress = findViewById(R.id.tv_address)
        tvDesc = findViewById(R.id.tv_desc)
        tvTel = findViewById(R.id.tv_tel)
        tvReport = findViewById(R.id.tv_report)
    }

    private fun initOnClick() {
        iv!!.setOnClickListener {
            // Tapping before the picture loads, or when the item has none, opens nothing.
            if (imgList.isNotEmpty()) {
                ImageZoom.show(this, 0, imgList)
            }
        }
        tvTel!!.setOnClickListener {
            if (tel != "") {
                PopWindows().callTel1(this, tel)
            }
        }
        //举报
        tvReport!!.setOnClickListener {
            // The popup calls back with the typed note and contact; report then sends them.
            PopWindows().RecyclingReport(this, object : PopWindows.OnClick {
                override fun onClick(note: String, contact: String) {
                    report(note, contact)
                }
            })
        }
    }

    private fun getData() {
        checekNetIsConneted()
        showLoadingDialog()
        RestClient.getInstance().home_menu_mode7_list_item(id).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val body = response!!.body()
                Log.e("home_menu_mode7_list_item", "home_menu_mode7_list_item======$body")
                val obj = JSONObject(body)
                // A code other than "0" shows msg and leaves every field as laid out.
                if (obj.getString("code") != "0") {
                    CustomToast.showToast(this@RecycleDetailsActivity, obj.getString("msg"))
                    return
                }
                val data = JSONObject(obj.getString("data"))
                val img = data.getString("img")
                // "" and "null" both mean no picture, so nothing is loaded or zoomable.
                if (img != "" && img != "null") {
                    ImageLoaderManager.loadImage(this@RecycleDetailsActivity, img, iv!!)
                    imgList.add(img)
                }
                tvName!!.text = data.getString("name")
                // The price is shown as sent with ¥ before it, e.g. 120 becomes ¥120.
                tvPrice!!.text = "¥" + data.getString("price")
                tvAddress!!.text = data.getString("address")
                // desc and tel use optString, so a missing key gives "", while name, price and
                // address need their keys.
                tvDesc!!.text = data.optString("desc")
                tel = data.optString("tel")
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@RecycleDetailsActivity)
            }
        })
    }

    /**
     * Runs once per confirm in the popup; whatever the result, only a toast changes on screen.
     */
    private fun report(note: String, contact: String) {
        checekNetIsConneted()
        showLoadingDialog()
        RestClient.getInstance().xianzhijubao(id, note, contact).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val obj = JSONObject(response!!.body())
                // Code "0" means the report was received; any code shows the server's msg.
                CustomToast.showToast(this@RecycleDetailsActivity, obj.getString("msg"))
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@RecycleDetailsActivity)
            }
        })
    }
}
