/*
 * Mutable pair of amount and time strings, both defaulting to empty.
 */
package com.solvolia.dcwa_app.Adapter

data class WithdrawalRecordModel(
    var withdrawalAmount: String?="",
    var withdrawalTime:String?=""
) {
}
