package com.solvolia.dcwa_app.Utils.CameraAlbumUtils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

object FileUtils {
    /**
     * The file behind a URI: a file URI's path, a content URI's DATA column, or else a copy of
     * the content in the cache folder.
     */
    @JvmStatic
    fun getFileFromUri(uri: Uri, context: Context): File {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return File(uri.path!!)
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val path = it.getString(0)
                    if (path != null && File(path).exists()) return File(path)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val file = File(context.cacheDir, "pick_" + System.currentTimeMillis() + ".jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        }
        return file
    }
}
