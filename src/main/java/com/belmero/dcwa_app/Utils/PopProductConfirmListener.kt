/*
 * Confirm handler for a product-picking popup that needs at least one model whose choiceFlag is
 * "1". With none, or with an empty list, it shows a toast and leaves the popup open.
 */
package com.belmero.dcwa_app.Utils

import android.view.View
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Adapter.LiveProductListModel
import com.solvolia.dcwa_app.Base.BaseActivity

import java.util.ArrayList

class PopProductConfirmListener(
    private val list: ArrayList<LiveProductListModel>,
    private val activity: BaseActivity,
    private val window: PopupWindow,
    private val callBack: PopUtils.LiveProductCallBack?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        var flag = false
        for (model in list) {
            if (model.choiceFlag == "1") {
                flag = true
                break
            }
        }
        if (!flag) {
            activity.showToast("请选择需要上架商品")
            return
        }
        // The popup is dismissed before the callback runs, and the callback receives the whole
        // list, unflagged items included.
        window.dismiss()
        callBack?.onCallBack(list)
    }
}
