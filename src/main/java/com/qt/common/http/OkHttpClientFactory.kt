/*
 * Builds OkHttp clients for the app's API calls in two timeout profiles: 30 seconds or 4 seconds
 * for connect, read and write. Both profiles add the common and header interceptors, and they add
 * body logging only in debug mode.
 */
package com.qt.common.http

import app.state.AppGlobals
import interceptor.CommonInterceptor
import interceptor.HeaderInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpClientFactory {

    private const val DEFAULT_READ_TIME_OUT_SECOND: Long = 30
    private const val DEFAULT_WRITE_TIME_OUT_SECOND: Long = 30
    private const val DEFAULT_CONNECT_TIME_OUT_SECOND: Long = 30

    private const val DEFAULT_READ_TIME_OUT_SECOND_SHORT: Long = 4
    private const val DEFAULT_WRITE_TIME_OUT_SECOND_SHORT: Long = 4
    private const val DEFAULT_CONNECT_TIME_OUT_SECOND_SHORT: Long = 4

    /**
     * Each call builds a new client, so a caller that wants one shared client must keep the
     * result.
     */
    fun getClient(): OkHttpClient {
        return buildClient()
    }

    fun getShortTimeoutClient(): OkHttpClient {
        return buildShortTimeoutClient()
    }

    private fun buildClient() = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_CONNECT_TIME_OUT_SECOND, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_READ_TIME_OUT_SECOND, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_WRITE_TIME_OUT_SECOND, TimeUnit.SECONDS)
        .apply {
            // Application interceptors run in the order they are added, so the logging interceptor
            // sees the request after the common and header interceptors have handled it.
            addInterceptor(createCommonInterceptor())
            addInterceptor(createHeaderInterceptor())
            if (AppGlobals.isDebugMode()) {
                addInterceptor(createLoggingInterceptor())
            }
        }
        .build()

    /**
     * Uses the same interceptor chain as buildClient; only the timeouts differ.
     */
    private fun buildShortTimeoutClient() = OkHttpClient.Builder()
        .connectTimeout(DEFAULT_CONNECT_TIME_OUT_SECOND_SHORT, TimeUnit.SECONDS)
        .readTimeout(DEFAULT_READ_TIME_OUT_SECOND_SHORT, TimeUnit.SECONDS)
        .writeTimeout(DEFAULT_WRITE_TIME_OUT_SECOND_SHORT, TimeUnit.SECONDS)
        .apply {
            addInterceptor(createCommonInterceptor())
            addInterceptor(createHeaderInterceptor())
            if (AppGlobals.isDebugMode()) {
                addInterceptor(createLoggingInterceptor())
            }
        }
        .build()

    /**
     * 普通拦截器
     */
    private fun createCommonInterceptor(): Interceptor {
        return CommonInterceptor()
    }

    /**
     * HTTP请求日志拦截器
     */
    private fun createLoggingInterceptor(): Interceptor {
        val logInterceptor = HttpLoggingInterceptor()
        logInterceptor.level = if (AppGlobals.isDebugMode())
            // BODY logs headers plus full request and response bodies, more than the HEADERS level
            // that HttpManager uses.
            HttpLoggingInterceptor.Level.BODY
        else
            HttpLoggingInterceptor.Level.NONE

        return logInterceptor
    }

    /**
     * HTTP请求通用Header拦截器
     */
    private fun createHeaderInterceptor(): Interceptor {
        return HeaderInterceptor()
    }
}
