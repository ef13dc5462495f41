/*
 * Contract that supplies the authority string used to address a FileProvider.
 */
package cz.alvelix.taxi.shared.utils

interface FileProviderAuthorityProvider {
    fun getAuthority(): String
}
