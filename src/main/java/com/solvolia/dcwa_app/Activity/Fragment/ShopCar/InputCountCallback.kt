/*
 * Applies a count typed into the popup to one cart row, recomputes the selected totals, refreshes
 * the price, buy button and list, then passes the row id and new count to changeShoppingCarCount.
 */
package com.solvolia.dcwa_app.Activity.Fragment.ShopCar

import com.belmero.dcwa_app.Utils.PopUtils
import com.solvolia.dcwa_app.R
import com.solvolia.dcwa_app.Utils.Utils

class InputCountCallback internal constructor(private val listener: CountClickListener, private val position: Int): PopUtils.InputCountCallBack{
    override fun onCount(count: Int) {
        listener.sell.shoppingCarModels[position].number = count
        val len = listener.sell.shoppingCarModels.size
        /*********计算总价/总数量*********/
        listener.sell.allCount = 0
        listener.sell.allPrice = 0.0
        for (i in 0 until len) {
            //选中的商品才计算价格
            if (listener.sell.shoppingCarModels[i].isChecked) {
                listener.sell.allCount += listener.sell.shoppingCarModels[i].number
                // Example: price 2.5 and number 3 add 7.5 to allPrice.
                listener.sell.allPrice += (listener.sell.shoppingCarModels[i].price.toFloat() * listener.sell.shoppingCarModels[i].number).toDouble()
            }
        }
        listener.sell.tvAllPrice!!.text = Utils.getStringTo00(listener.sell.allPrice)

        // With nothing selected the all-choose box is reset; edit mode shows the delete label
        // instead of a count.
        if (listener.sell.allCount == 0) {
            listener.sell.tvBuy!!.text = if (!listener.sell.isEdit) "结算(0)" else "删除"
            listener.sell.tvAllChoose!!.setBackgroundResource(R.mipmap.icon_un_car)
        } else {
            listener.sell.tvBuy!!.text = if (!listener.sell.isEdit) "结算(${listener.sell.allCount})" else "删除"
        }
        listener.sell.adapter!!.notifyDataSetChanged()
        listener.sell.changeShoppingCarCount(listener.sell.shoppingCarModels[position].id, listener.sell.shoppingCarModels[position].number.toString())
    }
}
