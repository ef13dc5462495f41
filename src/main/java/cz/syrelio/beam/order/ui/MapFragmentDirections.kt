/*
 * Builds NavDirections for two actions from the map screen, and the private constructor leaves the
 * companion factories as the only way to get them.
 */
package cz.syrelio.beam.order.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.syrelio.beam.home.presentation.R

class MapFragmentDirections private constructor() {
  private data class ToProfileFavouriteAddressFragment(
    val index: Int
  ) : NavDirections {
    public override val actionId: Int = R.id.toProfileFavouriteAddressFragment

    /**
     * Builds a new Bundle on each read, storing index under the key "index" for the destination.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("index", this.index)
        return result
      }
  }

  public companion object {
    public fun toProfileFavouriteAddressFragment(index: Int): NavDirections =
        ToProfileFavouriteAddressFragment(index)

    public fun toOnboarding(): NavDirections = ActionOnlyNavDirections(R.id.toOnboarding)
  }
}
