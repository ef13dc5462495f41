// Stands in for firebase-firestore's FirebaseFirestore: the entry point to documents held by the backend stand-in.
package com.google.firebase.firestore

class FirebaseFirestore private constructor() {

    /** [collectionPath] like "orders" or "drivers/d1/shifts". */
    fun collection(collectionPath: String): CollectionReference {
        require(segments(collectionPath).size % 2 == 1) { "Invalid collection reference: $collectionPath" }
        return CollectionReference(this, segments(collectionPath).joinToString("/"))
    }

    /** [documentPath] like "customers/uid". */
    fun document(documentPath: String): DocumentReference {
        require(segments(documentPath).let { it.isNotEmpty() && it.size % 2 == 0 }) { "Invalid document reference: $documentPath" }
        return DocumentReference(this, segments(documentPath).joinToString("/"))
    }

    private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}
