/*
 * Hosts the app's five-tab main screen and its self-update flow. The tabs are five fragments
 * declared in the layout, and switching hides all of them and shows one; a switch comes from the
 * bottom indicator, from EventBus messages, or from "id"/"type" extras read in onResume, which
 * open detail screens, some only after a server lookup. On create, appUpdate binds the update
 * panel, sets its click handlers, asks the server for the current version and reports this
 * install's version and device identifier. The server's force flag decides whether the panel
 * offers a background update, a foreground download with progress, or a maintenance notice. A
 * downloaded APK is installed only if its package name and signatures match this app, and on
 * Android 8+ an install waiting for the unknown-sources permission resumes in onResume.
 */
package com.solvolia.dcwa_app.Activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.gyf.barlibrary.ImmersionBar
import com.belmero.dcwa_app.api.RestClient
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.APKUpdate.UpdateService
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.CaseShow.CaseShowDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Home.ProduceDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.Main.Study.StudyDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion3.TuanGouDetailsActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Course.PlayCourseDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLiveDetailActivity
import com.solvolia.dcwa_app.Activity.Activity.NewVersion6.Live.PlayLivePlayActivity
import com.solvolia.dcwa_app.Activity.Activity.Webs.V6WebsActivity
import com.solvolia.dcwa_app.Activity.Fragment.ViewIndicator
import com.solvolia.dcwa_app.Adapter.MessageEvent
import com.solvolia.dcwa_app.Adapter.PlayLiveDetailModel
import com.solvolia.dcwa_app.Adapter.VideoListModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.DCWAApplication
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.DeviceIdUtils.FirstWay.FirstDeviceIdUtils
import com.solvolia.dcwa_app.Utils.DeviceIdUtils.SecondWay.SecondDeviceIdUtils
import com.solvolia.dcwa_app.Utils.OSUtils
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast
import com.othershe.dutil.DUtil
import com.othershe.dutil.callback.DownloadCallback
import com.zalteno.zybg.service.UserCheckService

import java.io.File
import java.util.LinkedHashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * The activity implements the indicator listener itself, but setFragmentIndicator registers a
 * separate anonymous listener, so the override near the end of the class is not the one called on
 * tab taps.
 */
class MainActivity : BaseActivity(), ViewIndicator.OnIndicateListener {
    companion object {
        /**
         * Static handle to the most recently created instance, assigned in onCreate; this class
         * never clears it.
         */
        var mMainActivity: MainActivity? = null
    }

    // 获取到fragment
    private var mFragments = arrayOfNulls<Fragment>(5)
    private val INTERVAL = 2000// 双击之间隔时间 单位毫秒
    /**
     * Starts at 0, so the first back press is always more than INTERVAL after it and only shows
     * the hint.
     */
    private var mExitTime: Long = 0// 存储第一次点击时间


    /**
     * Filled from the server's "downloadurl" in APPUpdate and stays empty until that response
     * arrives.
     */
    private var updateUrl = ""
    private var llUpdate: LinearLayout? = null
    private var content: TextView? = null//提示内容
    private var updateFlag: Int = 0//是否更新标志 -1 服务器维护中 0有更新提示 1 强制更新
    private var confirm: Button? = null//确定按钮
    private var cancel: Button? = null//取消按钮
    private var v: View? = null//确定和取消的分割线

    private var tvPress: TextView? = null//进度框
    private var pb: ProgressBar? = null//进度条
    /**
     * Holds a finished download while the user is in the unknown-sources settings screen; onResume
     * installs it and clears it once the permission is granted.
     */
    private var pendingApk: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the fragments and the update panel views are all
        // looked up from it.
        setContentView(R.layout.activity_main)
        mMainActivity = this
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init()

        // Tab 0 is shown by default; appUpdate comes after it and also depends on the layout set
        // above.
        setFragmentIndicator(0)
        appUpdate()
        startService(Intent(this, UserCheckService::class.java))
    }

    /**
     * Reads the five fragments from the layout again on each call and shows whichIsDefault. Each
     * !! assumes every fragment id exists in activity_main, and an index outside 0..4 throws.
     */
    private fun setFragmentIndicator(whichIsDefault: Int) {
        mFragments = arrayOfNulls<Fragment>(5)

        mFragments[0] = supportFragmentManager.findFragmentById(R.id.fragment_home)
        mFragments[1] = supportFragmentManager.findFragmentById(R.id.fragment_study)
        mFragments[2] = supportFragmentManager.findFragmentById(R.id.fragment_play)
        mFragments[3] = supportFragmentManager.findFragmentById(R.id.fragment_shopping_car)
        mFragments[4] = supportFragmentManager.findFragmentById(R.id.fragment_mime)
        // Hiding all five before showing one leaves exactly one tab visible, whatever was shown
        // before.
        supportFragmentManager.beginTransaction()
                .hide(mFragments[0]!!)
                .hide(mFragments[1]!!)
                .hide(mFragments[2]!!)
                .hide(mFragments[3]!!)
                .hide(mFragments[4]!!)
                .show(mFragments[whichIsDefault]!!)
                .commit()
        val indicator = this.findViewById<ViewIndicator>(R.id.indicator)
        // Highlights the default tab through the indicator's static setter; the tap listener below
        // does not call it and only swaps fragments.
        ViewIndicator.setIndicator(whichIsDefault)
        indicator.setOnIndicateListener(object : ViewIndicator.OnIndicateListener {
            override fun onIndicate(view: View?, i: Int) {
                supportFragmentManager.beginTransaction()
                        .hide(mFragments[0]!!)
                        .hide(mFragments[1]!!)
                        .hide(mFragments[2]!!)
                        .hide(mFragments[3]!!)
                        .hide(mFragments[4]!!)
                        .show(mFragments[i]!!)
                        .commit()
            }
        })
    }

    /**
     * Switches tabs from code, for EventBus messages and deep links; unlike a tap, it must also
     * move the indicator highlight itself. which must be 0..4.
     */
    private fun setChecked(which: Int) {
        supportFragmentManager.beginTransaction()
                .hide(mFragments[0]!!)
                .hide(mFragments[1]!!)
                .hide(mFragments[2]!!)
                .hide(mFragments[3]!!)
                .hide(mFragments[4]!!)
                .show(mFragments[which]!!)
                .commit()
        ViewIndicator.setIndicator(which)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The superclass handler is not called for back, so exit() alone decides what the key
            // does.
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // 退出程序
    private fun exit() {
        // Example: a first press at 10000 ms gives 10000 - 0 > 2000, so the hint shows and
        // mExitTime becomes 10000. A press at 11500 (1500 apart) exits, while one at 12500 (2500
        // apart) shows the hint again and restarts the window.
        if (System.currentTimeMillis() - mExitTime > INTERVAL) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            mExitTime = System.currentTimeMillis()
        } else {
            finish()
            // Ends the process outright instead of leaving it cached after finish.
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        }
    }


    //*********************************************************************更新*************************************************************************************************************

    private val callback = object : DownloadCallback {
        // Receives events from the forced-update download started by the confirm button. Only
        // progress, finish and error do anything; start, pause, cancel and wait are ignored.
        override fun onStart(currentSize: Long, totalSize: Long, progress: Float) {
        }

        @SuppressLint("SetTextI18n")
        override fun onProgress(currentSize: Long, totalSize: Long, progress: Float) {
            Log.e("completecomplete", "complete==$currentSize====total===$totalSize")
            // Example: currentSize 5242880 and totalSize 20971520 bytes give "(5.0MB/20.0MB)",
            // followed by the progress value and a percent sign; the MB values are unrounded
            // doubles.
            tvPress!!.text = "(" + (currentSize / (1024.0 * 1024)) + "MB/" + (totalSize / (1024.0 * 1024)) + "MB)" + progress + "%"
            // Truncates toward zero, so 42.7 becomes 42.
            pb!!.progress = progress.toInt()
        }

        override fun onFinish(file: File) {
            // Hands the finished APK to install, which may defer it until the unknown-sources
            // permission is granted.
            install(file)
        }

        override fun onPause() {

        }

        override fun onCancel() {

        }

        override fun onWait() {

        }

        override fun onError(error: String) {
            // Shows the button again so the user can retry; updateFlag is still 1, so a new click
            // restarts the same download.
            confirm!!.visibility = View.VISIBLE
        }
    }

    /**
     * Order matters: the views are bound before the click handlers and before the version request,
     * whose response dereferences them in toUpdate.
     */
    private fun appUpdate() {
        findViews()
        initOnClick()
        APPUpdate()
        postVersion()
    }

    /**
     * The casts throw if a layout id is missing or has another type; every later !! on these
     * fields relies on this having run.
     */
    private fun findViews() {
        llUpdate = this.findViewById(R.id.ll_update) as LinearLayout
        content = this.findViewById(R.id.content) as TextView
        tvPress = this.findViewById(R.id.tv_press) as TextView
        pb = this.findViewById(R.id.pb) as ProgressBar
        cancel = this.findViewById(R.id.cancel) as Button
        v = this.findViewById(R.id.v)
        confirm = this.findViewById(R.id.confirm) as Button
    }

    private fun initOnClick() {
        confirm!!.setOnClickListener {
            // The action depends on updateFlag at click time, as set by the last version response.
            when (updateFlag) {
                -1//服务器维护中
                -> finish()
                0//有更新提示
                -> {
                    //下载安装
                    UpdateService.startUpdate(this@MainActivity, updateUrl, "dcwa.apk")
                    llUpdate!!.visibility = View.GONE
                    CustomToast.showToast(this@MainActivity, "后台更新中,请稍等")
                }
                1//强制更新
                //显示下载进度条
                -> {
                    // Forced update: confirm is hidden so the download cannot be started twice,
                    // until onError shows it again.
                    confirm!!.visibility = View.GONE
                    tvPress!!.visibility = View.VISIBLE
                    pb!!.visibility = View.VISIBLE
                    val fileDir = Environment.getExternalStorageDirectory().toString() + "/dcwa"
                    val file = File(fileDir)
                    if (!file.exists()) {
                        // mkdir creates only the last directory level, so it relies on the
                        // external storage root already existing.
                        file.mkdir()
                    }
                    // Downloads into the same directory with five child tasks; progress and
                    // completion arrive through callback.
                    DUtil.init(this@MainActivity)
                            .url(updateUrl)
                            .path(Environment.getExternalStorageDirectory().toString() + "/dcwa/")
                            .name("dcwa.apk")
                            .childTaskCount(5)
                            .build()
                            .start(callback)
                }
            }
        }
        cancel!!.setOnClickListener {
            // toUpdate hides cancel in the forced and maintenance modes, and this check also
            // ignores clicks in those modes, so the panel can be dismissed only when the update is
            // optional.
            if (updateFlag == 0) {
                //取消更新
                llUpdate!!.visibility = View.GONE
            }
        }
        // 用浏览器打开下载地址
        findViewById<Button>(R.id.btn_sdxz).setOnClickListener {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(updateUrl)

            // If no app can handle a VIEW intent for updateUrl, a toast asks for a browser instead
            // of letting startActivity throw.
            if (intent.resolveActivity(packageManager) != null) {
                intent.resolveActivity(packageManager)
                startActivity(Intent.createChooser(intent, "请选择浏览器"))
                Log.d("componentName", "componentName = " + componentName.className)
            } else {
                Toast.makeText(applicationContext, "请下载浏览器", Toast.LENGTH_SHORT).show()
            }
        }

    }


    /**
     * Expects a JSON body with a string "code". On "0", its "data" string holds JSON with
     * "downloadurl", "version" and an int "force", which becomes updateFlag.
     */
    private fun APPUpdate() {
        checekNetIsConneted()
        RestClient.getInstance().appVersion().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val returnData = response!!.body()
                Log.d("appVersion", "appVers===$returnData")
                // A null or empty body leaves every field unchanged and shows no panel.
                if (returnData != "" && returnData != null) {
                    val jsonObject = JSONObject(returnData)
                    val code = jsonObject.getString("code")
                    if (code == "0") {
                        val jsonData = JSONObject(jsonObject.getString("data"))
                        updateUrl = jsonData.getString("downloadurl")
                        val newVersion = jsonData.getString("version")
                        updateFlag = jsonData.getInt("force")
                        val packageManager = DCWAApplication.instance!!.packageManager
                        val packageInfo: PackageInfo = packageManager.getPackageInfo(DCWAApplication.instance!!.packageName, 0)
                        Log.d("appVersion", "appVers===" + packageInfo.versionName + "===" + newVersion)
                        // Any difference counts: installed "1.2.0" against server "1.2.1" shows
                        // the panel, and so would "1.3" against "1.2", because the names are only
                        // tested for equality.
                        if (packageInfo.versionName != newVersion) {
                            toUpdate()
                        }
                    } else {
                        // A code other than "0" records maintenance mode but does not call
                        // toUpdate, so this path shows no panel.
                        updateFlag = -1
                    }
                }
            }

            override fun onError(call: Call<String>) {
            }
        })
    }

    private fun toUpdate() {
        // Sets up the one shared panel for updateFlag. Only the optional mode (0) shows cancel and
        // its divider; in the forced (1) and maintenance (-1) modes, confirm is the only button.
        // The progress views start hidden in all three, and any other flag value leaves the panel
        // unchanged.
        when (updateFlag) {
            0 //有更新
            -> {
                llUpdate!!.visibility = View.VISIBLE
                tvPress!!.visibility = View.GONE
                pb!!.visibility = View.GONE
                cancel!!.visibility = View.VISIBLE
                v!!.visibility = View.VISIBLE
                confirm!!.visibility = View.VISIBLE
                content!!.text = "检测到新版本，立即更新？"
                confirm!!.text = "立即更新"
            }
            -1 //下架维护
            -> {
                llUpdate!!.visibility = View.VISIBLE
                tvPress!!.visibility = View.GONE
                pb!!.visibility = View.GONE
                cancel!!.visibility = View.GONE
                v!!.visibility = View.GONE
                confirm!!.visibility = View.VISIBLE
                content!!.text = "app升级维护中"
                confirm!!.text = "知道了"
            }
            1 //强制更新
            -> {
                llUpdate!!.visibility = View.VISIBLE
                tvPress!!.visibility = View.GONE
                pb!!.visibility = View.GONE
                cancel!!.visibility = View.GONE
                v!!.visibility = View.GONE
                confirm!!.visibility = View.VISIBLE
                content!!.text = "检测到新版本，立即更新？"
                confirm!!.text = "立即更新"
            }
        }

    }

    private fun install(file: File) {
        // From Android 8, installing needs the per-app unknown-sources permission. Without it, the
        // user is sent to that app's settings page and the file waits in pendingApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判断是否有了未知应用的安装权限
            if (packageManager.canRequestPackageInstalls()) {
                installApk(file)
            } else {
                //请求安装未知应用来源的权限
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:$packageName"))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                // Stored after settings opens; onResume picks it up when the user returns.
                pendingApk = file
            }
        } else {
            installApk(file)
        }
    }

    @Suppress("DEPRECATION")
    private fun hasSameSignature(file: File): Boolean {
        // Returns true only when the archive parses, declares this app's package name, and has a
        // non-empty set of signature strings equal to the installed app's set; any missing piece
        // returns false.
        val archiveInfo = packageManager.getPackageArchiveInfo(file.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
        if (archiveInfo.packageName != packageName) return false
        // Comparing sets ignores order and duplicates, so the same signers listed in another order
        // still match.
        val archiveSignatures = archiveInfo.signatures?.map { it.toCharsString() }?.toSet() ?: return false
        val installedSignatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                .signatures?.map { it.toCharsString() }?.toSet() ?: return false
        return archiveSignatures.isNotEmpty() && archiveSignatures == installedSignatures
    }

    private fun installApk(file: File) {
        // A missing file or a failed signature check returns silently, with no message to the
        // user.
        if (!file.exists() || !hasSameSignature(file)) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android 7, file URIs cannot be handed to other apps, so the APK goes through
        // FileProvider under this app's authority, with a read grant for the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0
            val contentUri = FileProvider.getUriForFile(this, "com.solvolia.dcwa_app.file.provider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)//设置权限
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }


    @SuppressLint("MissingPermission", "HardwareIds")
    private fun postVersion() {
        // Kept as the identifier when both lookups below throw.
        var DEVICE_ID: String = OSUtils.getSystem() + "_android_phone_id_is_can_not_get"
        // This log line calls both identifier utilities once on its own, before the lookup that is
        // actually used.
        Log.e("error", "error===DEVICE_ID======" + (try { FirstDeviceIdUtils.getUUID(this@MainActivity).toString() } catch (e: Exception) { null }) + "=" + (try { SecondDeviceIdUtils.getDeviceId(this@MainActivity) } catch (e: Exception) { null }) + "=")
        // 先用第一种方式取设备标识，失败再用第二种
        try {
            // The first utility's value is used; the second is tried only if the first throws, and
            // if both throw the fallback above stays.
            DEVICE_ID = FirstDeviceIdUtils.getUUID(this@MainActivity).toString()
        } catch (e: Exception) {
            try {
                DEVICE_ID = SecondDeviceIdUtils.getDeviceId(this@MainActivity)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

            e.printStackTrace()
        }

        val versionNames = packageManager.getPackageInfo(packageName, 0).versionName

        Log.e("error", "error===DEVICE_ID======$DEVICE_ID")
        RestClient.getInstance().v3xiazaitongji(versionNames, "0", DEVICE_ID).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
            }

            override fun onError(call: Call<String>) {
            }
        })

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeBar(messageEvent: MessageEvent) {
        val msgId = messageEvent.msgId
        if (msgId != null && msgId == Utils.CHANGE_FLAG) {
            setChecked(messageEvent.msgContent.toString().toInt())

        }
    }

    /**
     * Required by the interface and left empty, because tab taps go to the listener set in
     * setFragmentIndicator.
     */
    override fun onIndicate(v: View?, which: Int) {
    }

    override fun onResume() {
        super.onResume()
        // Resumes an install deferred by install() only once the permission has been granted;
        // otherwise pendingApk stays set for a later resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && pendingApk != null && packageManager.canRequestPackageInstalls()) {
            val apk = pendingApk!!
            pendingApk = null
            installApk(apk)
        }
        try {
            // 根据 intent 中的 id 和 type 跳转
            var id = if (intent.hasExtra("id")) intent.getStringExtra("id") else ""
            // A missing "type" defaults to 3, and a non-int "type" reads as 0; neither matches a
            // branch, so the id alone opens nothing.
            val type = if (intent.hasExtra("type")) intent.getIntExtra("type", 0) else 3
            if (id != "") {
                when (type) {
                    1 -> {//合盘
                        val bundle = Bundle()
                        bundle.putString("id", id)
                        showActivity(ProduceDetailsActivity::class.java, bundle)
                    }
                    2 -> {//冲团购请
                        val bundle = Bundle()
                        bundle.putString("id", id)
                        bundle.putString("title", "详情")
                        showActivity(TuanGouDetailsActivity::class.java, bundle)
                    }
                    4 -> {//消息视频展示
                        //更改学习标题栏
                        setChecked(1)
                        getVideoInfoToDetail(id)
                    }
                    5, 8, 9, 10, 11 -> {//内容展示
                        // These types share one lookup, and getCaseInfoToDetail then picks the
                        // screen by type.
                        getCaseInfoToDetail(type, id)
                    }
                    6 -> {//线上课程
                        // The course and live cases both move to tab 2 first.
                        setChecked(2)
                        val bundle = Bundle()
                        bundle.putString("id", id)
                        showActivity(PlayCourseDetailActivity::class.java, bundle)
                    }
                    7 -> {//在线直播
                        setChecked(2)
                        getLiveToDetail(id)
                    }
                }
            }
            // The extras are removed after routing so that a later onResume on the same intent
            // does not open the screen again; if anything above throws, they are not removed.
            intent.removeExtra("id")
            intent.removeExtra("type")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //获取跳转视频Detials的信息参数
    private fun getVideoInfoToDetail(id: String) {
        // The loading dialog is dismissed on both outcomes before any parsing. The body is taken
        // as JSON with "msg", "code" and "data" strings.
        showLoadingDialog()
        val params = LinkedHashMap<String, String>()
        params["id"] = id
        RestClient.getInstance().getVideoInfoToDetail(params).enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val returnData = response!!.body()
                val jsonObject = JSONObject(returnData!!)
                val msg = jsonObject.getString("msg")
                val code = jsonObject.getString("code")
                val data = jsonObject.getString("data")
                if (code == "0") {
                    val videoModel = JSON.parseObject(data, VideoListModel::class.java)
                    val bundle = Bundle()
                    bundle.putString("title", videoModel.name.toString())//标题
                    // The "id" key carries the model's webUrl, not the id that was looked up.
                    bundle.putString("id", videoModel.webUrl.toString())//语音和视频和纯文字的id
                    bundle.putString("img", videoModel.imgUrl.toString())//图片的URL
                    showActivity(StudyDetailsActivity::class.java, bundle)
                } else {
                    showToast(msg)
                }
            }
        })
    }

    //获取跳转图片Detials的信息参数
    private fun getCaseInfoToDetail(type: Int, id: String) {
        // Looks up the content by id, then opens one of two screens depending on type.
        showLoadingDialog()
        val params = LinkedHashMap<String, String>()
        params["id"] = id

        RestClient.getInstance().getCaseInfoToDetail(params).enqueue(object : CallBack() {
            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
            }

            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                val returnData = response!!.body()
                // A null or empty body returns with the dialog already dismissed and no message
                // shown.
                if (returnData == null || (returnData!!.isEmpty())) {
                    return
                }
                val jsonObject = JSONObject(returnData!!)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                if (code == "0") {
                    val data = jsonObject.getString("data")

                    val jsonDataObject = JSONObject(data)
                    val aid = jsonDataObject.getString("id")
                    val img = jsonDataObject.getString("img")//图片的URL
                    val title = jsonDataObject.getString("title")//标题
                    val wid = jsonDataObject.getString("wid")//语音和视频和纯文字的id


                    val bundle = Bundle()
                    // The "id" key gets the server's "wid"; the server's own "id" is sent only for
                    // type 5, as "aid".
                    bundle.putString("id", wid)//语音和视频和纯文字的id
                    bundle.putString("title", title)//标题
                    bundle.putString("img", img)//图片的URL
                    //知识手册的新内容展示
                    if (type != 5) {
                        bundle.putInt("type", type)
                        showActivity(V6WebsActivity::class.java, bundle)
                    } else {
                        bundle.putString("aid", aid)
                        bundle.putString("isOpen", "1")//是否公开 公开和非公开都跳转出相同的
                        //跳转到本地页面图片Detiails
                        showActivity(CaseShowDetailsActivity::class.java, bundle)
                    }
                } else {
                    showToast(msg)
                }
            }
        })
    }


    //获取直播通知
    private fun getLiveToDetail(id: String) {
        showLoadingDialog()
        // The newer client's callback arrives with data and msg already split out, and errors show
        // the server message.
        RestClientNew.getInstance().liveDetail(id)
                .enqueue(object : CallBackNew() {
                    override fun onError(msg: String) {
                        dismissLoadingDialog()
                        showToast(msg)
                    }

                    override fun onSuccess(data: String, msg: String) {
                        dismissLoadingDialog()
                        val model = JSON.parseObject(data, PlayLiveDetailModel::class.java)
                        if (model != null) {
                            // A liveStatus of "1" opens the player with pullStreamUrl. Any other
                            // status, null included, opens the detail page with that status, and a
                            // null model opens nothing.
                            if (model!!.liveStatus == "1") {//直播中
                                val bundle = Bundle()
                                bundle.putString("id", id)
                                bundle.putString("pullStreamUrl", model!!.pullStreamUrl)
                                showActivity(PlayLivePlayActivity::class.java, bundle)
                            } else {
                                val bundle = Bundle()
                                bundle.putString("id", id)
                                bundle.putString("liveStatus", model!!.liveStatus)
                                showActivity(PlayLiveDetailActivity::class.java, bundle)
                            }
                        }
                    }
                })
    }

}
