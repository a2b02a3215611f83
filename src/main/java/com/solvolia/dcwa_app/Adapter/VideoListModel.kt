package com.solvolia.dcwa_app.Adapter

/**
 * Defaults apply only when omitted; every field can still be null, so null-check reads.
 */
data class VideoListModel(
    var Id: String? ="",
    var ImgUrl: String? ="",
    var Name: String? ="",
    var NeedBuy: Int? =0,
    var WebUrl: String? ="",
    var Price: String? ="",
)
