/*
 * Answers resource lookups by delegating each one to the injected ResourceSource.
 */
package cz.alvelix.taxi.shared.resources.data

import cz.alvelix.taxi.shared.resources.domain.ResourceRepository

class ResourceRepositoryImpl(
    private val source: ResourceSource
) : ResourceRepository {

    override fun getString(resId: Int): String {
        return source.getString(resId)
    }

    override fun getFlag(isoCode: String): Int {
        // Throws NoSuchElementException for an ISO code missing from flags.
        return source.flags.getValue(isoCode)
    }
}
