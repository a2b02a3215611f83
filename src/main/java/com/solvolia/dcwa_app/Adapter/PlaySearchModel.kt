/*
 * Holds one record's course and live-session fields, including fee strings, stream and replay URLs
 * and integer flags, as a mutable value type.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * Each of the twenty properties is a nullable var that defaults to an empty string or zero, so the
 * class can be built with no arguments and its generated equals compares every field.
 */
data class PlaySearchModel(
    var airTime: String? = "",
    var courseCover: String? = "",
    var courseFee: String? = "",
    var courseId: Int? = 0,
    var courseName: String? = "",
    var courseTeacher: String? = "",
    var imageUrl: String? = "",
    var liveId: Int? = 0,
    var liveName: String? = "",
    var liveStatus: String? = "",
    var liveTeacher: String? = "",
    var liveTime: String? = "",
    var replayFee: String? = "",
    var topFlag: Int? = 0,
    var type: Int? = 0,
    var waitTime : String? = "",
    var pullStreamUrl : String? = "",
    var pushStreamUrl:String? = "",
    var replayUrl:String? = "",
    var needPay: String? = ""
)
