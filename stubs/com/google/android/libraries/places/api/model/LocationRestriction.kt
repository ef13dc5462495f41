// Stands in for the Places SDK's LocationRestriction.
package com.google.android.libraries.places.api.model

interface LocationRestriction
