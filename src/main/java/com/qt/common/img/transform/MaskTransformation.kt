/*
 * Glide transformation that multiplies each pixel's alpha by the mask's alpha at the matching
 * spot, leaves the colour channels alone, and returns a pooled ARGB_8888 bitmap. The mask is
 * sampled nearest-neighbour, so it need not match the image size. Cache identity rests on maskId
 * alone.
 */
package com.qt.common.img.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.state.AppGlobals
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Applies the mask drawable to the bitmap: the mask, stretched over the bitmap, gives each pixel
 * its opacity (the bitmap shows where the mask is opaque and is cut away where it is transparent).
 */
class MaskTransformation(@DrawableRes private val maskId: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)

        val mask = loadMask(width, height)
        val maskWidth = mask.width
        val maskHeight = mask.height
        val maskPixels = IntArray(maskWidth * maskHeight)
        mask.getPixels(maskPixels, 0, maskWidth, 0, 0, maskWidth, maskHeight)

        for (y in 0 until height) {
            // Maps the row to the nearest mask row. With image height 200 and mask height 100, y =
            // 150 gives my = 75, and the result always stays below the mask height.
            val my = y * maskHeight / height
            for (x in 0 until width) {
                val mx = x * maskWidth / width
                val maskAlpha = maskPixels[my * maskWidth + mx] ushr 24
                val p = pixels[y * width + x]
                // Image alpha 255 under mask alpha 128 gives 255 * 128 / 255 = 128. A mask alpha
                // of 0 gives 0, and 255 keeps the image's own alpha.
                val alpha = (p ushr 24) * maskAlpha / 255
                // Colour bits are kept as they are, not premultiplied, which matches the
                // unpremultiplied ARGB that setPixels takes.
                pixels[y * width + x] = (alpha shl 24) or (p and 0x00ffffff)
            }
        }

        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // A pooled bitmap may have been marked opaque before reuse. Setting hasAlpha makes sure
        // the new alpha is honoured when the bitmap is drawn.
        result.setHasAlpha(true)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * The mask as a bitmap: a bitmap drawable's own bitmap, any other drawable drawn at the size
     * of the image.
     */
    private fun loadMask(width: Int, height: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(AppGlobals.appContext, maskId)
            ?: throw IllegalArgumentException("no mask drawable $maskId")
        // A bitmap drawable's bitmap is used at its own size, and the sampling in transform scales
        // it to the image.
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Any other drawable, such as a shape or a vector, is drawn at the image's size, so
        // sampling maps one pixel to one pixel.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is MaskTransformation && other.maskId == maskId
    }

    override fun hashCode(): Int {
        // Equal ids give equal hashes, as equals requires.
        return ID.hashCode() + maskId * 10
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + maskId).toByteArray(CHARSET))
    }

    private companion object {
        const val ID = "com.qt.common.img.transform.MaskTransformation.1"
        val CHARSET = Charsets.UTF_8
    }
}
