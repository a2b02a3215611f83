/*
 * Holds one course's details, including its chapter list, with equality and copy covering all
 * twelve properties.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * Every property is nullable but defaults to an empty string, zero or empty list, so no-argument
 * construction works.
 */
data class PlayCourseDetailModel (
    var buyCount: String? = "",
    var courseChapters: List<PlayCourseChapterModel>? = emptyList(),
    var courseCover: String? = "",
    var courseFee: String? = "",
    var courseIntroduction: String? = "",
    var courseName: String? = "",
    var courseTeacher: String? = "",
    var id: Int? = 0,
    var isBuy: String? = "",
    var isStar: String? = "",
    var memberCourseFee: String? = "",
    var type: String? = ""
)
