// Stands in for firebase-firestore's QuerySnapshot.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    private val docs: List<QueryDocumentSnapshot>,
    /** Changes since the listener's previous snapshot; for the first one (and for get()) every document is ADDED. */
    val documentChanges: List<DocumentChange>,
) : Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = docs

    val isEmpty: Boolean get() = docs.isEmpty()

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()

    internal companion object {
        /** Compares by id and field values, as Firestore's listeners report changes. */
        fun diff(previous: List<QueryDocumentSnapshot>, current: List<QueryDocumentSnapshot>): List<DocumentChange> {
            val before = previous.associateBy { it.id }
            val after = current.map { it.id }.toSet()
            val removed = previous.filter { it.id !in after }.map { DocumentChange(DocumentChange.Type.REMOVED, it) }
            val addedOrModified = current.mapNotNull { doc ->
                val old = before[doc.id]
                when {
                    old == null -> DocumentChange(DocumentChange.Type.ADDED, doc)
                    old.json != doc.json -> DocumentChange(DocumentChange.Type.MODIFIED, doc)
                    else -> null
                }
            }
            return removed + addedOrModified
        }
    }
}
