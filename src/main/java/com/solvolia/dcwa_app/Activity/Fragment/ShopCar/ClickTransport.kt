/*
 * Wires two text views inside a LoadSir callback view so that tapping them sends codes 3 and 4 to
 * the fragment's load callback.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import android.widget.TextView
import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.core.Transport

internal class ClickTransport(private val loadCallBack: BaseFragment.LoadCallBack?) : Transport {
    override fun order(context: Context?, view: View?) {
        // If the view is null or lacks an id, that listener is not set; a null loadCallBack makes
        // taps do nothing.
        val tvEdit = view?.findViewById<TextView>(R.id.tv_edit)
        val tvCollection = view?.findViewById<TextView>(R.id.tv_collection)
        tvEdit?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadCallBack?.onLoadBack(3)
            }

        })
        tvCollection?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadCallBack?.onLoadBack(4)
            }
        })
    }
}
