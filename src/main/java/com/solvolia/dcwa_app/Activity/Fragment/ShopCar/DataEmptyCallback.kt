package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.view.View

import com.solvolia.dcwa_app.R
import com.kingja.loadsir.callback.Callback

class DataEmptyCallback : Callback() {
    override fun getRootView(): View {
        val rootView = super.getRootView()
        return rootView
    }

    /**
     * Layout LoadSir inflates whenever this empty-data state is shown.
     */
    override fun onCreateView(): Int {
        return R.layout.layout_shop_data_empty
    }

}
