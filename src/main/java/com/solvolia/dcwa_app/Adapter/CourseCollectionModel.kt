/*
 * Mutable course record; text fields default to empty, id and topFlag to zero.
 */
package com.solvolia.dcwa_app.Adapter

data class CourseCollectionModel (
    var courseCover: String? = "",
    var courseFee: String? = "",
    var courseName: String? = "",
    var courseTeacher: String? = "",
    var id: Int? = 0,
    var topFlag: Int? = 0
)
