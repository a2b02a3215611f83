/*
 * Handles a tap on a cart row's count by opening the count-input popup preset to the row's number.
 * When a new count is entered, it stores the count on the row, recomputes the host fragment's
 * totals and labels, refreshes the list and sends the count to the server.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import android.annotation.SuppressLint

import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.Adapter.Adapter.adapterV1V2.ShoppingCarAdapter
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

internal class OnCountClickHandler(private val rent: FragmentShoppingCarRent) : ShoppingCarAdapter.OnCountClick {
    override fun countClick(pos: Int) {
        val shoppingCarModel = rent.shoppingCarModels[pos]
        val count = shoppingCarModel.number
        val popUtils = PopUtils()
        popUtils.initPopupWindowInputCount(rent.activity!!, count.toString(), object : PopUtils.InputCountCallBack {
            @SuppressLint("SetTextI18n")
            override fun onCount(num: Int) {
                val shoppingCarModel = rent.shoppingCarModels[pos]
                shoppingCarModel.number = num
                // totals are recomputed from the checked items
                rent.allCount = 0
                rent.allPrice = 0.0
                // Only checked rows count. For example, checked rows at 12.5 × 2 and 3.0 × 1 give
                // allCount 3 and allPrice 28.0.
                for (i in 0 until rent.shoppingCarModels.size) {
                    val shoppingCarModel1 = rent.shoppingCarModels[i]
                    if (shoppingCarModel1.isChecked) {
                        rent.allCount += rent.shoppingCarModels[i].number
                        rent.allPrice += rent.shoppingCarModels[i].price!!.toFloat() * rent.shoppingCarModels[i].number
                    }
                }
                rent.tvAllPrice!!.text = Utils.getStringTo00(rent.allPrice)
                // With nothing counted, the select-all icon is reset to unchecked; in edit mode
                // the button reads 删除 either way.
                if (rent.allCount == 0) {
                    rent.tvBuy!!.text = if (!rent.isEdit) "结算(0)" else "删除"
                    rent.tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
                } else {
                    rent.tvBuy!!.text = if (!rent.isEdit) "结算(" + rent.allCount.toString() + ")" else "删除"
                }
                rent.adapter!!.notifyDataSetChanged()

                // The server is told after the screen is updated, with the row's id and the count
                // as text.
                rent.changeShoppingCarCount(rent.shoppingCarModels[pos].id, num.toString())

            }
        })
    }
}
