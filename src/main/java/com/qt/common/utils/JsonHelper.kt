/*
 * Null-tolerant wrappers around org.json parsing, reading and writing that never let an exception
 * reach the caller. Each read helper calls the throwing get* accessor inside a try and turns a
 * null container, a missing key, a bad index or a type mismatch into null or a default. Each put
 * helper skips the write when the target or key is unusable. Stack traces are printed only while
 * AppGlobals reports debug mode.
 */
package com.qt.common.utils

import app.state.AppGlobals
import org.json.JSONArray
import org.json.JSONObject

object JsonHelper {

    /**
     * Returns defaultValue when obj is null, the key is absent or getBoolean rejects the value, so
     * a stored value equal to the default cannot be told apart from a failure.
     */
    fun optBoolean(obj : JSONObject?, name : String, defaultValue : Boolean = false) : Boolean {
        var b : Boolean? = null
        if (obj != null) {
            try {
                b = obj.getBoolean(name)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }


        return b ?: defaultValue
    }
    /**
     * Uses the same fallback scheme as optBoolean with -1 as the default, so a stored -1 and a
     * missing key both return -1 unless the caller passes another default.
     */
    fun optInt(obj : JSONObject?, name : String, defaultValue : Int = -1) : Int {
        var iVal : Int? = null
        if (obj != null) {
            try {
                iVal = obj.getInt(name)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }


        return iVal ?: defaultValue
    }

    /**
     * Returns null for null input or text that does not parse as a JSON array, including a string
     * that is empty after trimming.
     */
    fun parseJsonArray(jsonString : String?) : JSONArray? {
        var array : JSONArray? = null
        if (jsonString != null) {
            try {
                array = JSONArray(jsonString.trim())
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return array
    }

    /**
     * This is the object counterpart of parseJsonArray: non-object text, such as a top-level
     * array, gives null.
     */
    fun parseJsonObject(jsonString : String?) : JSONObject? {
        var obj : JSONObject? = null
        if (jsonString != null) {
            try {
                obj  = JSONObject(jsonString.trim())
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return obj
    }

    fun optLong(obj : JSONObject?, name : String, defaultValue : Long = -1) : Long {
        var lVal : Long? = null
        if (obj != null) {
            try {
                lVal = obj.getLong(name)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return lVal ?: defaultValue
    }

    /**
     * Returns null for a null array or an index outside 0 until length(), instead of throwing.
     */
    fun optStringAt(array : JSONArray?, index : Int) : String? {
        var retVal : String? = null
        if (array != null) {
            try {
                retVal = array.getString(index)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return retVal
    }

    fun optJsonObject(obj : JSONObject?, name : String) : JSONObject? {
        var internalObj : JSONObject? = null
        if (obj != null) {
            try {
                internalObj = obj.getJSONObject(name)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return internalObj
    }

    fun optJsonObjectAt(array : JSONArray?, index : Int) : JSONObject? {
        var internalObj : JSONObject? = null
        if (array != null) {
            try {
                internalObj = array.getJSONObject(index)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return internalObj
    }

    fun optString(obj : JSONObject?, name : String) : String? {
        var strVal : String? = null

        if (obj != null) {
            try {
                strVal = obj.getString(name)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return strVal
    }

    fun optJsonArray(obj : JSONObject?, name : String) : JSONArray? {
        var array : JSONArray? = null
        if (obj != null) {
            try {
                array = obj.getJSONArray(name)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
        return array
    }


    /**
     * Every element goes through getInt, and the result is all-or-nothing: one unreadable element
     * makes the call return null, while an empty array gives an empty IntArray.
     */
    fun toIntArray(array: JSONArray?) : IntArray? {
        var intArray : IntArray? = null
        if (array != null) {
            try {
                val values = IntArray(array.length())

                for (i in 0 until array.length()) {
                    values[i] = array.getInt(i)
                }
                // This is assigned only after the loop completes, so a partly filled array is
                // never returned; [1, {}, 3] fails at index 1 and returns null.
                intArray = values
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return intArray
    }



    /**
     * Unlike toIntArray, failures are handled per element: optStringAt swallows each bad read and
     * that element is dropped. For example, three elements with index 1 unreadable give a two-item
     * list holding elements 0 and 2, so list positions need not match array indices.
     */
    fun toStringList(array: JSONArray?) : List<String>? {
        var list : ArrayList<String>? = null

        if (array != null) {
            try {
                val items = ArrayList<String>()
                for (i in 0 until array.length()) {
                    val str = optStringAt(array, i)
                    if (str != null) {
                        items.add(str)
                    }
                }
                list = items
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }

        return list
    }

    /**
     * Appends to the end of array; a null array or a null value makes this a no-op, so a null is
     * never appended.
     */
    fun addValue(array : JSONArray?, value : Any?) {
        if (array != null && value != null) {
            try {
                array.put(value)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
    }

    /**
     * Replaces any existing entry under name; a null or empty name or a null obj skips the write.
     * putLong, putString and putBoolean follow the same rule.
     */
    fun putInt(obj : JSONObject?, name : String?, value : Int) {
        if (!name.isNullOrEmpty() && obj != null) {
            try {
                obj.put(name, value)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
    }

    fun putLong(obj : JSONObject?, name : String?, value : Long) {
        if (!name.isNullOrEmpty() && obj != null) {
            try {
                obj.put(name, value)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
    }

    /**
     * A null value also skips the write, so passing null leaves an existing entry untouched rather
     * than removing it.
     */
    fun putObject(obj : JSONObject?, name : String?, value : Any?) {
        if (!name.isNullOrEmpty() && obj != null && value != null) {
            try {
                obj.put(name, value)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
    }

    fun putString(obj : JSONObject?, name : String?, data : String) {
        if (!name.isNullOrEmpty() && obj != null) {
            try {
                obj.put(name, data)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
    }

    fun putBoolean(obj : JSONObject?, name : String?, value : Boolean) {
        if (!name.isNullOrEmpty() && obj != null) {
            try {
                obj.put(name, value)
            } catch (t: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    t.printStackTrace()
                }
            }
        }
    }


}
