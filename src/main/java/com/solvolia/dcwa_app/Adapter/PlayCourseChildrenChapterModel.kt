/*
 * Holds one child chapter: the parent model's fields without the nested list and fileUrlChapter.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayCourseChildrenChapterModel(
var chapterCover: String? = "",
var courseId: Int? = 0,
var createTime: String? = "",
var fileType: Int? = 0,
var fileUrl: String? = "",
var freeFlag: Int? = 0,
var id: Int? = 0,
var parentId: Int? = 0,
var previewFlag: Int? = 0,
var title: String? = "",
var viewCount: Int? = 0
)
