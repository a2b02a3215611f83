/*
 * Same shape as ADWei3: four nullable strings, all defaulting empty.
 */
package com.solvolia.dcwa_app.Adapter

data class ADWei4(
    var id:String?="",

    //动态图
    var img:String?="",

    //id
    var pid:String?="",

    var url:String?=""
)
