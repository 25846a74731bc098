package app.net

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a Float leniently: a number or a numeric string as it is, and null, an empty or
 * unparsable string, or any other value as 0f.
 */
class FloatAdapter : TypeAdapter<Float>() {

    override fun write(out: JsonWriter, value: Float?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value)
        }
    }

    override fun read(reader: JsonReader): Float {
        return when (reader.peek()) {
            JsonToken.NUMBER, JsonToken.STRING -> {
                val text = reader.nextString().trim()
                text.toFloatOrNull() ?: 0f
            }
            JsonToken.NULL -> {
                reader.nextNull()
                0f
            }
            else -> {
                reader.skipValue()
                0f
            }
        }
    }
}
