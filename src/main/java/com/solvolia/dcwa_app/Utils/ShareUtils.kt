/*
 * Shares a page link built as frontUrl + id. Type 4 only copies that link to the clipboard and
 * shows a toast. Every other type sets up a ShareSDK OnekeyShare with the name as title and text
 * and rootUrl as the image, then opens it for the chosen platform.
 */
package com.solvolia.dcwa_app.Utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.View.CustomToast

/**
 * ShareSDK share of the page frontUrl + id, titled name, with rootUrl as the image:
 * type 0 WeChat, 1 Moments, 2 QQ, 3 QZone, 4 copies the link.
 */
object ShareUtils {

    @JvmStatic
    fun share(ac: BaseActivity, type: Int, frontUrl: String, rootUrl: String, name: String, id: String) {
        val url = frontUrl + id
        if (type == 4) {
            val clipboard = ac.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.primaryClip = ClipData.newPlainText(name, url)
            CustomToast.showToast(ac, "链接已复制")
            return
        }
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        oks.setTitle(name)
        // Only types 2 and 3 get the title link; every type gets setUrl below.
        if (type == 2 || type == 3) oks.setTitleUrl(url)
        oks.setText(name)
        oks.setImageUrl(rootUrl)
        oks.setUrl(url)
        // Any type other than 0, 1, 2 or 4, such as 5 or -1, falls through to QZone.
        oks.setPlatform(
            when (type) {
                0 -> Wechat.NAME
                1 -> WechatMoments.NAME
                2 -> QQ.NAME
                else -> QZone.NAME
            }
        )
        oks.show(ac)
    }
}
