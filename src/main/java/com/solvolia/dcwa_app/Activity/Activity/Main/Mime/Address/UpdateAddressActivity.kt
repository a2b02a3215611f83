/*
 * Edits an existing delivery address. The form is filled from intent extras, the user edits the
 * fields and toggles the default flag, and save validates the fields and then sends an edit
 * request. The state field is shared: init seeds it from "isdefault", the toggle flips it, and
 * uploadData sends it. A loading dialog is shown before the request and dismissed in both
 * callbacks.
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
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class UpdateAddressActivity : BaseActivity() {
    /**
     * Set from the "id" extra in init and sent unchanged as the first argument of the edit
     * request.
     */
    private var id = ""
    // Whether this address is to be saved as the default one
    private var state = false
    private lateinit var edtName: EditText
    private lateinit var edtTel: EditText
    private lateinit var edtAddress: EditText
    private lateinit var tvSet: TextView
    private lateinit var tvSave: TextView

    private fun findViews() {
        edtName = findViewById(R.id.edt_name)
        edtTel = findViewById(R.id.edt_tel)
        edtAddress = findViewById(R.id.edt_address)
        tvSet = findViewById(R.id.tv_set)
        tvSave = findViewById(R.id.tv_save)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_address)
        Back().backBtn(this, "修改收货地址")
        // findViews has to run before initOnclick and init, because both use the lateinit views,
        // and reading one before it is assigned throws UninitializedPropertyAccessException.
        findViews()
        initOnclick()
        init()
    }

    private fun init() {
        id = intent.getStringExtra("id")
        edtName.setText(intent.getStringExtra("name"))
        edtTel.setText(intent.getStringExtra("tel"))
        edtAddress.setText(intent.getStringExtra("address"))
        state = intent.getBooleanExtra("isdefault", false)
        // Maps the initial flag to its icon (true gives icon_c, false gives icon_un_car), the same
        // mapping the toggle listener uses.
        if (state) {
            tvSet.setBackgroundResource(R.mipmap.icon_c)
        } else {
            tvSet.setBackgroundResource(R.mipmap.icon_un_car)
        }
    }

    private fun initOnclick() {
        tvSet.setOnClickListener { _ ->
            state = !state
            if (state) {
                tvSet.setBackgroundResource(R.mipmap.icon_c)
            } else {
                tvSet.setBackgroundResource(R.mipmap.icon_un_car)
            }
        }
        tvSave.setOnClickListener {
            Utils().closeKeyBoard(this@UpdateAddressActivity)
            uploadData()
        }
    }

    private fun uploadData() {
        checekNetIsConneted()
        val name = edtName.text.toString()
        val tel = edtTel.text.toString()
        val address = edtAddress.text.toString()
        // Fields are checked in the order name, tel, address, and the first empty one shows its
        // toast and returns, so only one message appears. A value of only spaces passes, since
        // only the exact empty string is rejected.
        if (name == "") {
            CustomToast.showToast(this@UpdateAddressActivity, "请输入收货人姓名")
            return
        }
        if (tel == "") {
            CustomToast.showToast(this@UpdateAddressActivity, "请输入联系电话")
            return
        }
        if (address == "") {
            CustomToast.showToast(this@UpdateAddressActivity, "请输入联系地址")
            return
        }
        showLoadingDialog()
        // state.toString() sends "true" or "false".
        RestClient.getInstance().myAddressEdit(id, name, tel, address, state.toString()).enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@UpdateAddressActivity)
            }

            @Throws(JSONException::class)
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val body = response!!.body()
                Log.e("myAddressEdit", "myAddressEdit======$body")
                // The body must be a JSON object with string "code" and "msg" entries; otherwise
                // JSONObject or getString throws JSONException, as the @Throws annotation
                // declares.
                val jsonObject = JSONObject(body)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                if (code != "0") {
                    CustomToast.showToast(this@UpdateAddressActivity, msg)
                    return
                }
                // Only "0" closes the screen, silently; a non-"0" code shows msg and keeps the form.
                finish()
            }
        })
    }
}
