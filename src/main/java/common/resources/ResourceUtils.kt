/*
 * Wraps resource lookups on the application context held by AppGlobals so that failures return
 * defaults instead of throwing. Colors and ids fall back to 0, dimensions to 0f, and drawables,
 * bitmaps and strings to null. Stack traces are printed only when AppGlobals.isDebug() is true.
 * All name-based id lookups go through getResourceId with a fixed resource type string. Asset and
 * raw text are read through readStream, and streams are closed quietly in finally blocks.
 */
package common.resources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import app.state.AppGlobals
import com.qt.common.utils.IoUtils
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

object ResourceUtils {

    @JvmStatic
    fun getColor(@ColorRes colorResId: Int): Int {
        var color: Int? = null
        try {
            // On API 23 and later, the overload with a theme argument is used with a null theme;
            // older versions use the deprecated single-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = AppGlobals.appContext.resources.getColor(colorResId, null)
            } else {
                @Suppress("DEPRECATION") color =
                    AppGlobals.appContext.resources.getColor(colorResId)
            }
        } catch (e: Throwable) {
            if (AppGlobals.isDebug()) {
                e.printStackTrace()
            }
            color = null
        }
        if (color == null) {
            // A failed lookup returns 0, which is also the value of a fully transparent color, so
            // callers cannot tell the two apart.
            return 0
        }
        return color
    }

    @JvmStatic
    fun getDimension(@DimenRes dimenResId: Int): Float {
        var dimension: Float? = null
        try {
            // Resources.getDimension returns a pixel value already scaled by the display metrics.
            dimension = AppGlobals.appContext.resources.getDimension(dimenResId)
        } catch (e: Throwable) {
            if (AppGlobals.isDebug()) {
                e.printStackTrace()
            }
            dimension = null
        }
        if (dimension == null) {
            return 0.0f
        }
        return dimension
    }

    @JvmStatic
    fun getDrawable(@DrawableRes drawableResId: Int): Drawable? {
        return try {
            // The theme-taking getDrawable overload exists from Lollipop onward; older versions
            // use the deprecated call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppGlobals.appContext.resources.getDrawable(drawableResId, null)
            } else {
                @Suppress("DEPRECATION") AppGlobals.appContext.resources.getDrawable(
                    drawableResId
                )
            }
        } catch (e: Throwable) {
            if (AppGlobals.isDebug()) {
                e.printStackTrace()
            }
            null
        }
    }

    private fun getResourceId(resourceName: String, resourceType: String): Int {
        var id: Int? = null
        try {
            val context: Context = AppGlobals.appContext
            val resources = context.resources
            if (resources != null) {
                // getIdentifier returns 0 for an unknown name, so a missing resource and a thrown
                // exception both end up as 0.
                id = resources.getIdentifier(resourceName, resourceType, context.packageName)
            }
        } catch (e: Throwable) {
            if (AppGlobals.isDebug()) {
                e.printStackTrace()
            }
            id = null
        }
        if (id == null) {
            return 0
        }
        return id
    }

    @ColorRes
    @JvmStatic
    fun getColorResId(resourceName: String): Int {
        return getResourceId(resourceName, "color")
    }

    @DrawableRes
    @JvmStatic
    fun getDrawableResId(resourceName: String): Int {
        return getResourceId(resourceName, "drawable")
    }

    @LayoutRes
    @JvmStatic
    fun getLayoutResId(resourceName: String): Int {
        return getResourceId(resourceName, "layout")
    }

    @DrawableRes
    @JvmStatic
    fun getMipmapResId(resourceName: String): Int {
        return getResourceId(resourceName, "mipmap")
    }

    @RawRes
    @JvmStatic
    fun getRawResId(resourceName: String): Int {
        return getResourceId(resourceName, "raw")
    }

    @StringRes
    @JvmStatic
    fun getStringResId(resourceName: String): Int {
        return getResourceId(resourceName, "string")
    }

    @JvmStatic
    fun getBitmap(@DrawableRes resourceId: Int): Bitmap? {
        return try {
            // decodeResource returns null when the resource cannot be decoded, and any thrown
            // error is also mapped to null.
            BitmapFactory.decodeResource(AppGlobals.appContext.resources, resourceId)
        } catch (e: Throwable) {
            if (AppGlobals.isDebug()) {
                e.printStackTrace()
            }
            null
        }
    }

    @JvmStatic
    fun getString(@StringRes stringResId: Int): String? {
        return try {
            // An unknown id makes getString throw, which becomes null here.
            AppGlobals.appContext.resources.getString(stringResId)
        } catch (e: Throwable) {
            if (AppGlobals.isDebug()) {
                e.printStackTrace()
            }
            null
        }
    }

    @JvmStatic
    fun readAssetText(context: Context, fileName: String?): String? {
        // A null file name returns null without touching the assets.
        if (fileName == null) {
            return null
        }
        var inputStream: InputStream? = null
        var text: String? = null
        try {
            // Any Exception, such as a missing asset, leaves text null, while the finally block
            // still closes the stream if it was opened; unlike the getters above, only Exception
            // is caught, not all Throwables.
            inputStream = context.assets.open(fileName)
            text = readStream(inputStream)
        } catch (ignore: Exception) {
        } finally {
            IoUtils.closeQuietly(inputStream)
        }
        return text
    }

    @JvmStatic
    fun readRawText(context: Context, resourceId: Int): String? {
        var inputStream: InputStream? = null
        var text: String? = null
        try {
            inputStream = context.resources.openRawResource(resourceId)
            text = readStream(inputStream)
        } catch (ignore: Exception) {
        } finally {
            IoUtils.closeQuietly(inputStream)
        }
        return text
    }

    private fun readStream(inputStream: InputStream?): String? {
        // A null stream gives null text.
        if (inputStream == null) {
            return null
        }
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var text: String? = null
        try {
            inputStreamReader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(inputStreamReader)
            val sbText = StringBuffer("")
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                sbText.append(line)
            }
            text = sbText.toString()
        } catch (ignore: Exception) {
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and stream; the second
            // call covers the case where only the InputStreamReader was created.
            IoUtils.closeQuietly(bufferedReader)
            IoUtils.closeQuietly(inputStreamReader)
        }
        return text
    }
}
