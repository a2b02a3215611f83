/*
 * Shows the user's saved addresses fetched from the server and lets them add, edit, delete or
 * choose a default address, with pull-to-refresh to reload. initData fetches a JSON list, parses
 * it into addressModels and notifies AddressAdapter, which holds the same list. The adapter's
 * three callbacks lead to updateState, to UpdateAddressActivity, or to a confirm popup that calls
 * delAddressInfo. Every successful server change and every onRestart ends in initData, so the
 * screen always rebuilds from server data rather than trusting local edits.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.AddressAdapter
import com.solvolia.dcwa_app.Adapter.CustomInterfces
import com.solvolia.dcwa_app.Adapter.Model.AddressModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * The screen activity; views are looked up once in findViews and then used with !!, so findViews
 * must run before init and initData.
 */
class AddressActivity : BaseActivity() {

    private var adapter : AddressAdapter? = null
    private var pullRefresh: SmartRefreshLayout? = null
    private var dataList: ListView? = null
    private var tvAddress:TextView? = null

    /**
     * Recreated on each delete request; the hint and button fields below are rebound to each new
     * popup's views.
     */
    private var mpopupWindow:PopupWindow? = null

    private var hint_title:TextView? = null
    private var hint_content:TextView? = null
    private var cancel:Button? = null
    private var confirm:Button? = null

    /**
     * The adapter is given this same list object, so it is cleared and refilled in place rather
     * than replaced, which keeps the adapter pointing at live data.
     */
    private var addressModels:ArrayList<AddressModel> = ArrayList()
    /**
     * Holds only the most recently parsed entry; the list is the real source of data.
     */
    private var addressModel:AddressModel?=null

    private fun findViews(){
        dataList = findViewById<View>(R.id.dataList) as ListView
        pullRefresh = findViewById(R.id.pullRefresh)
        tvAddress = findViewById<TextView>(R.id.tv_address)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)

        Back().backBtn(this@AddressActivity,"收货地址")
        findViews()
        // init must come before initData because the network callback calls adapter!!, which init
        // creates.
        init()
        initData()
    }

    private fun init() {
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this@AddressActivity).setDrawableArrowSize(20f))
        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The refresh animation ends at once; the loading dialog shown by initData covers
                // the actual wait.
                refreshlayout.finishRefresh()
                initData()
            }

        })

        adapter = AddressAdapter(this@AddressActivity,addressModels,
                CustomInterfces.OnCheckAdress{position, view ->
            if(!addressModels[position].isdefault) {
                for (i in addressModels.indices) {
                    addressModels[i].isdefault = false
                }
                addressModels[position].isdefault = true
                adapter!!.notifyDataSetChanged()
                updateState(addressModels[position])
            }
        },CustomInterfces.OnEditAddress{position, view ->
            startActivity(Intent(this@AddressActivity,UpdateAddressActivity::class.java)
                    .putExtra("id",addressModels[position].id)
                    .putExtra("name",addressModels[position].name)
                    .putExtra("tel",addressModels[position].tel)
                    .putExtra("address",addressModels[position].address)
                    .putExtra("isdefault",addressModels[position].isdefault))
        },CustomInterfces.OnDelAdress{position, view ->
            delAdddress(this@AddressActivity, addressModels[position].id!!)
        })

        dataList!!.adapter = adapter
        // Runs while the list is still empty, before any data has arrived.
        adapter!!.notifyDataSetInvalidated()

        tvAddress!!.setOnClickListener{
            startActivity(Intent(this@AddressActivity,AddAddressActivity::class.java))
        }
    }

    private fun initData() {
        checekNetIsConneted()
        showLoadingDialog()

        RestClient.getInstance()
                .myAddressList()
                .enqueue(object : CallBack(){
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        dismissLoadingDialog()
                        // A null or empty body leaves the current list as it is, with no message
                        // shown.
                        response!!.body().let {
                            Log.e("Addresslist", "====Addresslist==$it")
                            if (it==null || it.isEmpty()) {
                                return
                            }
                            val jsonObject = JSONObject(it)
                            val code = jsonObject.getString("code")
                            val msg = jsonObject.getString("msg")

                            // A code of "0" means success; any other code shows the server's msg
                            // and keeps the old list.
                            if(code != "0"){
                                CustomToast.showToast(this@AddressActivity,msg)
                                return
                            }

                            // Clearing before refilling stops repeated reloads from appending
                            // duplicates.
                            if(addressModels.isNotEmpty()){
                                addressModels.clear()
                            }

                            // The data field is read as a string and reparsed as an array; each
                            // element must carry all five keys with isdefault as a boolean, or the
                            // org.json getters throw JSONException.
                            val list = jsonObject.getString("data")
                            val jsonArray = JSONArray(list)

                            var i = 0
                            val n = jsonArray.length()

                            while(i<n){
                                val obj = jsonArray.getJSONObject(i)
                                val id = obj.getString("id")
                                val name = obj.getString("name")
                                val tel = obj.getString("tel")
                                val address = obj.getString("address")
                                val isdefault = obj.getBoolean("isdefault")

                                addressModel = AddressModel(id,name,tel,address,isdefault)

                                addressModels.add(addressModel!!)
                                i++
                            }
                            adapter!!.notifyDataSetChanged()
                        }
                    }

                    override fun onError(call: Call<String>) {
                        dismissLoadingDialog()
                        Utils().requestError(this@AddressActivity)
                    }
                })
    }

    /**
     * Reloads when the user comes back from the add or edit screens, so their changes show here.
     */
    override fun onRestart() {
        super.onRestart()
        initData()
    }

    /**
     * Used only to make an address the default: the item's own fields are sent back unchanged and
     * the string "true" is passed as the last argument.
     */
    private fun updateState(data: AddressModel){
        showLoadingDialog()
        RestClient.getInstance()
                .myAddressEdit(data.id,data.name,data.tel,data.address,"true")
                .enqueue(object : CallBack(){
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        dismissLoadingDialog()
                        response!!.body().let {
                            Log.e("myAddressEdit1", "====myAddressEdit==$it")
                            if (it==null || it.isEmpty()) {
                                Utils().requestError(this@AddressActivity)
                                return
                            }

                            val jsonObject = JSONObject(it)
                            val code = jsonObject.getString("code")
                            val msg = jsonObject.getString("msg")
                            // Even after an error code the list is reloaded, so the default flag
                            // set locally is replaced by the server's state.
                            if(code != "0"){
                                CustomToast.showToast(this@AddressActivity,msg)
                            }
                            initData()
                        }
                    }

                    override fun onError(call: Call<String>) {
                        dismissLoadingDialog()
                        Utils().requestError(this@AddressActivity)
                    }
                })
    }

    /**
     * Builds and shows a confirm dialog in a PopupWindow; only confirm starts the server delete.
     */
    @SuppressLint("MissingPermission")
    fun delAdddress(ac:BaseActivity,id:String){

        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mpopupWindow!!.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        // Width is 70% of the first value from Utils().getWH; for example 1080 gives 756.
        mpopupWindow!!.width = (Utils().getWH(ac)[0] * 0.7).toInt()

        mpopupWindow!!.animationStyle = R.style.AnimationFromTop

        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        // Dims the window behind; the dismiss listener restores full alpha whether the popup
        // closes by cancel, by confirm or by an outside touch.
        Utils().BackgroudAlpha(0.5f,ac)

        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1.0f,ac)
        }

        // Returning false lets touches pass through to the popup's own views.
        contentView.setOnTouchListener { _, _ -> false }

        hint_title = contentView.findViewById(R.id.hint_title)
        hint_title!!.text = "提示"
        hint_content = contentView.findViewById(R.id.hint_content)
        hint_content!!.text = "确定删除该地址"
        hint_content!!.setTextColor(ac.resources.getColor(R.color.main_color))
        cancel = contentView.findViewById(R.id.cancel)
        confirm = contentView.findViewById(R.id.confirm)

        confirm!!.setOnClickListener {
            // The popup is closed before the request, so the loading dialog is not hidden behind
            // it.
            mpopupWindow?.dismiss()
            delAddressInfo(ac,id)
        }

        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss() }

    }

    /**
     * Uses the passed activity for the dialog and toast, and reloads the list only after the
     * server confirms.
     */
    private fun delAddressInfo(ac:BaseActivity,id: String) {
        ac.showLoadingDialog()
        RestClient.getInstance()
                .myAddressDel(id)
                .enqueue(object : CallBack(){
                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        ac.dismissLoadingDialog()
                        response!!.body().let {
                            Log.e("myAddressDel", "myAddressDel===$it")
                            val jsonObject = JSONObject(it)
                            val code = jsonObject.getString("code")
                            val msg = jsonObject.getString("msg")
                            // The server's msg is shown for both success and failure; only code
                            // "0" reloads the list.
                            CustomToast.showToast(ac, msg)
                            if(code == "0"){
                                initData()
                            }
                        }
                    }

                    override fun onError(call: Call<String>) {
                        dismissLoadingDialog()
                        Utils().requestError(this@AddressActivity)
                    }
                })
    }
}
