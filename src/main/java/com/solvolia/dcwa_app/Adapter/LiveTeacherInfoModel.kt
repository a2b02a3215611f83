package com.solvolia.dcwa_app.Adapter

/**
 * @flag 老师信息
 */
data class LiveTeacherInfoModel(
        var headimg:String?="",
        var teacherAccount:String?="",
        var teacherName:String?=""
)
