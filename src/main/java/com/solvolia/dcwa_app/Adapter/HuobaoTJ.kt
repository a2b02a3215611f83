package com.solvolia.dcwa_app.Adapter

/**
 * @flag 热销推荐
 */
data class HuobaoTJ(
        var amount:String?="",
        var  id:String?="",
        var img:String?="",
        var name:String?=""
)
