/*
 * Reads the image behind a Uri, corrects its orientation, and returns it re-encoded as a
 * size-limited square PNG. The work runs on workContext, which is Dispatchers.Default unless the
 * caller passes another. The orientation comes from GetImageOrientationUseCase for the same Uri,
 * so the content is opened twice, and that use case's error is returned unchanged. A missing
 * stream or any exception becomes CannotProcessImageLocal. Cancellation is checked after reading
 * and again before compressing.
 */
package cz.alvelix.taxi.shared.domain.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import cz.alvelix.taxi.shared.utils.extensions.cropSquare
import cz.alvelix.taxi.shared.utils.extensions.flip
import cz.alvelix.taxi.shared.utils.extensions.limitSize
import cz.alvelix.taxi.shared.utils.extensions.rotate
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.ImageError
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ensureActive
import timber.log.Timber

class ProcessProfilePhotoFromUriUseCase(
    private val context: Context,
    private val getImageOrientation: GetImageOrientationUseCase,
    private val workContext: CoroutineContext = Dispatchers.Default,
) : UseCaseResult<ProcessProfilePhotoFromUriUseCase.Params, ByteArray>() {

    override suspend fun doWork(params: Params): Result<ByteArray> = withContext(workContext) {
        try {
            with(params) {
                // A null stream ends the use case early with an error, while thrown exceptions
                // reach the catch below.
                val photoBytes = context.contentResolver
                    .openInputStream(uri)
                    ?.use { it.readBytes() }
                    ?: return@withContext Result.Error(ImageError.CannotProcessImageLocal())

                ensureActive()

                val orientation = when (val result = getImageOrientation(GetImageOrientationUseCase.Params(uri))) {
                    is Result.Success -> result.data
                    is Result.Error -> return@withContext Result.Error(result.error)
                }

                val bmOptions = BitmapFactory.Options().apply {
                    inMutable = true
                }

                val originalBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.size, bmOptions)

                // Maps the EXIF code to a transform; for example, ROTATE_90 rotates by 90 degrees,
                // while NORMAL, TRANSPOSE and TRANSVERSE keep the bitmap as decoded.
                val oriented: Bitmap = when (orientation) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> originalBitmap.flip(true, false)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> originalBitmap.flip(false, true)
                    ExifInterface.ORIENTATION_ROTATE_90 -> originalBitmap.rotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> originalBitmap.rotate(180f)
                    ExifInterface.ORIENTATION_ROTATE_270 -> originalBitmap.rotate(270f)
                    else -> originalBitmap
                }

                // The crop runs before limitSize, so the size limit applies to the square.
                val croppedSquare = oriented
                    .cropSquare()
                    .limitSize(512)

                ensureActive()

                Result.Success(
                    ByteArrayOutputStream()
                        .apply {
                            // PNG is lossless, so the quality value 75 is ignored.
                            croppedSquare.compress(Bitmap.CompressFormat.PNG, 75, this)
                        }
                        .toByteArray()
                )
            }
        } catch (e: Exception) {
            // This includes bytes that cannot be decoded into a bitmap.
            Timber.e(e)
            Result.Error(ImageError.CannotProcessImageLocal())
        }
    }

    data class Params(
        val uri: Uri,
    )
}
