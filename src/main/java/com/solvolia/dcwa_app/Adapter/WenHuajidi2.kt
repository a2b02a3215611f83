/*
 * Same five fields as WenHuajidi, yet instances of the two never compare equal.
 */
package com.solvolia.dcwa_app.Adapter

data class WenHuajidi2(
    var id:String ?= "",
    var title:String ?= "",
    var img:String ?= "",
    var url:String ?= "",
    var wwid:String ?= "",
)
