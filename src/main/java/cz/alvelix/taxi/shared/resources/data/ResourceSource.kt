/*
 * Abstracts lookup of strings by resource ID and flags by ISO code.
 */
package cz.alvelix.taxi.shared.resources.data

interface ResourceSource {
    
    fun getString(resId: Int): String
    val flags: Map<String, Int>
}
