package cz.alvelix.taxi.shared.domain.usecase

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import cz.dorrevio.taxi.core.base.Result
import cz.dorrevio.taxi.core.base.error.ImageError
import cz.dorrevio.taxi.core.base.usecases.UseCaseResult
import timber.log.Timber

class GetImageOrientationUseCase(
    private val context: Context,
) : UseCaseResult<GetImageOrientationUseCase.Params, Int>() {
    /**
     * Any exception, including a null stream hitting !!, becomes CannotProcessImageLocal.
     */
    override suspend fun doWork(params: Params): Result<Int> = try {
        with(params) {
            val exifInterface = context.contentResolver.openInputStream(uri)!!.use {
                ExifInterface(it)
            }
            // A normal EXIF orientation may just be missing data, so the MediaStore value is tried next
            val orientationValue = exifInterface
                .getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
                .let {
                    if (it != ExifInterface.ORIENTATION_NORMAL) it
                    else null
                }
                ?: getOrientationFromMediaStore(context, uri)
                    ?.let {
                        if (it != ExifInterface.ORIENTATION_NORMAL) it
                        else null
                    }
                ?: ExifInterface.ORIENTATION_NORMAL

            Result.Success(orientationValue)
        }
    }
    catch (e: Exception) {
        Timber.e(e)
        Result.Error(ImageError.CannotProcessImageLocal())
    }

    /**
     * Returns the MediaStore rotation as an EXIF orientation code, -1 when the query does not
     * yield exactly one row, or null on any exception.
     */
    private fun getOrientationFromMediaStore(context: Context, photoUri: Uri): Int? = try {
        val resolver = context.contentResolver
        val cursor = resolver.query(
            photoUri,
            arrayOf(MediaStore.Images.ImageColumns.ORIENTATION),
            null,
            null,
            null
        )!!

        // The cursor is closed on both branches, including when reading the value throws.
        if (cursor.count != 1) {
            cursor.close()
            -1
        } else {
            val rotation = try {
                cursor.moveToFirst()
                cursor.getInt(0)
            } finally {
                cursor.close()
            }
            // The column holds degrees; the caller compares EXIF orientation codes.
            when (rotation) {
                90 -> ExifInterface.ORIENTATION_ROTATE_90
                180 -> ExifInterface.ORIENTATION_ROTATE_180
                270 -> ExifInterface.ORIENTATION_ROTATE_270
                else -> ExifInterface.ORIENTATION_NORMAL
            }
        }
    }
    catch (e: Exception) {
        Timber.e(e)
        null
    }

    data class Params(
        val uri: Uri,
    )
}
