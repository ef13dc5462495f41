// Stands in for the Places SDK's FindAutocompletePredictionsResponse.
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.AutocompletePrediction

class FindAutocompletePredictionsResponse private constructor(val autocompletePredictions: List<AutocompletePrediction>) {
    companion object {
        @JvmStatic
        fun newInstance(autocompletePredictions: List<AutocompletePrediction>) = FindAutocompletePredictionsResponse(autocompletePredictions)
    }
}
