// Stands in for firebase-firestore's CollectionReference.
package com.google.firebase.firestore

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, QuerySpec(path)) {

    /**
     * Unlike Firestore, the path is joined without checking that it names a document.
     */
    fun document(documentPath: String): DocumentReference = firestore.document("$path/$documentPath")
}
