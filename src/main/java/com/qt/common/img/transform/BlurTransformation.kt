/*
 * Glide bitmap transformation. It copies the pixels out, blurs them in memory with a separable
 * running-sum box blur repeated three times, and writes them into a bitmap taken from Glide's
 * pool. equals, hashCode and updateDiskCacheKey all depend on radius alone, so images blurred at
 * different radii are cached apart.
 */
package com.qt.common.img.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the bitmap: three box-blur passes each way of the given radius (close to a Gaussian
 * blur), on the pixels themselves.
 */
class BlurTransformation @JvmOverloads constructor(private val radius: Int = DEFAULT_RADIUS) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val pixels = IntArray(width * height)
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height)
        // Clamps the radius to between 1 and the larger side: 0 becomes 1. A radius larger than
        // the image only repeats clamped edge pixels.
        val r = radius.coerceAtMost(maxOf(width, height)).coerceAtLeast(1)
        // Scratch array. Each horizontal pass writes into it and the vertical pass reads it back
        // into pixels, so the finished blur always ends up in pixels.
        val buffer = IntArray(width * height)
        repeat(PASSES) {
            boxBlur(pixels, buffer, width, height, r, true)
            boxBlur(buffer, pixels, width, height, r, false)
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * One box-blur pass along rows (horizontal) or columns from src into dst: each channel is the
     * mean over the window of 2r+1 pixels, edges clamped.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // The divisor for every pixel: r = 25 gives 51. Clamped edges repeat the end pixel, so the
        // count stays 51 even at the borders.
        val window = 2 * r + 1
        for (line in 0 until lines) {
            val base = if (horizontal) line * width else line
            val step = if (horizontal) 1 else width
            var sa = 0
            var sr = 0
            var sg = 0
            var sb = 0
            // Seeds the running sum for the window centred on position 0. With length 4 and r = 2,
            // the indices clamp to 0, 0, 0, 1, 2.
            for (k in -r..r) {
                val p = src[base + k.coerceIn(0, length - 1) * step]
                // ushr keeps alpha between 0 and 255. shr would sign-extend an alpha of 128 or
                // more into a negative number.
                sa += p ushr 24
                sr += (p shr 16) and 0xff
                sg += (p shr 8) and 0xff
                sb += p and 0xff
            }
            for (i in 0 until length) {
                // Integer division truncates, so a channel mean of 10.9 is stored as 10.
                dst[base + i * step] = ((sa / window) shl 24) or ((sr / window) shl 16) or
                    ((sg / window) shl 8) or (sb / window)
                // Slides the window from i to i+1 by dropping index i-r and adding i+r+1, both
                // clamped. Each step therefore costs the same whatever r is.
                val out = src[base + (i - r).coerceIn(0, length - 1) * step]
                val inp = src[base + (i + r + 1).coerceIn(0, length - 1) * step]
                sa += (inp ushr 24) - (out ushr 24)
                sr += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
                sg += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
                sb += (inp and 0xff) - (out and 0xff)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is BlurTransformation && other.radius == radius
    }

    override fun hashCode(): Int {
        // Equal radii give equal hashes, as equals requires.
        return ID.hashCode() + radius * 1000
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The disk key text is ID followed by the radius, for example ID + "25". Changing ID keeps
        // blurs cached under the old key from being reused.
        messageDigest.update((ID + radius).toByteArray(CHARSET))
    }

    private companion object {
        const val DEFAULT_RADIUS = 25
        const val PASSES = 3
        const val ID = "com.qt.common.img.transform.BlurTransformation.1"
        val CHARSET = Charsets.UTF_8
    }
}
