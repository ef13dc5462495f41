/*
 * Maps an Imaginable to the matching Compose Image or Material3 Icon overload so callers can pass
 * any supported image source through one parameter. Each function checks the concrete subtype of
 * Imaginable and forwards its other arguments unchanged. Two subtypes need converting first: an
 * Android bitmap goes through asImageBitmap, and a resource id is loaded through painterResource.
 * The functions share no state and need no call order; each call simply picks one branch during
 * composition.
 */
package cz.alvelix.taxi.shared.ui.components

import androidx.compose.foundation.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * The filterQuality argument only takes effect for the two bitmap subtypes. The Compose overloads
 * for vectors and painters have no such parameter, so the value is dropped for the vector, painter
 * and resource branches.
 */
@Composable
fun Image(
    image: Imaginable,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality
) {
    // A subtype not matched here falls to the empty branch. Nothing is emitted in that case, so
    // the image draws nothing and takes up no layout space.
    when (image) {
        is Imaginable.BitmapImage -> Image(
            bitmap = image.bitmap.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )

        is Imaginable.ImageBitmapImage -> Image(
            bitmap = image.imageBitmap,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )

        is Imaginable.ImageVectorImage -> Image(
            imageVector = image.imageVector,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )

        is Imaginable.PainterImage -> Image(
            painter = image.painter,
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )

        is Imaginable.ResourceImage -> Image(
            painter = painterResource(image.resId),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter
        )

        else -> {
            // nop
        }
    }
}

/**
 * The tint default is LocalContentColor read at the call site, and every branch applies it. A
 * multicolored bitmap or painter is therefore drawn in that one flat color unless the caller
 * passes Color.Unspecified, which Material3 Icon treats as no tint.
 */
@Composable
fun Icon(
    image: Imaginable,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current
) {
    // The dispatch matches the one in Image, but each branch passes only the modifier, description
    // and tint, since Icon sizes and scales the image itself.
    when (image) {
        is Imaginable.BitmapImage -> Icon(
            bitmap = image.bitmap.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )

        is Imaginable.ImageBitmapImage -> Icon(
            bitmap = image.imageBitmap,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )

        is Imaginable.ImageVectorImage -> Icon(
            imageVector = image.imageVector,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )

        is Imaginable.PainterImage -> Icon(
            painter = image.painter,
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )

        is Imaginable.ResourceImage -> Icon(
            painter = painterResource(image.resId),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint
        )

        else -> {
            // nop
        }
    }
}
