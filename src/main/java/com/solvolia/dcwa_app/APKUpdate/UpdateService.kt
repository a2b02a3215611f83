/*
 * Downloads an apk from a URL passed in the start intent on a worker thread, then hands the file
 * to the system installer. startUpdate packs url and fileName into the intent; onStartCommand
 * reads them, defaulting the name to dcwa.apk, and runs the download; install builds the view
 * intent. Each UI outcome (install, failure toast, stopSelf) is posted to the main looper, so they
 * run in posting order and the service stops only after the install or the toast.
 */
package com.solvolia.dcwa_app.APKUpdate

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.support.v4.content.FileProvider
import com.solvolia.dcwa_app.View.CustomToast
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the new apk in the background into <external storage>/dcwa/<fileName>, then opens the
 * installer (through the FileProvider on Android 7 and later) and stops.
 */
class UpdateService : Service() {

    companion object {
        @JvmStatic
        fun startUpdate(context: Context, url: String, fileName: String) {
            context.startService(Intent(context, UpdateService::class.java).putExtra("url", url).putExtra("fileName", fileName))
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("url")
        val fileName = intent?.getStringExtra("fileName") ?: "dcwa.apk"
        // With no url the service stops at once and no thread starts.
        if (url.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            val main = Handler(Looper.getMainLooper())
            try {
                val dir = File(Environment.getExternalStorageDirectory().toString() + "/dcwa")
                if (!dir.exists()) dir.mkdirs()
                val file = File(dir, fileName)
                val conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 15000
                conn.readTimeout = 30000
                try {
                    // FileOutputStream truncates any earlier file of the same name; an HTTP error
                    // status throws from inputStream and lands in the catch.
                    conn.inputStream.use { input -> FileOutputStream(file).use { input.copyTo(it) } }
                } finally {
                    conn.disconnect()
                }
                main.post { install(file) }
            } catch (e: Exception) {
                e.printStackTrace()
                main.post { CustomToast.showToast(this, "下载失败") }
            }
            // Runs on success or failure, queued behind the install or the toast.
            main.post { stopSelf(startId) }
        }.start()
        // The service is not restarted if the process is killed mid-download.
        return START_NOT_STICKY
    }

    private fun install(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider the app declares, or getUriForFile throws.
            val contentUri = FileProvider.getUriForFile(this, "com.solvolia.dcwa_app.file.provider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        startActivity(intent)
    }
}
