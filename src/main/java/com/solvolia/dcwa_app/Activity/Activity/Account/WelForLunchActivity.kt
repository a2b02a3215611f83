/*
 * Runs the app's launch screen, which steps through a version check, runtime permissions, a
 * one-time privacy consent panel and then a delayed hand-off to the right screen. Each onResume
 * calls init, which on Lollipop and later requests any missing permissions and then calls
 * showPrivacyProtocol. Once the user has agreed, or had agreed on an earlier launch, startTimer
 * runs a background thread that reads the launch URI and opens a detail screen or MainActivity.
 * The two boolean fields carry state across resumes, so the permission dialog is not repeated
 * after an answer and the hand-off thread is started at most once per instance.
 */
package com.solvolia.dcwa_app.Activity.Activity.Account

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.huawei.android.hms.agent.HMSAgent
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion3.TuanGouDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Webs.WebsActivity
import com.solvolia.dcwa_app.Activity.MainActivity
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.SQLite.DataSourceUtils
import com.solvolia.dcwa_app.Utils.OSUtils
import com.solvolia.dcwa_app.Utils.SPUtils
import kotlinx.android.synthetic.main.activity_wel.*

/**
 * 欢迎
 */
class WelForLunchActivity : BaseActivity() {
    // Set on the first call to startTimer and never cleared. showPrivacyProtocol can call
    // startTimer from each resume and from the agree button, so without this flag several threads
    // could each open a screen.
    private var timerStarted = false
    // Set only by onRequestPermissionsResult for request code 0. After that, setPermission goes
    // straight to the privacy step and does not check or request permissions again.
    private var permissionAnswered = false

    // Only sets up the status bar and the layout here. The permission and consent work runs from
    // onResume, after the synthetic view accessors that setContentView makes usable are in place.
    @RequiresApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).transparentStatusBar().init()
        setContentView(R.layout.activity_wel)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. Until the permission request has been answered, coming back
        // from the dialog or settings repeats the check; after that it goes on to the privacy step.
        init()
    }

    // Below Lollipop the flow stops at a hint panel, and its confirm button only closes the
    // activity. On later versions the hint is hidden and the permission step follows. Because init
    // runs on each resume, the EMUI branch connects HMSAgent and asks for a push token again on
    // each resume, with empty callbacks.
    private fun init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            ll_hint.visibility = View.VISIBLE
            tv_confirm.setOnClickListener { finish()
            }
        }else{
            ll_hint.visibility = View.GONE
            if (OSUtils.getSystem() == "sys_emui"){
                HMSAgent.connect(this)  {
                }
                HMSAgent.Push.getToken { }
            }
          setPermission()
        }

    }

    // Below Marshmallow there are no runtime permissions, so it goes straight to the privacy step.
    // Below Q it checks seven permissions, including READ_PHONE_STATE, and on Q and later it
    // checks the same set without READ_PHONE_STATE. Only the missing permissions are requested,
    // with request code 0. For example, if only camera and microphone are missing on Android 9,
    // perms is [CAMERA, RECORD_AUDIO].
    private fun setPermission() {
        if (permissionAnswered) {
            showPrivacyProtocol()
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showPrivacyProtocol()
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val is_stute =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_PHONE_STATE
                    )
                val check_read =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                val check_write =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                val check_location =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                val check_location_coarse =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                val check_camera =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                val check_record =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                if (is_stute == PackageManager.PERMISSION_GRANTED && check_read == PackageManager.PERMISSION_GRANTED
                    && check_write == PackageManager.PERMISSION_GRANTED && check_location == PackageManager.PERMISSION_GRANTED
                    && check_location_coarse == PackageManager.PERMISSION_GRANTED
                    && check_camera == PackageManager.PERMISSION_GRANTED
                    && check_record == PackageManager.PERMISSION_GRANTED
                ) {
                    showPrivacyProtocol()
                } else {
                    val perms = ArrayList<String>()
                    if (is_stute != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.READ_PHONE_STATE)
                    }
                    if (check_read != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    if (check_write != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    if (check_location != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    if (check_location_coarse != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    if (check_camera != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.CAMERA)
                    }
                    if (check_record != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.RECORD_AUDIO)
                    }
                    if (perms.size != 0) {
                        // The request code 0 must match the check in onRequestPermissionsResult,
                        // or the answer is never recorded and each resume asks again.
                        ActivityCompat.requestPermissions(this, perms.toTypedArray(), 0)
                    } else {
                        showPrivacyProtocol()
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val check_read =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                val check_write =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                val check_location =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                val check_location_coarse =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                val check_camera =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                val check_record =
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    )
                if ( check_read == PackageManager.PERMISSION_GRANTED
                    && check_write == PackageManager.PERMISSION_GRANTED && check_location == PackageManager.PERMISSION_GRANTED
                    && check_location_coarse == PackageManager.PERMISSION_GRANTED
                    && check_camera == PackageManager.PERMISSION_GRANTED
                    && check_record == PackageManager.PERMISSION_GRANTED
                ) {
                    showPrivacyProtocol()
                } else {
                    val perms = ArrayList<String>()
                    if (check_read != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                    if (check_write != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    if (check_location != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                    if (check_location_coarse != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                    }
                    if (check_camera != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.CAMERA)
                    }
                    if (check_record != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.RECORD_AUDIO)
                    }
                    if (perms.size != 0) {
                        ActivityCompat.requestPermissions(this, perms.toTypedArray(), 0)
                    } else {
                        showPrivacyProtocol()
                    }
                }

            }
        }
    }

    // The thread waits one second, creates the data source and then routes by type and id. These
    // default to 1 and an empty string when the launch intent has no data URI.
    private fun startTimer() {
        if (timerStarted) return
        timerStarted = true
        @SuppressLint("StaticFieldLeak")
        val timer = object : Thread() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                sleep(1000)
                // Runs on this background thread, before any screen is opened, so setup of the
                // data source is done before navigation.
                DataSourceUtils.createDataSource(this@WelForLunchActivity)
                var type: Int = 1
                var id: String = ""
                try {
                    val uri = intent.data
                    Log.e("uriuri", "uri==" + uri)
                    if (uri != null) {
                        // Uri.getBooleanQueryParameter is false when the parameter is absent or
                        // equal to "false" or "0". So "?type=2&id=55" gives type 2 and id "55",
                        // while "?id=7" or "?type=0&id=7" gives type 3 and id "7".
                        if (uri.getBooleanQueryParameter("type", false)) {
                            // A type value that is not a number, such as "abc", makes toInt throw
                            // before the assignment. The catch then leaves type at 1 and id at an
                            // empty string, because the id is read after the type.
                            type = uri.getQueryParameter("type").toString().toInt()
                        } else {
                            type = 3
                        }
                        if (uri.getBooleanQueryParameter("id", false)) {
                            id = uri.getQueryParameter("id").toString()
                        } else {
                            id = ""
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A non-null mMainActivity means the main screen already exists. Types 1 and 2
                // open a detail screen on top of it, and types 3 to 11 close it and start a new
                // one carrying type and id. Any other type opens nothing, but the welcome screen
                // still closes.
                if (MainActivity.mMainActivity != null) {
                    when (type) {
                        1 -> {//产品详情
                            showActivity(ProduceDetailsActivity::class.java, Bundle().apply {
                                putString("id", id)
                            })
                        }
                        2 -> {//团购
                            showActivity(TuanGouDetailsActivity::class.java, Bundle().apply {
                                putString("id", id)
                                putString("title", "详情")
                            })
                        }
                        3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
                            // The existing MainActivity is finished before the new one is started,
                            // so only one copy stays on the stack with the new type and id.
                            MainActivity.mMainActivity?.finish()
                            showActivity(MainActivity::class.java, Bundle().apply {
                                putString("id", id)
                                putInt("type", type)
                            })
                        }
                    }
                } else {
                    // With no main screen yet, MainActivity is started whatever the type, and it
                    // gets both extras so it can route on its own.
                    showActivity(MainActivity::class.java, Bundle().apply {
                        putString("id", id)
                        putInt("type", type)
                    })
                }
                // Reached on every path after navigation, so the launch screen never stays on the
                // back stack.
                finish()
            }
        }
        timer.start()
    }

    // Results for other request codes are only passed to the superclass.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == 0) {
            // Any answer to request 0 marks the request as answered, so the check then goes on to
            // showPrivacyProtocol whether or not every listed permission was granted.
            permissionAnswered = true
            setPermission()
        }
        // The superclass call comes after the local handling, so setPermission has already moved
        // on to the privacy step by then.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Binds the refuse and agree buttons and builds the linked agreement text each time it is
    // called, which can be on every resume. Rebinding replaces the earlier listeners, so repeated
    // calls do not stack them. The stored "is_agree_protocol" flag decides whether the panel is
    // shown or the hand-off thread starts at once.
    private fun showPrivacyProtocol() {
        //拒绝
        tv_refuse.setOnClickListener {
            finish()
        }
        //同意
        tv_agree.setOnClickListener {
            // The flag is saved before the thread starts, so later launches skip the panel through
            // the check at the end of this method.
            SPUtils.setShareBoolean("is_agree_protocol", true)
            //隐藏弹窗，走启动页逻辑
            ll_agree.visibility = View.GONE
            startTimer()
        }

        // The spans below are tied to fixed character offsets in this string, 81 to 87 and 88 to
        // 94. Any change to the text means recounting both ranges.
        val textSpanned =
            SpannableString("1.请你务必审慎阅读,充分理解服务协议和隐私政策的各项条款。包括但不限于购买支付,会员中心等。\n2.你可以在个人资料中,查看,编辑,删除个人信息。\n3.你可以阅读《服务协议》和《隐私政策》了解详情。\n4.如同意,请点击''同意'' 开始接受我们的服务。")
        // Each range gets three spans, for click, colour and underline, so all three must use the
        // same offsets.
        textSpanned.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {

                // WebsActivity receives the page address under the "id" extra and the screen
                // heading under "title".
                startActivity(
                    Intent(this@WelForLunchActivity, WebsActivity::class.java)
                        .putExtra("id", "https://api.app-shop.example/agree.html")
                        .putExtra("title", "服务协议")
                )
            }
        }, 81, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textSpanned.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                startActivity(
                    Intent(this@WelForLunchActivity, WebsActivity::class.java)
                        .putExtra("id", "https://api.app-shop.example/privacy.html")
                        .putExtra("title", "隐私政策")
                )
            }
        }, 88, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textSpanned.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main_color)),
            81,
            87,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textSpanned.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.main_color)),
            88,
            94,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textSpanned.setSpan(UnderlineSpan(), 81, 87, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textSpanned.setSpan(UnderlineSpan(), 88, 94, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_agreement.text = textSpanned
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan objects,
        // and the links do nothing.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        if (!SPUtils.getShareBoolean("is_agree_protocol")) {
            //显示隐私协议弹窗
            ll_agree.visibility = View.VISIBLE
        } else {
            //隐藏弹窗，走启动页逻辑
            ll_agree.visibility = View.GONE
            // When consent is already stored, the panel stays hidden and navigation starts
            // straight away. timerStarted keeps repeat resumes from starting a second thread.
            startTimer()
        }
    }
}
