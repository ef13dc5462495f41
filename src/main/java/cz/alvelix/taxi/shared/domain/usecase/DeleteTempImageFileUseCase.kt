package cz.alvelix.taxi.shared.domain.usecase

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams

class DeleteTempImageFileUseCase(
    private val context: Context,
    private val createTempImageFile: CreateTempImageFileUseCase,
) : UseCaseNoParams<Unit>() {
    override suspend fun doWork(params: Unit) {
        val tempFileUri = createTempImageFile()

        // fromSingleUri may return null; the delete result is ignored.
        DocumentFile.fromSingleUri(context, tempFileUri)
            ?.delete()
    }
}
