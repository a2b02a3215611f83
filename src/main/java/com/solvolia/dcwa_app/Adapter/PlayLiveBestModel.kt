/*
 * Holds one entry of a live-stream list. Every property is nullable but has a default, so the
 * no-argument constructor gives zero for ids and flags and empty text elsewhere.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayLiveBestModel (
    var id:Int? =0,
    var imageUrl:String? = "",
    var liveName:String? = "",
    var liveTeacher:String? = "",
    var liveTime:String? = "",
    var topFlag:Int? = 0,
    var liveStatus:String? = "",
    var pullStreamUrl:String? = "",
    var pushStreamUrl:String? = "",
    var replayUrl:String? = "",//回看视频地址
    var needPay:String?="",//是否需要付费
)
