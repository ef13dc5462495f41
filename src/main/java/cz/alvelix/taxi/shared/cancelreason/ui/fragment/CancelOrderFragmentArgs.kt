/*
 * Carries the arguments of CancelOrderFragment and converts them to and from a Bundle or a
 * SavedStateHandle, both keyed by the property names. orderId, orderState and source are required
 * non-null strings, while popDestination is an Int that falls back to 0 when its key is absent.
 * The two writers store all four keys, so fromBundle and fromSavedStateHandle can read their
 * output back without throwing.
 */
package cz.alvelix.taxi.shared.cancelreason.ui.fragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * popDestination defaults to 0, the same value the readers use for a missing key, so omitting it
 * when constructing and omitting it from the input give equal objects.
 */
data class CancelOrderFragmentArgs(
  val orderId: String,
  val orderState: String,
  val source: String,
  val popDestination: Int = 0
) : NavArgs {
  /**
   * Writes every field, including a default popDestination of 0, so that key is always present for
   * the readers.
   */
  fun toBundle(): Bundle {
    val __outBundle = Bundle()
    __outBundle.putString("orderId", this.orderId)
    __outBundle.putString("orderState", this.orderState)
    __outBundle.putString("source", this.source)
    __outBundle.putInt("popDestination", this.popDestination)
    return __outBundle
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __outSavedStateHandle = SavedStateHandle()
    __outSavedStateHandle["orderId"] = this.orderId
    __outSavedStateHandle["orderState"] = this.orderState
    __outSavedStateHandle["source"] = this.source
    __outSavedStateHandle["popDestination"] = this.popDestination
    return __outSavedStateHandle
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CancelOrderFragmentArgs {
      // Sets the class loader before any read so the bundle's contents unparcel with this class's
      // loader.
      bundle.classLoader = CancelOrderFragmentArgs::class.java.classLoader
      // A missing key and a key present with a null value both throw IllegalArgumentException,
      // each with its own message; orderState and source follow the same rule.
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __orderState : String?
      if (bundle.containsKey("orderState")) {
        __orderState = bundle.getString("orderState")
        if (__orderState == null) {
          throw IllegalArgumentException("Argument \"orderState\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderState\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (bundle.containsKey("source")) {
        __source = bundle.getString("source")
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __popDestination : Int
      // Unlike the strings, a missing popDestination is not an error, and getInt returns a
      // primitive, so no null check is needed here.
      if (bundle.containsKey("popDestination")) {
        __popDestination = bundle.getInt("popDestination")
      } else {
        __popDestination = 0
      }
      return CancelOrderFragmentArgs(__orderId, __orderState, __source, __popDestination)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CancelOrderFragmentArgs {
      val __orderId : String?
      if (savedStateHandle.contains("orderId")) {
        __orderId = savedStateHandle["orderId"]
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
      }
      val __orderState : String?
      if (savedStateHandle.contains("orderState")) {
        __orderState = savedStateHandle["orderState"]
        if (__orderState == null) {
          throw IllegalArgumentException("Argument \"orderState\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"orderState\" is missing and does not have an android:defaultValue")
      }
      val __source : String?
      if (savedStateHandle.contains("source")) {
        __source = savedStateHandle["source"]
        if (__source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      // The handle holds boxed values, so unlike the Bundle path a present key holding null is
      // possible and is rejected, while an absent key still yields 0.
      val __popDestination : Int?
      if (savedStateHandle.contains("popDestination")) {
        __popDestination = savedStateHandle["popDestination"]
        if (__popDestination == null) {
          throw IllegalArgumentException("Argument \"popDestination\" of type integer does not support null values")
        }
      } else {
        __popDestination = 0
      }
      return CancelOrderFragmentArgs(__orderId, __orderState, __source, __popDestination)
    }
  }
}
