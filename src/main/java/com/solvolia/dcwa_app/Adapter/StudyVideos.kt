/*
 * Holds five nullable strings and one Int, defaulting to empty or zero, all mutable.
 */
package com.solvolia.dcwa_app.Adapter

data class StudyVideos(
        var id: String? = "",
        var imgUrl: String? = "",
        var name: String? = "",
        var needBuy: Int? = 0,
        var price: String? = "",
        var webUrl: String? = ""
)
