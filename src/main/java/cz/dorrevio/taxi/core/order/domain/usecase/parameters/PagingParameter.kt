package cz.dorrevio.taxi.core.order.domain.usecase.parameters

import kotlinx.datetime.Instant

/**
 * Use to load paged data.
 *
 * @param loadSize number of items to load
 * @param asEndPosition true if the [startPosition] should be treated as an end position.
 */
class PagingParameter(val startPosition: Instant, val loadSize: Int, val asEndPosition: Boolean = false)
