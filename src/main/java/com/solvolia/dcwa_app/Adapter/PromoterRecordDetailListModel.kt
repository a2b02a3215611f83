/*
 * Carries three nullable string fields, each defaulting to an empty string.
 */
package com.solvolia.dcwa_app.Adapter

data class PromoterRecordDetailListModel(
        var courseName: String? = "",
        var income: String? = "",
        var orderTime: String? = ""
)
