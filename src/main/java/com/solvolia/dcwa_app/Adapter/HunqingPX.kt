/*
 * Mutable nullable strings including wid; amount1 starts as "0", and the rest start empty.
 */
package com.solvolia.dcwa_app.Adapter

data class HunqingPX(
    var amount: String? = "",
    var id: String? = "",
    var image: String? = "",
    var name: String? = "",
    var wid: String? = "",
    var amount1: String? = "0",
)
