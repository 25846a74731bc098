/*
 * Retrofit response converter that unwraps the envelope. For a declared type T it reads the body
 * as GenericResponseEntity<T> with the shared Gson and returns only the data, so a service method
 * can declare its payload type directly. Every failure surfaces as ApiException, which
 * BaseHttpObserver turns into the envelope's code.
 */
package com.qt.common.http.converter

import app.net.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The API answers with the envelope GenericResponseEntity {code, msg, data}. A call declared to
 * return T gets the envelope's data as a T; a code other than 0 (or no data) is an ApiException
 * carrying the envelope's code and msg. A call that asks for GenericResponseEntity itself is left
 * to the next factory (Gson), which reads the whole envelope.
 */
class ResponseConverterFactory(private val gson: Gson = GsonProvider.gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Returning null tells Retrofit to ask the next registered factory.
        if (TypeToken.get(type).rawType == GenericResponseEntity::class.java) {
            return null
        }
        // For example, a declared LunarResponse becomes GenericResponseEntity<LunarResponse>, so
        // Gson parses the data field as a LunarResponse.
        val envelopeType = TypeToken.getParameterized(GenericResponseEntity::class.java, type).type
        val adapter = gson.getAdapter(TypeToken.get(envelopeType))
        // body.use closes the response body even when parsing throws.
        return Converter<ResponseBody, Any> { body ->
            val entity = body.use { adapter.fromJson(it.charStream()) } as GenericResponseEntity<*>?
                ?: throw ApiException(ERROR_CODE_EMPTY, "empty response")
            // The code is checked before the data, so code 5 still fails with 5 and its msg even
            // when data is present.
            if (entity.code != CODE_SUCCESS) {
                throw ApiException(entity.code, entity.msg)
            }
            // A JSON null body and missing data both end with code -2, told apart only by their
            // messages.
            entity.data ?: throw ApiException(ERROR_CODE_EMPTY, "empty data")
        }
    }

    companion object {
        const val CODE_SUCCESS = 0
        const val ERROR_CODE_EMPTY = -2
    }
}
