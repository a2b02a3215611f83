/*
 * Holds one banner entry: type, target id, image, live details, stream addresses and a pay marker.
 */
package com.solvolia.dcwa_app.Adapter

data class PlayBannerModel (
    var bannerType: Int? = 0,
    var id: Int? = 0,
    var imageUrl: String? = "",
    var jumpId: Int? = 0,
    var liveStatus: String? = "",
    var liveName: String? = "",
    var pullStreamUrl: String? = "",
    var pushStreamUrl: String? = "",
    var replayUrl: String? = "",
    var needPay: String? = ""
)
