package cz.syrelio.beam.profile.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ChooseFavouriteAddressFragmentArgs(
  val index: Int
) : NavArgs {

  /** Writes this immutable data object to a new `Bundle` */
  fun toBundle(): Bundle = Bundle().apply {
    putInt("index", this@ChooseFavouriteAddressFragmentArgs.index)
  }

  /** Writes this immutable data object to a new `SavedStateHandle` */
  fun toSavedStateHandle(): SavedStateHandle = SavedStateHandle().apply {
      set("index", this@ChooseFavouriteAddressFragmentArgs.index)
  }

  companion object {
    /** Reads an immutable data object from a `Bundle` */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChooseFavouriteAddressFragmentArgs {
      // Points the bundle at this class's loader before reading, so any parcelled values in it are
      // unmarshalled with this module's classes.
      bundle.classLoader = ChooseFavouriteAddressFragmentArgs::class.java.classLoader
      val __index : Int
      if (bundle.containsKey("index")) {
        // getInt returns 0 for an absent key, so the containsKey check is what makes a missing
        // "index" an error instead of a silent 0.
        __index = bundle.getInt("index")
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      return ChooseFavouriteAddressFragmentArgs(__index)
    }

    /** Reads an immutable data object from a `SavedStateHandle` */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ChooseFavouriteAddressFragmentArgs {
      val __index : Int?
      if (savedStateHandle.contains("index")) {
        __index = savedStateHandle["index"]
        // The handle can hold the key mapped to null; that is rejected like a missing key because
        // index is a non-null Int.
        if (__index == null) {
          throw IllegalArgumentException("Argument \"index\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
      }
      return ChooseFavouriteAddressFragmentArgs(__index)
    }
  }
}
