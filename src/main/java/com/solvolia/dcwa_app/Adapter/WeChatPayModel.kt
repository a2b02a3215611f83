/*
 * Holds seven nullable string fields; backticks let one field use Kotlin's reserved word package.
 */
package com.solvolia.dcwa_app.Adapter

data class WeChatPayModel(
    var appid:String ?= "",
    var noncestr:String ?= "",
    var `package`:String ?= "",
    var partnerid:String ?= "",
    var prepayid:String ?= "",
    var sign:String ?= "",
    var timestamp:String ?= "",
)
