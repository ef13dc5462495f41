// Stands in for firebase-firestore's FirebaseFirestoreException (the error of a failed task or listener).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException : FirebaseException {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
