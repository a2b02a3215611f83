/*
 * Compresses each path in turn on a new thread: it reads the bounds first, picks a power-of-two
 * sample size, decodes, and writes a JPEG. The whole result list is posted to the main thread at
 * once. A photo that fails keeps its original path, so the result list is the same length and
 * order as the input.
 */
package com.solvolia.dcwa_app.Utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses the picked photos (at most 1280 px on the long side, JPEG 80) into the cache folder
 * on a worker thread, then reports their paths on the main thread.
 */
class CompressPhotoUtils {

    interface CompressCallBack {
        fun success(list: List<String>?)
    }

    fun CompressPhoto(context: Context, list: List<String>, callBack: CompressCallBack) {
        // Copies the caller's list so later changes to it do not affect the worker thread.
        val paths = ArrayList(list)
        Thread {
            val result = ArrayList<String>()
            for (path in paths) {
                result.add(compress(context, path))
            }
            // The callback always runs on the main thread, so it can update views.
            Handler(Looper.getMainLooper()).post { callBack.success(result) }
        }.start()
    }

    private fun compress(context: Context, path: String): String {
        return try {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            // Doubles the sample until the long side fits, for example 4000x3000 goes 4000, then
            // 2000, then 1000, so the sample is 4 and the result is about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
            val opts = BitmapFactory.Options()
            opts.inSampleSize = sample
            // If decoding fails, the original path is returned and nothing is written.
            val bitmap = BitmapFactory.decodeFile(path, opts) ?: return path
            // The timestamp in the name keeps repeated compressions of the same file from
            // overwriting each other.
            val out = File(context.cacheDir, "compress_" + System.currentTimeMillis() + "_" + File(path).name)
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            bitmap.recycle()
            out.absolutePath
        } catch (e: Exception) {
            // Any failure falls back to the original path.
            e.printStackTrace()
            path
        }
    }
}
