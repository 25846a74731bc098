/*
 * Handles only the exact String type, in both directions, and returns null for every other type so
 * Retrofit asks the next factory. Because Retrofit uses the first factory that answers, this one
 * applies to String only when it sits before any other factory that also accepts String.
 */
package com.qt.common.http.converter

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * String bodies as they are: a String response is the body's text, a String request body is sent
 * as text/plain.
 */
class StringConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // This is an exact class match, so a String inside a generic type, such as List<String>,
        // is not handled here.
        if (type != String::class.java) {
            return null
        }
        // string() reads the whole body into memory, and use closes the body afterwards.
        return Converter<ResponseBody, String> { body -> body.use { it.string() } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type != String::class.java) {
            return null
        }
        // The text is encoded as UTF-8, the charset declared in the media type.
        return Converter<String, RequestBody> { value -> value.toRequestBody(TEXT_PLAIN) }
    }

    private companion object {
        val TEXT_PLAIN = "text/plain; charset=UTF-8".toMediaType()
    }
}
