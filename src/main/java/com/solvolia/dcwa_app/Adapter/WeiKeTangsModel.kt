/*
 * Plain class rather than data class, so equality compares references, not fields.
 */
package com.solvolia.dcwa_app.Adapter

class WeiKeTangsModel(
    var fileId:String ?= "",
    var imageUrl:String ?= "",
    var videoUrl:String ?= "",
)
