package com.solvolia.dcwa_app.Adapter

/**
 * Price is a String, so it must be parsed before any arithmetic or comparison.
 */
data class StudyVideos(
        var Id: String? = "",
        var ImgUrl: String? = "",
        var Name: String? = "",
        var NeedBuy: Int? = 0,
        var Price: String? = "",
        var WebUrl: String? = ""
)
