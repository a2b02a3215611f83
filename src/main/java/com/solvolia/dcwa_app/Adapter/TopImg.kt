/*
 * Holds five nullable strings plus an Int mode, defaulting to empty strings and zero.
 */
package com.solvolia.dcwa_app.Adapter

data class TopImg(
        var id: String? = "",
        var img: String? = "",
        var mode: Int? = 0,
        var pid: String? = "",
        var wid: String? = "",
        var wwid: String? = ""
)
