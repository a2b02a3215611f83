/*
 * Holds one live session's fields as a single mutable value: its id, title, teacher, timing text,
 * status, stream and replay URLs, replay fee and pay flag.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * Every property is nullable but defaults to 0 or an empty string, so the class can be built with
 * no arguments; generated equals and copy cover all fifteen fields.
 */
data class PlayLiveModel(var liveId: Int? = 0,
    var imageUrl: String? = "",
                         var liveName: String? = "",
                         var liveTeacher: String? = "",
                         var liveTime: String? = "",
                         var topFlag: Int? = 0,
                         var liveStatus: String? = "",
                         var airTime: String? = "",
                         var replayFee: String? = "",
                         var waitTime: String? = "",
                         var liveTimeLong: String? = "",
                         var pullStreamUrl: String? ="",
                         var pushStreamUrl: String? = "",
                         var replayUrl: String? = "",
                         var needPay: String? = "")
