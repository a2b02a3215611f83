/*
 * Mutable record of five nullable strings, each defaulting to an empty string.
 */
package com.solvolia.dcwa_app.Adapter

data class YiBoSZ(
    var amount: String?="",
    var id: String?="",
    var img: String?="",
    var name: String?="",
    var amount2:String?=""
    ) {

}
