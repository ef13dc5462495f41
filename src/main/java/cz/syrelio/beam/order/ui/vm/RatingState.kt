/*
 * Holds the star rating and optional message of a rating form, deriving the typed character count
 * and the string resource for the chosen stars.
 */
package cz.syrelio.beam.order.ui.vm

import cz.alvelix.taxi.shared.base.vm.VmState
import cz.syrelio.beam.order.R

data class RatingState(
    val stars: Int = 5,
    val message: String = "",
    val maxCharacters: Int = 300,
) : VmState {
    /**
     * Computed in the body, so every copy recomputes it from the new message.
     */
    val characters: Int = message.length

    // Resolved on construction, so an out-of-range star count fails immediately
    val ratingMessageId: Int = when (stars) {
        1 -> R.string.driver_rating_one_star
        2 -> R.string.driver_rating_two_star
        3 -> R.string.driver_rating_three_star
        4 -> R.string.driver_rating_four_star
        5 -> R.string.driver_rating_five_star
        else -> error("Invalid stars number: $stars")
    }
}
