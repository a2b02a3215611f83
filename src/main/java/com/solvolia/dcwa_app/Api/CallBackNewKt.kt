/*
 * Default failure text, shared by both callbacks whenever no server message is available.
 */
package com.solvolia.dcwa_app.Api

val msg: String = "请求失败，请稍后重试"
