/*
 * Runs a block inside runCatching and turns any thrown exception into a null result; the Safely
 * variants print the stack trace only in debug mode, the Quietly variants drop it, and
 * closeQuietly builds on runSafely.
 */
package com.qt.common.utils

import app.state.AppGlobals
import java.io.Closeable

/**
 * 快速安全的关闭资源
 */
fun closeQuietly(closeable: Closeable?) {
    runSafely { closeable?.close() }
}

/**
 * 让一个对象安全的执行一段操作
 */
inline fun <T, R> T.letSafely(block: (T) -> R): R? {
    return runSafely { block.invoke(this) }
}

/**
 * 安全的执行一段操作
 */
inline fun <T> runSafely(block: () -> T): T? {
    return runCatching { block.invoke() }.onFailure {
        if (AppGlobals.isDebugMode()) {
            it.printStackTrace()
        }
    }.getOrNull()
}

/**
 * 让一个对象安静的执行一段操作
 */
inline fun <T, R> T.letQuietly(block: (T) -> R): R? {
    return runQuietly { block.invoke(this) }
}

/**
 * 安全的静默执行一段操作
 */
inline fun <T> runQuietly(block: () -> T): T? {
    return runCatching { block.invoke() }.getOrNull()
}
