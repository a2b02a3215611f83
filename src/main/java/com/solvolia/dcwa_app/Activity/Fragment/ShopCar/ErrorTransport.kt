package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import android.widget.Button

import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback
import com.kingja.loadsir.core.Transport

internal class ErrorTransport(private val rent: FragmentShoppingCarRent, private val loadCallBack: BaseFragment.LoadCallBack?) : Transport {


    override fun order(context: Context?, view: View?) {
        val btn_retry = view?.findViewById<Button>(R.id.btn_retry)
        btn_retry?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Shows the loading view first; the callback then reloads, identified by
                // ERROR_INDEX.
                rent.mLoadService?.showCallback(LoadingCallback::class.java)
                // With no callback, retry only switches to loading.
                if (loadCallBack!=null){loadCallBack.onLoadBack(rent.ERROR_INDEX)}
            }
        })
    }
}
