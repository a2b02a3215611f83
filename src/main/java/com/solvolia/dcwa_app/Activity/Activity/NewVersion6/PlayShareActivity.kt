/*
 * Shows a share poster for a course or live session and lets the user share a link to it or save
 * the poster to external storage. The poster URL comes from the imageUrl extra when that extra is
 * non-empty; otherwise it comes from a course or live endpoint chosen by the isLive extra, and it
 * is kept in imageUrl. Saving downloads the image and writes it on a background thread, records
 * the file in filePath, and reports through handler. The handler then shows a toast or, when
 * isShare is set, opens the share panel with that file.
 */
package com.solvolia.dcwa_app.Activity.Activity.NewVersion6

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.View

import cn.sharesdk.onekeyshare.OnekeyShare

import com.belmero.dcwa_app.Utils.PopUtils
import com.belmero.dcwa_app.api.RestClientNew
import com.solvolia.dcwa_app.Api.CallBackNew
import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Glide.ImageLoaderManager
import com.solvolia.dcwa_app.View.CustomToast
import kotlinx.android.synthetic.main.activity_play_share.*

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class PlayShareActivity : BaseActivity() {

    /**
     * Set by the share and save buttons and read only when a save result reaches handler, so the
     * most recent tap decides whether a successful save shows a toast or opens the share panel.
     */
    private  var isShare: Boolean = false
    private var imageUrl = ""
    private var filePath = ""
    /**
     * Created on the main thread, so the background save thread uses it to send its result to
     * where toasts and the share panel can be shown; what 0 means failure and any other value
     * means success.
     */
    private val handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                showToast("图片保存出错！")
                return
            }

            if (isShare) {
                showShare(this@PlayShareActivity)
            } else {
                showToast("图片保存成功")
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_share)

        Back().backBtn(this,"分享")

        initOnClick()

        // A non-empty imageUrl extra is shown directly and no request is made; otherwise the
        // poster is fetched by the id extra.
        if(intent.hasExtra("imageUrl") && intent.getStringExtra("imageUrl") != ""){

            imageUrl = intent.getStringExtra("imageUrl")
            ImageLoaderManager.loadImage(this, imageUrl, iv_share)
        }else{
                // The isLive extra must be present and true to use the live endpoint; in every
                // other case the course endpoint is called.
                if (intent.hasExtra("isLive") && intent.getBooleanExtra("isLive", false)) {
                    getLiveUrl()
                } else {
                    getCourseUrl()
                }
        }
    }

    private fun initOnClick() {

        ll_share.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                isShare = true
                // The value of isLive picks the branch, as in onCreate; the two branches
                // differ in subtitle and in the link's type value.
                if(intent.hasExtra("isLive") && intent.getBooleanExtra("isLive", false)){
                    val sharePopUp = PopUtils()
                    val img = intent.getStringExtra("img")
                    sharePopUp.newShare(this@PlayShareActivity,intent.getStringExtra("title"), "直播详情", "http://share.example/sharecl.html?&type=7&id=" + intent.getStringExtra("id"), img)
                } else {
                    val sharePopUp = PopUtils()
                    val img = intent.getStringExtra("img")
                    sharePopUp.newShare(this@PlayShareActivity,intent.getStringExtra("title"),"课程详情", "http://share.example/sharecl.html?type=6&id=" + intent.getStringExtra("id"),img)
                }
            }
        })

        ll_save.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                isShare = false
                saveImage()
            }
        })
    }

    private fun getCourseUrl() {

        showLoadingDialog()

        RestClientNew.getInstance().getShareImagesUrl(intent.getStringExtra("id")).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {

                dismissLoadingDialog()

                showToast(msg)

            }

            override fun onSuccess(data: String, msg: String) {

                dismissLoadingDialog()

                    // The response data is used as the poster URL as it stands and kept for
                    // saveImage; on error imageUrl stays empty, so a later save reports failure.
                    imageUrl = data

                    ImageLoaderManager.loadImage(this@PlayShareActivity, imageUrl, iv_share)
            }

        })
    }

    private fun getLiveUrl() {

        showLoadingDialog()

        RestClientNew.getInstance().getShareImagesUrlOfLive(intent.getStringExtra("id")).enqueue(object : CallBackNew() {
            override fun onError(msg: String) {

                dismissLoadingDialog()

                showToast(msg)
            }

            override fun onSuccess(data: String, msg: String) {

                dismissLoadingDialog()

                imageUrl = data

                ImageLoaderManager.loadImage(this@PlayShareActivity, imageUrl, iv_share)
            }
        })
    }

    private fun saveImage() {
        object : Thread() {
            override fun run() {
                // No poster URL has arrived yet, so there is nothing to download.
                if ("" == imageUrl) {
                    handler.sendEmptyMessage(0)
                    return
                }
                var bitmap: Bitmap? = null
                try {
                    val url = URL(imageUrl)
                    val conn = url.openConnection() as HttpURLConnection
                    conn.connectTimeout = 6000//超时设置
                    conn.doInput = true
                    conn.useCaches = false//设置缓冲
                    val `is` = conn.inputStream//获得图片的数据流
                    bitmap = BitmapFactory.decodeStream(`is`)
                    `is`.close()
                } catch (e: Exception) {
                    e.printStackTrace()

                }

                // Covers both a failed connection, which the catch above swallows, and a stream
                // that BitmapFactory could not decode.
                if (bitmap == null) {
                    handler.sendEmptyMessage(0)
                    return
                }

                val path = Environment.getExternalStorageDirectory().path
                val directory = "$path/xmdj_zb"

                val file = File(directory)
                if (!file.exists())
                //判断文件目录是否存在
                    file.mkdir()
                // A millisecond timestamp name gives each save its own file; showShare later reads
                // this same path.
                filePath = directory + "/" + System.currentTimeMillis() + ".jpg"
                try {
                    val fos = FileOutputStream(filePath)
                    //保存
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.close()
                    handler.sendEmptyMessage(1)
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(0)
                }

            }
        }.start()
    }

    private fun showShare(ac: Activity) {
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // If the file is missing, a toast is shown but the panel still opens, just without an
        // image.
        if (File(filePath).exists()) {
            oks.setImagePath(filePath)//确保SDcard下面存在此张图片
        } else {
            CustomToast.showToast(this, "图片读取失败，无法分享")
        }
        // 启动分享GUI
        oks.show(ac)
    }

}
