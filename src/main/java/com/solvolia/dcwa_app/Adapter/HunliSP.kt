/*
 * Mutable image, title, url, desc and id strings, all nullable and empty by default.
 */
package com.solvolia.dcwa_app.Adapter

data class HunliSP (
    var image:String? = "",
    var title:String? = "",
    var url:String? = "",
    var desc:String? = "",
    var id:String? = "",
)
