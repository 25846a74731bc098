/*
 * baseUrl is resolved on every read, so a system property set later applies to every later read. A
 * null or empty property falls back to the default.
 */
package com.qt.common.http

/**
 * Where the app's API requests go. The base URL is a setting: the system property
 * "api.base.url" (it must end with "/"), else this machine's replacement server
 * (stubs/server/ReplacementServer.java) on port 8765.
 */
object ApiConfig {

    const val BASE_URL_PROPERTY = "api.base.url"

    const val DEFAULT_BASE_URL = "http://localhost:8765/"

    val baseUrl: String
        get() {
            val configured = System.getProperty(BASE_URL_PROPERTY)
            return if (configured.isNullOrEmpty()) DEFAULT_BASE_URL else configured
        }
}
