package com.solvolia.dcwa_app.Adapter

/**
 * @flag 优惠卷Model
 */
class ModelCoupon(
        var title: String? = "",
        var amount: Double? = 0.0,
        var minamount: Double? = 0.0,
        var tip: String? = "",
        var date: String? = "",
        var statu: Int? = 0,
        var role: Int? = 0,
        var id: String? = "",
        var canUse: Boolean? = true)
