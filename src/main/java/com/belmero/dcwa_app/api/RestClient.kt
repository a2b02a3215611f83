/*
 * Builds one shared HTTP stack and exposes one wrapper method per backend endpoint, each returning
 * an unexecuted Retrofit Call<String>. Construction runs in declaration order: the OkHttp builder
 * gets the header interceptor, the init block adds a network interceptor and a logging interceptor
 * and creates the Retrofit builder, and only then is the ApiService proxy created from both. Each
 * wrapper copies its arguments into a fresh string-keyed map under the server's field names,
 * sometimes adding fixed values or hashing a password, and hands that map to the matching
 * ApiService method. The caller decides whether to execute or enqueue the returned Call. Every
 * request made through clients built here passes through DefaultInterceptor, which stamps
 * authorization and client headers onto requests aimed at Utils.webBaseUrl.
 */
package com.belmero.dcwa_app.api

import android.annotation.SuppressLint
import android.util.Log

import com.solvolia.dcwa_app.Api.ApiService
import com.solvolia.dcwa_app.Api.BaseUtils
import com.solvolia.dcwa_app.Utils.SHA1
import com.solvolia.dcwa_app.Utils.SPUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Holds the shared OkHttp and Retrofit builders and the ApiService proxy built from them;
 * getInstance() returns one lazily created instance, so the interceptor setup and service proxy
 * are built once for all callers that use it.
 */
class RestClient {
    /**
     * http设置超时时间 connect,read,write 15,30,15
     */
    @SuppressLint("MissingPermission")
    private val DEFAULT_CONNECT_TIMEOUT = 15L
    /**
     * These timeouts must stay declared above httpClient, because Kotlin initialises properties in
     * textual order; a builder placed above them would read 0L, which OkHttp treats as no timeout
     * at all.
     */
    private val DEFAULT_READ_TIMEOUT = 30L
    private val DEFAULT_WRITE_TIMEOUT = 15L
    /**
     * 使用lazy模式实现单例类
     */
    companion object {
        /**
         * Renames the JVM getter of instance so it does not clash with the explicit getInstance()
         * below, which Java callers reach as RestClient.getInstance().
         */
        @get:JvmName("instanceLazy")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // Runs once, on first access; SYNCHRONIZED makes concurrent first callers wait, and
            // all of them receive this same object.
            RestClient()
        }
        @JvmStatic fun getInstance() = instance
    }

    /**
     * Shared builder that createHttpService turns into a client. Interceptors added with
     * addInterceptor run in registration order, so DefaultInterceptor rewrites each request before
     * the logging interceptor added in init sees it.
     */
    private val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(DefaultInterceptor())

    /**
     * Nullable only until init assigns it; createHttpService throws NullPointerException while it
     * is still null, which is why apiService is declared after the init block and not above it.
     */
    private var builder: Retrofit.Builder? = null

    init {
        // One try covers both additions: if creating or adding the network cache interceptor
        // throws, the logging interceptor is skipped as well, but the client is still built with
        // DefaultInterceptor and the timeouts.
        try {
            // Network interceptors run after OkHttp's own cache and redirect handling and see the
            // request as it goes on the wire, unlike the application interceptors added with
            // addInterceptor.
            httpClient.addNetworkInterceptor(BaseUtils().OnlineCacheInterceptor())
            // BASIC logs only the request line and the response status, size and duration, not
            // headers or bodies.
            val level = HttpLoggingInterceptor.Level.BASIC
            // Routes each log line to Logcat at error level under the okHttp3 tag instead of the
            // interceptor's default logger.
            val interceptor = HttpLoggingInterceptor { message ->
                Log.e("okHttp3", "okHttp3====:$message")
            }.apply {
                this.level = level
            }
            httpClient.addInterceptor(interceptor)
        } catch (e: Exception) {
            // Reached on any exception from the two steps above, not only cache setup; it is
            // logged with an empty tag and construction continues, so the Retrofit builder below
            // is still created.
            Log.d("", "Could not create http cache" + e)
        }
        // Retrofit resolves each ApiService path against Utils.webBaseUrl, the same prefix
        // DefaultInterceptor tests before adding headers; the scalars converter lets response
        // bodies arrive as raw Strings, matching the Call<String> return type of every wrapper
        // here.
        builder = Retrofit.Builder()
            .baseUrl(Utils.webBaseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
    }

    /*** 定义自己的retrofit实例  */
    private var apiService = createHttpService(ApiService::class.java)

    /**
     * 创建各个HTTP接口的实例
     */
    fun <C> createHttpService(paramClass: Class<C>): C {
        // Builds a new OkHttpClient from the shared builder on every call, so each service created
        // here gets its own client carrying every interceptor registered so far.
        val client = httpClient.build()
        return if (builder != null) {
            // client() mutates the shared Retrofit builder, so the most recently set client is the
            // one later builds use; create returns a proxy that implements paramClass.
            builder!!.client(client).build().create(paramClass)
        } else {
            // Only reachable if builder is still null, as it would be for a property initialiser
            // placed above the init block.
            throw NullPointerException()
        }
    }

    fun Evaluate1(
        ID: String,
        Page: String
    ): Call<String> {
        // Number is sent as the fixed string "20" beside the caller's ID and Page, so callers
        // choose which page but never its size.
        val params: MutableMap<String, String> = mutableMapOf()

        params["ID"] = ID
        params["Page"] = Page
        params["Number"] = "20"
        return apiService.Evaluate(params)
    }

    fun homeAd(): Call<String> {
        // The map stays empty; the request still carries the headers DefaultInterceptor adds,
        // which is all this endpoint receives from the client side.
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.homeAd(params)
    }

    fun homeMenu(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.homeMenu(params)
    }

    fun homeMenuModeTel(id: String): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        return apiService.homeMenuModeTel(params)
    }


    fun homePriority(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // count is fixed at "3"; this wrapper takes no caller input at all.
        params["count"] = "3"
        return apiService.homePriority(params)
    }

    fun homeActivity(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.homeActivity(params)
    }


    fun homeCase(page: String): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = page
        return apiService.homeCase(params)
    }

    fun homeCaseV2(page: String): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // Same pnum key as homeCase; only the ApiService method it calls differs.
        params["pnum"] = page
        return apiService.homeCaseV2(params)
    }

    fun homeSearch(
        key: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["key"] = key
        params["pnum"] = pnum
        return apiService.homeSearch(params)
    }

    //根据活动列表
    fun menuActivity(pnum: Int): Call<String> {
        // Unlike the other wrappers this map holds Int values, so ApiService.menuActivity must
        // accept a Map<String, Int>; the page number is not turned into a string here.
        val params: MutableMap<String, Int> = mutableMapOf()
        params["pnum"] = pnum
        return apiService.menuActivity(params)
    }

    /***购物车列表*/
    fun menuCart(
        salerent: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        // salerent is passed through unchanged; the same key recurs in the order, cart and payment
        // calls below.
        params["salerent"] = salerent
        return apiService.menuCart(params)
    }

    /***购物车删除*/
    fun menuCartDel(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        return apiService.menuCartDel(params)
    }

    fun menuCartOrder(
        salerent: String,
        filter: String,
        wid: String,
        datestart: String,
        dateend: String,
        yhqId: String
    ): Call<String> {
        // Collects the cart checkout fields, including the date range and yhqId, all as
        // caller-supplied strings with no defaults and no checks in this method.
        val params: MutableMap<String, String> = mutableMapOf()
        params["salerent"] = salerent

        params["filter"] = filter
        params["wid"] = wid
        params["datestart"] = datestart
        params["dateend"] = dateend
        params["yhqId"] = yhqId
        // Writes filter and both dates to Logcat at error level under the tag filter on every
        // call.
        Log.e("filter", "filter=menuCartOrder=====" + filter + "======" + datestart + "=====" + dateend)
        return apiService.menuCartOrder(params)
    }

    fun homeMenuMode0(
        id: String,
        pnum: String,
        key: String,
        location: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["pnum"] = pnum
        params["key"] = key
        params["location"] = location

        // Logs location between ==== markers, so an empty string shows as "location========" and
        // stays visible in the log.
        Log.e("locatidadsd", "location====" + location + "====")

        return apiService.homeMenuMode0(params)
    }

    fun homeMenuMode1(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode1(params)
    }

    fun homeMenuMode1List(
        id: String,
        pnum: String,
        sort: String,
        filter: String,
        key: String,
        pid: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["pnum"] = pnum
        params["sort"] = sort
        params["filter"] = filter
        params["key"] = key
        params["pid"] = pid
        // Logs the filter string at error level on every list request.
        Log.e("filter", "filter===$filter")

        return apiService.homeMenuMode1List(params)
    }


    fun homeMenuMode1City(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.homeMenuMode1City(params)
    }

    fun homeMenuMode1ListItem(
        fid: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["fid"] = fid
        return apiService.homeMenuMode1ListItem(params)
    }


    /**
     * 加入购物车
     */
    fun homeMenuMode1ZListItemCart(
        id: String,
        salerent: String,
        num: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        params["salerent"] = salerent
        // num is sent as a string exactly as the caller formats it; no parsing or bounds check
        // happens here.
        params["num"] = num
        return apiService.homeMenuMode1ZListItemCart(params)
    }


    fun homeMenuMode1ListItemOrderAddress(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.homeMenuMode1ListItemOrderAddress(params)
    }

    fun homeMenuMode1ListItemOrder(
        id: String,
        salerent: String,
        num: String,
        datestart: String,
        dateend: String,
        wid: String,
        yhqId: String,
        liveId: String
    ): Call<String> {
        // Single-item order: the same datestart, dateend, wid and yhqId fields as menuCartOrder
        // plus id, num and liveId, but no filter.
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["salerent"] = salerent
        params["num"] = num
        params["datestart"] = datestart
        params["dateend"] = dateend
        params["wid"] = wid
        params["yhqId"] = yhqId
        params["liveId"] = liveId
        // Logs both dates at error level under the tag datestart.
        Log.e("datestart", "datestar=====" + datestart + "=====" + dateend)
        return apiService.homeMenuMode1ListItemOrder(params)
    }

    fun homeMenuMode2(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode2(params)
    }

    fun homeMenuMode2List(
        id: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["pnum"] = pnum
        return apiService.homeMenuMode2List(params)
    }

    fun homeMenuMode3(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode3(params)
    }


    fun homeMenuMode4(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode4(params)
    }

    fun homeMenuMode4List(
        id: String,
        pnum: String, gnw: String? = ""
    ): Call<String> {
        // gnw defaults to "", so omitting the argument still sends gnw with an empty value; only
        // an explicit null leaves the key out of the map.
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["pnum"] = pnum
        gnw?.let { params["gnw"] = it }
        return apiService.homeMenuMode4List(params)
    }


    fun homeMenuMode4Shop(
        name: String, tel: String, wxin: String, partnerid: String, address: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["name"] = name
        params["tel"] = tel
        params["wxin"] = wxin
        params["partnerid"] = partnerid
        params["address"] = address
        return apiService.homeMenuMode4Shop(params)
    }

    fun homeMenuMode4Partner(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.homeMenuMode4Partner(params)
    }

    fun homeMenuMode4Made(
        name: String,
        tel: String,
        category: String,
        colorsize: String,
        money: String,
        style: String,
        images: String
    ): Call<String> {
        // Every field, including images, is a plain string put into the map as given; images is
        // also logged at error level before the call.
        val params: MutableMap<String, String> = mutableMapOf()
        params["name"] = name
        params["tel"] = tel
        params["category"] = category
        params["colorsize"] = colorsize
        params["money"] = money
        params["style"] = style
        params["images"] = images
        Log.e("images", "images===$images")
        return apiService.homeMenuMode4Made(params)
    }


    fun homeMenuMode5(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id
        return apiService.homeMenuMode5(params)
    }

    fun homeMenuMode5List(
        id: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["pnum"] = pnum
        return apiService.homeMenuMode5List(params)
    }

    fun homeMenuMode5ListItem(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode5ListItem(params)
    }


    fun homeMenuMode5ListItemOrder(
        id: String,
        dates: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        // dates is a single string; any formatting of one or several dates is left to the caller.
        params["dates"] = dates
        return apiService.homeMenuMode5ListItemOrder(params)
    }


    fun homeMenuMode6(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode6(params)
    }

    fun homeMenuMode6Made(
        name: String,
        tel: String,
        tid: String,
        category: String,
        colorsize: String,
        money: String,
        style: String,
        images: String
    ): Call<String> {
        // Same fields as homeMenuMode4Made plus tid, sent to homeMenuMode6Made.
        val params: MutableMap<String, String> = mutableMapOf()
        params["name"] = name
        params["tel"] = tel
        params["tid"] = tid
        params["category"] = category
        params["colorsize"] = colorsize
        params["money"] = money
        params["style"] = style
        params["images"] = images
        Log.e("image", "images ====$images")
        return apiService.homeMenuMode6Made(params)
    }
    /*首页菜单item点击*/
    fun homeMenuMode0Item(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.homeMenuMode0Item(params)
    }

    fun home_menu_mode7(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.home_menu_mode7(params)
    }

    fun home_menu_mode7_list(
        id: String,
        key: String,
        citys: String,
        page: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["key"] = key
        params["citys"] = citys
        // The page argument is sent under the key pnum, the same key the other list calls use, so
        // the parameter name here does not match the field name.
        params["pnum"] = page
        return apiService.home_menu_mode7_list(params)
    }

    fun home_menu_mode7_city(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.home_menu_mode7_city(params)
    }

    fun home_menu_mode7_list_item(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.home_menu_mode7_list_item(params)
    }

    // 注册
    fun appRegister(
        ycode: String,
        tel: String,
        wxid: String,
        password: String,
        code: String,
        city: String,
        address: String,
        type: String,
        cname: String,
        csize: String,
        cwork: String
    ): Call<String> {
        // Registration sends eleven fields; only password is transformed before sending.
        val params: MutableMap<String, String> = mutableMapOf()

        params["ycode"] = ycode
        params["tel"] = tel
        params["wxid"] = wxid
        // An empty password is sent as an empty string; any other value is replaced by the result
        // of SHA1.SHA1, so "abc" goes out as SHA1.SHA1("abc"), never as "abc".
        params["password"] = if (password == "") {
            ""
        } else {
            SHA1.SHA1(password)
        }
        params["code"] = code
        params["city"] = city
        params["address"] = address
        params["type"] = type
        params["cname"] = cname
        params["csize"] = csize
        params["cwork"] = cwork
        return apiService.appRegister(params)
    }

    fun appLogin(
        username: String,
        password: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["username"] = username
        var password = password
        // Unlike appRegister there is no empty check: the password, even "", always goes through
        // SHA1.SHA1.
        password = SHA1.SHA1(password)
        params["password"] = password
        // Attaches whatever SPUtils holds under openid as WXOPENID, so a value stored earlier
        // under that key is sent with every password login.
        params["WXOPENID"] = SPUtils.getShareString("openid")
        return apiService.appLogin(params)
    }

    //微信登录
    fun appLoginWeChat(
        wxcode: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        // The WeChat code is forwarded as received; nothing is stored or hashed here.
        params["wxcode"] = wxcode
        return apiService.appLoginWeChat(params)
    }

    fun appRegisterCode(
        tel: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["tel"] = tel
        return apiService.appRegisterCode(params)
    }

    fun appVersion(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.appVersion(params)
    }

    fun myAddressList(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.myAddressList(params)
    }

    fun myAddressAdd(
        name: String,
        tel: String,
        address: String,
        isdefault: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["name"] = name
        params["tel"] = tel
        params["address"] = address
        params["isdefault"] = isdefault
        return apiService.myAddressAdd(params)
    }


    fun myAddressEdit(
        id: String,
        name: String,
        tel: String,
        address: String,
        isdefault: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // Same fields as myAddressAdd plus the id of the address to change.
        params["id"] = id
        params["name"] = name
        params["tel"] = tel
        params["address"] = address
        params["isdefault"] = isdefault
        return apiService.myAddressEdit(params)
    }

    fun myAddressDel(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.myAddressDel(params)
    }

    fun myOrderList(
        statu: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["statu"] = statu
        params["pnum"] = pnum
        return apiService.myOrderList(params)
    }

    //普通订单删除
    fun myOrderListItemDel(
        id: String,
        salerent: String
    ): Call<String> {
        // Like the three order calls below, this sends the order id together with its salerent
        // value.
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["salerent"] = salerent
        return apiService.myOrderListItemDel(params)
    }

    //普通订单待收货点击
    fun myOrderListItemShip(
        id: String,
        salerent: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["salerent"] = salerent
        return apiService.myOrderListItemShip(params)
    }

    fun myOrderListItemBack(
        id: String,
        salerent: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["salerent"] = salerent
        return apiService.myOrderListItemBack(params)
    }


    fun myOrderListItem(
        id: String,
        salerent: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["salerent"] = salerent
        return apiService.myOrderListItem(params)
    }

    fun myBillList(
        mode: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["mode"] = mode
        params["pnum"] = pnum
        return apiService.myBillList(params)
    }

    fun myBalance(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.myBalance(params)
    }

    //加入收藏
    fun myCollectAdd(
        id: String,
        type: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // type is sent beside the id; myCollectList filters by the same type key.
        params["id"] = id
        params["type"] = type
        return apiService.myCollectAdd(params)
    }

    /*收藏列表*/
    fun myCollectList(
        pnum: String,
        type: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        params["type"] = type
        return apiService.myCollectList(params)
    }

    fun myCollectDel(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.myCollectDel(params)
    }

    fun myOrder2List(
        id: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // The id argument is sent under the key statu, matching myOrderList's status field rather
        // than an id field.
        params["statu"] = id
        params["pnum"] = pnum
        return apiService.myOrder2List(params)
    }

    fun myOrder2ListDel(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        // Calls ApiService.myOrder2ListItemDel, so this method's name and the service method's
        // name differ.
        return apiService.myOrder2ListItemDel(params)
    }

    //临时订单点击
    fun myOrder2ListItem(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.myOrder2ListItem(params)
    }


    fun myInfo(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.myInfo(params)
    }

    fun myInfoEdit(
        headimg: String, name: String, sex: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["headimg"] = headimg
        params["name"] = name
        params["sex"] = sex
        return apiService.myInfoEdit(params)
    }

    // 支付订单
    fun myOrderPay(
        id: String,
        salerent: String,
        paytpye: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["salerent"] = salerent
        // The argument spelled paytpye is sent under the key paytype; myOrder2Pay and
        // myBalanceRecharge do the same.
        params["paytype"] = paytpye
        return apiService.myOrderPay(params)
    }

    fun myOrder2Pay(
        id: String,
        paytpye: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["paytype"] = paytpye
        return apiService.myOrder2Pay(params)
    }


    // 充值
    fun myBalanceRecharge(
        amount: String, paytpye: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["amount"] = amount
        params["paytype"] = paytpye
        return apiService.myBalanceRecharge(params)
    }

    fun my_balance_fixed(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.my_balance_fixed(params)
    }


    fun app_editpw(
        username: String,
        password: String,
        code: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["username"] = username
        // The new password goes through SHA1.SHA1 with no empty check, as in appLogin, and is sent
        // beside the verification code.
        params["password"] = SHA1.SHA1(password)
        params["code"] = code
        return apiService.app_editpw(params)
    }

    fun app_editpw_code(
        tel: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["tel"] = tel
        return apiService.app_editpw_code(params)
    }


    // 代理首页
    fun userparthome(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.userparthome(params)
    }

    //下级代理
    fun userpartusers(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        return apiService.userpartusers(params)
    }

    fun userpartusersorders(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["id"] = id

        return apiService.userpartusersorders(params)
    }

    fun userpartcz(
        amount: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // amount is forwarded as a string; it is not parsed or range-checked here.
        params["amount"] = amount
        return apiService.userpartcz(params)
    }


    fun userparticadd(
        icid: String,
        icname: String,
        icsitename: String,
        username: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["icid"] = icid
        params["icname"] = icname
        params["icsitename"] = icsitename
        params["username"] = username
        return apiService.userparticadd(params)
    }

    fun userparticdel(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.userparticdel(params)
    }

    fun userpartics(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.userpartics(params)
    }

    /*提现*/
    fun userparttixian(
        icid: String,
        amount: String,
        sitename: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // icid, amount and sitename are forwarded as strings; amount is not parsed or
        // range-checked in this method.
        params["icid"] = icid
        params["amount"] = amount
        params["sitename"] = sitename
        return apiService.userparttixian(params)
    }

    /*获取当日开通数量*/
    fun psondaycount(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.psondaycount(params)
    }

    /*首页*/
    fun v8home(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.v8home(params)
    }

    fun v3chanpinhuodong(
        type: String,
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["type"] = type
        params["pnum"] = pnum
        return apiService.v3chanpinhuodong(params)
    }

    /*婚礼百科*/
    fun v3hunlishipin(
        pnum: String,
        typeid: String,
        key: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        params["typeid"] = typeid
        params["key"] = key

        return apiService.v3hunlishipin(params)
    }

    /*婚礼百科类型*/
    fun hunlishipintypes(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.hunlishipintypes(params)
    }

    /*最新动态*/
    fun v3zuixindongtai(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v3zuixindongtai(params)
    }


    fun v3cartnumber(
        id: String,
        num: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // Sends the quantity num for cart entry id, both as strings.
        params["id"] = id
        params["num"] = num
        return apiService.v3cartnumber(params)
    }

    fun v3nizuixihuan(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v3nizuixihuan(params)
    }

    fun v3dongtaidianzan(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.v3dongtaidianzan(params)
    }

    /*优惠券*/
    fun v3youhuiquan(
        statu: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["statu"] = statu
        return apiService.v3youhuiquan(params)
    }

    /*优惠券*/
    fun v3youhuiquancount(): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.v3youhuiquancount(params)
    }

    /*优惠券*/
    fun v3youhuiquanduihuan(
        code: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["code"] = code
        return apiService.v3youhuiquanduihuan(params)
    }

    fun v3qianggou(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v3qianggou(params)
    }

    fun home_menu_mode4_list(
        amount: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // Separate from homeMenuMode4List: this one sends only amount and calls a different
        // ApiService method.
        params["amount"] = amount
        return apiService.home_menu_mode4_list(params)
    }

    fun v3hqpeixunbaoming(
        id: String,
        paytype: String,
        yhqId: String,
        liveId: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // Sends paytype under the same key as the order payment calls, plus yhqId and liveId as in
        // the order wrappers.
        params["id"] = id
        params["paytype"] = paytype
        params["yhqId"] = yhqId
        params["liveId"] = liveId
        return apiService.v3hqpeixunbaoming(params)
    }

    /*下载*/
    fun v3xiazaitongji(
        version: String,
        platform: String,
        imie_udid: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // Sends version, platform and the device identifier the caller passes; nothing is read
        // from the device in this method.
        params["version"] = version
        params["platform"] = platform
        params["imie_udid"] = imie_udid
        return apiService.v3xiazaitongji(params)
    }

    /*现场举报*/
    fun xianzhijubao(
        id: String,
        note: String,
        contact: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["note"] = note
        params["contact"] = contact
        return apiService.xianzhijubao(params)
    }


    /*案例道具接口*/
    fun v3anlidaoju(
        pnum: String,
        aid: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        params["aid"] = aid
        return apiService.v3anlidaoju(params)
    }


    /*我的代金券使用*/
    fun v3YHQshiyong(
        colorsize: String,
        salerent: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["colorsize"] = colorsize
        params["salerent"] = salerent
        return apiService.v3YHQshiyong(params)
    }


    /*文化纪递*/
    fun v3wenhuajidi(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v3wenhuajidi(params)
    }


    /*新闻头条*/
    fun v5xinwentoutiaolist(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v5xinwentoutiaolist(params)
    }

    /*有秀视频类型*/
    fun v5youxiusptypes(
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.v5youxiusptypes(params)
    }

    /*有秀视频*/
    fun v5youxiusplist(
        pnum: String, typeid: String, key: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        params["typeid"] = typeid
        params["key"] = key
        return apiService.v5youxiusplist(params)
    }

    /*团购*/
    fun v5tuangoulist(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v5tuangoulist(params)
    }

    /*团购Item*/
    fun v5tuangouitem(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.v5tuangouitem(params)
    }

    /*团购下单*/
    fun v5tuangouorder(
        id: String,
        payway: String,
        addressid: String,
        liveId: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        params["payway"] = payway
        params["addressid"] = addressid
        params["liveId"] = liveId
        return apiService.v5tuangouorder(params)
    }


    /*极光id和用户id*/
    fun v3GetJiguangUserToken(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // These four push-token calls differ only in the ApiService method they call; each sends
        // just the id.
        params["id"] = id
        return apiService.v3GetJiguangUserToken(params)
    }

    /*华为id和用户id*/
    fun v3GetHuaweiUserToken(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.v3GetHuaweiUserToken(params)
    }

    /*小米id和用户id*/
    fun v3GetXiaomiUserToken(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.v3GetXiaomiUserToken(params)
    }

    /*魅族id和用户id*/
    fun v3GetMeizuUserToken(
        id: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["id"] = id
        return apiService.v3GetMeizuUserToken(params)
    }


    /*微课堂的接口*/
    fun v6_weiketang_list(
        pnum: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        params["pnum"] = pnum
        return apiService.v6_weiketang_list(params)
    }

    /*删除多个id的接口*/
    fun v6_menu_cart_del(
        ids: String
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        // ids is a single string, so several cart entries travel in whatever joined form the
        // caller builds; menuCartDel sends one id under the key id instead.
        params["ids"] = ids
        return apiService.v6_menu_cart_del(params)
    }

    /*视频类型*/
    fun v7_video_types(
    ): Call<String> {
        val params: MutableMap<String, String> = mutableMapOf()

        return apiService.v7_video_types(params)
    }

    /*视频*/
    fun v7_video(
        partMap: Map<String, String>
    ): Call<String> {

        // Forwards the caller's map unchanged; this and the following map-taking wrappers add no
        // keys, so the caller owns every field name and value.
        return apiService.v7_video(partMap)
    }

    /*视频付费*/
    fun v7_video_pay(
        partMap: Map<String, String>
    ): Call<String> {

        return apiService.v7_video_pay(partMap)
    }

    /*视频购买*/
    fun v7videobuy(
        partMap: Map<String, String>
    ): Call<String> {

        return apiService.v7videobuy(partMap)
    }

    /*商品*/
    fun v8productsonprice(
        partMap: Map<String, String>
    ): Call<String> {

        return apiService.v8productsonprice(partMap)
    }

    /*发送验证码*/
    fun sendcode(
        partMap: Map<String, String>
    ): Call<String> {

        // sendcode and phonelogin pass their maps straight through; the password hashing done in
        // appLogin does not happen on this path.
        return apiService.sendcode(partMap)
    }

    /*验证码登陆*/
    fun phonelogin(
        partMap: Map<String, String>
    ): Call<String> {

        return apiService.phonelogin(partMap)
    }

    /*视频详情请求*/
    fun getVideoInfoToDetail(
        partMap: Map<String, String>
    ): Call<String> {

        return apiService.getVideoInfoToDetail(partMap)
    }

    /*案例详情请求*/
    fun getCaseInfoToDetail(
        partMap: Map<String, String>
    ): Call<String> {

        return apiService.getCaseInfoToDetail(partMap)
    }


    /*** okhttp设置拦截器  */
    private class DefaultInterceptor : Interceptor {
        /**
         * Adds three headers to requests whose URL starts with Utils.webBaseUrl and passes every
         * other request on untouched. Authorization is "Android " plus the userid stored in
         * USER_INFO, so userid "57" gives "Android 57"; with no stored userid the header is still
         * added, with an empty value.
         */
        @SuppressLint("MissingPermission")
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response? {
            val request = chain.request()
            // The URL comes from the original request, so the prefix test at the end is made
            // against what the caller asked for.
            val url = request.url()
            // newBuilder works on a copy; the original request stays unchanged and is what
            // non-matching URLs proceed with.
            val builder = request
                .newBuilder()
            // Reads userid from the USER_INFO preferences on every request, so a stored login or
            // logout takes effect on the next call without rebuilding the client.
            if (SharedPreferencesUtils().getShareInfoStr("USER_INFO", "userid") != ""
            ) {
                builder.addHeader(
                    "Authorization",
                    "Android " + SharedPreferencesUtils().getShareInfoStr(
                        "USER_INFO",
                        "userid"
                    )
                )
            } else {
                builder.addHeader(
                    "Authorization", ""
                )
            }
            // X-IMG-SM and version are constants; version is the literal "1.0.1" here and is not
            // taken from the app build.
            builder.addHeader("X-IMG-SM", "YES")
            builder.addHeader("version", "1.0.1")
            // Headers are only applied to requests aimed at the app's own server
            return if (url.toString().startsWith(Utils.webBaseUrl)) {
                // Sends the copy carrying all three headers.
                chain.proceed(builder.build())
            } else {
                // Request to another host: the headers built above are discarded and the original
                // request continues as it was.
                chain.proceed(request)
            }
        }
    }
}
