/*
 * Holds one replay entry's seven fields as a single mutable value.
 */
package com.solvolia.dcwa_app.Adapter

/**
 * Every field is nullable but has a default, so a no-argument constructor exists.
 */
data class PlayReplayLiveModel (var liveId: Int? = 0,
                                var liveName: String? = "",
                                var imageUrl: String? = "",
                                var topFlag: Int? = 0,
                                var replayUrl: String? = "",
                                var buyTime: String? = "",
                                var replayFee: String? = "")
