/*
 * OkHttp interceptor that runs two addParams steps in order: first the common params, then the
 * signing params that RequestSigner computes from the already extended request. The signature
 * therefore covers the common params, so swapping the two steps would sign a request that lacks
 * them.
 */
package interceptor

import app.secret.RequestSigner
import com.qt.common.http.HttpCommonParams
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the common parameters (HttpCommonParams.getParams()) to each request, then the nonce,
 * timestamp and sign that RequestSigner computes over the request's fields: as form fields for a
 * form POST, as query parameters otherwise.
 */
class CommonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = addParams(request, HttpCommonParams.INSTANCE.getParams())
        request = addParams(request, RequestSigner.signRequest(request))
        return chain.proceed(request)
    }

    /**
     * Always returns a request: a new one when params are added, or the original when the map is
     * empty.
     */
    private fun addParams(request: Request, params: Map<String, String?>): Request {
        if (params.isEmpty()) {
            return request
        }
        val body = request.body
        // Only a POST with a form body is rebuilt. Any other body, such as JSON, gets the params
        // on the url instead.
        if (request.method == "POST" && body is FormBody) {
            val builder = FormBody.Builder()
            for (i in 0 until body.size) {
                // Existing fields are copied as already encoded, so they are not encoded a second
                // time. New fields go through add, which encodes them.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            for ((name, value) in params) {
                // Null values are skipped instead of being sent as empty fields.
                if (value != null) {
                    builder.add(name, value)
                }
            }
            return request.newBuilder().method(request.method, builder.build()).build()
        }
        val url = request.url.newBuilder()
        for ((name, value) in params) {
            if (value != null) {
                url.addQueryParameter(name, value)
            }
        }
        return request.newBuilder().url(url.build()).build()
    }
}
