/*
 * Holds one entry of nullable strings, each defaulting to empty, with two separate amount fields.
 */
package com.solvolia.dcwa_app.Adapter

data class TuanGouZQ(
    var amount: String? ="",
    var id: String? ="",
    var img: String? ="",
    var name: String? ="",
    var amount2: String? =""
)
