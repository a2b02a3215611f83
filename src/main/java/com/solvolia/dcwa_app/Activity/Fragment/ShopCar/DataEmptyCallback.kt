/*
 * Tells LoadSir to show the shop empty-data layout as the empty-state view.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import com.solvolia.dcwa_app.R
import com.kingja.loadsir.callback.Callback

class DataEmptyCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_shop_data_empty
    }

}
