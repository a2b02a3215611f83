/*
 * Lets a user submit a customised product request: a left-hand list of products, a form for name,
 * phone, size and quantity, and up to five optional photos. onCreate binds the views and starts
 * the async requests that fill the product list and fetch the photo upload URL. Tapping a product
 * stores its id. Confirm validates the form and, if photos were chosen, compresses them and posts
 * them as one multipart request; the server's returned data string is then sent with the form
 * fields through homeMenuMode6Made. mSelectPath and dataPList are parallel lists that must stay
 * index-aligned. The loading dialog opened in uploadData is closed by whichever callback ends the
 * chain.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Home.Customized

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.content.Intent

import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter.CustomInterfaces
import com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter.PhotoChooseAdapter
import com.solvolia.dcwa_app.Adapter.Adapter.ImgAdapter.PhotoChooseModel
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.LeftMenuAdapter
import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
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

import java.io.File
import java.io.IOException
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

class CustomizedActivity : BaseActivity() {

    /**
     * Id of the product chosen in the left list, sent as productId. It stays "" until getLeftData
     * preselects the first item or the user taps one.
     */
    private var id = ""
    private var dataP:PhotoChooseModel?=null
    private val menuDatas = ArrayList<LeftMenuModel>()
    private var menuData: LeftMenuModel ?= null
    private var adapterMenu:LeftMenuAdapter?=null
    /**
     * Photo upload endpoint read from the appVersion response. While it is still "", uploadData
     * refuses to send photos and re-requests it.
     */
    private var imgLoadUrl = ""
    /**
     * One model per chosen photo, in the same order as mSelectPath, so one index deletes the
     * matching entry from both lists.
     */
    private var dataPList = ArrayList<PhotoChooseModel>()
    private var adapterP:PhotoChooseAdapter ?= null
    /**
     * File paths of the chosen photos. They are compressed before upload and also passed back to
     * the picker as its preselection.
     */
    private var mSelectPath = ArrayList<String>()
    private var imageConfig: ImageConfig?=null
    private var dataListLeft:CustomListView?=null

    /**
     * By their use in uploadDataAndImg, edt1 to edt6 hold name, phone, length, width, thickness
     * and quantity; only the first two are required.
     */
    private var edt1:EditText?=null
    private var edt2:EditText?=null
    private var edt3:EditText?=null
    private var edt4:EditText?=null
    private var edt5:EditText?=null
    private var edt6:EditText?=null
    private var tvAddImg:TextView?=null
    private var llContainer:CustomGridView?=null
    private var confirm:TextView?=null

    private fun findViews() {
        dataListLeft = findViewById<View>(R.id.data_list_left) as CustomListView
        edt1 = findViewById<View>(R.id.edt1) as EditText
        edt2 = findViewById<View>(R.id.edt2) as EditText
        edt3 = findViewById<View>(R.id.edt3) as EditText
        edt4 = findViewById<View>(R.id.edt4) as EditText
        edt5 = findViewById<View>(R.id.edt5) as EditText
        edt6 = findViewById<View>(R.id.edt6) as EditText
        tvAddImg = findViewById<View>(R.id.tv_addImg) as TextView
        llContainer = findViewById<View>(R.id.llContainer) as CustomGridView
        confirm=findViewById(R.id.confirm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cutomized)
        // This local id shadows the field and is used only for getTel; the field holds the
        // selected product instead.
        val id= getIntent().getStringExtra("id")
        getTel(id)
        Back().backBtn(this,intent.getStringExtra("name"))

        // Must run before the init methods below, because they dereference these views with !! and
        // would throw on null.
        findViews()
        initOnClick()
        getImgLoadUrl()
        initImage()
        init()
        getLeftData()
        initTel()
    }

    private fun initTel() {
        val tel=findViewById<View>(R.id.tel) as TextView
        tel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With no number yet, getTelToCall fetches it and opens the call popup itself.
                if (serverTel == "") {
                    getTelToCall(intent.getStringExtra("id"))
                    return
                }
                PopWindows().callTel(this@CustomizedActivity, serverTel, wxStr)
            }
        })
    }

    private fun initOnClick() {
        tvAddImg!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Utils().closeKeyBoard(this@CustomizedActivity)
                // If permissions are missing, setPermission only starts the request and returns
                // false, so the picker opens on a later tap once they are granted.
                if (setPermission()) {
                    // Caps the picker at five photos.
                    pickImage(5)
                }
            }
        })
        confirm!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Utils().closeKeyBoard(this@CustomizedActivity)
                uploadData()
            }
        })
    }

    private fun init() {
        adapterMenu = LeftMenuAdapter(this,menuDatas)
        dataListLeft!!.setAdapter(adapterMenu)
        adapterMenu!!.notifyDataSetChanged()
        dataListLeft!!.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Clears every flag, then sets one, so exactly one product shows as checked.
                for (i in 0..menuDatas.size-1){
                    menuDatas[i].checked = false
                }
                menuDatas[position].checked = true
                adapterMenu!!.notifyDataSetChanged()
                // Qualified with this@ because the listener's own id parameter (the row id)
                // shadows the field.
                this@CustomizedActivity.id = menuDatas[position].id
            }
        })
    }

    private fun getLeftData() {
        checekNetIsConneted()
        // Loads the product list for the "id" the activity was started with and fills menuDatas in
        // place, so the adapter built in init sees the new rows.
        RestClient.getInstance().homeMenuMode6(intent.getStringExtra("id")).enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val jsonString = response!!.body()
                Log.e("homeMenuMode6","homeMenuMode6===" + jsonString)
                val jsonObject = JSONObject(jsonString)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // Only code "0" carries data. Any other code shows the server's msg, and network
                // errors are ignored.
                if (code == "0") {
                    if (!menuDatas.isEmpty()) menuDatas.clear()
                    val jsonArray = JSONArray(jsonObject.getString("data"))
                    for (i in 0..jsonArray.length()-1){
                        val jsonObject1 = jsonArray.getJSONObject(i)
                        val id = jsonObject1.getString("id")
                        val name = jsonObject1.getString("name")
                        menuData = LeftMenuModel(id,name,false)
                        menuDatas.add(menuData!!)
                    }
                    // With an empty list nothing is preselected and id keeps its previous value.
                    if (menuDatas.isEmpty()) return
                    // Preselects the first product, so a user who never taps the list still sends
                    // a valid productId.
                    this@CustomizedActivity.id = menuDatas[0].id
                    menuDatas[0].checked = true
                    adapterMenu!!.notifyDataSetChanged()
                }
                else CustomToast.showToast(this@CustomizedActivity,msg)
            }
            override fun onError(call: Call<String>) {

            }
        })
    }

    private fun uploadData() {
        checekNetIsConneted()

        // The same checks as in uploadDataAndImg, done here so that nothing is compressed or
        // uploaded for an incomplete form.
        if (edt1!!.getText().toString() == "") {
            CustomToast.showToast(this, "请输入您的姓名")
            return
        }
        if (edt2!!.getText().toString() == "") {
            CustomToast.showToast(this, "请输入您的联系电话")
            return
        }

        showLoadingDialog()
        // No photos skips compression and upload; the form is sent with an empty image string.
        if (mSelectPath.isEmpty()){
            uploadDataAndImg("")
        }
        else {
            val photosFile = ArrayList<File>()
            CompressPhotoUtils().CompressPhoto(this, mSelectPath, object : CompressPhotoUtils.CompressCallBack {
                override fun success(list: List<String>?) {
                    for (i in 0..list!!.size - 1) {
                        val imgFile = File(list[i])
                        photosFile.add(imgFile)
                        Log.d("CompressPhoto", "imgoooooooooooooo===" + photosFile[i])
                    }
                    // The photos are already compressed, but without an upload URL they cannot be
                    // sent. The URL is fetched again and the user is asked to retry instead of
                    // waiting.
                    if (imgLoadUrl == "") {
                        getImgLoadUrl()
                        dismissLoadingDialog()
                        CustomToast.showToast(this@CustomizedActivity, "请重试")
                        return
                    }
                    sendMultipart(photosFile, imgLoadUrl)
                }

            })
        }
    }

    /**
     * Built on first use and then shared by every photo upload. It uses a 200 MiB response cache
     * in the app's external cache directory, and !! requires that directory to be available.
     */
    private val uploadClient: OkHttpClient by lazy {
        val httpCacheDirectory = getExternalCacheDir()
        val cacheSize = (200 * 1024 * 1024).toLong() // 200 MiB
        OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .cache(Cache(httpCacheDirectory!!.absoluteFile, cacheSize))
                .build()
    }

    // okHttp上传多张图片
    private fun sendMultipart(photosFile: ArrayList<File>, url: String) {
        val client = uploadClient
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Files that no longer exist are skipped. Every remaining photo goes under the same form
        // field "file", so three photos make three "file" parts in one request.
        for (i in 0..photosFile.size - 1) {
            if (photosFile[i].exists()) {
                Log.e("imageName:", photosFile[i].name)
                builder.addFormDataPart("file", photosFile[i].name, RequestBody.create(MediaType.parse("image/*"), photosFile[i]))
            }
        }
        val body = builder.build()
        val request = Request.Builder().header("token", "").url(url).post(body).build()
        client.newCall(request).enqueue(object : okhttp3.Callback{
            // OkHttp calls this on a background thread, which is why the toasts here are posted
            // with runOnUiThread.
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                val jsonData = response.body()!!.string()
                Log.e("imguplaod", "ddddd===" + jsonData)
                // An empty or literal "null" body ends the chain silently, with the dialog closed.
                if (jsonData == "" || jsonData == "null") {
                    dismissLoadingDialog()
                    return
                }
                val jsonObject = JSONObject(jsonData)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // On success this data string is the server's reference to the uploaded images,
                // passed on unchanged as the images argument.
                val data = jsonObject.getString("data")
                if (code != "0") {
                    dismissLoadingDialog()
                    runOnUiThread { CustomToast.showToast(this@CustomizedActivity, msg) }
                    return
                }
                //删除图片
                for (i in 0..photosFile.size-1){
                    photosFile[i].delete()
                }
                uploadDataAndImg(data)
            }

            // Network failure: shows the shared request-error message and ends the chain.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                runOnUiThread { Utils().requestError(this@CustomizedActivity) }
                dismissLoadingDialog()
            }
        })
    }

    /**
     * Final step for both paths: images is "" without photos, or the upload response's data
     * string. The fields are read at call time, so edits made while photos uploaded are included.
     */
    private fun uploadDataAndImg(images: String) {
        val name = edt1!!.getText().toString()
        val phone = edt2!!.getText().toString()
        val productId = id
        val lengthStr = edt3!!.getText().toString()
        val widthStr = edt4!!.getText().toString()
        val thickStr = edt5!!.getText().toString()
        val number = edt6!!.getText().toString()
        // Checked again because this step can run after a long async upload.
        if (name == "") {
            CustomToast.showToast(this, "请输入您的姓名")
            return
        }
        if (phone == "") {
            CustomToast.showToast(this, "请输入您的联系电话")
            return
        }

        RestClient.getInstance().homeMenuMode6Made(name,phone,productId,lengthStr,widthStr,thickStr,number,images).enqueue(object :CallBack(){
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                // Closed before parsing, so the dialog goes away whatever the response contains.
                dismissLoadingDialog()
                val jsonString = response!!.body()
                Log.e("homeMenuMode6Made", "homeMenuMode6Made$jsonString")
                val jsonObject = JSONObject(jsonString)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                // Success finishes the activity; any other code leaves the form filled so the user
                // can resubmit.
                if ("0" == code) {
                    CustomToast.showToast(this@CustomizedActivity, "定制成功")
                    finish()
                } else {
                    CustomToast.showToast(this@CustomizedActivity, msg)
                }
            }

            override fun onError(call: Call<String>) {
                Utils().requestError(this@CustomizedActivity)
                dismissLoadingDialog()
            }
        })

    }
    /**
     * Reads data.uploadurl from the appVersion response into imgLoadUrl. It runs once in onCreate
     * and again from uploadData when the URL is still missing. Failures leave it "".
     */
    private fun getImgLoadUrl() {
        checekNetIsConneted()
        RestClient.getInstance().appVersion().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String>, response: Response<String>?) {
                val jsonString = response!!.body()
                Log.e("appVersion","appVersion====" + jsonString)
                val jsonObject = JSONObject(jsonString)
                val code = jsonObject.getString("code")
                if (code == "0") {
                    val jsData = JSONObject(jsonObject.getString("data"))
                    val url = jsData.getString("uploadurl")
                    this@CustomizedActivity.imgLoadUrl = url
                }
            }

            override fun onError(call: Call<String>) {

            }
        })
    }
    private fun initImage() {//显示图片
        adapterP = PhotoChooseAdapter(this,dataPList,llContainer,object : CustomInterfaces.DeletePhotoClickListener{
            override fun onDeletePhotoClick(imageView: View?, position: Int) {
                // Removes the same index from both parallel lists so they stay aligned, and hides
                // the grid when the last photo is removed.
                mSelectPath.removeAt(position)
                dataPList.removeAt(position)
                adapterP!!.notifyDataSetChanged()
                if (dataPList.isEmpty()) llContainer!!.setVisibility(View.GONE)
            }
        })
        llContainer!!.setAdapter(adapterP)
        adapterP!!.notifyDataSetChanged()
        llContainer!!.setOnItemClickListener(object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val list = ArrayList<String>()
                for (i in 0..dataPList.size-1){
                    list.add("file://"+dataPList[i].photoUrl)
                }
                ImageZoom.show(this@CustomizedActivity,position,list)
            }
        })
    }
    private fun pickImage(maxSize: Int) {//跳转相册
        Log.d("position","i------------"+maxSize)
        // Passes the current selection as pathList. Request code 0 must match the check in
        // onActivityResult.
        imageConfig = ImageConfig.Builder(GlideLoader())
                .titleBgColor(resources.getColor(R.color.titleBlue))
                .titleSubmitTextColor(resources.getColor(R.color.white))
                .titleTextColor(resources.getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(maxSize)
                .pathList(mSelectPath)
                .filePath("/temp")
                .requestCode(0)
                .build()
        ImageSelector.open(this@CustomizedActivity, imageConfig)
    }
    //显示图片
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful picker result with data is handled; other results leave the current
        // selection as it is.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK&& intent!=null){
            val pathList = intent.getStringArrayListExtra("select_result")
            // The returned list replaces both lists rather than adding to them, which keeps them
            // the same length and order.
            if (!dataPList.isEmpty()) dataPList.clear()
            if (!mSelectPath.isEmpty())mSelectPath.clear()
            mSelectPath.addAll(pathList)
            for (i in 0..pathList.size-1){
                // Each model's id is its index as a string; picking three photos gives "0", "1"
                // and "2".
                val item = i.toString()
                dataP= PhotoChooseModel(item,pathList[i])
                dataPList.add(dataP!!)
            }
            adapterP!!.notifyDataSetChanged()
            // Shows the grid only when at least one path came back; an empty result leaves its
            // visibility unchanged.
            if (!pathList.isEmpty()) llContainer!!.setVisibility(View.VISIBLE)
        }else if (resultCode == Activity.RESULT_CANCELED)return

    }
    //Android动态权限
    private fun setPermission(): Boolean{
        // Below API 21 it returns true without checking. From 21 up, both storage permissions must
        // be granted.
        if (Build.VERSION.SDK_INT >= 21) {
            val permission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val permission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                // Asks for both permissions with request code 5. Nothing here handles the result,
                // so the caller gets false and the user must tap again.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 5)
                return false
            }else
                return true
        }else
            return true
    }
}
