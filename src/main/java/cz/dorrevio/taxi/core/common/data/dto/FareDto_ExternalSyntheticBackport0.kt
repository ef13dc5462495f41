/*
 * Declares an empty internal class with no members or behavior.
 */
package cz.dorrevio.taxi.core.common.data.dto

internal class `FareDto$$ExternalSyntheticBackport0`
