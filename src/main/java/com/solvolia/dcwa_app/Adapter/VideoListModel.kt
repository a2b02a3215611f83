/*
 * Holds one video entry: strings default to empty, and the integer needBuy defaults to 0.
 */
package com.solvolia.dcwa_app.Adapter

data class VideoListModel(
    var id: String? ="",
    var imgUrl: String? ="",
    var name: String? ="",
    var needBuy: Int? =0,
    var webUrl: String? ="",
    var price: String? ="",
)
