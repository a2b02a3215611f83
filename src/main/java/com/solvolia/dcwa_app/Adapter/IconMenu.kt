package com.solvolia.dcwa_app.Adapter

/**
 * @flag 图标资源
 */
data class IconMenu(
        var icon:String?="",
        var id:String?="",
        var mode:Int?=0,
        var name:String?=""
)
