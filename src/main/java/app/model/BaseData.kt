/*
 * Base for models that read from and write to org.json objects. Subclasses supply both
 * conversions, and toMap and fromJson build on them.
 */
package app.model

import org.json.JSONObject

abstract class BaseData {
    abstract fun initWithJson(json: JSONObject)
    abstract fun toJson(): JSONObject

    fun toMap(): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        val json = toJson()
        val keys = json.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = json[key]
            // Each value becomes text through toString, so a nested object becomes JSON text and
            // JSONObject.NULL becomes null.
            map[key] = value.toString()
        }
        return map
    }

    companion object {
        fun <T : BaseData> fromJson(jsonObject: JSONObject?, c: Class<T>): T? {
            if (jsonObject != null) {
                // The class needs a public no-argument constructor, or getConstructor throws.
                val obj = c.getConstructor().newInstance()
                obj.initWithJson(jsonObject)
                return obj
            }
            return null
        }
    }
}
