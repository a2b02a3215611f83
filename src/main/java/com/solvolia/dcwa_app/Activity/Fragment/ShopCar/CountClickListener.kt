/*
 * Opens a count-input popup for a tapped cart row, prefilled with its number; InputCountCallback
 * applies the entry.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ShoppingCarAdapter

internal class CountClickListener(val sell: FragmentShoppingCarSell) : ShoppingCarAdapter.OnCountClick {
    override fun countClick(position: Int) {
        val number = sell.shoppingCarModels[position].number
        //输入购物车数量
        PopUtils().initPopupWindowInputCount(sell.activity!!, number.toString(), InputCountCallback(this, position))
    }
}
