/*
 * Mutable record of four nullable strings, each defaulting to empty.
 */
package com.solvolia.dcwa_app.Adapter

data class ADWei1(
    var id:String?="",

    //动态图
    var img:String?="",

    //轮播图对应的商品id
    var pid:String?="",

    var url:String?=""
)
