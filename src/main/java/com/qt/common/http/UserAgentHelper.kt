/*
 * Produces a User-Agent string from a chain of fallbacks: first the WebView default, then the
 * http.agent system property plus " Mobile", then a browser-style string built from Build and
 * locale fields. It then appends package, versionName and versionCode and escapes any character
 * outside printable ASCII. The first two lookups swallow errors and return null, so the next
 * fallback runs.
 */
package com.qt.common.http

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import app.state.AppGlobals
import java.util.Locale

object UserAgentHelper {

    /**
     * Example: release 10, locale en_US, model M1 and build ID AB12 give "Mozilla/5.0 (Linux; U;
     * Android 10; en-us; M1 Build/AB12) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 Mobile
     * Safari/533.1".
     */
    private fun buildDefaultUserAgent(): String {
        var agent = StringBuilder()

        var tempStr = Build.VERSION.RELEASE
        if (!TextUtils.isEmpty(tempStr)) {
            agent.append(tempStr)
        } else {
            agent.append("1.0")
        }
        agent.append("; ")

        val locale = Locale.getDefault()
        val language = locale.language
        if (!TextUtils.isEmpty(language)) {
            agent.append(language.toLowerCase(locale))

            val country = locale.country
            if (!TextUtils.isEmpty(country)) {
                agent.append("-")
                agent.append(country.toLowerCase(locale))
            }
        } else {
            agent.append("en")
        }

        // The model is added only on release builds, whose CODENAME is "REL".
        if ("REL" == Build.VERSION.CODENAME) {
            tempStr = Build.MODEL
            if (!TextUtils.isEmpty(tempStr)) {
                agent.append("; ")
                agent.append(tempStr)
            }
        }

        tempStr = Build.ID
        if (!TextUtils.isEmpty(tempStr)) {
            agent.append(" Build/")
            agent.append(tempStr)
        }

        // The trailing space in "Mobile " separates it from Safari in the template.
        return String.format(
            Locale.getDefault(),
            "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1",
            agent,
            "Mobile "
        )
    }

    private fun escapeNonAscii(text: String): String {
        if (TextUtils.isEmpty(text)) {
            return text
        }

        val sBuilder = StringBuilder()
        val length = text.length
        var charIndex = 0
        while (charIndex < length) {

            val temp = text[charIndex]
            if (temp.code > 31 && temp.code < 127) {
                sBuilder.append(temp)
            } else {
                sBuilder.append(String.format(Locale.getDefault(), "\\u%04x", temp.code))
            }
            charIndex++
        }
        return sBuilder.toString()
    }

    private fun getSystemUserAgent(): String? {
        var userAgent: String?
        try {
            userAgent = System.getProperty("http.agent")
            if (!TextUtils.isEmpty(userAgent)) {
                userAgent = userAgent + " Mobile"
            }
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
            userAgent = null
        }

        return userAgent
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getWebViewUserAgent(context: Context): String? {
        var userAgent: String? = null
        // WebSettings.getDefaultUserAgent exists from API 17, so older devices return null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context)
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }

        return userAgent
    }

    fun getUserAgent(context: Context, packageName: String?, versionName: String?, versionCode: Int): String? {

        var userAgent = getWebViewUserAgent(context)

        if (TextUtils.isEmpty(userAgent)) {
            userAgent = getSystemUserAgent()
        }

        if (TextUtils.isEmpty(userAgent)) {
            userAgent = buildDefaultUserAgent()
        }

        val ua = StringBuilder()
        // When packageName is null, nothing is appended and the result is an empty string, not
        // null.
        if (!TextUtils.isEmpty(userAgent) && packageName != null) {
            ua.append(userAgent)
            val pkgInfo = String.format(
                Locale.getDefault(),
                " package/%s versionName/%s versionCode/%d",
                packageName,
                versionName, versionCode
            )
            ua.append(pkgInfo)
        }

        // OkHttp rejects header values with characters outside printable ASCII, and the escaping
        // removes such characters.
        return escapeNonAscii(ua.toString())
    }


}
