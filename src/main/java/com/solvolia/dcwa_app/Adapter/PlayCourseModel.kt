/*
 * Holds a course summary with a top flag and buy time, every property nullable yet defaulted.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayCourseModel (
    var courseCover: String? = "",
    var courseFee: String? = "",
    var courseName: String? = "",
    var courseTeacher: String? = "",
    var id: Int? = 0,
    var topFlag: Int? = 0,
    var buyTime: String? = ""
)
