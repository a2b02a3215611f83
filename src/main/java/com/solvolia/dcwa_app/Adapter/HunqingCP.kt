/*
 * Mutable nullable strings, all empty by default except amount1, which starts as the text "0".
 */
package com.solvolia.dcwa_app.Adapter

data class HunqingCP(
        var amount: String? = "",
        var id: String? = "",
        var image: String? = "",
        var name: String? = "",
        var amount1: String? = "0",
        )
