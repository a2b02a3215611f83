/*
 * Mutable holder of counts, amount text and time values; num defaults to 1, and the other numbers
 * default to 0.
 */
package com.solvolia.dcwa_app.Adapter

data class GroupBuyModel(
    var num: Int? = 1,
    var Amount: String? = "",
    var IsNow: Boolean? = false,
    var hadOrderCount: Int? = 0,
    var TotleCount: Int? = 0,
    var TotleMinute: Long? = 0,
    var overSecond: Long? = 0,
)
