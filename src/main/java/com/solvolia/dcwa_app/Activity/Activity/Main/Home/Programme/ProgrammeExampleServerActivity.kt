/*
 * Runs one programme screen: a left menu loaded for the launching "id" extra switches between a
 * custom-request form, a shop-reservation form and a paged grid of items fetched for the selected
 * menu id. Menu ids "0" and "1" show the two forms; any other id becomes the list category and
 * loads its pages into datasList. The custom form can attach up to five picked photos, kept as two
 * parallel lists (mSelectPath paths and dataPList models). They are compressed, posted as
 * multipart to imgLoadUrl, and the server's data string is then sent with the form fields. The
 * reservation form needs partnerid, which is picked from a popup filled by getDPData.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Programme

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Activity.Activity.Webs.V6WebsActivity
import com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter.CustomInterfaces
import com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter.PhotoChooseAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter.PhotoChooseModel
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ProgrammeGridAdapter
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Adapter.Model.ProgrammeModel
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.CompressPhotoUtils
import com.solvolia.dcwa_app.Utils.GildeOld.GlideLoader
import com.solvolia.dcwa_app.Utils.ImageShow.ImageZoom
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomGridView
import com.solvolia.dcwa_app.View.CustomListView
import com.solvolia.dcwa_app.View.CustomToast
import com.solvolia.zgyd_app.activity.PopWindows
import com.jaiky.imagespickers.ImageConfig
import com.jaiky.imagespickers.ImageSelector
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class ProgrammeExampleServerActivity : BaseActivity() {

    /**
     * Grid of list items bound to datasList through adapter; filled by getRightData.
     */
    private var dataList: CustomGridView? = null
    private var pullRefresh: SmartRefreshLayout? = null

    /**
     * Category id sent to homeMenuMode4List; set from the first menu item in getLeftData or from a
     * clicked menu item whose id is neither "0" nor "1".
     */
    private var id: String = ""
    /**
     * One-based page number for getRightData: reset to 1 on pull-to-refresh and on every menu
     * click, incremented on load-more. Page 1 also decides whether the loading dialog is shown and
     * whether datasList is cleared first.
     */
    private var Page: Int = 1
    private val menuDatas = ArrayList<LeftMenuModel>()
    private var menuData: LeftMenuModel? = null
    private var datas: ProgrammeModel? = null

    private var adapter: ProgrammeGridAdapter? = null
    private var adapterMenu: LeftMenuAdapter? = null

    private var dataListLeft: CustomListView? = null
    private var llTop: LinearLayout? = null
    private var topEdt1: EditText? = null
    private var topEdt2: EditText? = null
    private var topEdt3: EditText? = null
    private var topEdt31: EditText? = null
    private var topEdt4: EditText? = null
    private var topEdt5: EditText? = null
    private var tvChooseImg: TextView? = null
    private var llContainer: CustomGridView? = null
    private var topConfirm: TextView? = null
    private var llCenter: LinearLayout? = null
    private var centerEdt1: EditText? = null
    private var centerEdt2: EditText? = null
    private var centerEdt3: EditText? = null
    private var centerEdt4: EditText? = null
    private var centerTv5: TextView? = null
    private var centerConfirm: TextView? = null
    private var llBottom: LinearLayout? = null

    /**
     * Set while parsing the menu when an item with id "0" or "1" is seen; if both appear, the one
     * later in the array is kept.
     */
    private var toCheckID01: String = ""
    private val datasList = ArrayList<ProgrammeModel>()

    private var adapterP: PhotoChooseAdapter? = null
    private var dataP: PhotoChooseModel? = null
    /**
     * Parallel to mSelectPath: index i in both lists refers to the same photo, so every add or
     * remove has to touch both lists at the same position.
     */
    private var dataPList: ArrayList<PhotoChooseModel> = ArrayList()
    /**
     * Local file paths of the picked photos, handed to the picker as its current selection and to
     * CompressPhotoUtils before upload.
     */
    private var mSelectPath: ArrayList<String> = ArrayList()
    private var imageConfig: ImageConfig? = null
    /**
     * Upload endpoint read from the appVersion response's data.uploadurl; stays empty until that
     * call succeeds, and uploadTopData will not send photos while it is empty.
     */
    private var imgLoadUrl = ""

    private var mpopupWindow: PopupWindow? = null
    private var DP: LeftMenuModel? = null
    /**
     * Shop choices for the popup, appended by getDPData and reused by every popup opened by
     * popChooseDP, so checked flags persist between openings.
     */
    private var DPs: ArrayList<LeftMenuModel> = ArrayList()
    private var DPAdapter: LeftMenuAdapter? = null
    /**
     * Chosen shop id from the popup; stays empty until the user picks one, and uploadCenterData
     * refuses to submit while it is empty.
     */
    private var partnerid: String = ""

    /**
     * Created on first use in sendMultipart. The cache limit is 200 × 1024 × 1024 = 209,715,200
     * bytes in the external cache directory; connects time out after 15 s, reads and writes after
     * 20 s.
     */
    private val uploadClient: OkHttpClient by lazy {
        val cacheSize = (200 * 1024 * 1024).toLong()
        OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(Cache(getExternalCacheDir()?.absoluteFile, cacheSize))
                .build()
    }

    companion object {
        /**
         * Holds the most recently created instance; assigned in onCreate.
         */
        var mProgrammeExampleServerActivity: ProgrammeExampleServerActivity? = null
    }

    /**
     * Order matters: findViews must run before initOnClick, initRefresh, init and initImages,
     * which dereference the view fields with !!. The adapters from init must exist before
     * getLeftData's callback calls notifyDataSetChanged. getImgLoadUrl and getDPData run early so
     * the upload URL and shop list are ready before the user submits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_programme_example_server)

        var serTel = getIntent().getStringExtra("id")
        getTel(serTel)

        var back: Back = Back()
        back.backBtn(this, getIntent().getStringExtra("name"))
        mProgrammeExampleServerActivity = this
        findViews()
        initOnClick()
        initRefresh()
        init()
        getImgLoadUrl()
        initImages()
        getLeftData()
        getDPData()
        initTel()
    }

    /**
     * On tap, if getServerTel() is empty it calls getTelToCall with the launching id and stops;
     * otherwise PopWindows.callTel gets the number and getWxStr().
     */
    private fun initTel() {
        var btn = findViewById<TextView>(R.id.navbar_tel)
        btn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (getServerTel() == "") {
                    getTelToCall(getIntent().getStringExtra("id"))
                    return
                }

                var windows: PopWindows = PopWindows()
                windows.callTel(this@ProgrammeExampleServerActivity, getServerTel(), getWxStr())
            }
        })
    }

    /**
     * Wires the photo chooser, the two form submit buttons and the shop picker text view.
     */
    private fun initOnClick() {
        tvChooseImg!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils().closeKeyBoard(this@ProgrammeExampleServerActivity)

                // setPermission returns true only when both storage permissions are already
                // granted (or below API 21); otherwise it requests them with code 5, and the
                // picker does not open on this tap, so the user has to tap again after granting.
                // pickImage(5) caps the selection at five photos.
                if (setPermission()) {
                    pickImage(5)
                } else {
                    setPermission()
                }
            }
        })

        topConfirm!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                uploadTopData()
            }
        })

        centerTv5!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Utils().closeKeyBoard(this@ProgrammeExampleServerActivity)
                popChooseDP()
            }
        })

        centerConfirm!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                uploadCenterData()
            }
        })
    }

    /**
     * Pull-to-refresh reloads page 1 of the current category and calls getTel again; load-more
     * fetches the next page. finishRefresh(1000) and finishLoadMore(1000) close the header and
     * footer after one second, whatever the request result.
     */
    private fun initRefresh() {
        pullRefresh = findViewById(R.id.pull_refresh)
        pullRefresh!!.setRefreshHeader(ClassicsHeader(this).setDrawableArrowSize(20.0f))//传统的下拉刷新的头部
        pullRefresh!!.setRefreshFooter(ClassicsFooter(this).setDrawableArrowSize(20.0f))

        pullRefresh!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                Page = 1
                getRightData()
                getTel(getIntent().getStringExtra("id"))

                refreshlayout.finishRefresh(1000)
            }
        })

        pullRefresh!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Incremented before the fetch, so getRightData requests the new page number.
                Page++
                getRightData()

                refreshlayout.finishLoadMore(1000)
            }
        })
    }

    /**
     * Binds the left menu and the item grid to their lists; both lists start empty and are filled
     * by the network callbacks.
     */
    private fun init() {
        adapterMenu = LeftMenuAdapter(this, menuDatas)
        dataListLeft!!.setAdapter(adapterMenu)
        adapterMenu!!.notifyDataSetChanged()
        dataListLeft!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, itemId: Long) {
                (0..menuDatas.size - 1).forEach { i -> menuDatas[i].checked = false }
                menuDatas[position].checked = true
                adapterMenu!!.notifyDataSetChanged()

                // Reset so a newly chosen category starts from page 1, which also makes
                // getRightData clear the previous category's items.
                Page = 1

                // Id "0" shows the top form and "1" the center form; any other id shows the list
                // and only this branch changes id and fetches. For example, clicking an item with
                // id "7" sets id to "7" and loads page 1 of it.
                if (menuDatas[position].id.equals("0")) {
                    llTop!!.visibility = View.VISIBLE
                    llCenter!!.visibility = View.GONE
                    llBottom!!.visibility = View.GONE
                } else if (menuDatas[position].id.equals("1")) {
                    llTop!!.visibility = View.GONE
                    llCenter!!.visibility = View.VISIBLE
                    llBottom!!.visibility = View.GONE
                } else {
                    llTop!!.visibility = View.GONE
                    llCenter!!.visibility = View.GONE
                    llBottom!!.visibility = View.VISIBLE
                    id = menuDatas[position].id
                    getRightData()
                }
            }
        })

        adapter = ProgrammeGridAdapter(this, datasList)
        dataList!!.setAdapter(adapter)
        adapter!!.notifyDataSetChanged()
        dataList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            // Inside this listener the parameter id is the row's Long id and shadows the category
            // field id.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // When the launching id equals this fixed value, the item opens
                // CourseDetailsActivity with its price fields; every other case opens
                // V6WebsActivity with image, menu id, wid and title.
                if (getIntent().getStringExtra("id") == "D4D65152-E06A-4272-86B5-16B704839D35") {
                    startActivity(Intent(this@ProgrammeExampleServerActivity, CourseDetailsActivity::class.java)
                            .putExtra("id", datasList[position].wid)
                            .putExtra("cid", datasList[position].id)
                            .putExtra("amount", datasList[position].amount)
                            .putExtra("amount1", datasList[position].amount1)
                            .putExtra("title", datasList[position].title)
                            .putExtra("menu_id", getIntent().getStringExtra("id"))
                            .putExtra("img", datasList[position].img))
                } else {
                    startActivity(Intent(this@ProgrammeExampleServerActivity, V6WebsActivity::class.java)
                            .putExtra("img", datasList[position].img)
                            .putExtra("mid", getIntent().getStringExtra("id"))
                            .putExtra("id", datasList[position].wid)
                            .putExtra("title", datasList[position].title))
                }
            }
        })
    }

    /**
     * Fetches the menu for the launching id. On code "0" it rebuilds menuDatas from the data
     * array, marks the first item checked, shows the list panel and fetches that item's id. On any
     * other code the msg is shown and the old menu stays.
     */
    private fun getLeftData() {
        checekNetIsConneted()
        RestClient.getInstance().homeMenuMode4(getIntent().getStringExtra("id")).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                var json = response!!.body()
                Log.e("homeMenuMode4", "homeMenuMode4======" + json)
                var jsonObject = JSONObject(json)
                var tipCode: String = jsonObject.getString("code")
                var tipMsg: String = jsonObject.getString("msg")
                if (tipCode != "0") {
                    CustomToast.showToast(this@ProgrammeExampleServerActivity, tipMsg)
                    return
                }

                // Clearing before refilling keeps a repeated call from duplicating menu entries.
                if (!menuDatas.isEmpty()) {
                    menuDatas.clear()
                }

                var data: String = jsonObject.getString("data")
                var array: JSONArray = JSONArray(data)
                for (i in 0..array.length() - 1) {
                    var itemData: JSONObject = array.getJSONObject(i)
                    var id: String = itemData.getString("id")
                    var name: String = itemData.getString("name")

                    if (id.equals("0")) {
                        toCheckID01 = "0"
                    } else if (id.equals("1")) {
                        toCheckID01 = "1"
                    }
                    menuData = LeftMenuModel(id, name, false)
                    menuDatas.add(menuData!!)
                }

                // An empty data array leaves the panels and selection untouched and loads no list.
                if (menuDatas.isEmpty()) {
                    return
                }

                llTop!!.visibility = View.GONE
                llCenter!!.visibility = View.GONE
                llBottom!!.visibility = View.VISIBLE
                id = menuDatas[0].id
                menuDatas[0].checked = true
                adapterMenu!!.notifyDataSetChanged()
                getRightData()
            }

            override fun onError(call: Call<String>) {
                Utils().requestError(this@ProgrammeExampleServerActivity)
            }
        })
    }

    /**
     * Requests one page of items for the current id. Page 1 shows a blocking loading dialog; later
     * pages rely on the refresh footer instead.
     */
    private fun getRightData() {
        checekNetIsConneted()
        if (Page == 1) {
            showLoadingDialog()
        }
        RestClient.getInstance().homeMenuMode4List(id, Page.toString()).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }

                var json = response!!.body()
                Log.e("homeMenuMode4List", "homeMenuMode4List======" + json)
                // An empty body returns here with the list unchanged; for page 1 the dialog was
                // already dismissed above.
                if (json == null || json!!.isEmpty() || json == "") {
                    return
                }
                var jsonObject = JSONObject(json)
                var tipCode: String = jsonObject.getString("code")
                var tipMsg: String = jsonObject.getString("msg")
                if (tipCode != "0") {
                    CustomToast.showToast(this@ProgrammeExampleServerActivity, tipMsg)
                    return
                }

                // Only page 1 clears, so refresh and menu changes replace the list while load-more
                // appends to it.
                if (!datasList.isEmpty() && Page == 1) {
                    datasList.clear()
                }

                var data: String = jsonObject.getString("data")
                var dataObject: JSONObject = JSONObject(data)
                var pcount: Int = dataObject.getInt("pcount")
                var pdata: String = dataObject.getString("pdata")
                var array: JSONArray = JSONArray(pdata)
                for (i in 0..array.length() - 1) {
                    var itemData: JSONObject = array.getJSONObject(i)
                    var id: String = itemData.getString("id")
                    var title: String = itemData.getString("title")
                    var desc: String = itemData.getString("desc")
                    var img: String = itemData.getString("img")
                    // The local is named type but holds the item's wid value, passed as the fifth
                    // ProgrammeModel argument.
                    var type: String = itemData.getString("wid")
                    var amount: String = ""
                    var amount1: String = ""
                    // amount and amount1 are optional in the response and default to an empty
                    // string when absent.
                    if (itemData.has("amount")) {
                        amount = itemData.getString("amount")
                    }
                    if (itemData.has("amount1")) {
                        amount1 = itemData.getString("amount1")
                    }

                    datas = ProgrammeModel(id, title, desc, img, type, amount, amount1)
                    datasList.add(datas!!)
                }
                adapter!!.notifyDataSetChanged()
                // Load-more is marked finished when this page returned fewer items than pcount;
                // for example, with pcount 10, a page of 4 items gives 4 < 10, so the flag is
                // true, while a page of 10 gives false.
                pullRefresh!!.setLoadmoreFinished(array.length() < pcount)
            }

            override fun onError(call: Call<String>) {
                if (Page == 1) {
                    dismissLoadingDialog()
                }
            }
        })
    }

    private fun initImages() {
        adapterP = PhotoChooseAdapter(this, dataPList, llContainer, object : CustomInterfaces.DeletePhotoClickListener {
            override fun onDeletePhotoClick(view: View?, position: Int) {
                mSelectPath.removeAt(position)
                dataPList.removeAt(position)
                adapterP!!.notifyDataSetChanged()
                if (dataPList.isEmpty()) {
                    llContainer!!.visibility = View.GONE
                }
            }
        })
        llContainer!!.setAdapter(adapterP)
        adapterP!!.notifyDataSetChanged()
        llContainer!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var previewPhotos: ArrayList<String> = ArrayList<String>()
                (0..dataPList.size - 1).forEach { i -> previewPhotos.add("file://" + dataPList.get(i).photoUrl) }
                ImageZoom.show(this@ProgrammeExampleServerActivity, position, previewPhotos)
            }
        })
    }

    private fun findViews() {
        dataListLeft = findViewById(R.id.data_list_left)
        llTop = findViewById(R.id.ll_top)
        topEdt1 = findViewById(R.id.top_edt1)
        topEdt2 = findViewById(R.id.top_edt2)
        topEdt3 = findViewById(R.id.top_edt3)
        topEdt31 = findViewById(R.id.top_edt31)
        topEdt4 = findViewById(R.id.top_edt4)
        topEdt5 = findViewById(R.id.top_edt5)
        tvChooseImg = findViewById(R.id.tv_choose_img)
        llContainer = findViewById(R.id.llContainer)
        topConfirm = findViewById(R.id.top_confirm)
        llCenter = findViewById(R.id.ll_center)
        centerEdt1 = findViewById(R.id.center_edt1)
        centerEdt2 = findViewById(R.id.center_edt2)
        centerEdt3 = findViewById(R.id.center_edt3)
        centerEdt4 = findViewById(R.id.center_edt4)
        centerTv5 = findViewById(R.id.center_tv5)
        centerConfirm = findViewById(R.id.center_confirm)
        llBottom = findViewById(R.id.ll_bottom)
        pullRefresh = findViewById(R.id.pull_refresh)
        dataList = findViewById(R.id.data_list)
    }

    /**
     * Opens the multi-select picker with at most max photos and requestCode 0, which
     * onActivityResult checks to recognise the result.
     */
    private fun pickImage(max: Int) {
        Log.d("position", "i------------" + max)
        imageConfig = ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                GlideLoader())
                .titleBgColor(resources.getColor(R.color.titleBlue))
                .titleSubmitTextColor(resources.getColor(R.color.white))
                .titleTextColor(resources.getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(max)
                .pathList(mSelectPath)
                .filePath("/temp")
                .requestCode(0)
                .build()

        ImageSelector.open(this, imageConfig)   // 开启图片选择器
    }

    /**
     * The returned paths replace both photo lists wholesale. Each model's id is its index as a
     * string; for example, three paths give ids "0", "1" and "2". The grid is made visible only
     * when at least one path came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            // 获取返回的图片列表
            var path = data.getStringArrayListExtra("select_result")
            if (!dataPList.isEmpty()) {
                dataPList.clear()
            }
            if (!mSelectPath.isEmpty()) {
                mSelectPath.clear()
            }

            mSelectPath.addAll(path)
            (0..path.size - 1).forEach { i ->
                dataP = PhotoChooseModel(i.toString(), path[i])
                dataPList.add(dataP!!)
            }
            adapterP!!.notifyDataSetChanged()
            if (!path.isEmpty()) {
                llContainer!!.visibility = View.VISIBLE
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
        }
    }

    /**
     * Returns true only when both storage permissions are granted, or always below API 21.
     * Otherwise it requests both with request code 5 and returns false.
     */
    private fun setPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 21) {
            var option = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            var result1: Int = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            var result2: Int = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
                ActivityCompat.requestPermissions(this, option, 5)
                return false
            }
        } else {
            return true
        }
    }

    /**
     * Validates name and phone, then either submits the form directly or compresses the photos,
     * uploads them, and submits with the upload response's data.
     */
    private fun uploadTopData() {
        checekNetIsConneted()
        var name: String = topEdt1!!.text.toString()
        var phone: String = topEdt2!!.text.toString()

        if (name == "") {
            CustomToast.showToast(this, "请输入您的姓名")
            return
        }

        if (phone == "") {
            CustomToast.showToast(this, "请输入您的联系电话")
            return
        }
        showLoadingDialog()

        if (mSelectPath.isEmpty()) {
            // With no photos, the form is sent with an empty image data string.
            uploadTopDataAndImg("")
        } else {
            var photosFile: ArrayList<File> = ArrayList<File>()
            var compress = CompressPhotoUtils()
            compress.CompressPhoto(this@ProgrammeExampleServerActivity, mSelectPath, object : CompressPhotoUtils.CompressCallBack {
                override fun success(img: List<String>?) {
                    (0..img!!.size - 1).forEach { i ->
                        var imgo = File(img[i])
                        photosFile.add(imgo)
                        Log.d("CompressPhoto", "imgoooooooooooooo" + photosFile[i])
                    }

                    // If the upload URL has not been fetched yet, the attempt is abandoned: the
                    // dialog is dismissed, the URL is requested again, and a toast asks the user
                    // to retry.
                    if (imgLoadUrl == "") {
                        dismissLoadingDialog()
                        getImgLoadUrl()

                        CustomToast.showToast(this@ProgrammeExampleServerActivity, "请重试")
                        return
                    }

                    sendMultipart(photosFile, imgLoadUrl)
                }
            })
        }
    }

    private fun sendMultipart(photosFile: ArrayList<File>, loadUrl: String) {
        val mClient: OkHttpClient = uploadClient
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        (0..photosFile.size - 1).forEach { i ->
            if (photosFile[i].exists()) {
                Log.e("imageName:", photosFile[i].name)

                builder.addFormDataPart("file", photosFile[i].name, RequestBody.create(MediaType.parse("image/*"), photosFile[i]))
            }
        }
        val requestBody: MultipartBody = builder.build()
        val request: Request = Request.Builder()
                .header("token", "")
                .url(loadUrl)
                .post(requestBody)
                .build()
        val call: okhttp3.Call = mClient.newCall(request)
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                dismissLoadingDialog()
                runOnUiThread { Utils().requestError(this@ProgrammeExampleServerActivity) }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                var json: String = response.body()!!.string()
                // An empty body or the literal text "null" ends the flow here with only the dialog
                // dismissed.
                if (json == "" || json == "null") {
                    dismissLoadingDialog()
                    return
                }

                Log.e("sendMultipart", "sendMultipart====" + json)

                var jsonObject = JSONObject(json)
                var code: String = jsonObject.getString("code")
                var msg: String = jsonObject.getString("msg")
                var data: String = jsonObject.getString("data")
                if (code != "0") {
                    dismissLoadingDialog()
                    return
                }

                uploadTopDataAndImg(data)
            }
        })
    }

    /**
     * Re-reads all six top fields, repeats the name and phone checks, and posts them together with
     * data, which is either empty or the multipart response's data. On code "0" it shows a success
     * toast and closes the screen; otherwise it shows the server's msg.
     */
    private fun uploadTopDataAndImg(data: String) {
        var name: String = topEdt1!!.text.toString()
        var phone: String = topEdt2!!.text.toString()
        var qq: String = topEdt3!!.text.toString()
        var wx: String = topEdt31!!.text.toString()
        var theme: String = topEdt4!!.text.toString()
        var desc: String = topEdt5!!.text.toString()

        if (name == "") {
            CustomToast.showToast(this, "请输入您的姓名")
            return
        }

        if (phone == "") {
            CustomToast.showToast(this, "请输入您的联系电话")
            return
        }

        RestClient.getInstance().homeMenuMode4Made(name, phone, qq, wx, theme, desc, data).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                dismissLoadingDialog()
                var json = response!!.body()
                Log.e("homeMenuMode4Made", "homeMenuMode4Made" + json)
                var jsonObject = JSONObject(json)
                var code: String = jsonObject.getString("code")
                var msg: String = jsonObject.getString("msg")
                if ("0" != code) {
                    CustomToast.showToast(this@ProgrammeExampleServerActivity, msg)
                    return
                }
                CustomToast.showToast(this@ProgrammeExampleServerActivity, "提交定制成功")
                finish()
            }

            override fun onError(call: Call<String>) {
                dismissLoadingDialog()
                Utils().requestError(this@ProgrammeExampleServerActivity)
            }
        })
    }

    /**
     * Stores data.uploadurl from the appVersion response into imgLoadUrl. A non-zero code or a
     * failed request leaves the previous value in place without any message.
     */
    private fun getImgLoadUrl() {
        checekNetIsConneted()
        RestClient.getInstance().appVersion().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                var json = response!!.body()
                Log.e("appVersion", "appVersion====" + json)
                var jsonObject = JSONObject(json)
                if (jsonObject.getString("code") != "0") {
                    return
                }

                var jsonObject2 = JSONObject(jsonObject.getString("data"))
                imgLoadUrl = jsonObject2.getString("uploadurl")
            }

            override fun onError(call: Call<String>) {
            }
        })
    }

    /**
     * Appends each partner's partnerid and name to DPs as an unchecked LeftMenuModel. DPs is never
     * cleared here, and only onCreate calls this method.
     */
    private fun getDPData() {
        RestClient.getInstance().homeMenuMode4Partner().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                var json = response!!.body()
                Log.e("homeMenuMode4Partner", "homeMenuMode4Partner======" + json)
                var jsonObject = JSONObject(json)
                var tipCode: String = jsonObject.getString("code")
                var tipMsg: String = jsonObject.getString("msg")
                if (tipCode != "0") {
                    CustomToast.showToast(this@ProgrammeExampleServerActivity, tipMsg)
                    return
                }

                var data: String = jsonObject.getString("data")
                var array: JSONArray = JSONArray(data)
                for (i in 0..array.length() - 1) {
                    var itemData: JSONObject = array.getJSONObject(i)
                    var id: String = itemData.getString("partnerid")
                    var name: String = itemData.getString("name")

                    DP = LeftMenuModel(id, name, false)
                    DPs.add(DP!!)
                }
            }

            override fun onError(call: Call<String>) {
            }
        })
    }

    /**
     * Builds a new focusable bottom popup on every call, listing DPs with a title, and dims the
     * window to 0.5 alpha until dismissal restores 1.
     */
    private fun popChooseDP() {
        var view: View = layoutInflater.inflate(R.layout.pop_window_dp, null)
        mpopupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        var dw: ColorDrawable = ColorDrawable(0x00ffffff)
        mpopupWindow!!.setBackgroundDrawable(dw)
        // The height is 0.75 of the value at index 1 of getWH, truncated; for example, 1920 gives
        // 1440.
        mpopupWindow!!.height = (Utils().getWH(this@ProgrammeExampleServerActivity).get(1) * 0.75).toInt()
        mpopupWindow!!.animationStyle = R.style.AnimationFromButtom
        mpopupWindow!!.showAtLocation(layoutInflater.inflate(R.layout.activity_resource, null),
                Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, this@ProgrammeExampleServerActivity)
        mpopupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Utils().BackgroudAlpha(1f, this@ProgrammeExampleServerActivity)
            }
        })

        // Returning false leaves every touch unconsumed, so the list inside still gets its events.
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        var tv: TextView? = view.findViewById(R.id.tv)
        var dataList: ListView = view.findViewById(R.id.data_list)

        tv!!.setText("选择店铺")
        DPAdapter = LeftMenuAdapter(this, DPs)
        dataList!!.setAdapter(DPAdapter)
        DPAdapter!!.notifyDataSetChanged()
        dataList!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                (0..DPs.size - 1).forEach { i -> DPs[i].checked = false }
                DPs[position].checked = true
                partnerid = DPs[position].id
                DPAdapter!!.notifyDataSetChanged()

                if (mpopupWindow != null) {
                    mpopupWindow!!.dismiss()
                }

                centerTv5!!.text = DPs[position].name
            }
        })
    }

    /**
     * Requires name, phone, address and a chosen shop; qq may be empty. Unlike the other calls, it
     * uses a plain retrofit Callback, so it checks the empty or "null" body itself. The server's
     * msg is shown whatever the code, and code "0" also opens ReservationServiceActivity without
     * closing this screen.
     */
    private fun uploadCenterData() {
        checekNetIsConneted()
        var name: String = centerEdt1!!.text.toString()
        var phone: String = centerEdt2!!.text.toString()
        var qq: String = centerEdt3!!.text.toString()
        var address: String = centerEdt4!!.text.toString()

        if (name == "") {
            CustomToast.showToast(this, "请输入您的姓名")
            return
        }

        if (phone == "") {
            CustomToast.showToast(this, "请输入您的联系电话")
            return
        }

        if (address == "") {
            CustomToast.showToast(this, "请输入地址")
            return
        }

        if (partnerid == "") {
            CustomToast.showToast(this, "请选择店铺")
            return
        }
        showLoadingDialog()
        RestClient.getInstance().homeMenuMode4Shop(name, phone, qq, partnerid, address).enqueue(object : retrofit2.Callback<String> {
            override fun onResponse(call: Call<String>?, response: Response<String>?) {
                dismissLoadingDialog()

                var json = response!!.body()
                Log.e("homeMenuMode4Shop", "homeMenuMode4Shop====" + json)
                if ("" == json || json == null || json == "null") {
                    Utils().requestError(this@ProgrammeExampleServerActivity)
                    return
                }

                var jsonObject = JSONObject(json)
                var code: String = jsonObject.getString("code")
                var msg: String = jsonObject.getString("msg")
                CustomToast.showToast(this@ProgrammeExampleServerActivity, msg)
                if ("0" == code) {
                    startActivity(Intent(this@ProgrammeExampleServerActivity, ReservationServiceActivity::class.java))
                }
            }

            override fun onFailure(call: Call<String>?, t: Throwable?) {
                Utils().requestError(this@ProgrammeExampleServerActivity)
                dismissLoadingDialog()
            }
        })
    }
}
