/*
 * Mutable data class of three nullable string fields, each defaulting to empty.
 */
package com.solvolia.dcwa_app.Adapter

data class VideoTypeItemModel(
    var DId:String ?= "",
    var id:String ?= "",
    var name:String ?= ""
)
