/*
 * Launches the gallery picker, the camera and the system crop screen from a BaseActivity, and
 * turns their results into Files. album and camera store the activity in ac and pick a timestamped
 * temp name. onActivityResult then uses ac and cameraTempName to build its result, so it must
 * follow one of those calls. photoZoom also needs ac and asks for the cropped Bitmap back in the
 * result extras, which setPicToView writes to a new JPEG through bitmapSaveToFile.
 */
package com.solvolia.dcwa_app.Utils.CameraAlbumUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.util.Log
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.OSUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

object CameraAlbumUtils{

    // 定义全局变量
    private var ALBUM_INTENT_FLAG = 1001
    /**
     * Request codes passed to startActivityForResult and compared again in onActivityResult; they
     * must stay distinct so each result reaches the right branch.
     */
    private var CAMERA_INTENT_FLAG = 1002
    private var ZOOM_INTENT_FLAG = 1003
    /**
     * Authority given to FileProvider.getUriForFile; it has to equal the authority of a provider
     * the app declares, or getUriForFile throws.
     */
    private var provider = "com.solvolia.dcwa_app.file.provider"

    private var albumTempName = "/album_temp_random.jpg"
    /**
     * camera() rewrites this before each capture and onActivityResult reads it back, so the
     * handler always uses the name from the most recent camera() call.
     */
    private var cameraTempName = "/camera_temp_random.jpg"

    /**
     * Activity from the latest album or camera call; photoZoom and onActivityResult dereference it
     * with !!, so they throw if neither has run yet.
     */
    private var ac: BaseActivity? = null

    /**
     * 跳转相册
     */
    fun album(activity: BaseActivity) {
        ac = activity

        //随机生成图片名称，避免重复
        albumTempName = "/album_temp_random.jpg".replace("random", Date().time.toString())

        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            "image/*"
        )
        activity.startActivityForResult(intent, ALBUM_INTENT_FLAG)
    }

    /**
     * 跳转相机
     */
    @Throws(IOException::class)
    fun camera(activity: BaseActivity) {
        ac = activity

        //随机生成图片名称，避免重复
        cameraTempName = "/camera_temp_random.jpg".replace("random", Date().time.toString())

        val uri: Uri

        // With Date().time equal to 123, the photo path becomes /camera_temp_123.jpg at the root
        // of external storage.
        val imageFile = File(
            Environment.getExternalStorageDirectory(),
            cameraTempName
        )

        // Creating the empty file first gives getUriForFile and the camera app an existing target
        // at the same path onActivityResult rebuilds later.
        if (!imageFile.exists()) {
            imageFile.createNewFile()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(
                activity, provider, imageFile
            )
        } else {
            uri = Uri.fromFile(
                File(
                    Environment.getExternalStorageDirectory(),
                    cameraTempName
                )
            )
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //设置Action为拍照
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        //将拍取的照片保存到指定URI
        activity.startActivityForResult(intent, CAMERA_INTENT_FLAG)
    }

    /**
     * 裁剪图片方法实现
     */
    fun photoZoom(uri: Uri?) {
        // The crop result comes back with ZOOM_INTENT_FLAG, which onActivityResult has no branch
        // for, so that method returns null for it.
        val intent = Intent("com.android.camera.action.CROP")

        //兼容版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.setDataAndType(uri, "image/*")
        //设置裁剪
        intent.putExtra("crop", "true")
        //裁剪宽高比
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        //裁剪输出大小
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        // Asks the crop screen to put the cropped Bitmap itself into the "data" extra, which
        // setPicToView reads.
        intent.putExtra("return-data", true)
        ac!!.startActivityForResult(intent, ZOOM_INTENT_FLAG)
    }

    /**
     * 提取保存裁剪之后的图片数据
     */
    @Throws(IOException::class)
    fun setPicToView(picdata: Intent): File? {
        // Returns null when the result has no extras; if extras exist but hold no "data" Bitmap,
        // photo!! throws.
        val extras = picdata.extras
        //判断是否有数据返回
        if (extras != null) {
            val photo = extras.getParcelable<Bitmap>("data")
            //得到bitmap图片
            return bitmapSaveToFile(photo!!)
        }
        return null
    }

    @Throws(IOException::class)
    fun bitmapSaveToFile(bm: Bitmap): File {
        //随机生成图片名称，避免重复
        val resultFileName = "/camera_album_temp_random.jpg".replace(
            "random",
            Date().time.toString()
        )
        // Example: time 123 gives <external storage>/camera_album_temp_123.jpg; an existing file
        // there is deleted and recreated empty before writing.
        var result = File(
            Environment.getExternalStorageDirectory().toString() + resultFileName
        )
        if (result.exists()) {
            result.delete()
            result.createNewFile()
        } else {
            result.createNewFile()
        }
        result =
            File(Environment.getExternalStorageDirectory().toString() + resultFileName)
        val stream = BufferedOutputStream(FileOutputStream(result))
        // Quality 100 is the least lossy JPEG setting; the stream is flushed and closed before the
        // file is returned.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.flush()
        stream.close()
        return result
    }

    /**
     * 删除图片
     */
    fun delete_pic(file: File) {
        // The Boolean from delete is ignored, so a missing file gives no signal.
        file.delete()
    }

    /**
     * Returns a File only for an OK album or camera result; a cancel, any other result code, or
     * any other request code, including the crop one, gives null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): File? {
        if (resultCode == Activity.RESULT_OK) {//==-1
            if (requestCode == ALBUM_INTENT_FLAG) {//跳转相册
                if (intent != null) {
                    val uri = getMIUIUri(intent, ac!!)

                    Log.e("sdsdsds====", "uri===" + uri)

                    // The picked URI, after the MIUI correction, is turned into a File by
                    // FileUtils.getFileFromUri using the stored activity.
                    return FileUtils.getFileFromUri(uri, ac!!)
                }
            } else if (requestCode == CAMERA_INTENT_FLAG) {//跳转相机
                // The camera wrote to the EXTRA_OUTPUT URI, so the path is rebuilt from
                // cameraTempName rather than read from the returned intent.
                val temp = File(
                    Environment.getExternalStorageDirectory().toString() + cameraTempName
                )

                Log.e("sdsdsds====", "temp===" + temp)
                return temp
            }
            return null
        } else if (resultCode == Activity.RESULT_CANCELED) {//==0
            return null
        }

        return null
    }


    fun getMIUIUri(intent: Intent, context: Context): Uri {
        var filepathUri = intent.data
        //修复miui系统选择图库出现的URI路径错误问题
        if ("sys_miui" == OSUtils.getSystem()) {
            val type = intent.type
            val scheme = filepathUri?.scheme
            if (filepathUri != null && type != null && scheme != null) {
                if (scheme == "file" && type.contains("image/")) {
                    val path = filepathUri.encodedPath ?: return filepathUri
                    var imgNo: Int

                    val decode = Uri.decode(path)
                    val cr = context.contentResolver
                    val buff = StringBuilder()
                    //这里的MediaStore.Images.ImageColumns.DATA匹配前面找到的照片路径
                    buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")")
                    val cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Images.ImageColumns._ID),
                        buff.toString(), arrayOf(decode), null
                    )
                    imgNo = 0

                    cur!!.moveToFirst()
                    // If several rows match, the loop keeps the last _ID; an empty cursor leaves
                    // imgNo at 0.
                    while (!cur.isAfterLast) {
                        imgNo = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                        cur.moveToNext()
                    }
                    if (imgNo != 0) {

                        return Uri.parse("content://media/external/images/media/" + imgNo)
                    }
                }
            }
        }


        return filepathUri!!
    }


}
