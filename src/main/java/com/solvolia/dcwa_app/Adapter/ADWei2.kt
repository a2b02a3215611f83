/*
 * Same shape as ADWei1: four nullable strings, all defaulting empty.
 */
package com.solvolia.dcwa_app.Adapter

data class ADWei2(
    var id:String?="",

    //动态图
    var img:String?="",

    //轮播图对应的商品id
    var pid:String?="",

    var url:String?=""
)
