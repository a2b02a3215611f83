/*
 * Declares the Retrofit contract the app uses to reach its backend: each abstract method describes
 * one HTTP request, and Retrofit generates the implementation when a Retrofit instance creates
 * this interface. The "api/..." endpoints all send POST form bodies built from a string map. The
 * "xmzb_api/..." endpoints mix GET requests that carry path segments or query maps with POST
 * requests that carry a serialized body object. Every method returns an unstarted Call<String>, so
 * the caller must execute or enqueue it and then parse the raw response text itself. Nothing is
 * stored here, and all paths are relative, so they resolve against the base URL given to Retrofit.
 */
package com.solvolia.dcwa_app.Api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {
    //xianzhijubao
    @FormUrlEncoded
    @POST("api/xianzhijubao")
    fun xianzhijubao(@FieldMap paramMap: Map<String, String>): Call<String>

    //psondaycount
    @FormUrlEncoded
    @POST("api/psondaycount")
    fun psondaycount(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3hqpeixunbaoming
    @FormUrlEncoded
    @POST("api/v3hqpeixunbaoming")
    fun v3hqpeixunbaoming(@FieldMap paramMap: Map<String, String>): Call<String>

    //华为推送
    //v3GetHuaweiUserToken
    @FormUrlEncoded
    @POST("api/v3GetHuaweiUserToken/Post")
    fun v3GetHuaweiUserToken(@FieldMap paramMap: Map<String, String>): Call<String>

    //极光推送
    //v3GetJiguangUserToken
    @FormUrlEncoded
    @POST("api/v3GetJiguangUserToken")
    fun v3GetJiguangUserToken(@FieldMap paramMap: Map<String, String>): Call<String>

    //魅族推送
    //v3GetMeizuUserToken
    @FormUrlEncoded
    @POST("api/v3GetMeizuUserToken")
    fun v3GetMeizuUserToken(@FieldMap paramMap: Map<String, String>): Call<String>

    //小米推送
    //v3GetXiaomiUserToken
    @FormUrlEncoded
    @POST("api/v3GetXiaomiUserToken")
    fun v3GetXiaomiUserToken(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3zuixindongtai
    @FormUrlEncoded
    @POST("api/v3zuixindongtai")
    fun v3zuixindongtai(@FieldMap partMap: Map<String, String>): Call<String>

    ///////////////////////////////////////登录///////////////////////////////////////////////////////////////////

    //app_login
    @FormUrlEncoded
    @POST("api/app_login")
    fun appLogin(@FieldMap paramMap: Map<String, String>): Call<String>

    //app_login_wechat
    @FormUrlEncoded
    @POST("api/app_login_wechat")
    fun appLoginWeChat(@FieldMap paramMap: Map<String, String>): Call<String>

    //app_version
    @FormUrlEncoded
    @POST("api/app_version")
    fun appVersion(@FieldMap paramMap: Map<String, String>): Call<String>

    ///////////////////////////////////////注册///////////////////////////////////////////////////////////////////
    //app_register_code
    @FormUrlEncoded
    @POST("api/app_register_code")
    fun appRegisterCode(@FieldMap paramMap: Map<String, String>): Call<String>

    //app_register
    @FormUrlEncoded
    @POST("api/app_register")
    fun appRegister(@FieldMap paramMap: Map<String, String>): Call<String>

    ///////////////////////////////////////修改密码///////////////////////////////////////////////////////////////////

    //修改密码短信获取验证码
    //app_editpw_code
    @FormUrlEncoded
    @POST("api/app_editpw_code")
    fun app_editpw_code(@FieldMap paramMap: Map<String, String>): Call<String>

    // 修改密码短信获取修改确认
    //app_editpw
    @FormUrlEncoded
    @POST("api/app_editpw")
    fun app_editpw(@FieldMap paramMap: Map<String, String>): Call<String>

    // Evaluate
    @FormUrlEncoded
    @POST("api/Evaluate")
    fun Evaluate(@FieldMap paramMap: Map<String, String>): Call<String>

    // Resourc
    @FormUrlEncoded
    @POST("api/Resourc")
    fun Resourc(@FieldMap paramMap: Map<String, String>): Call<String>


    //home_ad
    @FormUrlEncoded
    @POST("api/home_ad")
    fun homeAd(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_case
    @FormUrlEncoded
    @POST("api/home_case")
    fun homeCase(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_case_v2
    @FormUrlEncoded
    @POST("api/home_case_v2")
    fun homeCaseV2(@FieldMap paramMap: Map<String, String>): Call<String>

    // 主页菜单
    @FormUrlEncoded
    @POST("api/home_menu")
    fun homeMenu(@FieldMap paramMap: Map<String, String>): Call<String>

    // V2001 / v5home_menu_mode0
    @FormUrlEncoded
    @POST("api/V2001/v5home_menu_mode0")
    fun homeMenuMode0(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode0_item
    @FormUrlEncoded
    @POST("api/home_menu_mode0_item")
    fun homeMenuMode0Item(@FieldMap paramMap: Map<String, String>): Call<String>

    // 优惠券
    //youhuiquan
    @FormUrlEncoded
    @POST("api/v3youhuiquan")
    fun v3youhuiquan(@FieldMap paramMap: Map<String, String>): Call<String>

    //anlidaoju
    @FormUrlEncoded
    @POST("api/v3anlidaoju")
    fun v3anlidaoju(@FieldMap paramMap: Map<String, String>): Call<String>

    // v3 cart number
    //cart number
    @FormUrlEncoded
    @POST("api/v3cartnumber")
    fun v3cartnumber(@FieldMap partMap: Map<String, String>): Call<String>

    ///////////////////////////////////////主页///////////////////////////////////////////////////////////////////

    //home_menu_mode4_get
    @FormUrlEncoded
    @POST("api/home_menu_mode4_get")
    fun getCaseInfoToDetail(@FieldMap paramMap: Map<String, String>): Call<String>

    //videoGet
    @FormUrlEncoded
    @POST("api/videoGet")
    fun getVideoInfoToDetail(@FieldMap paramMap: Map<String, String>): Call<String>

    ////////////////菜单栏//////////////////////////////
    // 1: 分类
    //home_menu_mode1
    @FormUrlEncoded
    @POST("api/home_menu_mode1")
    fun homeMenuMode1(@FieldMap paramMap: Map<String, String>): Call<String>

    // 2: LIST
    //home_menu_mode1_list
    @FormUrlEncoded
    @POST("api/home_menu_mode1_list")
    fun homeMenuMode1List(@FieldMap paramMap: Map<String, String>): Call<String>

    // 3: LIST-ITEM
    //home_menu_mode1_list_item
    @FormUrlEncoded
    @POST("api/home_menu_mode1_list_item")
    fun homeMenuMode1ListItem(@FieldMap paramMap: Map<String, String>): Call<String>

    // 4: ORDER-ITEM
    //home_menu_mode1_list_item_order
    @FormUrlEncoded
    @POST("api/home_menu_mode1_list_item_order")
    fun homeMenuMode1ListItemOrder(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode2
    @FormUrlEncoded
    @POST("api/home_menu_mode2")
    fun homeMenuMode2(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode2_list
    @FormUrlEncoded
    @POST("api/home_menu_mode2_list")
    fun homeMenuMode2List(@FieldMap paramMap: Map<String, String>): Call<String>

    //////////////////////////////////////////////////////////////////
    //home_activity
    @FormUrlEncoded
    @POST("api/home_activity")
    fun homeActivity(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_priority
    @FormUrlEncoded
    @POST("api/home_priority")
    fun homePriority(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode3
    @FormUrlEncoded
    @POST("api/home_menu_mode3")
    fun homeMenuMode3(@FieldMap paramMap: Map<String, String>): Call<String>

    // Home Menu Mode4
    //home_menu_mode4
    @FormUrlEncoded
    @POST("api/home_menu_mode4")
    fun homeMenuMode4(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode4_list
    @FormUrlEncoded
    @POST("api/home_menu_mode4_list")
    fun homeMenuMode4List(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode1_list_item_cart
    @FormUrlEncoded
    @POST("api/home_menu_mode1_list_item_cart")
    fun homeMenuMode1ZListItemCart(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode4_made
    @FormUrlEncoded
    @POST("api/home_menu_mode4_made")
    fun homeMenuMode4Made(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode4_partner
    @FormUrlEncoded
    @POST("api/home_menu_mode4_partner")
    fun homeMenuMode4Partner(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode4_list
    @FormUrlEncoded
    @POST("api/home_menu_mode4_list")
    fun home_menu_mode4_list(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode4_shop
    @FormUrlEncoded
    @POST("api/home_menu_mode4_shop")
    fun homeMenuMode4Shop(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode5
    @FormUrlEncoded
    @POST("api/home_menu_mode5")
    fun homeMenuMode5(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode5_list
    @FormUrlEncoded
    @POST("api/home_menu_mode5_list")
    fun homeMenuMode5List(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode5_list_item
    @FormUrlEncoded
    @POST("api/home_menu_mode5_list_item")
    fun homeMenuMode5ListItem(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode5_list_item_order
    @FormUrlEncoded
    @POST("api/home_menu_mode5_list_item_order")
    fun homeMenuMode5ListItemOrder(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode_tel
    @FormUrlEncoded
    @POST("api/home_menu_mode_tel")
    fun homeMenuModeTel(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode6
    @FormUrlEncoded
    @POST("api/home_menu_mode6")
    fun homeMenuMode6(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode6_made
    @FormUrlEncoded
    @POST("api/home_menu_mode6_made")
    fun homeMenuMode6Made(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode1_city
    @FormUrlEncoded
    @POST("api/home_menu_mode1_city")
    fun homeMenuMode1City(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode7
    @FormUrlEncoded
    @POST("api/home_menu_mode7")
    fun home_menu_mode7(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode7_city
    @FormUrlEncoded
    @POST("api/home_menu_mode7_city")
    fun home_menu_mode7_city(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode7_list
    @FormUrlEncoded
    @POST("api/home_menu_mode7_list")
    fun home_menu_mode7_list(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode7_list_item
    @FormUrlEncoded
    @POST("api/home_menu_mode7_list_item")
    fun home_menu_mode7_list_item(@FieldMap paramMap: Map<String, String>): Call<String>

    //home_menu_mode1_list_item_order_address
    @FormUrlEncoded
    @POST("api/home_menu_mode1_list_item_order_address")
    fun homeMenuMode1ListItemOrderAddress(@FieldMap paramMap: Map<String, String>): Call<String>

    //v8productsonprice
    @FormUrlEncoded
    @POST("api/v8/v8productsonprice")
    fun v8productsonprice(@FieldMap paramMap: Map<String, String>): Call<String>

    //v8home
    @FormUrlEncoded
    @POST("api/v8/v8home")
    fun v8home(@FieldMap paramMap: Map<String, String>): Call<String>

    //v7videobuy
    @FormUrlEncoded
    @POST("api/v7/v7videobuy")
    fun v7videobuy(@FieldMap paramMap: Map<String, String>): Call<String>

    /**
     * Each map entry becomes one name=value pair in the form body, URL-encoded and written in the
     * map's iteration order. For example, mapOf("page" to "1", "type" to "2") is sent as
     * page=1&type=2.
     */
    @FormUrlEncoded
    @POST("api/v7/v7videotypes")
    fun v7_video_types(@FieldMap paramMap: Map<String, String>): Call<String>

    /**
     * The Kotlin method name does not match the path segment "v7videospay". Searching by the path
     * string is the reliable way to find the caller of a given endpoint.
     */
    @FormUrlEncoded
    @POST("api/v7/v7videospay")
    fun v7_video_pay(@FieldMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the same v7 prefix and form-map pattern as the two methods above, with a different
     * final path segment.
     */
    @FormUrlEncoded
    @POST("api/v7/v7videos")
    fun v7_video(@FieldMap paramMap: Map<String, String>): Call<String>

    /**
     * The "api/v6/" prefix is part of the relative path, so it is appended to whatever base URL
     * the Retrofit instance was built with.
     */
    @FormUrlEncoded
    @POST("api/v6/v6_weiketang_list")
    fun v6_weiketang_list(@FieldMap paramMap: Map<String, String>): Call<String>

    /**
     * This posts to a different path from menuCartDel further down, which uses
     * "api/menu_cart_del". The two are separate requests, and callers pick one by the path they
     * call.
     */
    @FormUrlEncoded
    @POST("api/v6/v6_menu_cart_del")
    fun v6_menu_cart_del(@FieldMap paramMap: Map<String, String>): Call<String>


    //v3dongtaidianzan
    @FormUrlEncoded
    @POST("api/v3dongtaidianzan")
    fun v3dongtaidianzan(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3qianggou
    //qianggou
    @FormUrlEncoded
    @POST("api/v3qianggou")
    fun v3qianggou(@FieldMap paramMap: Map<String, String>): Call<String>

    // home_search
    //搜索
    @FormUrlEncoded
    @POST("api/home_search")
    fun homeSearch(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3hunlishipin
    @FormUrlEncoded
    @POST("api/v3hunlishipin")
    fun v3hunlishipin(@FieldMap partMap: Map<String, String>): Call<String>

    //v3xiazaitongji
    @FormUrlEncoded
    @POST("api/v3xiazaitongji")
    fun v3xiazaitongji(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3chanpinhuodong
    @FormUrlEncoded
    @POST("api/v3chanpinhuodong")
    fun v3chanpinhuodong(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3wenhuajidi
    @FormUrlEncoded
    @POST("api/v3wenhuajidi")
    fun v3wenhuajidi(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3nizuixihuan
    @FormUrlEncoded
    @POST("api/v3nizuixihuan")
    fun v3nizuixihuan(@FieldMap paramMap: Map<String, String>): Call<String>

    //menu_activity
    @FormUrlEncoded
    @POST("api/menu_activity")
    fun menuActivity(@FieldMap paramMap: Map<String, Int>): Call<String>

    // 全部购物车
    @FormUrlEncoded
    @POST("api/menu_cart")
    fun menuCart(@FieldMap paramMap: Map<String, String>): Call<String>

    // 购物车删除
    @FormUrlEncoded
    @POST("api/menu_cart_del")
    fun menuCartDel(@FieldMap paramMap: Map<String, String>): Call<String>

    // 购物车下单
    @FormUrlEncoded
    @POST("api/menu_cart_order")
    fun menuCartOrder(@FieldMap paramMap: Map<String, String>): Call<String>

    //////////////////////////////////////////////////////////////////

    //youhuiquanduihuan
    @FormUrlEncoded
    @POST("api/v3youhuiquanduihuan")
    fun v3youhuiquanduihuan(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3youhuiquancount
    //youhuiquancount
    @FormUrlEncoded
    @POST("api/v3youhuiquancount")
    fun v3youhuiquancount(@FieldMap paramMap: Map<String, String>): Call<String>

    //v3YHQshiyong
    @FormUrlEncoded
    @POST("api/v3YHQshiyong")
    fun v3YHQshiyong(@FieldMap paramMap: Map<String, String>): Call<String>

    // V2001 		/ v5youxiusptypes
    @FormUrlEncoded
    @POST("api/V2001/v5youxiusptypes")
    fun v5youxiusptypes(@FieldMap paramMap: Map<String, String>): Call<String>

    // V2001 		/ v5youxiusplist
    @FormUrlEncoded
    @POST("api/V2001/v5youxiusplist")
    fun v5youxiusplist(@FieldMap paramMap: Map<String, String>): Call<String>

    // 新闻头条列表
    @FormUrlEncoded
    @POST("api/V2001/v5xinwentoutiaolist")
    fun v5xinwentoutiaolist(@FieldMap paramMap: Map<String, String>): Call<String>

    // 团购列表
    @FormUrlEncoded
    @POST("api/V2001/v5tuangoulist")
    fun v5tuangoulist(@FieldMap paramMap: Map<String, String>): Call<String>

    // 团购下单
    @FormUrlEncoded
    @POST("api/V2001/v5tuangouorder")
    fun v5tuangouorder(@FieldMap paramMap: Map<String, String>): Call<String>

    // 团购单详细
    @FormUrlEncoded
    @POST("api/V2001/v5tuangouitem")
    fun v5tuangouitem(@FieldMap paramMap: Map<String, String>): Call<String>

    ////////////////////////////////////////////////////////////////////////////

    // My
    // my_info
    @FormUrlEncoded
    @POST("api/my_info")
    fun myInfo(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_info_edit
    @FormUrlEncoded
    @POST("api/my_info_edit")
    fun myInfoEdit(@FieldMap paramMap: Map<String, String>): Call<String>

    // v5userpartics
    @FormUrlEncoded
    @POST("api/V2001/v5userpartics ")
    fun userpartics(@FieldMap paramMap: Map<String, String>): Call<String>

    // 余额充值
    // my_balance_recharge
    @FormUrlEncoded
    @POST("api/my_balance_recharge")
    fun myBalanceRecharge(@FieldMap paramMap: Map<String, String>): Call<String>

    // userpartcz
    @FormUrlEncoded
    @POST("api/userpartcz")
    fun userpartcz(@FieldMap paramMap: Map<String, String>): Call<String>

    // userparthome
    @FormUrlEncoded
    @POST("api/userparthome")
    fun userparthome(@FieldMap paramMap: Map<String, String>): Call<String>

    // userpartusers
    @FormUrlEncoded
    @POST("api/userpartusers")
    fun userpartusers(@FieldMap paramMap: Map<String, String>): Call<String>

    // userpartusers_orders
    @FormUrlEncoded
    @POST("api/userpartusers_orders")
    fun userpartusersorders(@FieldMap paramMap: Map<String, String>): Call<String>

    // v5userparttixian
    @FormUrlEncoded
    @POST("api/V2001/v5userparttixian")
    fun userparttixian(@FieldMap paramMap: Map<String, String>): Call<String>

    // userparticadd
    @FormUrlEncoded
    @POST("api/V2001/v5userparticadd")
    fun userparticadd(@FieldMap paramMap: Map<String, String>): Call<String>

    //userparticdel
    @FormUrlEncoded
    @POST("api/userparticdel")
    fun userparticdel(@FieldMap paramMap: Map<String, String>): Call<String>

    //my_order2_pay
    @FormUrlEncoded
    @POST("api/my_order2_pay")
    fun myOrder2Pay(@FieldMap paramMap: Map<String, String>): Call<String>

    // 全部订单
    // my_order_list
    @FormUrlEncoded
    @POST("api/my_order_list")
    fun myOrderList(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_order_list_item
    @FormUrlEncoded
    @POST("api/my_order_list_item")
    fun myOrderListItem(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_order_list_item_del
    @FormUrlEncoded
    @POST("api/my_order_list_item_del")
    fun myOrderListItemDel(@FieldMap paramMap: Map<String, String>): Call<String>

    //my_order_list_item_back
    @FormUrlEncoded
    @POST("api/my_order_list_item_back")
    fun myOrderListItemBack(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_order_list_item_ship
    @FormUrlEncoded
    @POST("api/my_order_list_item_ship")
    fun myOrderListItemShip(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_order_pay
    @FormUrlEncoded
    @POST("api/my_order_pay")
    fun myOrderPay(@FieldMap paramMap: Map<String, String>): Call<String>


    //my_order2_list_item
    @FormUrlEncoded
    @POST("api/my_order2_list_item")
    fun myOrder2ListItem(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_order2_list_item_del
    @FormUrlEncoded
    @POST("api/my_order2_list_item_del")
    fun myOrder2ListItemDel(@FieldMap paramMap: Map<String, String>): Call<String>

    //my_order2_list
    @FormUrlEncoded
    @POST("api/my_order2_list")
    fun myOrder2List(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_address_list
    @FormUrlEncoded
    @POST("api/my_address_list")
    fun myAddressList(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_address_add
    @FormUrlEncoded
    @POST("api/my_address_add")
    fun myAddressAdd(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_address_edit
    @FormUrlEncoded
    @POST("api/my_address_edit")
    fun myAddressEdit(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_address_del
    @FormUrlEncoded
    @POST("api/my_address_del")
    fun myAddressDel(@FieldMap paramMap: Map<String, String>): Call<String>


    // my_balance
    @FormUrlEncoded
    @POST("api/my_balance")
    fun myBalance(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_collect_list
    @FormUrlEncoded
    @POST("api/my_collect_list")
    fun myCollectList(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_collect_add
    @FormUrlEncoded
    @POST("api/my_collect_add")
    fun myCollectAdd(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_collect_del
    @FormUrlEncoded
    @POST("api/my_collect_del")
    fun myCollectDel(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_bill_list
    @FormUrlEncoded
    @POST("api/my_bill_list")
    fun myBillList(@FieldMap paramMap: Map<String, String>): Call<String>

    // my_balance_fixed
    @FormUrlEncoded
    @POST("api/my_balance_fixed")
    fun my_balance_fixed(@FieldMap paramMap: Map<String, String>): Call<String>

    //phonelogin
    @FormUrlEncoded
    @POST("api/app/accounts/phonelogin")
    fun phonelogin(@FieldMap paramMap: Map<String, String>): Call<String>

    //sendcode
    @FormUrlEncoded
    @POST("api/app/accounts/sendcode")
    fun sendcode(@FieldMap paramMap: Map<String, String>): Call<String>

    //hunlishipintypes
    @FormUrlEncoded
    @POST("api/hunlishipintypes")
    fun hunlishipintypes(@FieldMap partMap: Map<String, String>): Call<String>

    ///////////////////////////////////////xmzb_api///////////////////////////////////////////////////////////////////

    @POST("xmzb_api/api/home/addViewCount")
    fun addViewCount(@Body paramMap: Any): Call<String>

    @POST("xmzb_api/api/mine/addWithdrawalAccount")
    fun addWithdrawalAccount(@Body paramMap: Any): Call<String>

    /**
     * Because the parameter is the non-null Kotlin type Any, a caller cannot pass null. Some
     * object must always be supplied as the body.
     */
    @POST("xmzb_api/api/home/buyCourse")
    fun buyCourse(@Body paramMap: Any): Call<String>

    /**
     * Uses the same body-object pattern as buyCourse, but under the "live" path group instead of
     * "home".
     */
    @POST("xmzb_api/api/live/buyLive")
    fun buyLive(@Body paramMap: Any): Call<String>

    /**
     * The body object is serialized by the same converter as the other xmzb_api POST calls.
     */
    @POST("xmzb_api/api/live/choiceProduct")
    fun choiceProduct(@Body paramMap: Any): Call<String>

    @POST("xmzb_api/api/live/closeLive/{liveId}")
    fun closeLive(@Path("liveId") liveId: String): Call<String>

    /**
     * Follows the same empty-body POST pattern as closeLive, with the id carried only in the path.
     */
    @POST("xmzb_api/api/live/comeInLive/{liveId}")
    fun comeInLive(@Path("liveId") liveId: String): Call<String>

    /**
     * Sends its body object through the request-body converter, like addWithdrawalAccount, under
     * the "mine" path group.
     */
    @POST("xmzb_api/api/mine/delWithdrawalAccount")
    fun delWithdrawalAccount(@Body paramMap: Any): Call<String>

    /**
     * Takes the live id only as an encoded path segment. No body or query data is added.
     */
    @POST("xmzb_api/api/live/dropOutLive/{liveId}")
    fun dropOutLive(@Path("liveId") liveId: String): Call<String>

    /**
     * Is a GET, so it carries no body. courseId is the only input and is encoded into the final
     * path segment.
     */
    @GET("xmzb_api/api/home/getCourseInfo/{courseId}")
    fun getCourseInfo(@Path("courseId") courseId: String): Call<String>

    /**
     * Takes no parameters, so this method adds no query, path or body data. Anything that
     * identifies the user must be attached outside this interface.
     */
    @GET("xmzb_api/api/mine/getMemberFee")
    fun getMemberFee(): Call<String>

    /**
     * Is a parameterless GET like getMemberFee, so it depends on the same outside request setup.
     */
    @GET("xmzb_api/api/mine/getMemberInfo")
    fun getMemberInfo(): Call<String>

    /**
     * Is a parameterless GET, so its response can only vary with whatever the underlying client
     * attaches to the request.
     */
    @GET("xmzb_api/api/mine/getPromoterInfo")
    fun getPromoterInfo(): Call<String>

    /**
     * Is a parameterless GET under "mine", with no input beyond the fixed path.
     */
    @GET("xmzb_api/api/mine/getPromoterStatus")
    fun getPromoterStatus(): Call<String>

    /**
     * Shares its last path word with getShareImagesUrlOfLive, but this one lives under "home" and
     * takes a course id. Both take one String, so Kotlin could not overload them, and a distinct
     * method name is required.
     */
    @GET("xmzb_api/api/home/getShareImagesUrl/{courseId}")
    fun getShareImagesUrl(@Path("courseId") courseId: String): Call<String>

    /**
     * Is the "live" counterpart of getShareImagesUrl. The id is path-encoded the same way.
     */
    @GET("xmzb_api/api/live/getShareImagesUrl/{liveId}")
    fun getShareImagesUrlOfLive(@Path("liveId") liveId: String): Call<String>

    /**
     * Is a parameterless GET under the "live" group.
     */
    @GET("xmzb_api/api/live/getTeacherInfo")
    fun getTeacherInfo(): Call<String>

    /**
     * Inserts the live id as an encoded path segment of a GET request.
     */
    @GET("xmzb_api/api/live/getTeacherRole/{liveId}")
    fun getTeacherRole(@Path("liveId") liveId: String): Call<String>

    /**
     * Is a parameterless GET under "mine", like getTeacherInfo's pattern but in a different path
     * group.
     */
    @GET("xmzb_api/api/mine/getTeacherStatus")
    fun getTeacherStatus(): Call<String>

    @GET("xmzb_api/api/home/listBanner")
    fun listBanner(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the same query-map pattern as listBanner, with the caller's map fully deciding the
     * query string.
     */
    @GET("xmzb_api/api/home/listCategory")
    fun listCategory(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Sends all of its filtering through the query map. The path itself is fixed.
     */
    @GET("xmzb_api/api/home/listCourseAndLive")
    fun listCourseAndLive(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Any id used for filtering must be a query map entry here, unlike the path-id GETs in this
     * group.
     */
    @GET("xmzb_api/api/home/listCourseByCid")
    fun listCourseByCid(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Takes its id from the path instead of the query, so it cannot take extra filter parameters.
     */
    @GET("xmzb_api/api/live/listLiveProduct/{liveId}")
    fun listLiveProduct(@Path("liveId") liveId: String): Call<String>

    /**
     * Has the same path-id shape as listLiveProduct, with a different fixed segment.
     */
    @GET("xmzb_api/api/live/listLiveTopProduct/{liveId}")
    fun listLiveTopProduct(@Path("liveId") liveId: String): Call<String>

    /**
     * Takes a query map under the "live" group. Paging or filter keys must come from the caller.
     */
    @GET("xmzb_api/api/live/listLiveView")
    fun listLiveView(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the query-map GET pattern under "home".
     */
    @GET("xmzb_api/api/home/listMoreLive")
    fun listMoreLive(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the query-map GET pattern under "mine".
     */
    @GET("xmzb_api/api/mine/listMyCourse")
    fun listMyCourse(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Mirrors listMyCourse with a different final segment.
     */
    @GET("xmzb_api/api/mine/listMyLive")
    fun listMyLive(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Any record filters must be passed as map entries, since the path is fixed.
     */
    @GET("xmzb_api/api/mine/listPromoterRecord")
    fun listPromoterRecord(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Is also driven only by the query map, separate from listPromoterRecord by its path.
     */
    @GET("xmzb_api/api/mine/listPromoterRecordInfo")
    fun listPromoterRecordInfo(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the query-map GET pattern under "mine".
     */
    @GET("xmzb_api/api/mine/listStarCourse")
    fun listStarCourse(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the query-map GET pattern under "live".
     */
    @GET("xmzb_api/api/live/listTeacherLive")
    fun listTeacherLive(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Uses the query-map GET pattern under "home".
     */
    @GET("xmzb_api/api/home/listTopCourse")
    fun listTopCourse(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Has the same shape as listTopCourse with a different final segment.
     */
    @GET("xmzb_api/api/home/listTopLive")
    fun listTopLive(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Takes no parameters, unlike listWithdrawalRecord below, so it cannot send paging or filter
     * values.
     */
    @GET("xmzb_api/api/mine/listWithdrawalAccount")
    fun listWithdrawalAccount(): Call<String>

    /**
     * Takes a query map, so the caller's entries decide which records are requested.
     */
    @GET("xmzb_api/api/mine/listWithdrawalRecord")
    fun listWithdrawalRecord(@QueryMap paramMap: Map<String, String>): Call<String>

    /**
     * Sits under "home" rather than "live", even though it takes a live id. The path group must
     * match exactly when this endpoint is changed.
     */
    @GET("xmzb_api/api/home/liveDetail/{liveId}")
    fun liveDetail(@Path("liveId") liveId: String): Call<String>

    /**
     * Is the open-side counterpart of closeLive: an empty-body POST with the id encoded in the
     * path.
     */
    @POST("xmzb_api/api/live/openLive/{liveId}")
    fun openLive(@Path("liveId") liveId: String): Call<String>

    /**
     * Sends its body object through the request-body converter under "mine".
     */
    @POST("xmzb_api/api/mine/openMember")
    fun openMember(@Body paramMap: Any): Call<String>

    /**
     * Uses the same body-object POST pattern as openMember.
     */
    @POST("xmzb_api/api/mine/toBePromoter")
    fun toBePromoter(@Body paramMap: Any): Call<String>

    /**
     * Has no path id, so any course identifier must travel inside the body object.
     */
    @POST("xmzb_api/api/home/updateStar")
    fun updateStar(@Body paramMap: Any): Call<String>

    /**
     * Any code value must be carried in the body object, since nothing else is sent.
     */
    @POST("xmzb_api/api/home/useCode")
    fun useCode(@Body paramMap: Any): Call<String>

    /**
     * Uses the same body-object POST pattern as the other "mine" calls, with the caller's object
     * fully deciding what is sent.
     */
    @POST("xmzb_api/api/mine/withdrawal")
    fun withdrawal(@Body paramMap: Any): Call<String>

}
