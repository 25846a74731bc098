/*
 * Keeps process-wide state: the Application handed to setApplication, plus debug, font-auto and
 * logger-tag settings read from an optional Bundle by init, which also initializes PaperStorage.
 * setApplication must run before application, appContext, clearMemory or trimMemory are used,
 * since each reads the lateinit field.
 */
package app.state

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.imageload.ImageLoader
import com.qt.common.storage.PaperStorage

object AppGlobals {

    private const val DEFAULT_TAG = "wiikzz"
    const val LOGGER_TAG_KEY = "args_logger_tag"
    const val DEBUG_MODE_KEY = "args_debug_mode"
    const val FONT_AUTO_MODE_KEY = "args_font_auto_mode"

    private var debugMode: Boolean = false
    private var fontAutoMode: Boolean = false
    private var loggerTag = DEFAULT_TAG

    /**
     * Reading it before setApplication throws UninitializedPropertyAccessException.
     */
    private lateinit var app: Application

    val application: Application
        get() = app

    val appContext: Context
        get() = application.applicationContext

    fun setApplication(application: Application) {
        this.app = application
    }

    fun init(context: Context, args: Bundle?) {
        // A null Bundle or an absent key leaves the flag false, and each init call overwrites the
        // earlier values.
        debugMode = args?.getBoolean(DEBUG_MODE_KEY, false) ?: false
        fontAutoMode = args?.getBoolean(FONT_AUTO_MODE_KEY, false) ?: false
        // Falls back to DEFAULT_TAG for a null Bundle or an absent key.
        loggerTag = args?.getString(LOGGER_TAG_KEY, DEFAULT_TAG) ?: DEFAULT_TAG
        PaperStorage.init(context)
    }

    fun getDefaultTag(): String {
        return DEFAULT_TAG
    }

    fun isDebugMode(): Boolean {
        return debugMode
    }

    fun isDebug(): Boolean = debugMode

    fun isFontAutoMode(): Boolean {
        return fontAutoMode
    }

    /**
     * Clears the image memory cache through ImageLoader.clearMemory.
     */
    fun clearMemory() {
        ImageLoader.clearMemory(appContext)
    }

    fun trimMemory(level: Int) {
        ImageLoader.trimMemory(appContext, level)
    }

    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }
}
