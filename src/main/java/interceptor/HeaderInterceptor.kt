/*
 * Replaces any User-Agent header with the app's own through header(), which overwrites instead of
 * appending. A null or empty value leaves the request as it came.
 */
package interceptor

import com.qt.common.http.HttpCommonParams
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets each request's User-Agent to the app's (HttpCommonParams.getUserAgent()).
 */
class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val userAgent = HttpCommonParams.INSTANCE.userAgent
        if (userAgent.isNullOrEmpty()) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build())
    }
}
