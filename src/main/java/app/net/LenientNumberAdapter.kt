/*
 * Base Gson TypeAdapter for number types. Reading turns numbers and numeric strings into T through
 * the subclass's parse function, and anything else into the zero value. Writing emits the number,
 * or JSON null for null.
 */
package app.net

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a number leniently: a number or a numeric string through [parse], and null, an empty or
 * unparsable string, or any other value as [zero].
 */
abstract class LenientNumberAdapter<T : Number>(
    private val zero: T,
    private val parse: (String) -> T?
) : TypeAdapter<T>() {

    override fun write(out: JsonWriter, value: T?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): T {
        return when (reader.peek()) {
            JsonToken.NUMBER, JsonToken.STRING -> parse(reader.nextString().trim()) ?: zero
            JsonToken.NULL -> {
                reader.nextNull()
                zero
            }
            else -> {
                // Arrays, objects and booleans are consumed whole so the reader stays aligned for
                // the next field.
                reader.skipValue()
                zero
            }
        }
    }
}
