/*
 * Adds ImageView extension shortcuts that match ImageLoader's plain, blur and mask loads. Each one
 * passes its receiver to ImageLoader.loadImage, so the defaults, cross-fade, ignored placeholder
 * types and transparent fallback are all the same.
 */
package app.imageload

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.qt.common.img.transform.BlurTransformation
import com.qt.common.img.transform.MaskTransformation

/**
 * 加载图片例子
 */
fun ImageView.load(imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
    ImageLoader.loadImage(this, imageSource, placeHolder, error)
}

/**
 * 加载高斯模糊图片例子
 */
fun ImageView.loadWithBlur(imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
    // A new BlurTransformation is created for every call.
    ImageLoader.loadImage(
        this,
        imageSource,
        placeHolder,
        error,
        transformation = BlurTransformation(),
    )
}

/**
 * 加载带蒙层图片例子
 */
fun ImageView.loadWithMask(
    imageSource: Any?,
    @DrawableRes maskResourceId: Int,
    placeHolder: Any? = null,
    error: Any? = null,
) {
    // The mask resource id is used only to build the MaskTransformation.
    ImageLoader.loadImage(
        this,
        imageSource,
        placeHolder,
        error,
        transformation = MaskTransformation(maskResourceId),
    )
}
