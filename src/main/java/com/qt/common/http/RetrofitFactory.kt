/*
 * Holds two Retrofit instances with the same base URL, converters and RxJava2 call adapter. One
 * runs over the standard client and one over the short-timeout client, and each creates API
 * service proxies. Both are built when the object is first accessed.
 */
package com.qt.common.http

import com.qt.common.http.converter.ResponseConverterFactory
import com.qt.common.http.converter.StringConverterFactory
import com.qt.common.http.converter.WrappingConverterFactory
import app.net.GsonProvider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {

    private val mRetrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .client(OkHttpClientFactory.getClient())
        .addConverterFactory(StringConverterFactory())
        .addConverterFactory(ResponseConverterFactory())
        .addConverterFactory(
            WrappingConverterFactory(
                GsonConverterFactory.create(
                    GsonProvider.gson
                )
            )
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    //短超时的http请求客户端
    private val mRetrofitWithShortTimeOut = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .client(OkHttpClientFactory.getShortTimeoutClient())
        .addConverterFactory(StringConverterFactory())
        .addConverterFactory(ResponseConverterFactory())
        .addConverterFactory(
            WrappingConverterFactory(
                GsonConverterFactory.create(
                    GsonProvider.gson
                )
            )
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()


    fun <T> create(clazz: Class<out T>): T = mRetrofit.create(clazz)

    /**
     * Use this for calls that should fail after 4 seconds instead of 30.
     */
    fun <T> createWithShortTimeOut(clazz: Class<out T>): T = mRetrofitWithShortTimeOut.create(clazz)
}
