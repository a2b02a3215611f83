/*
 * Groups three amount strings and one count, all nullable with non-null defaults.
 */
package com.solvolia.dcwa_app.Adapter

data class PromoterInfoModel(
        var alreadyWithdrawalAmount: String? = "",
        var promoteIncome: String? = "",
        var promoteNumber: Int? = 0,
        var waitWithdrawalAmount: String? = ""
)
