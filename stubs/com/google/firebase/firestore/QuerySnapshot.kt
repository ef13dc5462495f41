// Stands in for firebase-firestore's QuerySnapshot.
package com.google.firebase.firestore

class QuerySnapshot internal constructor(
    val query: Query,
    private val docs: List<QueryDocumentSnapshot>,
    /** Changes since the listener's previous snapshot; for the first one (and for get()) every document is ADDED. */
    val documentChanges: List<DocumentChange>,
) : Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = docs

    val isEmpty: Boolean get() = docs.isEmpty()

    fun size(): Int = docs.size

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()

    internal companion object {
        /** Compares by id and field values, as Firestore's listeners report changes. */
        fun diff(previous: List<QueryDocumentSnapshot>, current: List<QueryDocumentSnapshot>): List<DocumentChange> {
            val before = previous.withIndex().associateBy { it.value.id }
            val after = current.map { it.id }.toSet()
            val removed = previous.withIndex().filter { it.value.id !in after }
                .map { DocumentChange(DocumentChange.Type.REMOVED, it.value, it.index, -1) }
            val addedOrModified = current.withIndex().mapNotNull { (index, doc) ->
                val old = before[doc.id]
                when {
                    old == null -> DocumentChange(DocumentChange.Type.ADDED, doc, -1, index)
                    old.value.json != doc.json || old.index != index -> DocumentChange(DocumentChange.Type.MODIFIED, doc, old.index, index)
                    else -> null
                }
            }
            return removed + addedOrModified
        }
    }
}
