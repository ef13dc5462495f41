package cz.dorrevio.taxi.core.config.domain.usecase

/**
 * Sums the dot-separated parts, with non-numeric parts counted as 0: "1.2.3" gives 6.
 */
internal fun versionToNumber(version: String): Long {
    return version.split(".").map { it.toLongOrNull() ?: 0 }.sum()
}
