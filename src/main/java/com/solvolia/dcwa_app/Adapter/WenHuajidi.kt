/*
 * Mutable data class of five nullable string fields, each defaulting to empty.
 */
package com.solvolia.dcwa_app.Adapter

data class WenHuajidi(
    var id:String ?= "",
    var title:String ?= "",
    var img:String ?= "",
    var url:String ?= "",
    var wwid:String ?= "",
)
