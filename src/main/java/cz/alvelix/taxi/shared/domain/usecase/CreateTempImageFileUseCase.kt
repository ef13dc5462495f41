/*
 * Creates an empty temporary file with a .png suffix in the app's external pictures directory and
 * returns a content Uri for it, built by FileProvider with the authority from authorityProvider.
 */
package cz.alvelix.taxi.shared.domain.usecase

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import cz.alvelix.taxi.shared.utils.FileProviderAuthorityProvider
import cz.dorrevio.taxi.core.base.usecases.UseCaseNoParams
import java.io.File

class CreateTempImageFileUseCase(
    private val context: Context,
    private val authorityProvider: FileProviderAuthorityProvider,
) : UseCaseNoParams<Uri>() {
    override suspend fun doWork(params: Unit): Uri {
        val tempFile = File.createTempFile(
            "temp_photo",
            ".png",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )

        // getUriForFile throws when that authority's provider does not cover the file's directory.
        return FileProvider.getUriForFile(
            context,
            authorityProvider.getAuthority(),
            tempFile
        )
    }
}
