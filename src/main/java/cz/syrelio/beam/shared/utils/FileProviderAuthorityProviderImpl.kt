package cz.syrelio.beam.shared.utils

import android.content.Context
import cz.alvelix.taxi.shared.utils.FileProviderAuthorityProvider

/**
 * Must match the authorities of the FileProvider declared in the manifest.
 */
class FileProviderAuthorityProviderImpl(
    private val context: Context
) : FileProviderAuthorityProvider {

    override fun getAuthority(): String = "${context.packageName}.fileprovider"
}
