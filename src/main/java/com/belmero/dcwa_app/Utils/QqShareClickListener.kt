/*
 * Share button handler: calls BackgroudAlpha with 1.0f, dismisses the popup, then passes the
 * constant 2 and the stored URLs, name and course id to ShareUtils.share.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Base.BaseActivity
import com.solvolia.dcwa_app.Utils.ShareUtils
import com.solvolia.dcwa_app.Utils.Utils

internal class QqShareClickListener(
    private val activity: BaseActivity,
    private val window: PopupWindow,
    private val share_front_url: String,
    private val share_root_url: String,
    private val share_name: String,
    private val course_id: String,
    private val share: PopUtils.Share?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        Utils().BackgroudAlpha(1.0f, activity);
        window.dismiss()
        ShareUtils.share(activity, 2, share_front_url, share_root_url, share_name, course_id);
        // The optional Share callback fires last; with a null share the sharing still happens but
        // nothing is notified.
        share?.onShare()
    }
}
