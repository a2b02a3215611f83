package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.content.Context
import android.view.View
import android.widget.Button

import com.solvolia.dcwa_app.Base.BaseFragment
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Loadsir.LoadingCallback
import com.kingja.loadsir.core.Transport

internal class TimeoutTransport(private val rent: FragmentShoppingCarRent, private val loadCallBack: BaseFragment.LoadCallBack?) : Transport {


    override fun order(context: Context?, view: View?) {
        val btnRetry = view?.findViewById<Button>(R.id.btn_retry)
        btnRetry?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Shows the loading view before calling back, so the retry reload begins with the
                // spinner visible.
                rent.mLoadService?.showCallback(LoadingCallback::class.java)
                // With no callback, retry only switches to loading.
                if (loadCallBack!=null){loadCallBack.onLoadBack(rent.TIMEOUT_INDEX)}
            }
        })
    }
}
