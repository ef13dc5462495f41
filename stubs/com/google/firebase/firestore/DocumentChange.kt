// Stands in for firebase-firestore's DocumentChange.
package com.google.firebase.firestore

class DocumentChange internal constructor(
    val type: Type,
    val document: QueryDocumentSnapshot,
    /** Position before the change, -1 when ADDED. */
    val oldIndex: Int,
    /** Position after the change, -1 when REMOVED. */
    val newIndex: Int,
) {
    enum class Type { ADDED, MODIFIED, REMOVED }
}
