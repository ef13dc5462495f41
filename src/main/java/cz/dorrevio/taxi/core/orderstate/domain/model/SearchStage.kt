package cz.dorrevio.taxi.core.orderstate.domain.model

/**
 * Reordering or renaming entries changes their ordinal or name values.
 */
enum class SearchStage {
    // order favourite place
    FAVOURITE,
    // order search pickup and dropoffs
    SEARCH,
    // select one point on map
    PICK_POINT;

}
