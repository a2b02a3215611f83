package com.solvolia.dcwa_app.Adapter.Model

/**
 * One cart row. Groups are flattened: i is the group key, isShow marks the group's first row.
 * price0 is the raw price, price the effective one, price1/price2 the raw "price1"/"price2".
 */
class ShoppingCarModel(
    var i: Int,
    var groupname: String,
    var salerent: Int,
    var id: String,
    var pid: String,
    var title: String,
    var desc: String,
    var price0: Double,
    var price: Double,
    var price1: Double,
    var price2: Double,
    var number: Int,
    var stock: Int,
    var lock: Int,
    var img: String,
    var isShow: Boolean,
    var isSell: Boolean,
    var isChecked: Boolean,
    var isAllChecked: Boolean,
    var sid: String
)
