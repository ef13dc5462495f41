/*
 * Contract for looking up localized strings and flag drawable IDs by key.
 */
package cz.alvelix.taxi.shared.resources.domain

interface ResourceRepository {
    fun getString(resId: Int): String
    fun getFlag(isoCode: String): Int
}
