package com.solvolia.dcwa_app.Activity.Activity.Webs

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * Web page viewer: extras "id" (the page URL) and "title" as in AgentWebActivity. With "isShowDZ"
 * true it shows the like control, which likes the item "dzid" through v3dongtaidianzan.
 */
class WebsActivity : AgentWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!intent.getBooleanExtra("isShowDZ", false)) return
        val tvDz = findViewById<TextView>(R.id.tv_dz)
        tvDz.visibility = View.VISIBLE
        tvDz.setOnClickListener {
            RestClient.instance.v3dongtaidianzan("${intent.getStringExtra("dzid")}").enqueue(object : CallBack("v3dongtaidianzan") {
                override fun onError(call: Call<String>) {
                    Utils().requestError(this@WebsActivity)
                }

                override fun onSuccess(call: Call<String>, response: Response<String>?) {
                    showToast(JSONObject(response!!.body()).getString("msg"))
                }
            })
        }
    }
}
