/*
 * Shows one resource's details, fetched by the "id" intent extra, and lets the user view its busy
 * dates or pick dates to order. onCreate binds the views, wires the listeners and then calls
 * initData, whose success callback fills the text views, sizes the image, loads the intro page
 * into the WebView and stores price and datebusy. Both calendar buttons open showDate with the
 * stored busy dates: type "0" is read-only, and type "1" shows a running total and a confirm
 * button. Confirming joins resultDatas into reStr, and uploadData posts it with the same id. The
 * fields price, datebusy, resultDatas and reStr are shared across these steps, so the popup
 * reflects whatever initData last stored, which is empty strings until the reply arrives.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Resource

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.ClipboardManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Main.Mime.OrderRecord.OrderRecordActivity
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.Utils.ImageShow.ImageZoom
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CalendarView
import com.solvolia.dcwa_app.View.CustomToast

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * description:资源详情
 */
class ResourceDetailsActivity : BaseActivity() {
    private lateinit var wvIntro: WebView
    private lateinit var iv: ImageView
    /**
     * Receives the image value on every successful load, even when it is empty or "null", and is
     * handed whole to ImageZoom starting at index 0.
     */
    private val imgList = ArrayList<String>()
    private lateinit var tvDetails: TextView
    private lateinit var tvName: TextView
    private lateinit var tvPrice: TextView
    private lateinit var tvCount: TextView
    private lateinit var tvTel: TextView
    private lateinit var tvTelC: TextView
    private lateinit var tvAddress: TextView
    /**
     * Comma-separated busy dates from the server, read each time a calendar popup opens. It stays
     * "" until initData succeeds.
     */
    private var datebusy = ""
    private var price = ""
    private lateinit var tvLook: TextView
    private lateinit var tvYy: TextView
    /**
     * Replaced by a new window on each showDate call. The confirm button dismisses whichever
     * window is current.
     */
    private var mpopupWindow: PopupWindow ?= null

    private fun findViews() {
        iv = findViewById<View>(R.id.iv) as ImageView
        tvName = findViewById<View>(R.id.tv_name) as TextView
        tvPrice = findViewById<View>(R.id.tv_price) as TextView
        tvCount = findViewById<View>(R.id.tv_count) as TextView
        tvTel = findViewById<View>(R.id.tv_tel) as TextView
        tvTelC = findViewById<View>(R.id.tv_tel_c) as TextView
        tvAddress = findViewById<View>(R.id.tv_address) as TextView
        tvDetails = findViewById<View>(R.id.tv_details) as TextView
        wvIntro = findViewById<View>(R.id.wv_intro) as WebView
        tvLook = findViewById<View>(R.id.tv_look) as TextView
        tvYy = findViewById<View>(R.id.tv_yy) as TextView
        // Assigning paintFlags replaces every existing flag, leaving only the underline.
        tvTel.paintFlags = Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onCreate(savedInstanceState: Bundle ?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resource_details)
        Back().backBtn(this,"")
        // Must run before initOnClick, because the listeners capture lateinit views that would
        // throw if they were still unset.
        findViews()
        initOnClick()
        initData()
    }

    private fun initOnClick() {
        tvLook.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Passes datebusy as it is at tap time. Before the reply arrives this is "", which
                // showDate splits into a single empty entry.
                showDate(this@ResourceDetailsActivity,datebusy,"0")
            }

        })
        tvYy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDate(this@ResourceDetailsActivity,datebusy,"1")
            }

        })
        iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ImageZoom.show(this@ResourceDetailsActivity, 0, imgList)
            }

        })
        tvTel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without CALL_PHONE, this tap only requests the permission with request code 0
                // and places no call.
                if (ContextCompat.checkSelfPermission(this@ResourceDetailsActivity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this@ResourceDetailsActivity, arrayOf(Manifest.permission.CALL_PHONE), 0);
                } else {
                    // ACTION_CALL dials immediately, without the dialer screen, using whatever
                    // number text is displayed.
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvTel.text.toString()));
                    startActivity(intent);
                }
            }

        })
        tvTelC.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copies the number currently shown in tvTel, not the text of tvTelC itself.
                val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.text = tvTel.text.toString() //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                CustomToast.showToast(this@ResourceDetailsActivity,"复制成功")
            }

        })
    }

    private fun initData() {
        checekNetIsConneted()
        showLoadingDialog()
        RestClient.getInstance().homeMenuMode5ListItem(intent.getStringExtra("id")).enqueue(object : CallBack(){
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@ResourceDetailsActivity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val body = response!!.body()
                Log.e("homeMenuMode5ListItem","homeMenuMode5ListItem=====" + body)
                val jsonObject = JSONObject(body)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // Any code other than "0" shows the server message and leaves the views unfilled.
                if (code != "0") {
                    CustomToast.showToast(this@ResourceDetailsActivity,msg)
                    return
                }
                // A literal "null" data value means there is no item, so the screen stays empty.
                if (jsonObject.getString("data") == "null")
                    return
                val jb = JSONObject(jsonObject.getString("data"))
                // The image is sized to the full screen width at a 3:2 ratio. For example, a width
                // of 1080 gives a height of 720 through integer arithmetic.
                val wh = Utils().getWH(this@ResourceDetailsActivity)
                val w = wh[0]
                val h = w*2/3
                val layoutParams = iv.layoutParams
                layoutParams.width = w
                layoutParams.height = h
                iv.layoutParams = layoutParams
                // Both an empty string and the text "null" fall back to the bundled placeholder
                // image.
                if (jb.getString("img") != "" && jb.getString("img") != "null") {
                    ImageLoaderManager.loadImage(this@ResourceDetailsActivity,jb.getString("img"),iv)
                }else{
                    iv.setImageResource(R.mipmap.a)
                }
                imgList.add(jb.getString("img"))
                tvName.text = jb.getString("name")
                tvPrice.text = jb.getString("price")
                price = jb.getString("price")
                // A number of "12" renders as "已服务12次".
                tvCount.text = "已服务" + jb.getString("number") + "次"
                tvTel.text = jb.getString("tel")
                if (jb.getString("address") != "" && jb.getString("address") != "null") {
                    tvAddress.text = jb.getString("address")
                }else{
                    tvAddress.text = ""
                }
                tvDetails.text = jb.getString("desc")
                // The wid value is treated as a URL and loaded into the intro WebView.
                val wid = jb.getString("wid")
                initWeb(wid)
                // Assigned last, so if an earlier getString throws for a missing key, datebusy
                // keeps its previous value.
                datebusy = jb.getString("datebusy")
            }

        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWeb(wid:String){
        wvIntro.loadUrl(wid)
        // Caching is off, JavaScript is on, and content is laid out in a single column.
        val webSettings = wvIntro.settings
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE//不加载缓存内容
        webSettings.javaScriptEnabled = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // 屏蔽长按
        wvIntro.setOnLongClickListener(View.OnLongClickListener { true })
        // Shows the loading dialog on every progress step below 100 and hides it at 100. This
        // shares the same dialog used by the network calls.
        wvIntro.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                if (newProgress == 100) {
                    dismissLoadingDialog()
                } else {
                    showLoadingDialog()
                }
            }
        })
        // An empty WebViewClient makes the WebView load link navigations itself instead of passing
        // them to another app.
        wvIntro.setWebViewClient(object : WebViewClient() {})
    }
    /**
     * Holds dates in compact yyyyMMdd form. As a field, it keeps its contents across popup
     * openings and feeds both the total and the upload.
     */
    private val resultDatas: ArrayList<String> = ArrayList<String>()
    /**
     * Built by the confirm button and read by uploadData, so it must be set before uploadData
     * runs.
     */
    private var reStr = ""
    @SuppressLint("SetTextI18n")
    private fun showDate(ac: Activity, str:String,type: String) {
        val localView = ac.layoutInflater.inflate(R.layout.pop_window_calendar, null)
        // A width of -1 and a height of -2 are MATCH_PARENT and WRAP_CONTENT. The final true makes
        // the popup focusable.
        mpopupWindow = PopupWindow(localView, -1, -2, true)
        mpopupWindow?.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        mpopupWindow?.setAnimationStyle(R.style.AnimationFromButtom)
        mpopupWindow?.showAtLocation(ac.layoutInflater.inflate(R.layout.activity_resource, null), Gravity.BOTTOM, 0, 0)
        // Dims the activity to 0.3 alpha while the popup is open. The dismiss listener restores it
        // to 1.
        Utils().BackgroudAlpha(0.3f, ac)
        mpopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Utils().BackgroudAlpha(1f, ac)
            }
        }
        )
        // Returning false lets touches fall through to the calendar and buttons inside the popup.
        localView.setOnTouchListener(
                View.OnTouchListener { _, _ ->
                    false
                }
        )

        val ivQ: LinearLayout = localView.findViewById(R.id.iv_q)
        val tvTitle: TextView = localView.findViewById(R.id.tv)
        val ivH: LinearLayout = localView.findViewById(R.id.iv_h)
        val calendarView: CalendarView = localView.findViewById(R.id.calendarView)

        val llRe:LinearLayout = localView.findViewById(R.id.ll_re)
        val tvResult:TextView = localView.findViewById(R.id.tv_result)
        val btnConfirm: TextView = localView.findViewById(R.id.btn_confirm)
        // 设置每一天的背景色
        val drawableSelected = resources.getDrawable(R.drawable.image_cricle_fff)
        // 设置当天(被标记)的背景色
        val drawableNotSelect = resources.getDrawable(R.drawable.image_cricle_ddd)
        // 设置当前选中天的背景色
        val drawableSelect = resources.getDrawable(R.drawable.image_cricle_secleced)

        calendarView.setDayBackground(drawableSelected)
        calendarView.setSelectedDayBackground(drawableNotSelect)
        calendarView.setSelectDayBackground(drawableSelect)
        calendarView.setSelectTextColor(resources.getColor(R.color.white))
        calendarView.setTextColor(resources.getColor(R.color.font_color))

        // Strips dashes and splits on commas, so "yyyy-MM-dd,yyyy-MM-dd" becomes two yyyyMMdd
        // entries. That form matches the keys built in onSelectedDayChange.
        val strings = str.replace("-","").split(",")
        val englishList = ArrayList<String>()
        for (i in 0 until strings.size) {
            englishList.add(strings[i])
        }
        calendarView.setSelectedDate(englishList)
        // Type "0" (view schedule) is read-only: the result row is hidden and date changes are
        // disabled.
        if (type == "0") {
            llRe.visibility = View.GONE
            calendarView.setChangeDateStatus(false)
            calendarView.isClickable = false
        }else{
            llRe.visibility = View.VISIBLE
            calendarView.setChangeDateStatus(true)
            calendarView.isClickable = true
        }
        // Always equal to resultDatas.size, which is 0 when the list is empty.
        val size = if (resultDatas.isEmpty()) { 0 } else { resultDatas.size }
        calendarView.setSelectDate(resultDatas)
        // A price of "150" with three dates shows "¥450.0(3)天", since the product is a Double. An
        // unparseable price shows "¥0.0".
        tvResult.text = "¥" + ((price.toDoubleOrNull() ?: 0.0) * size.toDouble())+ "(" + resultDatas.size +")天"
        val calendar = calendarView.getCalendar()
        val currYearsStr = calendar[Calendar.YEAR]
        val currMonth = calendar[Calendar.MONTH] + 1//获取当前月份
        tvTitle.text = currYearsStr.toString()+"年"+currMonth+"月"
        // Hides the previous-month arrow when the calendar opens on the current month.
        if (calendarView.getCalendar()[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH]) {//如果是当前月
            ivQ.visibility = View.GONE
        }else{
            ivQ.visibility = View.VISIBLE
        }
        // 上一个月
        ivQ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Moves the calendar object returned by getCalendar back one month in place.
                // invalidate then redraws it, and the title is rebuilt from that same object.
                calendarView.getCalendar().add(Calendar.MONTH, -1)
                calendarView.invalidate()
                val shown = calendarView.getCalendar()
                tvTitle.text = shown[Calendar.YEAR].toString()+"年"+(shown[Calendar.MONTH] + 1)+"月"
                // Hiding the arrow once the current month and year are reached stops further
                // backward paging.
                if (shown[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH] && shown[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) {
                    ivQ.visibility = View.GONE
                }else{
                    ivQ.visibility = View.VISIBLE
                }
            }
        })

        // 下一个月
        ivH.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Advances the shared calendar by one month. Leaving the current month makes the
                // previous arrow visible again.
                calendarView.getCalendar().add(Calendar.MONTH, 1)
                calendarView.invalidate()
                val shown = calendarView.getCalendar()
                tvTitle.text = shown[Calendar.YEAR].toString()+"年"+(shown[Calendar.MONTH] + 1)+"月"
                if (shown[Calendar.MONTH] == Calendar.getInstance()[Calendar.MONTH] && shown[Calendar.YEAR] == Calendar.getInstance()[Calendar.YEAR]) {
                    ivQ.visibility = View.GONE
                }else{
                    ivQ.visibility = View.VISIBLE
                }
            }
        })

        calendarView.setOnDateChangeListener(object : CalendarView.OnDateChangeListener {
            // Builds a zero-padded yyyyMMdd key from the tapped day. Month is 0-based, so month 2
            // and day 7 become "03" and "07". The local str declared below shadows the parameter,
            // while toString holds the dash-free busy list.
            override fun onSelectedDayChange(view: CalendarView, isSelect: Boolean, year: Int, month: Int, dayOfMonth: Int) {
                Log.e("ddddssd","dddddd===" + str)
                val toString = str.replace("-","")
                val strA = if (month+1<= 9) {
                    "0" + (month+1).toString()
                } else {
                    (month+1).toString()
                }
                val strB = if (dayOfMonth <= 9) {
                    "0" + dayOfMonth.toString()
                } else {
                    dayOfMonth.toString()
                }
                val str =  year.toString()+strA+strB
                // A date is removed only when it is both in the busy list and already in
                // resultDatas. The total is then recomputed either way.
                if (toString.contains(str)) {
                    if (resultDatas.contains(str)) {
                        resultDatas.remove(str)
                    }
                }
                tvResult.text = "¥" + ((price.toDoubleOrNull() ?: 0.0) * resultDatas.size.toDouble())+ "(" + resultDatas.size +")天"
            }
        })
        btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Rebuilds reStr from scratch, appending each converted entry followed by a comma.
                // With no entries there is no comma, so the method returns without dismissing or
                // uploading.
                reStr = ""
                for (i in 0 until resultDatas.size) {
                    reStr = reStr+ Utils.dToD(resultDatas[i]) + ","
                }
                if (!reStr.contains(",")) {
                    return
                }
                mpopupWindow ?.dismiss()
                // Drops the trailing comma, so "a,b," becomes "a,b".
                reStr = reStr.substring(0,reStr.length-1)
                Log.e("ddddssd","dddddd==ddwwww====" + reStr)
                uploadData()
            }
        })
    }

    private fun uploadData() {
        checekNetIsConneted()
        showLoadingDialog()
        // Sends the same id used by initData together with the joined date string.
        RestClient.getInstance().homeMenuMode5ListItemOrder(intent.getStringExtra("id"),reStr).enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@ResourceDetailsActivity)
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val body = response!!.body()
                Log.e("homeMode5ListItemOrder","homeMode5ListItemOrder=====" + body)
                val jb = JSONObject(body)
                val code = jb.getString("code")
                val msg = jb.getString("msg")
                // Code "0" opens OrderRecordActivity and leaves this activity on the back stack.
                // Any other code shows the server message.
                if (code == "0") {
                    startActivity(Intent(this@ResourceDetailsActivity,OrderRecordActivity::class.java))
                }else{
                    CustomToast.showToast(this@ResourceDetailsActivity,msg)
                }
            }

        })
    }
}
