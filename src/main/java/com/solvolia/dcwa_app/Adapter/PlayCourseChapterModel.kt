/*
 * Holds one course chapter and its nested child chapters, with every property mutable and
 * nullable.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * Defaults of empty text, an empty list or zero allow a no-argument constructor.
 */
data class PlayCourseChapterModel(
    var chapterCover: String? = "",
    var childrenChapter: List<PlayCourseChildrenChapterModel>? = emptyList(),
    var courseId: Int? = 0,
    var createTime: String? = "",
    var fileType: Int? = 0,
    var fileUrlChapter: String? = "",
    var fileUrl: String? = "",
    var freeFlag: Int? = 0,
    var id: Int? = 0,
    var parentId: Int? = 0,
    var previewFlag: Int? = 0,
    var title: String? = "",
    var viewCount: Int? = 0
)
