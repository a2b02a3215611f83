/*
 * Mutable record of three nullable strings, id, image and title, defaulting empty.
 */
package com.solvolia.dcwa_app.Adapter

data class YouXiuSPModel(
    var id:String?="",
    var image:String?="",
    var title:String?=""
) {
}
