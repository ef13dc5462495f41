// Stands in for the Places SDK's AutocompleteSessionToken.
package com.google.android.libraries.places.api.model

import java.util.UUID

/**
 * Unlike the SDK's token, this one is not Parcelable.
 */
class AutocompleteSessionToken private constructor(private val id: String) {
    override fun toString() = id

    override fun equals(other: Any?) = other is AutocompleteSessionToken && other.id == id

    override fun hashCode() = id.hashCode()

    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken(UUID.randomUUID().toString())
    }
}
