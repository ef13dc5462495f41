/*
 * Bitmap transforms built on Bitmap.createBitmap: rotating or mirroring through a Matrix,
 * centre-cropping to a square, and shrinking so the longer side fits a limit.
 */
package cz.alvelix.taxi.shared.utils.extensions

import android.graphics.Bitmap
import android.graphics.Matrix

fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.flip(horizontal: Boolean, vertical: Boolean): Bitmap {
    // A scale of -1 on an axis mirrors the image along that axis.
    val matrix = Matrix().apply { preScale(if (horizontal) -1f else 1f, if (vertical) -1f else 1f) }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.cropSquare(): Bitmap {
    val min = minOf(width, height)
    // Centres the square, so 400x300 gives a side of 300 at origin (50, 0).
    return Bitmap.createBitmap(this, (width - min) / 2, (height - min) / 2, min, min)
}

fun Bitmap.limitSize(size: Int): Bitmap {
    return if (size >= maxOf(width, height)) this else {
        // One ratio on both axes keeps the aspect: a limit of 500 on 1000x800 gives 0.5, which
        // yields 500x400.
        val scaleRatio = size / maxOf(width, height).toFloat()
        val matrix = Matrix().apply { preScale(scaleRatio, scaleRatio) }
        return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    }
}
