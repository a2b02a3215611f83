/*
 * Builds and shows modal popup dialogs for an Activity: calling a phone number, a login or logout
 * prompt, confirming a favourite, choosing a map app for navigation, confirming an app update, a
 * report form and a plain message box. Each public method inflates its own layout into a
 * PopupWindow, sizes it against the first or second value from Utils().getWH, shows it centred or
 * at the bottom, and wires the buttons, each of which calls dismiss first. Every popup passes 0.3f
 * or 0.5f to Utils().BackgroudAlpha when shown, and its dismiss listener passes 1f back. The
 * fields hold only the views of the most recently built popup, and each call replaces them.
 */
package com.solvolia.zgyd_app.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.ClipboardManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.APKUpdate.UpdateService
import com.solvolia.dcwa_app.Activity.Activity.Account.LoginActivity
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.MapNaviUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One instance can show several popups in turn, but the fields point only at the last one built,
 * so a popup whose listeners read a field should not be left open while another method on the same
 * instance runs.
 */
class PopWindows{
    /**
     * Rebound by every method except isNotLogin, which uses a local popup and leaves this field
     * unchanged.
     */
    private var mpopupWindow: PopupWindow? = null
    /**
     * The title and content views of the shared dialog layout, set by the methods that use
     * pop_custom_dialog_title_view, not all of which set both.
     */
    private var hint_title:TextView?=null
    private var hint_content:TextView?=null
    private var cancel:Button?=null
    private var confirm:Button?=null
    /**
     * Shows the phone number and a second string, and offers calling or copying the second string.
     * If CALL_PHONE has not been granted, tapping call only asks for the permission with request
     * code 0 and places no call, so the user has to tap again once it is granted.
     */
    @SuppressLint("MissingPermission", "ObsoleteSdkInt", "SetTextI18n")
    fun callTel(ac: Activity, phone: String, wxStr:String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_window_to_tel, null)
        // Passing true makes the popup focusable, so it takes key and touch input until it is
        // dismissed.
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // An alpha of 0x00 makes this background fully transparent, so only the inflated layout is
        // visible.
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        // For example, a first getWH value of 1080 gives int(1080 × 0.85) = 918 pixels, because
        // toInt truncates the fraction.
        mpopupWindow!!.width =(w*0.85).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromCenter
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        // The matching call with 1f is in the dismiss listener, so the value is restored however
        // the popup closes.
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        // Returning false consumes nothing, so touches on the content still reach its child views.
        contentView.setOnTouchListener { _, _ ->
            false
        }
        val tel =contentView.findViewById<TextView>(R.id.tel)
        val weixin =contentView.findViewById<TextView>(R.id.weixin)
        val cancel =contentView.findViewById<Button>(R.id.btn_cancel)
        val weChat=contentView.findViewById<Button>(R.id.btn_weixin)
        val call=contentView.findViewById<Button>(R.id.btn_call)
        // phone and wxStr are shown exactly as given, with no formatting or checks.
        tel.text = "电话:$phone"
        weixin.text = "微信:$wxStr"
        // Dismissing before the permission check means the popup is closed whether the call starts
        // or only the permission request runs.
        call.setOnClickListener {
            mpopupWindow?.dismiss()
            // ACTION_CALL dials straight away without a confirmation screen, which is why it is
            // used only after the permission check passes.
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ac, arrayOf(Manifest.permission.CALL_PHONE), 0)
            } else {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                ac.startActivity(intent)
            }
        }
        // Uses the older android.text.ClipboardManager, whose text property replaces the clipboard
        // contents, and the popup stays open after copying.
        weChat.setOnClickListener {
            val cmb = ac
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text=wxStr
            CustomToast.showToast(ac, "微信号复制成功")
        }
        cancel.setOnClickListener {
            mpopupWindow?.dismiss()
        }

    }

    /**
     * Shows the phone number in the shared title layout instead of the two-line layout, and calls
     * it the same way callTel does, with the same permission behaviour.
     */
    fun callTel1(ac: Activity, phone: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        mpopupWindow!!.width =(w*0.85).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromCenter
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        contentView.setOnTouchListener { _, _ ->
            false
        }
        hint_title = contentView.findViewById(R.id.hint_title)
        hint_content = contentView.findViewById(R.id.hint_content)
        // Resources.getColor without a theme is deprecated on newer platform versions but still
        // returns the colour.
        hint_content!!.setTextColor(ac.resources.getColor(R.color.main_color))
        cancel = contentView.findViewById(R.id.cancel)
        confirm =  contentView.findViewById(R.id.confirm)
        hint_title!!.text = "拨打电话"
        hint_content!!.text = phone
        confirm!!.text = "拨打"
        // The listener reads mpopupWindow when it runs, so it dismisses whichever popup this
        // instance built last.
        confirm!!.setOnClickListener {
            mpopupWindow?.dismiss()
            if (ContextCompat.checkSelfPermission(ac, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ac, arrayOf(Manifest.permission.CALL_PHONE), 0)
            } else {
                val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                ac.startActivity(intent)
            }
        }
        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss()
        }

    }
    /**
     * A type of "1" gives a prompt to sign in and opens LoginActivity on confirm. Any other value
     * keeps the layout's own text, and on confirm it clears the stored login values and finishes
     * the Activity.
     */
    fun isNotLogin(ac: Activity,type:String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        // A local val shadows the field, so this popup can only be closed through its own buttons
        // or lambdas and never through the shared field.
        val mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mpopupWindow.isFocusable = true
        mpopupWindow.isTouchable = true
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        // Narrower than callTel: int(1080 × 0.7) = 756 pixels for a first getWH value of 1080.
        mpopupWindow.width =(w*0.7).toInt()
        mpopupWindow.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        contentView.setOnTouchListener { _, _ ->
            false
        }
        // Only this branch sets the content text, so for other types the text comes from the
        // layout.
        if (type =="1"){
            hint_content=contentView.findViewById(R.id.hint_content)
            hint_content!!.text = "请登录后使用"
        }
        val cancel=contentView.findViewById<Button>(R.id.cancel)
        val confirm=contentView.findViewById<Button>(R.id.confirm)
        confirm.setOnClickListener {
            mpopupWindow.dismiss()
            // The type is compared again here because the lambda handles both outcomes.
            if (type =="1") {
                val intent = Intent(ac, LoginActivity::class.java)
                ac.startActivity(intent)
            }else{
                // Sets loginFlag to -1, userid to an empty string and login_flag_wx to "-1" in
                // USER_INFO before finishing, so the next screen reads the logged-out values.
                SharedPreferencesUtils().setShareInfoInt("USER_INFO","loginFlag",-1)
                SharedPreferencesUtils().setShareInfoStr("USER_INFO","userid","")
                SharedPreferencesUtils().setShareInfoStr("USER_INFO","login_flag_wx","-1")
                ac.finish()
            }
        }
        cancel.setOnClickListener {
            mpopupWindow.dismiss()
        }
    }

    /**
     * Asks for confirmation before adding id with type to the user's collection, and sends the
     * request only on confirm.
     */
    @SuppressLint("MissingPermission")
    fun collection(ac: BaseActivity, id: String, type: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        mpopupWindow!!.width =(w*0.7).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromCenter
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        contentView.setOnTouchListener { _, _ ->
            false
        }
        hint_title = contentView.findViewById(R.id.hint_title)
        hint_title!!.text = "提示"
        hint_content = contentView.findViewById(R.id.hint_content)
        hint_content!!.text = "确定收藏？"
        hint_content!!.setTextColor(ac.resources.getColor(R.color.main_color))
        cancel = contentView.findViewById(R.id.cancel)
        confirm =  contentView.findViewById(R.id.confirm)
        // The popup is dismissed before collectionInfo shows its loading dialog, so the two are
        // never on screen together.
        confirm!!.setOnClickListener {
            mpopupWindow?.dismiss()
            collectionInfo(ac, id,type)
        }
        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss()
        }

    }
    /**
     * Sends the add request with Retrofit's enqueue, and both callbacks run after the call
     * completes, each first taking down the loading dialog that was shown before the request.
     */
    private fun collectionInfo(ac: BaseActivity, id: String,type:String) {
        ac.showLoadingDialog()
        // Retrofit runs callbacks on the Android main thread by default, which lets them touch
        // views and show toasts directly.
        RestClient.getInstance().myCollectAdd(id,type).enqueue(object :Callback<String>{
            override fun onFailure(call: Call<String>?, t: Throwable?) {
                ac.dismissLoadingDialog()
                Utils().requestError(ac)
            }

            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                ac.dismissLoadingDialog()
                // The body is logged before parsing so the raw reply can be seen even when it
                // fails to parse.
                val json = response!!.body()
                Log.e("myCollectAdd", "myCollectAdd===$json")
                val code: String
                val msg: String
                // A body that is not valid JSON, or that lacks code or msg, throws into the catch,
                // which reports a request error and returns before any toast.
                try {
                    val data=JSONObject(json)
                    code =data.getString("code")
                    msg =data.getString("msg")
                } catch (e: Exception) {
                    Utils().requestError(ac)
                    return
                }
                // org.json getString turns a number into text, so both {"code":0} and {"code":"0"}
                // succeed. {"code":"5","msg":"x"} shows x.
                if (code != "0"){
                    CustomToast.showToast(ac,msg)
                }else{
                    CustomToast.showToast(ac,"收藏成功")
                }
            }
        })

    }
    /**
     * Shows a bottom sheet with two map choices and a cancel entry, and passes the destination
     * lat, lng and name to the chosen app.
     */
    fun toAddress(ac: BaseActivity, lat: Double, lng: Double, name: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_window_to_address, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        // Bottom gravity with a bottom animation, and no width is set, so the sheet keeps
        // MATCH_PARENT width.
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        contentView.setOnTouchListener { _, _ ->
            false
        }
        var Tv1=contentView.findViewById<TextView>(R.id.tv1)
        var Tv2=contentView.findViewById<TextView>(R.id.tv2)
        var cancel=contentView.findViewById<TextView>(R.id.tv3)
        Tv1.setOnClickListener {
            mpopupWindow!!.dismiss()
            // When the app is installed, the start is given as 0.0, 0.0 with a null name and only
            // the destination is filled in. Otherwise a toast appears and an AlertDialog offers a
            // download page.
            val isInstall = MapNaviUtils.isGdMapInstalled()
            if (isInstall) {
                MapNaviUtils.openGaoDeNavi(ac, 0.0, 0.0, null, lat, lng, name)
            } else {
                CustomToast.showToast(ac, "您还未安装高德地图!")
                val builder = AlertDialog.Builder(ac)
                builder.setMessage("下载高德地图？")
                        .setPositiveButton("下载") { _, _ ->
                            val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.autonavi.com/"))
                            ac.startActivity(intent)
                        }
                        .setNegativeButton("取消", null).show()
            }
        }
        // Works like the first choice but checks for and opens the other map app, with its own
        // download page.
        Tv2.setOnClickListener {
            mpopupWindow!!.dismiss()
            val isInstall = MapNaviUtils.isBaiduMapInstalled()
            if (isInstall) {
                MapNaviUtils.openBaiDuNavi(ac, 0.0, 0.0, null, lat, lng, name)
            } else {
                CustomToast.showToast(ac, "您还未安装百度地图！")
                AlertDialog.Builder(ac)
                        .setMessage("下载百度地图？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("下载") { _, _ ->
                            val intent = Intent("android.intent.action.VIEW", Uri.parse("http://map.baidu.com/zt/client/index/"))
                            ac.startActivity(intent)
                        }.show()
            }
        }
        cancel.setOnClickListener {
            mpopupWindow!!.dismiss()
        }
    }

    /**
     * Asks the user to confirm an update, and on confirm hands url and the file name "dcwa.apk" to
     * UpdateService.startUpdate. Cancel only closes the popup.
     */
    fun AppUpdate(ac: Activity, url: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        mpopupWindow!!.width =(w*0.7).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromCenter
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        contentView.setOnTouchListener { _, _ ->
            false
        }
        hint_content=contentView.findViewById(R.id.hint_content)
        hint_content!!.text = "检测到新版本\n前往升级？"
        cancel= contentView.findViewById(R.id.cancel)
        confirm=  contentView.findViewById(R.id.confirm)
        confirm!!.setOnClickListener {
            mpopupWindow?.dismiss()
            CustomToast.showToast(ac,"开始更新,请稍后")
            // The toast is shown before startUpdate so the user gets feedback while the download
            // is starting.
            UpdateService.startUpdate(ac,url,"dcwa.apk")

        }
        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss()
        }

    }

    /**
     * Shows a two-field form and passes the note and contact text to onClick only when both are
     * non-empty.
     */
    fun RecyclingReport(ac: BaseActivity, onClick: OnClick) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_recycling_report_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        mpopupWindow!!.width =(w*0.7).toInt()
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.5f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        cancel =contentView.findViewById(R.id.cancel)
        confirm =contentView.findViewById(R.id.confirm)
        val edtNote:EditText =contentView.findViewById(R.id.edt_note)
        val edtContact:EditText =contentView.findViewById(R.id.edt_contact)
        // Closes the keyboard first so the toast or the dismiss is not hidden behind it.
        confirm!!.setOnClickListener {
            Utils().closeKeyBoard(ac)
            val note =edtNote.text.toString()
            val tel =edtContact.text.toString()
            // Only exactly empty strings are rejected, so " " passes. On failure the popup stays
            // open so the user can finish the form.
            if (note == "" || tel ==""){
                ac.showToast("请完善信息")
            }else{
                mpopupWindow?.dismiss()
                onClick.onClick(note,tel)
            }
        }
        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss()
        }

    }

    /**
     * Shows msg in a fixed-size box. It is the only popup here that also sets a height, for
     * example a second getWH value of 1920 gives int(1920 × 0.7) = 1344.
     */
    fun shoppingCar(ac: Activity, msg: String) {
        val contentView = ac.layoutInflater.inflate(R.layout.pop_custom_dialog_shopping_car_title_view, null)
        mpopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val dw = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        val wh = Utils().getWH(ac)
        val w  = wh[0]
        val h = wh[1]
        mpopupWindow!!.width =(w*0.7).toInt()
        // A fixed height keeps a long msg inside the box instead of letting it grow beyond the
        // screen.
        mpopupWindow!!.height =(h*0.7).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromCenter
        mpopupWindow!!.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.CENTER, 0, 0)
        Utils().BackgroudAlpha(0.3f,ac)
        mpopupWindow!!.setOnDismissListener {
            Utils().BackgroudAlpha(1f,ac)
        }
        contentView.setOnTouchListener { _, _ ->
            false
        }
        cancel =contentView.findViewById(R.id.cancel)
        val tvCar:TextView = contentView.findViewById(R.id.tv_car)
        tvCar.text=msg
        cancel!!.setOnClickListener {
            mpopupWindow?.dismiss()
        }

    }
    /**
     * Callback for RecyclingReport, called once with the note and contact text after both have
     * passed the empty check.
     */
    interface OnClick{
        fun onClick(note:String,contact:String)
    }
}
