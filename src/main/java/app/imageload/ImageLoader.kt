/*
 * Shows images in an ImageView through Glide and manages Glide's memory cache. Every load entry
 * point goes through loadImage. loadImage builds RequestOptions from an optional placeholder, an
 * optional error image and an optional bitmap transformation, then starts the request with a
 * cross-fade by default. The blur and mask variants differ only in the transformation they pass.
 * If the source is null or building the request throws, the view shows a transparent drawable.
 * clearMemory and trimMemory forward to Glide and swallow any failure.
 */
package app.imageload

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.state.AppGlobals
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.qt.common.img.transform.BlurTransformation
import com.qt.common.img.transform.MaskTransformation

object ImageLoader {
    private val transparentDrawable = ColorDrawable(Color.TRANSPARENT)

    //TODO 使用透明色填充，有需求可自行配置图片替换
    private val fallbackDrawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * 加载图片到一个ImageView
     */
    @JvmStatic
    fun load(imageView: ImageView, imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
        // Anim is left at its default, so this load cross-fades and applies no transformation.
        loadImage(imageView, imageSource, placeHolder, error)
    }

    /**
     * 加载图片到一个ImageView
     * @param imageView 要显示图片的View
     * @param imageSource 图片地址,支持String、Uri、File等
     * @param placeHolder 占位图,支持int或Drawable
     * @param error 加载失败的错误占位图
     * @param anim 是否启用渐变动画
     * @param transformation 图片转换器
     */
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        imageSource: Any?,
        placeHolder: Any?,
        error: Any?,
        anim: Boolean = true,
        transformation: Transformation<Bitmap>? = null,
    ) {
        // A null source skips Glide entirely and falls through to the transparent fallback below.
        if (imageSource != null) {
            try {
                val options = RequestOptions()
                // Only Int resource ids and Drawables are applied; a placeholder of any other type
                // is ignored without an error.
                placeHolder?.also {
                    if (it is Int) {
                        options.placeholder(it)
                    } else if (it is Drawable) {
                        options.placeholder(it)
                    }
                }
                // Same type rule as the placeholder: only an Int or a Drawable is used.
                error?.also {
                    if (it is Int) {
                        options.error(it)
                    } else if (it is Drawable) {
                        options.error(it)
                    }
                }
                transformation?.also {
                    options.transform(it)
                }
                // AUTOMATIC lets Glide pick what to write to disk based on where the data came
                // from.
                options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                // Glide.with(imageView) ties the request to the lifecycle of the view's host.
                val builder = Glide.with(imageView).load(imageSource).apply(options)
                if (anim){
                    builder.transition(DrawableTransitionOptions.withCrossFade())
                }
                // Returning here keeps the fallback below from overwriting the request's
                // placeholder or result.
                if (builder.into(imageView) != null) {
                    return
                }
            } catch (e: Throwable) {
                // Failures never propagate to callers; the stack trace is printed only in debug
                // mode.
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
        imageView.setImageDrawable(fallbackDrawable)
    }

    /**
     * 加载高斯模糊图片到一个ImageView
     */
    @JvmStatic
    fun loadWithBlur(imageView: ImageView, imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
        // The only difference from load is the blur transformation applied to the decoded bitmap.
        loadImage(
            imageView,
            imageSource,
            placeHolder,
            error,
            transformation = BlurTransformation(),
        )
    }

    /**
     * 加载带蒙层图片到一个ImageView
     */
    @JvmStatic
    fun loadWithMask(
        imageView: ImageView,
        imageSource: Any?,
        @DrawableRes maskResourceId: Int,
        placeHolder: Any? = null,
        error: Any? = null,
    ) {
        // The mask comes from the given drawable resource id and is applied as a bitmap
        // transformation.
        loadImage(
            imageView,
            imageSource,
            placeHolder,
            error,
            transformation = MaskTransformation(maskResourceId),
        )
    }

    /**
     * 清除所有图片内存缓存.此方法只允许在主线程调用
     */
    fun clearMemory(context: Context?) {
        if (context != null) {
            try {
                // Null contexts are ignored, and any error from Glide is swallowed in the same way
                // as in loadImage.
                Glide.get(context).clearMemory()
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 根据级别来裁剪RAM使用
     */
    fun trimMemory(context: Context?, level: Int) {
        if (context != null){
            try {
                // For TRIM_MEMORY_UI_HIDDEN the whole memory cache is cleared. Every other level
                // is passed to Glide to trim by that level.
                if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN){
                    Glide.get(context).trimMemory(level)
                }else{
                    Glide.get(context).clearMemory()
                }
            }catch (e: Throwable){
                if (AppGlobals.isDebugMode()){
                    e.printStackTrace()
                }
            }
        }
    }
}
