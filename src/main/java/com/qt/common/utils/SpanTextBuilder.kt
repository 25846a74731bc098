/*
 * Accumulates styled text in one SpannableStringBuilder. Every append method delegates to
 * appendStyled, which adds the string and then attaches size, color, bold and click spans covering
 * only that new segment. Calls return this for chaining. build hands out the live builder rather
 * than a copy, so later appends also change text already returned.
 */
package com.qt.common.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

class SpanTextBuilder {
    private val builder = SpannableStringBuilder()

    @Suppress("unused")
    val length: Int
        get() = builder.length

    /**
     * Null or empty strings are skipped, so zero-length spans are never created. Each style
     * applies over [start, end) of the segment just appended; for example, appending "ab" after
     * "xyz" covers 3 to 5. Null style arguments and bold false add nothing.
     */
    fun appendStyled(
        string: String?,
        sizeWithDip: Int?,
        @ColorInt color: Int?,
        bold: Boolean?,
        clickableSpan: ClickableSpan?
    ): SpanTextBuilder {
        if (string.isNullOrEmpty()) {
            return this
        }

        val start = builder.length
        builder.append(string)

        if (sizeWithDip != null) {
            // SPAN_EXCLUSIVE_EXCLUSIVE: text appended later never inherits this
            // span. The size is in dip, since the second argument is true.
            builder.setSpan(AbsoluteSizeSpan(sizeWithDip, true), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (color != null) {
            builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (bold == true) {
            builder.setSpan(StyleSpan(Typeface.BOLD), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (clickableSpan != null) {
            // The ClickableSpan is attached as the given instance. Passing an instance already set
            // on this builder moves its range to the new segment rather than adding a second span.
            builder.setSpan(clickableSpan, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return this
    }

    fun appendBold(string: String?, bold: Boolean): SpanTextBuilder {
        return appendStyled(string, null, null, bold, null)
    }

    @Suppress("unused")
    fun appendClickable(string: String?, clickableSpan: ClickableSpan?): SpanTextBuilder {
        return appendStyled(string, null, null, null, clickableSpan)
    }

    fun appendColor(string: String?, @ColorInt color: Int): SpanTextBuilder {
        return appendStyled(string, null, color, null, null)
    }

    fun appendText(string: String?): SpanTextBuilder {
        return appendStyled(string, null, null, null, null)
    }

    fun appendSize(string: String?, sizeWithDip: Int): SpanTextBuilder {
        return appendStyled(string, sizeWithDip, null, null, null)
    }

    fun appendSizeAndColor(string: String?, sizeWithDip: Int, @ColorInt color: Int): SpanTextBuilder {
        return appendStyled(string, sizeWithDip, color, null, null)
    }

    fun build(): SpannableStringBuilder {
        return builder
    }
}
