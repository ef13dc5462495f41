/*
 * Turns each combination of image and text forms a caller may hold into the one form the
 * BeloDialog overload taking an Imaginable image and AnnotatedString title and description
 * accepts. Every overload only converts its image and text and passes every other argument through
 * unchanged. The defaults for positive (an OkAction), negative, secondary, properties and
 * backPressStrategy (IGNORE) are therefore repeated in each overload and must be changed together.
 * Text goes through the two toAnnotated helpers, and images go through Imaginable.from.
 */
package cz.alvelix.taxi.shared.ui.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.DialogProperties
import cz.alvelix.taxi.shared.ui.components.Imaginable

/**
 * A null string stays null, so a missing title or description stays missing further on. An empty
 * string is not treated as missing: "Ride cancelled" becomes AnnotatedString("Ride cancelled"),
 * and "" becomes AnnotatedString("").
 */
fun String?.toAnnotated(): AnnotatedString? =
    if (this != null) {
        AnnotatedString(this)
    } else {
        null
    }

/**
 * This is Composable because stringResource reads resources from the current composition, so it
 * can only run during composition, which is where every overload below calls it. A null id returns
 * null before any resource lookup happens.
 */
@Composable
fun toAnnotated(resId: Int?): AnnotatedString? =
    if (resId != null) {
        AnnotatedString(stringResource(resId))
    } else {
        null
    }

/**
 * Use this when the caller already has an Imaginable; only the plain-string title and description
 * need wrapping.
 */
@Composable
fun BeloDialog(
    image: Imaginable,
    title: String? = null,
    description: String? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = image,
    title = title.toAnnotated(),
    description = description.toAnnotated(),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy,
)

/**
 * Works like the Imaginable overload above, but the title and description are string resource ids
 * that stringResource resolves each time this composes.
 */
@Composable
fun BeloDialog(
    image: Imaginable,
    title: Int? = null,
    description: Int? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = image,
    title = toAnnotated(title),
    description = toAnnotated(description),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy,
)

/**
 * An Int image is treated as a resource id and wrapped by Imaginable.from. Because image has no
 * default here, a call that gives only Int text and no image matches the text-only overload
 * further down instead of this one.
 */
@Composable
fun BeloDialog(
    image: Int,
    title: String? = null,
    description: String? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = Imaginable.from(image),
    title = title.toAnnotated(),
    description = description.toAnnotated(),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy
)

/**
 * Here the image, title and description are all Int ids, so named arguments keep a string id from
 * being passed in the image position.
 */
@Composable
fun BeloDialog(
    image: Int,
    title: Int? = null,
    description: Int? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = Imaginable.from(image),
    title = toAnnotated(title),
    description = toAnnotated(description),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy
)

/**
 * Wraps a ready Painter through Imaginable.from and resolves the text from resource ids.
 */
@Composable
fun BeloDialog(
    image: Painter,
    title: Int? = null,
    description: Int? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = Imaginable.from(image),
    title = toAnnotated(title),
    description = toAnnotated(description),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy
)

/**
 * Wraps a ready Painter and plain strings; the text is converted without any resource lookup.
 */
@Composable
fun BeloDialog(
    image: Painter,
    title: String? = null,
    description: String? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = Imaginable.from(image),
    title = title.toAnnotated(),
    description = description.toAnnotated(),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy,
)

/**
 * Passes null as the image for a dialog with text only; the resource-id text is still resolved
 * during composition.
 */
@Composable
fun BeloDialog(
    title: Int? = null,
    description: Int? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = null,
    title = toAnnotated(title),
    description = toAnnotated(description),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy
)

/**
 * Plain-string counterpart of the text-only overload above: it also passes a null image, and its
 * strings go through String?.toAnnotated.
 */
@Composable
fun BeloDialog(
    title: String? = null,
    description: String? = null,
    positive: DialogAction = OkAction(),
    negative: DialogAction? = null,
    secondary: DialogAction? = null,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    backPressStrategy: DialogBackPressStrategy = DialogBackPressStrategy.IGNORE,
) = BeloDialog(
    image = null,
    title = title.toAnnotated(),
    description = description.toAnnotated(),
    positive = positive,
    negative = negative,
    secondary = secondary,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backPressStrategy = backPressStrategy
)
