package com.solvolia.dcwa_app.Adapter

/**
 * 团购产品详情
 */
data class TuanGouDetailsModel(
    /** 地区*/
    var cityName : String? = "",
    /** 颜色尺寸 */
    var colorSize : String? = "",
    /**定金*/
    var dingJin : String? = "",
    /** 图片路径*/
    var imgUrl : String? = "",
    /**参团详细描述页面 */
    var infoUrl : String? = "",
    /**参团详细描述页面 */
    var InfoUrlWX : String? = "",
    /** 已购买数量*/
    var orderCount : String? = "",
    /** 团购结束时间 时 */
    var OrderHour : Int? = 0,
    /** 团购结束时间 分 */
    var OrderMinute : Int? = 0,
    /** 团购结束时间 秒 */
    var OrderSecond : Int? = 0,
    /**当前团购状态 0 进行中 1成功   2失败 3等待开团   */
    var orderStatu : Int? = 0,
    /**价格 */
    var price : String? = "",
    /** 分享页路径*/
    var shareUrl : String? = "",
    var Tel : String? = "",
    /**标题 */
    var title : String? = "",
    var groupBuys:List<GroupBuyModel>? = emptyList()
)
