/*
 * Shows the installed version, read from the package manager, under the 关于我们 back bar.
 */
package com.solvolia.dcwa_app.Activity.Activity.Main.Mime

import android.os.Bundle
import android.widget.TextView

import com.solvolia.dcwa_app.Base.Back
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.R

/**
 * 关于我们: the app's name and installed version, opened from SettingActivity.
 */
class AboutUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        Back().backBtn(this@AboutUsActivity, "关于我们")
        // getPackageInfo on the app's own package name with flags 0; a versionName of 1.2 is shown
        // as V1.2.
        val info = packageManager.getPackageInfo(packageName, 0)
        findViewById<TextView>(R.id.tv_version).text = "V${info.versionName}"
    }
}
