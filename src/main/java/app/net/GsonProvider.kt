/*
 * Supplies a Gson with custom adapters registered for the primitive int, long, float and double
 * classes. The getter builds a new instance on every read, so repeated reads create separate
 * objects.
 */
package app.net

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    val gson: Gson
        get() = GsonBuilder()
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType, FloatAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
            .create()
}
