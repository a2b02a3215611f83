/*
 * Closes the share popup and hands its stored front URL, root URL, name and course id to
 * ShareUtils.share with channel code 4, after calling Utils().BackgroudAlpha with 1f on the
 * activity.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.ShareUtils
import com.solvolia.dcwa_app.Utils.Utils

internal class CopyLinkProductShareClickListener(private val activity: BaseActivity, private val window: PopupWindow, private val share_front_url:String,
                                             private val share_root_url:String, private val share_name:String,
                                             private val course_id:String, private val share: PopUtils.Share?) : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils().BackgroudAlpha(1f,activity)
        window.dismiss()
        ShareUtils.share(activity,4,share_front_url,share_root_url,share_name,course_id)
        // The callback is optional, so a null share just skips it; onShare runs only after
        // ShareUtils.share has returned.
        if (share!=null){
            share.onShare()
        }
    }
}
