/*
 * Shows one tab's coupon list, loaded from the server each time the fragment starts, using the
 * "key" argument that newInstance stores. It also lets the user redeem a coupon code. The host
 * activity creates three instances with keys "1", "2" and "3"; keys "2" and "3" hide the search
 * and redeem row. getList refills datasList in place, and the adapter was given that same list.
 * Tapping a coupon searches the local menu list and opens the screen whose menu id is paired with
 * the coupon's role. Redeeming reaches the host through the static MyCouponActivity.ac to start
 * its pull-refresh, which recounts and rebuilds the tabs.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyCoupon

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Flower.FlowerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme.ProgrammeExampleServerActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.Prop.PropActivity
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.MyCouponAdapter
import com.solvolia.dcwa_app.Adapter.ModelCoupon
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.SQLite.DataSourceUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * 我的优惠券Fragment
 */
class FragmentMyCoupon : BaseFragment() {

    /**
     * A member function rather than a factory, so callers use a throwaway instance, as in
     * FragmentMyCoupon().newInstance("1"); the returned fragment is a separate object carrying the
     * key in its arguments.
     */
    fun newInstance(key: String): FragmentMyCoupon {
        val b = Bundle()
        b.putString("key", key)
        val f = FragmentMyCoupon()
        f.arguments = b
        return f
    }

    private var myCouponView: View? = null
    private var adapter: MyCouponAdapter? = null

    /**
     * The adapter holds this exact list object, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old items.
     */
    private val datasList = ArrayList<ModelCoupon>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        myCouponView = inflater.inflate(R.layout.fragment_my_coupon, container, false)
        // Must run after inflation, because setSearch looks up ll_search inside myCouponView.
        setSearch()
        adapter = MyCouponAdapter(activity!!, datasList,(object : MyCouponAdapter.OnClick {
            override fun onClick(positoin: Int) {
                // The adapter reports a position in datasList, the list it was built on, so the
                // index reads the tapped coupon directly.
                val role = datasList[positoin].role
                val menuList = DataSourceUtils.selectMenu(activity!!)
                // 根据优惠券类型打开对应的菜单页面
                for (i in 0 until menuList.size) {
                    // Each known menu id is paired with one role, and a screen opens only when
                    // both match. For example, role 3 opens FlowerActivity only if the menu
                    // contains the second id. A role with no matching menu entry opens nothing.
                    when {
                        menuList[i].id == "4380E4F1-89A3-4FC5-99B5-56388D052A92" -> {
                            if (role == 4) {
                                startActivity(Intent(activity, FlowerActivity::class.java).
                                        putExtra("name", menuList[i].name).putExtra("id", menuList[i].id))
                            }
                        }

                        menuList[i].id == "D361A10F-7283-4B01-8234-062A8DCFA7C4" -> {
                            if (role == 3) {
                                startActivity(Intent(activity, FlowerActivity::class.java).
                                        putExtra("name", menuList[i].name).putExtra("id", menuList[i].id))
                            }
                        }

                        menuList[i].id == "D4D65152-E06A-4272-86B5-16B704839D35" -> {
                            if (role == 2) {
                                startActivity(Intent(activity, ProgrammeExampleServerActivity::class.java).
                                        putExtra("name", menuList[i].name).putExtra("id", menuList[i].id))
                            }
                        }

                        menuList[i].id == "07D7EA2B-4062-4E35-835B-0AAD26DBB4F1" -> {
                            if (role == 1) {
                                startActivity(Intent(activity, PropActivity::class.java).
                                        putExtra("name", menuList[i].name).putExtra("id", menuList[i].id))
                            }
                        }
                    }
                }
            }
        }))
        val mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        myCouponView!!.findViewById<RecyclerView>(R.id.rv_data_list).layoutManager = mLayoutManager
        myCouponView!!.findViewById<RecyclerView>(R.id.rv_data_list).adapter = adapter
        // The list is normally still empty here; rows appear once getList's response arrives.
        adapter!!.notifyDataSetChanged()

        myCouponView!!.findViewById<TextView>(R.id.tv_duihuan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                duihuan()
            }
        })

        return myCouponView
    }

    /**
     * Reloading in onStart refreshes the list whenever the fragment becomes visible again, for
     * example after returning from a screen opened by a coupon tap.
     */
    override fun onStart() {
        super.onStart()
        getList()
    }

    private fun setSearch() {
        val args = arguments
        if (args != null) {
            if (args.containsKey("key")) {
                val key = args.getString("key")
                // Any other key, such as "1", shows the row; without a "key" argument the layout's
                // own visibility is kept.
                if (key == "2" || key == "3") {
                    myCouponView!!.findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
                } else {
                    myCouponView!!.findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
                }
            }
        }
    }

    // 获取优惠券
    private fun getList() {
        checekNetIsConneted()
        Log.e("key", "key===" + arguments!!.getString("key"))
        // arguments!! throws if the fragment was not made through newInstance. Calling toString on
        // a null key sends the text "null".
        RestClient.getInstance().v3youhuiquan(arguments!!.getString("key").toString()).enqueue(object : CallBack("v3youhuiquan") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val responseStr = response!!.body()
                val json = JSONObject(responseStr)
                // For any other code, and in the empty onError, the list keeps its previous items.
                if (json.getString("code") == "0") {
                    // The list is cleared only after a successful response, so a failed reload
                    // never blanks it.
                    if (datasList.isNotEmpty()) datasList.clear()
                    val data = json.getString("data")
                    val jsonArray = JSONArray(data)
                    for (i in 0 until jsonArray.length()) {
                        val j = jsonArray.getJSONObject(i)
                        val title = j.getString("title")
                        val amount = j.getDouble("amount")
                        val minAmount = j.getDouble("minamount")
                        val tip = j.getString("tip")
                        val date = j.getString("date")
                        val statu = j.getInt("statu")
                        // The keys are read exactly as written, including the capitalised "Role".
                        // A missing key makes getString, getInt or getDouble throw JSONException.
                        val role = j.getInt("Role")
                        val bean = ModelCoupon(title, amount, minAmount, tip, date, statu, role)
                        datasList.add(bean)
                    }
                    adapter!!.notifyDataSetChanged()
                }
            }

            override fun onError(call: Call<String>) {

            }
        })

    }

    // 对换优惠券
    private fun duihuan() {
        // The host's refresh is started before the empty-code check, so counts reload even when
        // nothing is redeemed. ac!! throws if the host activity has been destroyed.
        MyCouponActivity.ac!!.findViewById<SmartRefreshLayout>(R.id.pullRefresh).autoRefresh()
        val code = myCouponView!!.findViewById<EditText>(R.id.edt_code).text.toString()
        // An empty field sends no request.
        if (code == "") {
            return
        }
        RestClient.getInstance().v3youhuiquanduihuan(code).enqueue(object : CallBack("v3youhuiquanduihuan") {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val responseStr = response!!.body()
                val json = JSONObject(responseStr)
                // On success, this tab's list reloads and the host refresh runs again; its
                // listener calls getCount, which rebuilds every tab with the new counts.
                if (json.getString("code") == "0") {
                    getList()
                    // The refresh started above may still be finishing; end it so this one recounts.
                    MyCouponActivity.ac!!.findViewById<SmartRefreshLayout>(R.id.pullRefresh).finishRefresh()
                    MyCouponActivity.ac!!.findViewById<SmartRefreshLayout>(R.id.pullRefresh).autoRefresh()
                } else {
                    // On failure, the server's own message is shown and the list is left
                    // unchanged.
                    showToast(json.getString("msg"))
                }
            }

            override fun onError(call: Call<String>) {

            }
        })
    }
}
