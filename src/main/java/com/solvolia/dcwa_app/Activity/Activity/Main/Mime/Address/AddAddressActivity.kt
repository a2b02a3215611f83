/*
 * Collects a recipient name, phone number and address for a new delivery address and submits them
 * to the server. onCreate inflates the layout, binds the views and then attaches click listeners.
 * The default toggle flips the shared state flag, which uploadData sends as its text form. Empty
 * fields stop the upload with a toast; otherwise a loading dialog shows until the reply, and the
 * screen closes only on code "0".
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.Address

import android.os.Bundle
import android.util.Log
import android.widget.EditText
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class AddAddressActivity : BaseActivity() {
    /**
     * Default-address flag: it starts false and is sent as a string, so after one tap the request
     * carries "true".
     */
    private var state: Boolean = false
    private var edtName: EditText? = null
    private var edtTel: EditText? = null
    private var edtAddress: EditText? = null
    private var tvSet: TextView? = null
    private var tvSave: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        Back().backBtn(this,"新增收货地址")
        findViews()
        // findViews must run first, because the listeners dereference tvSet and tvSave with !!.
        initOnclick()
    }

    private fun findViews() {
        edtName = this.findViewById(R.id.edt_name)
        edtTel = this.findViewById(R.id.edt_tel)
        edtAddress = this.findViewById(R.id.edt_address)
        tvSet = this.findViewById(R.id.tv_set)
        tvSave = this.findViewById(R.id.tv_save)
    }

    private fun initOnclick() {
        // Toggles whether the new address is the default one
        tvSet!!.setOnClickListener {
            state = !state
            // The icon tracks the flag: icon_c while it is true, icon_un_car after an even number
            // of taps.
            if (state) {
                tvSet!!.setBackgroundResource(R.mipmap.icon_c)
            } else
                tvSet!!.setBackgroundResource(R.mipmap.icon_un_car)
        }

        tvSave!!.setOnClickListener {
            Utils().closeKeyBoard(this@AddAddressActivity);
            uploadData()
        }
    }

    private fun uploadData() {
        checekNetIsConneted()
        val name = edtName!!.text.toString()
        val tel = edtTel!!.text.toString()
        val address = edtAddress!!.text.toString()
        // Fields are checked as name, then phone, then address, and only the first empty one is
        // reported. Whitespace-only input passes, since only the exact empty string is rejected.
        if (name.equals("")) {
            CustomToast.showToast(this, "请输入收货人姓名")
            return
        }
        if (tel.equals("")) {
            CustomToast.showToast(this, "请输入联系电话")
            return
        }
        if (address.equals("")) {
            CustomToast.showToast(this, "请输入联系地址")
            return
        }
        // Both onError and onSuccess dismiss this dialog, so it closes whichever way the request
        // ends.
        showLoadingDialog()
        RestClient.getInstance().myAddressAdd(name, tel, address, state.toString())
                .enqueue(object : CallBack() {
                    override fun onError(call: Call<String>) {
                        dismissLoadingDialog()
                        Utils().requestError(this@AddAddressActivity)
                    }

                    override fun onSuccess(call: Call<String>, response: Response<String>?) {
                        dismissLoadingDialog()
                        val result = response!!.body()
                        Log.e("myAddressAdd", "myAddressAdd======" + result)
                        val json = JSONObject(result)
                        val code = json.getString("code")
                        val msg = json.getString("msg")
                        // msg is shown for every reply, while any code other than "0" keeps the
                        // form open for another try.
                        CustomToast.showToast(this@AddAddressActivity, msg)
                        if (code.equals("0")) {
                            finish()
                        }
                    }

                })
    }
}
