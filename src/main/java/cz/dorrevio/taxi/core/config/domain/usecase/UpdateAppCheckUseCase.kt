package cz.dorrevio.taxi.core.config.domain.usecase

/**
 * Compares the dot-separated parts one by one, with non-numeric or missing parts counted as 0:
 * "2.0.0" is above "1.9.0", and "1.2" equals "1.2.0".
 */
internal fun compareVersions(version: String, other: String): Int {
    val parts = version.split(".").map { it.toLongOrNull() ?: 0 }
    val otherParts = other.split(".").map { it.toLongOrNull() ?: 0 }
    return (0 until maxOf(parts.size, otherParts.size))
        .map { parts.getOrElse(it) { 0 }.compareTo(otherParts.getOrElse(it) { 0 }) }
        .firstOrNull { it != 0 } ?: 0
}
