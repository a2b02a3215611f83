/*
 * Six nullable fields; strings default empty and xin defaults to zero.
 */
package com.solvolia.dcwa_app.Adapter

data class ZuiXinDT(
    var date: String?="",
    var id: String?="",
    var img: String?="",
    var title: String?="",
    var xin:Int?=0,
    var url: String?="",
) {
}
