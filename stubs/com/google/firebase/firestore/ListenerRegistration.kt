// Stands in for firebase-firestore's ListenerRegistration.
package com.google.firebase.firestore

interface ListenerRegistration {
    /** Stops the listener; no event is delivered after this returns. */
    fun remove()
}
