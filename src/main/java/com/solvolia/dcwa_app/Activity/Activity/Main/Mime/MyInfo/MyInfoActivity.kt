package com.solvolia.dcwa_app.Activity.Activity.Main.Mime.MyInfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.belmero.dcwa_app.api.RestClient
import com.solvolia.dcwa_app.Api.CallBack
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.CameraAlbumUtils.CameraAlbumUtils
import com.solvolia.dcwa_app.Utils.CameraAlbumUtils.FileUtils
import com.solvolia.dcwa_app.Utils.CheckPermission
import com.solvolia.dcwa_app.Utils.Utils
import com.solvolia.dcwa_app.View.CustomToast

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class MyInfoActivity : BaseActivity() {
    private var photosFile: ArrayList<File> = ArrayList()
    private var imgLoadUrl=""
    private var avatar_file: File? = null
    private var avatar: SimpleDraweeView? = null
    private var name: EditText? = null
    private var sex: TextView? = null
    private var tvAccount: TextView? = null
    private var tel: TextView? = null
    private var vip: TextView? = null
    private var tvBalance: TextView? = null
    private var update: Button? = null

    private var popupWindow_photo: PopupWindow? = null
    private var album_photo: TextView? = null
    private var photograph_photo: TextView? = null

    companion object {
        // One client, and so one disk cache on the cache directory, serves every upload.
        private var uploadClient: OkHttpClient? = null
    }

    private fun findViews() {
        avatar = findViewById(R.id.avatar)
        name = findViewById(R.id.name)
        sex = findViewById(R.id.sex)
        tvAccount = findViewById(R.id.tvAccount)
        tel = findViewById(R.id.tel)
        vip = findViewById(R.id.vip)
        tvBalance = findViewById(R.id.tvBalance)
        update = findViewById(R.id.update)
        avatar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Utils().closeKeyBoard(this@MyInfoActivity)
                // Camera permission is asked first (request 22). The storage check (request 21)
                // only runs once the camera permission is held. The photo chooser opens only when
                // both pass.
                if (ContextCompat.checkSelfPermission(
                        this@MyInfoActivity,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this@MyInfoActivity,
                        arrayOf(Manifest.permission.CAMERA),
                        22
                    )
                } else {
                    val result = CheckPermission().setPermisitionIMG(this@MyInfoActivity)
                    if (result) {
                        initPopupWindowPhotoChoose()
                    } else {
                        ActivityCompat.requestPermissions(
                            this@MyInfoActivity,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            21
                        )
                    }
                }

            }
        })
        update!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                Utils().closeKeyBoard(this@MyInfoActivity)
                uploadData()
            }
        })
        sex!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                Utils().closeKeyBoard(this@MyInfoActivity)
                initPopupWindowSexChoose()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_info)
        Back().backBtn(this, "个人中心")

        findViews()

        init()
        getImgLoadUrl()

    }

    /**
     * 初始化View
     */
    private fun init() {
        this.checekNetIsConneted()
        this.showLoadingDialog()
        RestClient.getInstance().myInfo().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                this@MyInfoActivity.dismissLoadingDialog()
                val resultJson = response!!.body()

                Log.e("myInfo", "myInfo===$resultJson")
                val jsonObject = JSONObject(resultJson)
                val code = jsonObject.getString("code")
                val data = jsonObject.getString("data")
                val msg = jsonObject.getString("msg")
                // On a non-zero code only msg is shown, and the fields keep their layout defaults.
                if (code != "0") {
                    CustomToast.showToast(this@MyInfoActivity, msg)
                    return
                }
                val jsonObject1 = JSONObject(data)
                val headimg = jsonObject1.getString("headimg")
                val name = jsonObject1.getString("name")
                val grade = jsonObject1.getString("grade")
                val tel = jsonObject1.getString("tel")
                val account = jsonObject1.getString("account")
                val s = jsonObject1.getString("sex")
                val amount = jsonObject1.getString("amount")
                this@MyInfoActivity.avatar!!.setImageURI(headimg)
                this@MyInfoActivity.name!!.setText(name)
                this@MyInfoActivity.vip!!.setText(grade)
                if (s != null) {
                    // "0" shows an empty sex. uploadData then refuses to save until the user
                    // chooses one.
                    when (s) {
                        "0" -> this@MyInfoActivity.sex!!.setText("")
                        "1" -> this@MyInfoActivity.sex!!.setText("男")
                        "2" -> this@MyInfoActivity.sex!!.setText("女")
                    }
                }
                this@MyInfoActivity.tel!!.setText( tel)
                this@MyInfoActivity.tvAccount!!.setText(account)
                this@MyInfoActivity.tvBalance!!.setText(amount)
            }

            override fun onError(call: Call<String?>) {
                this@MyInfoActivity.dismissLoadingDialog()
                Utils().requestError(this@MyInfoActivity)
            }
        })

    }

    /**
     * 获取文件上传图床的Url
     *
     */
    private fun getImgLoadUrl() {
        this.checekNetIsConneted()
        RestClient.getInstance()!!.appVersion().enqueue(object : CallBack() {
            override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                val resultJson = response!!.body()
                Log.e("appVersion", "appVersion====$resultJson")
                val jsonObject = JSONObject(resultJson)
                val code = jsonObject.getString("code")

                if (code == "0") {
                    val data = jsonObject.getString("data")
                    // imgLoadUrl stays empty when the code is not "0" or the request fails.
                    // uploadData treats an empty value as not ready.
                    imgLoadUrl = JSONObject(data).getString("uploadurl")
                }
            }
            override fun onError(call: Call<String?>) {}
        })
    }

    /**
     * 上传数据至服务器
     */
    private fun uploadData() {
        val stringName: String = name!!.getText().toString()
        val stringSex: String = sex!!.getText().toString()

        if (stringName == "") {
            CustomToast.showToast(this, "昵称不能为空")
            return
        }

        if (stringSex == "") {
            CustomToast.showToast(this, "性别不能为空")
            return
        }

        showLoadingDialog()

        // With no new photo the profile is saved with an empty avatar value. Otherwise the photos
        // go to the upload host first, and the profile save follows only after that succeeds.
        if (photosFile.isEmpty()){
            // 上传Data
            uploadTopDataAndImg("")

        }else{
            // The upload host comes from getImgLoadUrl. If that has not come back yet or it
            // failed, the URL is fetched again and the user is asked to retry. Nothing is sent.
            if (imgLoadUrl == ""){
                dismissLoadingDialog()
                getImgLoadUrl()
                CustomToast.showToast(this, "请重试")
                return
            }else{
                sendMultipart(photosFile, imgLoadUrl)
            }
        }
    }

    private fun sendMultipart(path: ArrayList<File>, url: String) {
        val file = this.externalCacheDir
        val client = uploadClient ?: run {
            val builder =
                OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).cache(
                    Cache(file?.absoluteFile, (1024 * 1024 * 200).toLong()))
            builder.build().also { uploadClient = it }
        }
        val requestBody =
            MultipartBody.Builder().setType(MultipartBody.FORM)
        // Files that no longer exist are skipped without notice. Every remaining file is sent
        // under the same part name "file".
        for (i in path.indices) {
            if (path[i].exists()){
                //获取文件名
                val split = path[i].name
                Log.e("imageName:", split)

                requestBody.addFormDataPart("file", split, RequestBody.create(MediaType.parse("image/*"), path[i]))
            }

        }
        val build = requestBody.build()
        val request =
            okhttp3.Request.Builder().header("token", "").url(url).post(build)
                .build()
        val call = client.newCall(request)
        // OkHttp runs these callbacks on its own worker thread, not the main thread.
        // uploadTopDataAndImg is started from there.
        call.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                runOnUiThread {
                    this@MyInfoActivity.dismissLoadingDialog()
                    Utils().requestError(this@MyInfoActivity)
                }
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                try {
                val body = response.body()
                val string = body!!.string()
                if (string != "" && string != "null") {
                    val jo = JSONObject(string)
                    val code1 = jo.getString("code")
                    val msg = jo.getString("msg")
                    val data = jo.getString("data")
                    if (code1 != "0") {
                        runOnUiThread {
                            this@MyInfoActivity.dismissLoadingDialog()
                            CustomToast.showToast(this@MyInfoActivity, msg)
                        }
                        return
                    }else{
                        // The upload server's "data" string is passed on as the avatar value for
                        // the profile edit.
                        uploadTopDataAndImg(data)
                    }
                } else {
                    this@MyInfoActivity.dismissLoadingDialog()
                }
                } catch (e: JSONException) {
                    runOnUiThread {
                        this@MyInfoActivity.dismissLoadingDialog()
                        Utils().requestError(this@MyInfoActivity)
                    }
                }
            }
        })
    }

    private fun uploadTopDataAndImg(img: String) {
        val stringName: String = name!!.getText().toString()
        val stringSex: String = sex!!.getText().toString()
        // This maps the shown text back to the codes that init() reads: "男" becomes 1 and "女"
        // becomes 2. Any other text sends an empty value.
        var stringSexParamenter=""
        if (stringSex == "男"){
            stringSexParamenter="1"
        }else if (stringSex == "女"){
            stringSexParamenter="2"
        }

        RestClient.getInstance().myInfoEdit(img,stringName,stringSexParamenter).enqueue(object :
            CallBack() {
            override fun onSuccess(call: Call<String?>, response: Response<String?>?) {
                this@MyInfoActivity.dismissLoadingDialog()
                val resultJson = response!!.body()
                Log.e("myInfoEdit", "myInfoEdit====$resultJson")
                val jsonObject = JSONObject(resultJson)
                val code = jsonObject.getString("code")
                val msg = jsonObject.getString("msg")
                if ("0" != code) {
                    CustomToast.showToast(this@MyInfoActivity, msg)
                } else {
                    // The cropped temp file is removed only after the server accepts the edit. On
                    // an error it is kept, so the user can retry.
                    if (this@MyInfoActivity.avatar_file != null && this@MyInfoActivity.avatar_file!!.exists()) {
                        this@MyInfoActivity.avatar_file!!.delete()
                    }
                    this@MyInfoActivity.finish()
                }
            }

            override fun onError(call: Call<String?>) {
                this@MyInfoActivity.dismissLoadingDialog()
                Utils().requestError(this@MyInfoActivity)
            }
        })
    }

    /**
     * 弹出选择相片方式
     */
    private fun initPopupWindowPhotoChoose() {
        //加载布局
        val contentView = layoutInflater.inflate(R.layout.pop_window_choose_photo, null)
        //设置弹出窗体
        popupWindow_photo = PopupWindow(
            contentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true
        )
        //设置点击其他区域popupWindow自动消失
        popupWindow_photo!!.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        //设置进出动画
        popupWindow_photo!!.setAnimationStyle(R.style.AnimationFromButtom)
        //关联父控件,在底部显示

        var layout = layoutInflater.inflate(R.layout.activity_resource, null)


        // The popup is shown at the bottom of the screen. The background is dimmed to 0.3 alpha,
        // and the dismiss listener restores it to 1.
        popupWindow_photo!!.showAtLocation(layout, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.3f, this)
        popupWindow_photo!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                //在dismiss中恢复透明度
                Utils().BackgroudAlpha(1f,this@MyInfoActivity)
            }

        })
        // Returning false lets touches reach the popup's own buttons.
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return false
            }
        })

        //绑定初始化点击事件
        album_photo = contentView.findViewById<View>(R.id.album) as TextView
        photograph_photo = contentView.findViewById<View>(R.id.photograph) as TextView
        val tv3 = contentView.findViewById<View>(R.id.tv3) as TextView

        album_photo!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow_photo?.dismiss()
                val intent = Intent(Intent.ACTION_PICK, null)
                intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                startActivityForResult(intent, 0)
            }
        })

        photograph_photo!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow_photo?.dismiss()
                Camera()
            }
        })
        tv3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow_photo?.dismiss()
            }
        })
    }
    private var cameraName="camera_temp_random.jpg"

    /**
     * 拍照
     */
    private fun Camera() {
        // The leading slash matters because the camera result branch appends cameraName straight
        // to the storage root path without a separator. The millisecond timestamp replaces
        // "random", so each capture gets its own file name.
        cameraName = "/camera_temp_random.jpg".replace("random", Date().time.toString())
        val file = File(Environment.getExternalStorageDirectory(), cameraName)
        if(!file.exists()){
            file.createNewFile()
        }
        var un : Uri
        // From M upward a content URI from FileProvider is handed to the camera, and the flag
        // below grants it read access. Older versions get a plain file URI. The authority string
        // must match the provider the app declares.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            un = FileProvider.getUriForFile(this, "com.solvolia.dcwa_app.file.provider", file)
        } else {
            un = Uri.fromFile(File(Environment.getExternalStorageDirectory(), cameraName))
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
            un)
        startActivityForResult(intent, 1)
    }
    private var sexStr = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only request codes 0 (album) and 1 (camera) are handled. Any other OK result returns
        // without reaching super.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0//相册选择
                -> {
                    if (data == null) {
                        return
                    }
                    // The album returns a content URI. It is turned into a File because
                    // sendMultipart uploads Files.
                    val uri = CameraAlbumUtils.getMIUIUri(data,this)
                    val file = FileUtils.getFileFromUri(uri,this)

                    // A new pick replaces any earlier one, so only the photo shown is uploaded.
                    photosFile.clear()
                    photosFile.add(file)
                    avatar!!.setImageURI(uri)
                }
                1//拍照选择
                -> {
                    //设置文件保存路径这里放在跟目录下
                    val file = File(Environment.getExternalStorageDirectory().toString() + cameraName)
                    photosFile.clear()
                    photosFile.add(file)
                    avatar!!.setImageURI(Uri.fromFile(file))
                }
                else -> return
            }
        }
        if (resultCode == RESULT_CANCELED) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /******************************************以下是裁剪照片方法*************************************  */
    /**
     * 裁剪照片
     *
     * @param mFileType 1 使用uri 2 使用file
     */
    fun startPhotoZoom(mFileType: Int, photoUri: Uri?, file: File?) {
        var mCurrentPhotoOrVideo: Uri? = null
        // Type 1 uses photoUri as given, and type 2 turns file into a content URI. Any other value
        // leaves the data URI null.
        when (mFileType) {
            1 -> mCurrentPhotoOrVideo = photoUri
            2 -> mCurrentPhotoOrVideo =
                Utils().getImageContentUri(
                    this,
                    file
                )
        }
        // This asks for a 1:1 crop scaled to 200x200. return-data puts the bitmap in the result
        // extras under "data", which setPicToView reads. The result comes back with request code
        // 2.
        val intent = Intent("com.android.camera.action.CROP")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.setDataAndType(mCurrentPhotoOrVideo, "image/*")
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true")
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200)
        intent.putExtra("outputY", 200)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, 2)
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    private fun setPicToView(picdata: Intent) {
        val extras = picdata.extras
        if (extras != null) {
            val photo = extras.getParcelable<Bitmap>("data")
            avatar_file = saveToFile(photo!!)
            // The cropped image is added to the same list as album and camera picks, so it is
            // uploaded along with them.
            photosFile.add(avatar_file!!)
            avatar!!.setImageURI(Uri.fromFile(avatar_file))
        }
    }

    @Throws(IOException::class)
    fun saveToFile(bm: Bitmap): File {
        val path = Environment.getExternalStorageDirectory().toString()
        // This always reuses the single temp.jpg in the storage root and replaces it on every
        // call. The JPEG is written at quality 100.
        val testFile = File(Environment.getExternalStorageDirectory().toString() + "/temp.jpg")
        if (testFile.exists()) {
            testFile.delete()
            testFile.createNewFile()
        } else {
            testFile.createNewFile()
        }
        val imagePath = "$path/temp.jpg"
        val myCaptureFile = File(imagePath)
        val bos = BufferedOutputStream(FileOutputStream(myCaptureFile))
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        bos.flush()
        bos.close()
        return myCaptureFile
    }

    fun delete_pic(image: File) {
        image.delete()
    }
    private fun initPopupWindowSexChoose() {
        //加载布局
        val contentView =
            layoutInflater.inflate(R.layout.pop_window_choose_sex, null)
        //设置弹出窗体
        popupWindow_photo = PopupWindow(
            contentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true
        )
        //设置点击其他区域popupWindow自动消失
        popupWindow_photo!!.setBackgroundDrawable(ColorDrawable(0x00ffffff))
        //设置进出动画
        popupWindow_photo!!.setAnimationStyle(R.style.AnimationFromButtom)
        //关联父控件,在底部显示

        var layout = layoutInflater.inflate(R.layout.activity_resource, null)


        popupWindow_photo!!.showAtLocation(layout, Gravity.BOTTOM, 0, 0)
        Utils().BackgroudAlpha(0.5f, this)
        popupWindow_photo!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                //在dismiss中恢复透明度
                Utils().BackgroudAlpha(1f,this@MyInfoActivity)
            }

        })
        contentView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return false
            }
        })

        //绑定初始化点击事件
        album_photo = contentView.findViewById<View>(R.id.album) as TextView
        photograph_photo = contentView.findViewById<View>(R.id.photograph) as TextView
        val tv3 = contentView.findViewById<View>(R.id.tv3) as TextView
        album_photo!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow_photo?.dismiss()
                // The text set here is what uploadTopDataAndImg maps back to "1" or "2".
                sex!!.setText("男")
                sexStr="1"
            }
        })
        photograph_photo!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow_photo?.dismiss()
                sex!!.setText("女")
                sexStr="2"
            }
        })
        tv3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                popupWindow_photo?.dismiss()
                // Cancelling clears sexStr but leaves the text shown in sex unchanged.
                sexStr=""
            }
        })
    }
}
