/*
 * Mutable record of four nullable strings, each defaulting to empty.
 */
package com.solvolia.dcwa_app.Adapter

data class ADWei5(
    var id:String?="",

    //动态图
    var img:String?="",

    //id
    var pid:String?="",

    var url:String?=""
)
