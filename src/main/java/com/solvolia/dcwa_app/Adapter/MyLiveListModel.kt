/*
 * Holds one live-stream list entry: name, status, times, image, counters and push, pull and replay
 * stream addresses.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * Each field defaults to an empty string or zero rather than null.
 */
data class MyLiveListModel(
    var airTime: String? = "",
    var imageUrl: String? = "",
    var liveId: Int? = 0,
    var liveName: String? = "",
    var liveStatus: String? = "",
    var liveTime: String? = "",
    var mainFlag: String? = "",
    var pullStreamUrl: String? = "",
    var pushStreamUrl: String? = "",
    var replayUrl: String? = "",
    var topFlag: Int? = 0,
    var viewCount: Int? = 0,

)
