/*
 * Adapter click handler that looks up the clicked position, dismisses the popup, and then passes
 * that model to onItemCLick if a callback is set.
 */
package com.belmero.dcwa_app.Utils

import android.widget.PopupWindow

import com.solvolia.dcwa_app.Adapter.Adapter.adapterV6.LiveCheckedProductListAdapter
import com.solvolia.dcwa_app.Adapter.LiveProductListModel

import java.util.ArrayList

class PopProductLiveCheckedAdapterListener(
    private val list: ArrayList<*>,
    private val window: PopupWindow,
    private val callBack: PopUtils.LiveProductCallBack?
) : LiveCheckedProductListAdapter.OnClick {
    override fun onClick(position: Int) {
        // The position must be in range, and the entry must be a LiveProductListModel, or the cast
        // throws.
        val model = list[position] as LiveProductListModel
        window.dismiss()
        callBack?.onItemCLick(model)
    }

}
