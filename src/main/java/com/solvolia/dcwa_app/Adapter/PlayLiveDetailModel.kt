/*
 * Holds one live stream's detail fields. replayFee is a String that defaults to "0", unlike the
 * empty-text defaults of the other text fields.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayLiveDetailModel (

    var id:Int? = 0,
    var liveName:String? = "",
    var imageUrl:String? = "",
    var liveIntroduction:String? = "",
    var liveTime:String? = "",
    var liveStatus:String? = "",
    var topFlag:Int? = 0,
    var pullStreamUrl:String? = "",//拉流地址
    var pushStreamUrl:String? = "",//推流地址
    var replayUrl:String? = "",//回看视频地址
    var replayFee:String? = "0"//回看付费金额，默认为0
)
