package com.solvolia.dcwa_app.Adapter

/**
 * @flag 商品列表
 */
data class LiveProductListModel(
        var choiceFlag:String?="",
        var productId:String?="",
        var productImages:String?="",
        var productName:String?="",
        var productPrice:String?=""
)
