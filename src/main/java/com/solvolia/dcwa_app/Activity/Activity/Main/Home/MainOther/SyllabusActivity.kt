/*
 * Shows how many units of one spec are booked per day. The title and picture come straight from
 * the intent; getData requests psondaycount for the intent's id and turns each returned day into
 * one line of text in datas, which the ArrayAdapter shows as a plain list.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.MainOther

import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * 档期查询 of one product spec (the spec row's "点击查询" on the product page): the spec picture
 * ("img"), the product title ("title") and, per day, how many of the spec ("id") are taken
 * (psondaycount).
 */
class SyllabusActivity : BaseActivity() {
    private var iv: ImageView? = null
    private var tvName: TextView? = null
    private var dataList: ListView? = null
    /**
     * The adapter holds this very list, so getData fills it in place and then notifies.
     */
    private val datas = ArrayList<String>()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_syllabus)
        Back().backBtn(this, "档期查询")
        findViews()
        getData()
    }

    private fun findViews() {
        iv = findViewById(R.id.iv)
        tvName = findViewById(R.id.tv_name)
        dataList = findViewById(R.id.data_list)
        tvName!!.text = if (intent.hasExtra("title")) intent.getStringExtra("title") else ""
        val img = if (intent.hasExtra("img")) intent.getStringExtra("img") else ""
        // The text "null" is skipped as well as "", so neither is loaded as a picture URL.
        if (img != "" && img != "null") {
            ImageLoaderManager.loadImage(this, img, iv!!)
        }
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, datas)
        dataList!!.adapter = adapter
    }

    private fun getData() {
        checekNetIsConneted()
        showLoadingDialog()
        RestClient.getInstance().psondaycount(if (intent.hasExtra("id")) intent.getStringExtra("id") else "").enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val body = response!!.body()
                Log.e("psondaycount", "psondaycount======$body")
                val obj = JSONObject(body)
                // A code other than "0" shows the server's msg and leaves the list empty.
                if (obj.getString("code") != "0") {
                    CustomToast.showToast(this@SyllabusActivity, obj.getString("msg"))
                    return
                }
                datas.clear()
                // data: [{date, count}]
                val arr = JSONArray(obj.getString("data"))
                for (i in 0 until arr.length()) {
                    val day = arr.getJSONObject(i)
                    // A day with count 3 becomes "<date>    已预订 3", with four spaces after the
                    // date.
                    datas.add(day.getString("date") + "    已预订 " + day.getString("count"))
                }
                // An empty array still gives one row, so the list is never blank after a success.
                if (datas.isEmpty()) {
                    datas.add("暂无预订")
                }
                adapter!!.notifyDataSetChanged()
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@SyllabusActivity)
            }
        })
    }
}
