/*
 * Mutable record of seven nullable fields; strings default empty, numbers zero.
 */
package com.solvolia.dcwa_app.Adapter

data class XinWenTTModel(
    var id: Int?=0,
    var date: String?="",
    var img: String?="",
    var title: String?="",
    var xin: Int?=0,
    var url: String?="",
    var wwid:String?=""
) {
}
