/*
 * Item-click handler for a popup list that hands the tapped element to the StyleCallBack, then
 * calls closeKeyBoard and dismisses the window.
 */
package com.belmero.dcwa_app.Utils

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.PopupWindow

import com.solvolia.dcwa_app.Adapter.Model.LeftMenuModel
import com.solvolia.dcwa_app.Utils.Utils

import java.util.ArrayList

internal class FenLeiItemClickListener(private val back: PopUtils.StyleCallBack, private val list: ArrayList<*>,
                                       private val activity: Activity, private val window: PopupWindow) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The element must be a LeftMenuModel, or the cast throws ClassCastException; onStyle runs
        // before the window closes.
        back.onStyle(list[position] as LeftMenuModel)
        Utils().closeKeyBoard(activity, view)
        window.dismiss()
    }
}
