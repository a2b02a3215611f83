/*
 * Shows a detail screen for one item, fetched with the "id" intent extra. onCreate binds the views
 * and click handlers first, then initData requests the item and fills the views from the JSON
 * reply. The success callback writes lat, long and imgList, which the address, phone and image
 * click handlers read later. A tap before the reply arrives therefore sees empty coordinates and
 * an empty image list.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop

import android.graphics.Paint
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

class PropCKActivity : BaseActivity() {

    private var iv: ImageView? = null
    private var tvName: TextView? = null
    private var tvTel: TextView? = null
    private var tvAddress: TextView? = null
    private var tvToAddress: TextView? = null

    /**
     * Coordinates are kept as the raw strings from the reply, with "mapy" going into lat and
     * "mapx" into long. Both are empty until a successful response arrives.
     */
    private var lat = ""
    private var long = ""

    /**
     * Image URLs for the zoom viewer; each successful response appends one entry.
     */
    private val imgList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prop_ck)
        var activity = this
        var back = Back()
        // The toolbar title comes from the "name" intent extra.
        back.backBtn(activity, intent.getStringExtra("name"))
        findViews()
        initData()
    }

    private fun findViews() {
        iv = findViewById(R.id.iv)
        tvName = findViewById(R.id.tv_name)
        tvTel = findViewById(R.id.tv_tel)
        tvAddress = findViewById(R.id.tv_address)
        tvToAddress = findViewById(R.id.tv_to_address)

        // underline the phone number
        tvTel!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvToAddress!!.setOnClickListener {
            val latValue = lat.toDoubleOrNull()
            val longValue = long.toDoubleOrNull()
            if (latValue == null || longValue == null) return@setOnClickListener
            PopWindows().toAddress(this,
                latValue,
                longValue,
                tvAddress!!.text.toString()
            )
        }
        tvTel!!.setOnClickListener {
            PopWindows().callTel1(this, tvTel!!.text.toString())
        }
        iv!!.setOnClickListener {
            // Opens the zoom view at index 0 of imgList, whatever the list holds at tap time.
            ImageZoom.show(this,0,imgList)
        }
    }

    private fun initData() {
        checekNetIsConneted()
        showLoadingDialog()
        var restClient = RestClient.getInstance().homeMenuMode0Item(intent.getStringExtra("id"))
        restClient.enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                var body = response!!.body()
                Log.e("homeMenuMode0Item", "homeMenuMode0Item======" + body)
                if (!body.isNullOrEmpty()) {
                    var obj = JSONObject(body)
                    var code = obj.getString("code")
                    var msg = obj.getString("msg")
                    // Any code other than "0" counts as failure: its msg is toasted and the views
                    // stay unfilled.
                    if (code != "0") {
                        CustomToast.showToast(this@PropCKActivity, msg)
                    } else {
                        var wh = Utils().getWH(this@PropCKActivity)
                        var layoutParams = iv!!.layoutParams
                        layoutParams.width = wh.get(0)
                        // The image takes the width from getWH index 0, with a 4:3 height. Because
                        // integer division runs first, a width of 1080 gives 1080/4*3 = 810, and
                        // 1082 also gives 270*3 = 810.
                        layoutParams.height = wh.get(0) / 4 * 3
                        iv!!.layoutParams = layoutParams
                        var data = JSONObject(obj.getString("data"))
                        // An empty string and the literal text "null" both fall back to the
                        // bundled placeholder image.
                        if (data.getString("img") != "" && data.getString("img") != "null") {
                            ImageLoaderManager.loadImage(
                                this@PropCKActivity,
                                data.getString("img"),
                                iv!!
                            )
                        }else{
                            iv!!.setImageResource(R.mipmap.a)
                        }
                        // The img value is added even when it is empty or "null", so the zoom list
                        // then holds that value.
                        imgList.add(data.getString("img"))
                        tvName!!.text = data.getString("namecontact")
                        tvTel!!.text = data.getString("telcontact")
                        tvAddress!!.text = data.getString("address")
                        lat = data.getString("mapy")
                        long = data.getString("mapx")
                    }
                }
            }

            // On a failed request, the dialog is closed and Utils reports the error; all fields
            // keep their defaults.
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@PropCKActivity)
            }
        })
    }

}
