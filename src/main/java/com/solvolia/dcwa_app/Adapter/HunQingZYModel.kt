/*
 * Mutable id, amount, image and name strings, each nullable and empty by default.
 */
package com.solvolia.dcwa_app.Adapter

data class HunQingZYModel(
    var id: String? = "",
    var amount: String? = "",
    var image: String? = "",
    var name: String? = "",
)
