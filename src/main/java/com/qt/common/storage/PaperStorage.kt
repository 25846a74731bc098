/*
 * Key-value object storage backed by the single Paper book "paper_db_objects". init hands the
 * context to Paper.init, which Paper expects before any book is used. Read, write and delete
 * errors are swallowed and printed only in debug mode. Writing a null value removes the key.
 */
package com.qt.common.storage

import android.content.Context
import app.state.AppGlobals
import io.paperdb.Book
import io.paperdb.Paper

object PaperStorage {
    private const val OBJECT_CACHE_DIR_NAME = "paper_db_objects"

    /**
     * 得到 Book 实例
     */
    private fun getBook(name: String): Book {
        return Paper.book(name)
    }

    @JvmStatic
    operator fun <T> get(key: String): T? {
        // With a null default, a missing key and a failed read both return null.
        return get(key, null)
    }

    /**
     * 获取对象存储中具有指定键的值。
     * @param key
     * 键
     * @param defaultValue
     * 默认值
     * @return 具有指定键的对象的值，读取失败时为 null
     */
    @JvmStatic
    operator fun <T> get(key: String, defaultValue: T?): T? {
        var result = defaultValue
        try {
            // Paper returns defaultValue when the key is absent.
            result = getBook(OBJECT_CACHE_DIR_NAME).read(key, defaultValue)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
            // The entry that failed to read is deleted, so later reads fall back to the default
            // instead of failing again. This read still returns null rather than the default:
            // get("k", 5) on a broken entry gives null.
            try {
                getBook(OBJECT_CACHE_DIR_NAME).delete(key)
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
            result = null
        }
        return result
    }

    /**
     * get
     * @param key
     * 容器的关键
     * @param defaultValue
     * 默认值
     * @return 字符串
     */
    @JvmStatic
    fun getString(key: String, defaultValue: String? = null): String? {
        return get(key, defaultValue)
    }

    /**
     * 把键值对，放入对象存储；值为 null 时删除该键
     * @param key
     * 容器的关键
     * @param value
     * 值
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        // Paper cannot store null, so a null value deletes the key instead.
        if (null != value) {
            try {
                getBook(OBJECT_CACHE_DIR_NAME).write(key, value)
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        } else {
            try {
                getBook(OBJECT_CACHE_DIR_NAME).delete(key)
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * put
     * @param key
     * 容器的关键
     * @param value
     * 值
     */
    @JvmStatic
    fun putString(key: String, value: String?) {
        // A null value clears the key, as in put.
        put(key, value)
    }

    /**
     * 初始化
     */
    fun init(context: Context) {
        Paper.init(context)
    }
}
