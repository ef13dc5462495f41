// Stands in for firebase-firestore's DocumentChange.
package com.google.firebase.firestore

class DocumentChange internal constructor(
    val type: Type,
    val document: QueryDocumentSnapshot,
) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}
