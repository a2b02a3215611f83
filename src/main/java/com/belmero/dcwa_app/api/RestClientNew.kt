/*
 * Sets up one shared Retrofit client on OkHttp and exposes the backend endpoints as methods that
 * each return an unexecuted Call<String>, which the caller must execute or enqueue. Field
 * initializers create the OkHttp builder with timeouts and DefaultInterceptor, and the init block
 * then adds more interceptors before createHttpService builds the client. Interceptors added to
 * httpClient after that build are not part of apiService. DefaultInterceptor adds the user's
 * Authorization value and fixed headers, but only to requests aimed at Utils.webBaseUrlNew.
 * Callers reach the object through the lazily created companion instance.
 */
package com.belmero.dcwa_app.api

import android.annotation.SuppressLint
import android.util.Log

import com.solvolia.dcwa_app.Api.ApiService
import com.solvolia.dcwa_app.Api.BaseUtils
import com.solvolia.dcwa_app.Utils.SharedPreferencesUtils
import com.solvolia.dcwa_app.Utils.Utils

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RestClientNew {

    @SuppressLint("MissingPermission")
    private val DEFAULT_CONNECT_TIMEOUT = 15L
    private val DEFAULT_READ_TIMEOUT = 30L
    private val DEFAULT_WRITE_TIMEOUT = 15L


    /**
     * This is a builder, not a client, so the init block can keep adding interceptors until
     * createHttpService calls build().
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.SECONDS)
        .addInterceptor(DefaultInterceptor())

    /**
     * It is nullable only because it is assigned in init, and createHttpService depends on it
     * being set first.
     */
    private var builder: Retrofit.Builder? = null
    /**
     * It is declared without a value, so the compiler requires init to assign it, and init does so
     * through createHttpService.
     */
    private var  apiService : ApiService
    /**
     * 有缓存
     */
    init {
        // If any step in here throws, the exception is logged and the client is built with only
        // the interceptors added before the failure.
        try {
            //Interceptor，设置缓存策略，Cache-Control缓存失效时间
            httpClient.addNetworkInterceptor(BaseUtils().OnlineCacheInterceptor())
            //add logging interceptor
            val level = HttpLoggingInterceptor.Level.BASIC
            // Every log line goes to Log.e under the tag "okHttp3", whatever its content; BASIC
            // logs only the request and response lines, not headers or bodies.
            val loggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String?) {
                    Log.e("okHttp3", "okHttp3==:" + message)
                }
            })
            loggingInterceptor.setLevel(level)
            // OkHttp runs application interceptors in the order they are added, so this logger
            // sees the request after DefaultInterceptor has rewritten it.
            httpClient.addInterceptor(loggingInterceptor)
        } catch (e: Exception) {
            Log.d("", "Could not create http cache" + e)
        }
        // Retrofit tries converters in the order they are added, so ScalarsConverterFactory
        // returns Call<String> bodies as raw text before Gson is consulted.
        builder = Retrofit.Builder()
            .baseUrl(Utils.webBaseUrlNew)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

        // This must come after the interceptor setup and the Retrofit builder, because it builds
        // the client from the builder's current state.
        apiService = createHttpService(
            ApiService::class.java
        )


    }

    /**
     * 统一处理
     */
    private class DefaultInterceptor : Interceptor {

        @SuppressLint("MissingPermission")
        override fun intercept(chain: Interceptor.Chain): Response? {
            val request = chain.request()
            val url = request.url()
            // Headers go on a copy; the original request stays unchanged in case the URL check
            // below rejects the copy.
            val builder = request.newBuilder()

            // The stored userid is read twice, once to test and once to build the header; a
            // non-empty id such as "42" gives "Android 42".
            if (SharedPreferencesUtils().getShareInfoStr("USER_INFO","userid")!= ""){
                // addHeader appends rather than replaces, so a request that already carries
                // Authorization ends up with two values.
                builder.addHeader("Authorization","Android ${ SharedPreferencesUtils().getShareInfoStr("USER_INFO","userid")}")
            }else{
                builder.addHeader("Authorization","")
            }
            builder.addHeader("X-IMG-SM","YES")
            builder.addHeader("version","1.0.1")

            // Only URLs under Utils.webBaseUrlNew get the new headers; a request to any other host
            // proceeds exactly as the caller built it.
            return  if( url.toString().startsWith(Utils.webBaseUrlNew)){
                val newRequest = builder.build()
                chain.proceed(newRequest)
            }else{
                chain.proceed(request)
            }
        }
    }



    /**
     * 获取接口
     */
    fun <C> createHttpService(paramClass: Class<C>): C {
        // Each call builds a fresh OkHttpClient from httpClient and attaches it to the shared
        // Retrofit builder, replacing the client set by any earlier call. A null anywhere in the
        // chain ends in NullPointerException.
        return httpClient.build()?.let { builder?.client(it)?.build()?.create(paramClass) }
            ?: throw NullPointerException()
    }


    companion object {

        /**
         * The lazy property's getter would compile to getInstance(), which clashes with the
         * explicit getInstance below, so it is renamed. SYNCHRONIZED means concurrent first
         * accesses still create only one RestClientNew.
         */
        @get:JvmName("instanceLazy")
        val instance : RestClientNew by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RestClientNew()
        }
        /**
         * Java callers can use RestClientNew.getInstance() without going through Companion.
         */
        @JvmStatic fun getInstance() = instance

    }


    /**
     * 横幅列表
     */
    fun listBanner(): Call<String> {
        // An empty map is passed, so the endpoint receives no caller fields; the same pattern
        // appears in the other no-argument list calls and in toBePromoter.
        var data : Map<String,String> = mutableMapOf()
        return apiService.listBanner(data)
    }

    /**
     * 类目树
     */
    fun listCategory(): Call<String>{
        var data : Map<String,String> = mutableMapOf()
        return apiService.listCategory(data)
    }

    /**
     * 获取热销有料礼包/直播
     */
    fun listTopLive(): Call<String>{
        var data : Map<String,String> = mutableMapOf()
        return apiService.listTopLive(data)
    }

    /**
     * 获取热销宝典课程
     */
    fun listTopCourse(): Call<String>{
        var data : Map<String,String> = mutableMapOf()
        return apiService.listTopCourse(data)
    }

    /**
     * 根据cid获取宝典小课列表
     */
    fun listCourseByCid(partMap : Map<String,String>): Call<String>{
        // Caller maps are forwarded unchanged; keys and values must already match what the
        // endpoint expects.
        return apiService.listCourseByCid(partMap)
    }

    /**
     * 列表课程和直播
     */
    fun listCourseAndLive(partMap : Map<String,String>): Call<String>{
        return apiService.listCourseAndLive(partMap)
    }

    /**
     * 课程详情
     */
    fun getCourseInfo(id : String): Call<String>{
        // The id string is passed straight to ApiService with no checking here, like every other
        // id-taking method below.
        return apiService.getCourseInfo(id)
    }
    /**
     * 用户信息
     */
    fun getMemberInfo(): Call<String>{
        return apiService.getMemberInfo()
    }
    /**
     * 老师状态
     */
    fun getTeacherStatus(): Call<String>{
        return apiService.getTeacherStatus()
    }
    /**
     * 兑换码
     */
    fun useCode(partMap : Map<String,String>): Call<String>{
        return apiService.useCode(partMap)
    }
    /**
     * 添加点击
     */
    fun addViewCount(partMap : Map<String,String>): Call<String>{
        return apiService.addViewCount(partMap)
    }
    /**
     * 购买课程
     */
    fun buyCourse(partMap : Map<String,String>): Call<String>{
        return apiService.buyCourse(partMap)
    }
    /**
     * 成为推客状态
     */
    fun getPromoterStatus(): Call<String>{
        return apiService.getPromoterStatus()
    }
    /**
     * 成为推客
     */
    fun toBePromoter(): Call<String>{
        var data : Map<String,String> = mutableMapOf()
        return apiService.toBePromoter(data)
    }
    /**
     * 我的课程
     */
    fun listMyCourse(partMap : Map<String,String>): Call<String>{
        return apiService.listMyCourse(partMap)
    }
    /**
     * 我的直播
     */
    fun listMyLive(partMap : Map<String,String>): Call<String>{
        return apiService.listMyLive(partMap)
    }
    /**
     * 推客佣金列表
     */
    fun listPromoterRecord(partMap : Map<String,String>): Call<String>{
        return apiService.listPromoterRecord(partMap)
    }
    /**
     * 佣金详情
     */
    fun listPromoterRecordInfo(partMap : Map<String,String>): Call<String>{
        return apiService.listPromoterRecordInfo(partMap)
    }
    /**
     * 提现记录
     */
    fun listWithdrawalRecord(partMap : Map<String,String>): Call<String>{
        return apiService.listWithdrawalRecord(partMap)
    }

    /**
     * 推客佣金信息
     */
    fun getPromoterInfo(): Call<String>{
        return apiService.getPromoterInfo()
    }

    /**
     * 获取会员金额
     */
    fun getMemberFee(): Call<String>{
        return apiService.getMemberFee()
    }

    /**
     * 开通会员
     */
    fun openMember(partMap : Map<String,String>): Call<String>{
        return apiService.openMember(partMap)
    }

    /**
     * 添加提现帐号
     */
    fun addWithdrawalAccount(partMap : Map<String,String>): Call<String>{
        return apiService.addWithdrawalAccount(partMap)
    }
    /**
     * 删除提现帐号
     */
    fun delWithdrawalAccount(partMap : Map<String,Any>): Call<String>{
        // Unlike most methods, this accepts Map<String,Any>, so non-string values reach ApiService
        // as given; choiceProduct does the same.
        return apiService.delWithdrawalAccount(partMap)
    }
    /**
     * 获取提现帐号列表
     */
    fun listWithdrawalAccount(): Call<String>{
        return apiService.listWithdrawalAccount()
    }

    /**
     * 提现
     */
    fun withdrawal(partMap : Map<String,String>): Call<String>{
        return apiService.withdrawal(partMap)
    }

    /**
     * 开启直播
     */
    fun openLive(id : String): Call<String>{
        // openLive, closeLive, comeInLive and dropOutLive each only return a Call, so nothing
        // reaches the server until the caller executes it.
        return apiService.openLive(id)
    }
    /**
     * 关闭直播
     */
    fun closeLive(id : String): Call<String>{
        return apiService.closeLive(id)
    }
    /**
     * 进入直播
     */
    fun comeInLive(id : String): Call<String>{
        return apiService.comeInLive(id)
    }
    /**
     * 离开直播
     */
    fun dropOutLive(id : String): Call<String>{
        return apiService.dropOutLive(id)
    }
    /**
     * 老师信息
     */
    fun getTeacherInfo(): Call<String>{
        return apiService.getTeacherInfo()
    }
    /**
     * 老师直播列表
     */
    fun listTeacherLive(partMap : Map<String,String>): Call<String>{
        return apiService.listTeacherLive(partMap)
    }
    /**
     * 获取老师身份
     */
    fun getTeacherRole(id : String): Call<String>{
        return apiService.getTeacherRole(id)
    }

    /**
     * 打星
     */
    fun updateStar(partMap : Map<String,String>): Call<String>{
        return apiService.updateStar(partMap)
    }
    /**
     * 获取分享图
     */
    fun getShareImagesUrl(id : String): Call<String>{
        return apiService.getShareImagesUrl(id)
    }
    /**
     * 直播间观看轨迹
     */
    fun listLiveView(partMap : Map<String,String>): Call<String>{
        return apiService.listLiveView(partMap)
    }
    /**
     * 更多直播
     */
    fun listMoreLive(partMap : Map<String,String>): Call<String>{
        return apiService.listMoreLive(partMap)
    }
    /**
     * 直播产品
     */
    fun listLiveProduct(id : String): Call<String>{
        return apiService.listLiveProduct(id)
    }
    /**
     * 直播置顶产品
     */
    fun listLiveTopProduct(id : String): Call<String>{
        return apiService.listLiveTopProduct(id)
    }
    /**
     * 选择直播产品
     */
    fun choiceProduct(partMap : Map<String,Any>): Call<String>{
        return apiService.choiceProduct(partMap)
    }
    /**
     * 获取直播分享图
     */
    fun getShareImagesUrlOfLive(id : String): Call<String>{
        return apiService.getShareImagesUrlOfLive(id)
    }
    /**
     * 直播详情
     */
    fun liveDetail(id : String): Call<String>{
        return apiService.liveDetail(id)
    }
    /**
     * 购买直播
     */
    fun buyLive(partMap : Map<String,String>): Call<String>{
        return apiService.buyLive(partMap)
    }
    /**
     * 收藏的课程列表
     */
    fun listStarCourse(partMap : Map<String,String>): Call<String>{
        // Like every method here, it inherits the headers, timeouts and logging of the one client
        // built in init.
        return apiService.listStarCourse(partMap)
    }
}
