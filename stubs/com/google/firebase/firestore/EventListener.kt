// Stands in for firebase-firestore's EventListener.
package com.google.firebase.firestore

/** Gets either a value or an error. */
fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}
