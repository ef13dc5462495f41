package cz.alvelix.taxi.shared.domain.usecase

import android.content.Context
import android.net.Uri
import cz.dorrevio.taxi.core.base.usecases.UseCase

/**
 * params is the uri that CreateTempImageFileUseCase returned for the file to delete.
 */
class DeleteTempImageFileUseCase(
    private val context: Context,
) : UseCase<Uri, Unit>() {
    override suspend fun doWork(params: Uri) {
        // FileProvider deletes the file behind its own uri; the count of deleted files is ignored.
        context.contentResolver.delete(params, null, null)
    }
}
