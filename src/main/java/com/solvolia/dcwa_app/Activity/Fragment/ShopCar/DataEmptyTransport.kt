/*
 * A LoadSir Transport for the empty-data view: its two buttons report codes 3 and 4 to the
 * fragment's LoadCallBack, which decides what each code does.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import android.widget.TextView

import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.kingja.loadsir.core.Transport

internal class DataEmptyTransport(private val loadCallBack: BaseFragment.LoadCallBack?) : Transport {


    override fun order(context: Context?, view: View?) {
        val tvAction = view?.findViewById<TextView>(R.id.tv_action)
        val tvCollection = view?.findViewById<TextView>(R.id.tv_collection)
        // Safe calls skip a button the view lacks, and with a null loadCallBack both taps do
        // nothing.
        tvAction?.setOnClickListener(object : View.OnClickListener {
            override  fun onClick(v: View?) {
                if (loadCallBack!=null){loadCallBack.onLoadBack(3)}
            }
        })
        tvCollection?.setOnClickListener(object : View.OnClickListener {
            override  fun onClick(v: View?) {
                if (loadCallBack!=null){loadCallBack.onLoadBack(4)}
            }
        })
    }
}
