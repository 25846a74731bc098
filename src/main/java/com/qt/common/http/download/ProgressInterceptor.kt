/*
 * Rebuilds each response with its body wrapped in ProgressResponseBody, leaving every other
 * response field unchanged. A null body stays null.
 */
package com.qt.common.http.download

import okhttp3.Interceptor
import okhttp3.Response

class ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder()
            .body(
                response.body?.let {
                    ProgressResponseBody(
                        it
                    )
                }
            )
            .build()
    }
}
