/*
 * Mutable record of account, name, type and id, defaulting to empty or zero.
 */
package com.solvolia.dcwa_app.Adapter

data class WithdrawalListModel(
    var account:String?="",
    var type:Int?=0,
    var name:String?="",
    var id: Int?=0){
}
