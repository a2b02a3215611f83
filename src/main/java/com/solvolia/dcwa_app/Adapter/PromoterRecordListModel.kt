/*
 * Holds four nullable strings; every default is empty, so no-argument construction works.
 */
package com.solvolia.dcwa_app.Adapter

data class PromoterRecordListModel(
        var clienterAmount: String? = "",
        var clienterId: String? = "",
        var clienterName: String? = "",
        var clienterPhone: String? = ""

)
