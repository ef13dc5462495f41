/*
 * Wraps the image sources Compose or Android can draw (painter, vector, ImageBitmap, platform
 * Bitmap or resource id) in one sealed type, so a single parameter can take any of them and code
 * can branch over every case with a `when`.
 */
package cz.alvelix.taxi.shared.ui.components

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface Imaginable {
    companion object {
        fun from(img: Painter)      : PainterImage = PainterImage(img)
        fun from(img: ImageVector)  : ImageVectorImage = ImageVectorImage(img)
        fun from(img: ImageBitmap)  : ImageBitmapImage = ImageBitmapImage(img)
        fun from(img: Bitmap)       : BitmapImage = BitmapImage(img)
        /**
         * The Int is taken as a resource id, and nothing here checks that it names a real
         * drawable.
         */
        fun from(img: Int)          : ResourceImage = ResourceImage(img)
    }

    @JvmInline
    value class PainterImage(val painter: Painter) : Imaginable

    @JvmInline
    value class ImageVectorImage(val imageVector: ImageVector) : Imaginable

    @JvmInline
    value class ImageBitmapImage(val imageBitmap: ImageBitmap) : Imaginable

    @JvmInline
    value class BitmapImage(val bitmap: Bitmap) : Imaginable

    @JvmInline
    value class ResourceImage(val resId: Int) : Imaginable
}
