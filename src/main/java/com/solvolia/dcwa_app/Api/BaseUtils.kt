/*
 * Holds an OkHttp interceptor that rewrites the caching headers on each reply. Because the class
 * is inner, an instance comes from BaseUtils().OnlineCacheInterceptor().
 */
package com.solvolia.dcwa_app.Api

import okhttp3.Interceptor
import okhttp3.Response

class BaseUtils {

    /** Lets replies be cached for 60 seconds (Cache-Control max-age). */
    inner class OnlineCacheInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            return response.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", "public, max-age=60")
                .build()
        }
    }
}
